/*
 * Holds the heading text of a menu detail section.
 */
package com.velritra.gourmet.bean;

/**
 * 菜谱详情中的标题bean
 */
public class MenuDetailTtitleInfo {
    /**
     * The only field, read and written through its getter and setter.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
