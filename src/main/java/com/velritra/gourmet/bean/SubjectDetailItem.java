package com.velritra.gourmet.bean;

/**
 * 专题详情页每个item的中菜单数据
 */
public class SubjectDetailItem {
    /**
     * Also the only value passed when opening the menu detail screen.
     */
    public String title; //菜单标题
    public String cover; //菜单图片地址
    public String url; //菜单详细信息访问地址
}
