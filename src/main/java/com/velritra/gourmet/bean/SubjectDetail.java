/*
 * Read-only Bmob record for a topic's detail page, linked to its topic by the subjectid string.
 * The title, description, poster and items are plain strings with getters only.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 专题详情bean
 */
public class SubjectDetail extends BmobObject {
    private String subjectid;
    private String title;
    private String desc;
    private String poster;
    private String items;

    public String getSubjectid() {
        return subjectid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPoster() {
        return poster;
    }

    public String getItems() {
        return items;
    }
}
