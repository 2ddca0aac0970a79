/*
 * A titled group in a subject's detail, holding a list of GrideItem cells. Each cell has a cover,
 * a caption and a url, and can be read but not written through this class.
 */
package com.velritra.gourmet.bean;

import java.util.List;

/**
 * 专题详情中的菜单分组bean
 */
public class MenuItem {
    private String title;
    /**
     * May be null, since nothing in this class sets it.
     */
    private List<GrideItem> grides;

    public String getTitle() {
        return title;
    }

    public List<GrideItem> getGrides() {
        return grides;
    }

    /**
     * Static nested class, so a cell needs no enclosing MenuItem to be created.
     */
    public static class GrideItem {
        private String cover;
        private String grideTitle;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getGrideTitle() {
            return grideTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
