/*
 * Edits the current user's name and intro. Opening the screen fills both fields from the locally
 * cached current user. Save copies the edited text onto that user object, pushes it to Bmob and
 * shows a progress dialog until the reply. On success it posts a UserInfoEditEvent with the new
 * values so subscribers can refresh, then closes. The userName and intro fields are shared:
 * loading fills them, saving overwrites them with the edited text, and the update callback reads
 * them for the event.
 */
package com.velritra.gourmet.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.event.UserInfoEditEvent;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserEditActivity extends AppCompatActivity {
    private EditText etName;
    private EditText etIntro;
    private TextView tvSave;
    /**
     * These fields hold the loaded values until saveInfo replaces them with the edited text that
     * the success event carries.
     */
    private String userName;
    private String intro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useredit);
        initView();
    }

    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etName = findViewById(R.id.et_name);
        etIntro = findViewById(R.id.et_intro);

        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

        // This must run after etName and etIntro are found, since it writes into them.
        getUserInfo();
    }

    /**
     * 获取用户当前信息
     */
    private void getUserInfo() {
        // The result is used without a null check, so this screen assumes a user is logged in.
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        userName = user.getUsername();
        intro = user.getIntro();

        // Null or empty values are skipped, leaving the field as the layout defines it.
        if (!TextUtils.isEmpty(userName)) {
            etName.setText(userName);
        }
        if (!TextUtils.isEmpty(intro)) {
            etIntro.setText(intro);
        }
    }

    private void saveInfo() {
        // Both values are sent as typed, including empty strings; no checks are made here.
        userName = etName.getText().toString();
        intro = etIntro.getText().toString();

        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        myUser.setUsername(userName);
        myUser.setIntro(intro);
        AlertDialog dialog = ProgressDialog.getInstance().create(UserEditActivity.this);
        dialog.show();
        myUser.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // The dialog is closed first so it goes away on both outcomes.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (e == null){
                    // 修改成功，通知更改用户信息
                    EventBus.getDefault().post(new UserInfoEditEvent(userName, intro));
                    ToastUtils.showSuc("个人信息修改成功", UserEditActivity.this);
                    finish();
                }else{
                    // The screen stays open with the edits in place so the user can retry.
                    ToastUtils.showError("个人信息修改失败，请重新尝试...", UserEditActivity.this);
                }
            }
        });
    }
}
