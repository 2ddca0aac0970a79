/*
 * Holds one description string for a video item in a menu.
 */
package com.velritra.gourmet.bean;

/**
 *
 * 菜单中的视频Bean
 */
public class MenuVideoItemInfo {
    public String desc;

}
