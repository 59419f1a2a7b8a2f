/*
 * Supplies a tab's title and its two icon values to the tab layout through the CustomTabEntity
 * getters; all three are fixed at construction.
 */
package com.zenlemex.ui.editMessage.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab with a title and its selected and unselected icons.
 */
public class TabBean implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * The two icon ints are returned unchanged by getTabSelectedIcon and getTabUnselectedIcon.
     */
    public TabBean(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
