package com.velritra.gourmet.bean;

/**
 * 首页中分类Bean
 */
public class HomeClassifyInfo {
}
