/*
 * Bmob user record with one extra profile field, a free-text intro, next to the inherited account
 * fields.
 */
package com.velritra.gourmet.bean;

import cn.bmob.v3.BmobUser;

/**
 * 用户bean
 */
public class MyUser extends BmobUser {
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
