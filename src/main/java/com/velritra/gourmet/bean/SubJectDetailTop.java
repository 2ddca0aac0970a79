/*
 * Holds the title, description and poster image of a subject detail header.
 */
package com.velritra.gourmet.bean;

/**
 * 专题详情页顶部信息
 * */
public class SubJectDetailTop {
    public String title;
    public String desc;
    public String poster;
}
