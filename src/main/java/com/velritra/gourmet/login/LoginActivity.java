/*
 * Entry screen for signing in or creating an account through the shared LoginUtils singleton. A
 * session that already exists skips the layout and goes straight to the main screen. Otherwise
 * both result listeners are set on the singleton before the buttons are wired, so each login or
 * register call reports back into this activity. On success it moves on to the main screen, and on
 * failure it shows a toast with the exception message.
 */
package com.velritra.gourmet.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;

import com.velritra.gourmet.MainActivity;
import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ToastUtils;

/**
 * 登录注册界面；已登录的用户直接进入主界面
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView so a logged-in user never sees the form; the return keeps
        // initView from running on an activity that is already finishing.
        if (LoginUtils.getInstance().isLogin()) {
            goMain();
            return;
        }
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("登录");
        etUserName = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);

        // Both listeners must be in place before a button can be tapped, because login and
        // register report their outcome only through them.
        LoginUtils.getInstance().setOnLoginListener(new LoginUtils.OnLoginListener() {
            @Override
            public void onSuc(MyUser myUser) {
                goMain();
            }

            @Override
            public void onError(BmobException e) {
                ToastUtils.showError("登录失败：" + e.getMessage(), LoginActivity.this);
            }
        });
        LoginUtils.getInstance().setOnRegisterListener(new LoginUtils.OnRegisterListener() {
            @Override
            public void onSuc(MyUser myUser) {
                ToastUtils.showSuc("注册成功", LoginActivity.this);
                goMain();
            }

            @Override
            public void onError(BmobException e) {
                ToastUtils.showError("注册失败：" + e.getMessage(), LoginActivity.this);
            }
        });

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                LoginUtils.getInstance().login(etUserName.getText().toString(), etPassword.getText().toString(), LoginActivity.this);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                LoginUtils.getInstance().register(etUserName.getText().toString(), etPassword.getText().toString(), LoginActivity.this);
            }
        });
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not come back here.
        finish();
    }
}
