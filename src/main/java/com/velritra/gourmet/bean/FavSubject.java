/*
 * A Bmob-stored favourite subject, holding the subject id along with a copy of its title,
 * description and cover for the list.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 收藏专题bean
 */
public class FavSubject extends BmobObject {
    /**
     * Can be written but not read through this class.
     */
    private String userId;
    private String subjectId;
    private String title;
    private String desc;
    private String cover;

    /**
     * The value FavSubAdapter passes under "ID" to open the subject.
     */
    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Title, description and cover are the copies shown in the favourites list.
     */
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
