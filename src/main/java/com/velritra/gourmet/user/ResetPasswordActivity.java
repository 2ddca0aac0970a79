/*
 * Lets a logged-in user change their password. Each tap on confirm reads the original, new and
 * repeated password fields and checks them on the device first. Only when all are filled and the
 * two new entries match does it send the original and new passwords to Bmob, with a progress
 * dialog shown while the request runs. On success it logs the user out and opens the login screen.
 * On failure it stays here so the user can retry.
 */
package com.velritra.gourmet.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.login.LoginActivity;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

public class ResetPasswordActivity extends AppCompatActivity {
    private EditText etNewPwd;
    private EditText etReNewPwd;
    private EditText etOriginalPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // initView must run after setContentView because it looks views up in the inflated layout;
        // called earlier, every findViewById would return null.
        initView();
    }

    private void initView() {

        // The back icon only closes this screen; nothing entered is sent.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPwd();
            }
        });
        // These references are stored after the confirm listener is set, but a click can only
        // arrive after onCreate returns, so confirmPwd always sees them assigned.
        etOriginalPwd = findViewById(R.id.et_original_password);

        etNewPwd = findViewById(R.id.et_new_pwd);
        etReNewPwd = findViewById(R.id.et_new_repwd);
    }

    /**
     * The empty check runs first, then the match check, and only then the server call. For
     * example, "abc", "x", "y" passes the empty check but fails the match, so only a warning is
     * shown and no request is made.
     */
    private void confirmPwd() {
        String oriPwd = etOriginalPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String reNewPwd = etReNewPwd.getText().toString();

        // isEmpty is true only for null or zero length, so a password of spaces passes this check
        // and goes to the server.
        if (TextUtils.isEmpty(oriPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(reNewPwd)) {
            ToastUtils.showWarn("密码不能为空，请检查所填信息!", ResetPasswordActivity.this);
        } else {
            // 修改密码逻辑
            if (TextUtils.equals(newPwd, reNewPwd)){
                // A new dialog is made for each request and is closed at the start of the
                // callback, so it goes away on both success and failure.
                AlertDialog dialog = ProgressDialog.getInstance().create(ResetPasswordActivity.this);
                dialog.show();
                // The server checks the original password, so a wrong one comes back as a non-null
                // exception and takes the failure branch.
                BmobUser.updateCurrentUserPassword(oriPwd, newPwd, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (e == null){
                            // 密码修改成功
                            ToastUtils.showSuc("密码修改成功，请重新登录", ResetPasswordActivity.this);
                            // The local session is cleared so the user must sign in again with the
                            // new password; finishing this screen keeps back navigation from
                            // returning to it.
                            BmobUser.logOut();
                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            // 密码修改失败
                            ToastUtils.showError("密码修改失败，请重新尝试!!!", ResetPasswordActivity.this);
                        }
                    }
                });
            } else {
                // Both new-password fields were filled but differ, so nothing is sent.
                ToastUtils.showWarn("新密码和确认密码不一致，请检查后重新填写!!!", ResetPasswordActivity.this);
            }

        }

    }
}
