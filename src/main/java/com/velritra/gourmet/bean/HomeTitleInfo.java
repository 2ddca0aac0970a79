/*
 * Holds the text of one heading row in the home list.
 */
package com.velritra.gourmet.bean;

/**
 * 首页中标题bean
 */
public class HomeTitleInfo {
    public String title; //标题内容
}
