/*
 * Wraps Bmob sign-up, login and current-user lookups behind one lazily created shared instance.
 * register and login each build a MyUser from the name and password, show a progress dialog on the
 * given context, and report the server reply to a single stored listener. Each listener slot holds
 * one listener, so setting a new one replaces the old. A listener must be set before the reply
 * arrives to receive it. getUserId, getUser and isLogin read Bmob's locally cached current user.
 */
package com.velritra.gourmet.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.velritra.gourmet.bean.MyUser;

/**
 * 登录注册功能
 */
public class LoginUtils {
    /**
     * Because the instance is shared, stored listeners stay attached across screens until they are
     * replaced.
     */
    private static LoginUtils instance;
    private OnRegisterListener registerListener;

    private LoginUtils() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * 注册
     */
    public void register(String userName, String pwd, Context context) {
        AlertDialog dialog = ProgressDialog.getInstance().create(context);
        MyUser myUser = new MyUser();
        myUser.setUsername(userName);
        myUser.setPassword(pwd);

        dialog.show();
        myUser.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                // With no listener set, the reply is dropped, but the dialog is still closed
                // below.
                if (registerListener != null) {
                    if (e == null) {
                        registerListener.onSuc(myUser);
                    } else {
                        registerListener.onError(e);
                    }
                }
                // Here the dialog closes after the listener runs, whereas login closes it before.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取用户Id
     */
    public String getUserId() {
        // The cached user is used without a null check, so call this only when isLogin() is true.
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        return myUser.getObjectId();
    }

    public MyUser getUser() {
        return BmobUser.getCurrentUser(MyUser.class);
    }

    public void setOnRegisterListener(OnRegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    /**
     * 登录
     */
    private OnLoginListener loginListener;

    public void login(String userName, String pwd, Context context) {
        AlertDialog dialog = ProgressDialog.getInstance().create(context);
        MyUser myUser = new MyUser();
        myUser.setUsername(userName);
        myUser.setPassword(pwd);
        dialog.show();
        myUser.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (loginListener != null){
                    if (e==null){
                        loginListener.onSuc(myUser);
                    } else {
                        loginListener.onError(e);
                    }
                }
            }
        });
    }

    public void setOnLoginListener(OnLoginListener loginListener){
        this.loginListener = loginListener;
    }


    public interface OnRegisterListener {
        void onSuc(MyUser myUser);

        void onError(BmobException e);
    }

    public interface OnLoginListener {
        void onSuc(MyUser myUser);

        void onError(BmobException e);
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // A non-null cached user counts as logged in; the server is not asked.
        return BmobUser.getCurrentUser(MyUser.class) != null;
    }
}
