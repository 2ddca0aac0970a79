/*
 * A Bmob-stored favourite menu, holding a title and cover together with a userId field.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 收藏菜谱bean
 */
public class FavMenu extends BmobObject {
    /**
     * Has a setter but no getter, so this class only ever writes it.
     */
    private String userId;
    private String title;
    private String cover;

    /**
     * FavMenuAdapter reads title and cover for display, and the title again to open the menu.
     */
    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
