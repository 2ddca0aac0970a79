/*
 * Initialises the Bmob SDK once per process, with the app id read from string resources, before
 * any screen runs.
 */
package com.velritra.gourmet;

import android.app.Application;

import cn.bmob.v3.Bmob;

/**
 * 应用入口：初始化Bmob
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Bmob.initialize(this, getString(R.string.bmob_app_id));
    }
}
