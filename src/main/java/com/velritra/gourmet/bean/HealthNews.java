/*
 * A Bmob-stored news item: a title to list and the URL of the article it opens.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 健康资讯bean
 */
public class HealthNews extends BmobObject {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    /**
     * HealthAdapter passes this URL on to NewsActivity.
     */
    public String getUrl() {
        return url;
    }
}
