/*
 * A Bmob-stored menu: title, cover image, and materials and steps as single strings. Can be read
 * but not written through this class.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 菜谱详情bean
 */
public class MenuDetail extends BmobObject {
    private String title;
    private String cover;
    private String materials;
    private String steps;

    /**
     * HomeAdapter opens a menu by this title, not by an object id.
     */
    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Materials and steps are returned as stored strings, with no parsing here.
     */
    public String getMaterials() {
        return materials;
    }

    public String getSteps() {
        return steps;
    }
}
