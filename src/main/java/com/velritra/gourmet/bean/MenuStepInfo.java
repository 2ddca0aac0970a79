/*
 * One step of a menu: an image address and its description text.
 */
package com.velritra.gourmet.bean;

/**
 * 菜谱步骤bean
 */
public class MenuStepInfo {
    /**
     * Both fields have getters only, with no setters.
     */
    private String cover;
    private String desc;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }
}
