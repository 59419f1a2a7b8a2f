package com.zenlemex.ui.ApplyRecord.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Text-only tab; the tab bars that use it hide icons.
 */
public class TabNameBean implements CustomTabEntity {
    private String title;

    public TabNameBean(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
