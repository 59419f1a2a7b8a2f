/*
 * Holds the four text fields of the data reply; MainActivity shows content and logs the whole
 * object through toString, where a null field prints as 'null'.
 */
package com.zenlemex.ui.main;

import com.zenlemex.base.BaseResponseData;

public class MainBean extends BaseResponseData<MainBean> {
    public String title;
    public String chapter;
    public String section;
    public String content;

    @Override
    public String toString() {
        return "MainBean{" +
                "title='" + title + '\'' +
                ", chapter='" + chapter + '\'' +
                ", section='" + section + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
