/*
 * Holds the home banner's pages, each with a cover image, subject id and title.
 */
package com.velritra.gourmet.bean;

import java.util.List;

/**
 * 首页中的顶部轮播图的bean
 */
public class HomeTopInfo {

    public List<PageInfo> pages;

    public static class PageInfo{
        public String cover;
        public String subjectid;
        public String title;
    }
}
