/*
 * Bmob record for a user's post in the square: author id, name and avatar, text, images, like
 * count, link, post time and a type. Every one of the nine fields has a setter, so a post can be
 * built in code and saved. Only the six fields that the list shows have getters.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 用户说说bean
 */
public class UserTopic extends BmobObject {
    private String userid;
    private String username;
    private String avatar;
    private String desc;
    private String descimgs;
    /**
     * A boxed Integer, so it is null on a record that never had likes set, and unboxing it to an
     * int then throws.
     */
    private Integer likes;
    private String detailurl;
    /**
     * Stored as text, not as a date, so any ordering by it compares strings.
     */
    private String reporttime;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getReporttime() {
        return reporttime;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getLikes() {
        return likes;
    }

    public String getDescimgs() {
        return descimgs;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescimgs(String descimgs) {
        this.descimgs = descimgs;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
