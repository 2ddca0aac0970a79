/*
 * Read-only Bmob record for a topic: its id, title, description, cover and read count. All five
 * are strings with getters and no setters, so the app reads them but never fills them itself.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 专题bean
 */
public class Subject extends BmobObject {
    private String id;
    private String title;
    private String desc;
    private String cover;
    private String readnum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getReadnum() {
        return readnum;
    }
}
