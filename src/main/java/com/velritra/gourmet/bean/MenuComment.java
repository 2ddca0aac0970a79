/*
 * A Bmob-stored comment that carries its author, its text, and the title and cover of the menu it
 * belongs to. The menu's title and cover are kept in the comment itself, so CommentMenuAdapter can
 * show the menu card and open the menu from the comment alone.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobObject;

/**
 * 菜谱评论bean
 */
public class MenuComment extends BmobObject {
    /**
     * Written through setUserId and never read in this class.
     */
    private String userId;
    private String userName;
    private String content;
    private String menuTitle;
    private String cover;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    /**
     * Later passed to MenuDetailActivity as the key for opening the menu.
     */
    public String getMenuTitle() {
        return menuTitle;
    }

    /**
     * A copy of the menu's cover, shown next to the user's comment.
     */
    public String getCover() {
        return cover;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
