/*
 * Carries an edited user name and intro through EventBus so the mine page can update what it
 * shows.
 */
package com.velritra.gourmet.event;

/**
 * 用户信息修改事件
 * */
public class UserInfoEditEvent {
    public String userName;
    public String intro;

    public UserInfoEditEvent(String userName, String intro) {
        this.userName = userName;
        this.intro = intro;
    }
}
