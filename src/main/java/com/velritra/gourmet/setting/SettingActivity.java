/*
 * Settings screen with a back arrow and three entries. Profile edit and password change each open
 * their own screen on top. Logout ends the Bmob session and restarts the app at the login screen.
 */
package com.velritra.gourmet.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.velritra.gourmet.R;
import com.velritra.gourmet.login.LoginActivity;
import com.velritra.gourmet.user.ResetPasswordActivity;
import com.velritra.gourmet.user.UserEditActivity;

/**
 * 设置: edit profile, change password, log out.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        // Made visible and wired here; a tap only finishes this screen and returns to whatever
        // opened it.
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设置");
        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on top without finishing, so Back from the edit or password screen
                // returns to this list.
                startActivity(new Intent(SettingActivity.this, UserEditActivity.class));
            }
        });
        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ResetPasswordActivity.class));
            }
        });
        // The session is ended before the login screen starts, so that screen's isLogin check
        // fails and it shows the form instead of jumping back to the main screen.
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                BmobUser.logOut();
                // Clears the task so Back cannot return to the logged-in screens.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
