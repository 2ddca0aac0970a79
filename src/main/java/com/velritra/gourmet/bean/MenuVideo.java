/*
 * A Bmob-stored video menu, with title, cover, poster image, video address, running time, report
 * time and description, all kept as strings. Can be read but not written through this class.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 视频菜谱bean
 */
public class MenuVideo extends BmobObject {
    private String title;
    private String cover;
    private String poster;
    private String videourl;
    /**
     * Kept as text, as is reporttime below, so no number or date parsing happens here.
     */
    private String videotime;
    private String reporttime;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPoster() {
        return poster;
    }

    /**
     * The video's address, returned as stored.
     */
    public String getVideourl() {
        return videourl;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getReporttime() {
        return reporttime;
    }

    public String getDesc() {
        return desc;
    }
}
