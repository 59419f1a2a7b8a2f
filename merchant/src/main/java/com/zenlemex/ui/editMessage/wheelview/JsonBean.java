/*
 * Holds one province and its cities, each city with its list of area names, for a cascading
 * picker.
 */
package com.zenlemex.ui.editMessage.wheelview;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: {"name":"…","city":[{"name":"…","area":["…"]}]}.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * Returns the list as stored; it is null when nothing set it.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The province name is the text the picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
