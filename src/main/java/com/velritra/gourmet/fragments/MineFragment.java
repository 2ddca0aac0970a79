/*
 * Shows the signed-in user's name and intro and links to settings and four list pages. The
 * fragment registers on EventBus in onCreate and unregisters in onDestroy, so onEvent updates the
 * name and intro whenever a UserInfoEditEvent is posted in that span, even while the page is not
 * visible. The first values come from the locally cached Bmob user once the activity is created.
 * Row clicks go through onClick, which maps the view id to a target activity and starts it through
 * jumpGo.
 */
package com.velritra.gourmet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.event.UserInfoEditEvent;
import com.velritra.gourmet.setting.SettingActivity;
import com.velritra.gourmet.user.MyCommentMenuActivity;
import com.velritra.gourmet.user.MyFavMenuActivity;
import com.velritra.gourmet.user.MyFavSubjectActivity;
import com.velritra.gourmet.user.MyReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private TextView tvIntro;
    private TextView tvUserName;
    private ImageView ivSetting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine,null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取用户信息
        getUserInfo();
    }

    private void initView(View root) {
        tvUserName = (TextView) root.findViewById(R.id.tv_username);
        tvIntro = (TextView) root.findViewById(R.id.tv_intro);
        ivSetting = (ImageView) root.findViewById(R.id.iv_setting);
        // The setting icon has its own listener, so onClick does not need to handle its id.
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout llFavSub = (LinearLayout) root.findViewById(R.id.ll_favsub);
        llFavSub.setOnClickListener(this);

        LinearLayout llFavMenu = (LinearLayout) root.findViewById(R.id.ll_fav_menu);
        llFavMenu.setOnClickListener(this);

        LinearLayout llComment = (LinearLayout) root.findViewById(R.id.ll_comment);
        llComment.setOnClickListener(this);

        LinearLayout llReport = (LinearLayout) root.findViewById(R.id.ll_report);
        llReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_favsub:
                //收藏专题
                jumpGo(MyFavSubjectActivity.class);
                break;
            case R.id.ll_fav_menu:
                //收藏菜单
                jumpGo(MyFavMenuActivity.class);
                break;
            case R.id.ll_comment:
                //评论的菜单
                jumpGo(MyCommentMenuActivity.class);
                break;
            case R.id.ll_report:
                //我的举报
                jumpGo(MyReportActivity.class);
                break;
        }
    }

    /**
     * 页面跳转
     * */
    private void jumpGo(Class targetActivity){
        // Any activity class can be passed; it is started with no extras.
        Intent intent = new Intent(getContext(),targetActivity);
        startActivity(intent);
    }

    /**
     * 获取本地用户昵称和个人介绍信息
     */
    private void getUserInfo(){
        // Reads the user Bmob keeps locally after login, with no network request.
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        String username = user.getUsername();
        String intro = user.getIntro();

        // A null or empty value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(username)){
            tvUserName.setText(username);
        }

        if (!TextUtils.isEmpty(intro)){
            tvIntro.setText(intro);
        }
    }

    /**
     * 是当前页面接收UserInfoEditEvent事件
     * 方法名任意，【方法】必须为public
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEditEvent event){
        // An empty intro keeps the one already shown, while the user name is always written, even
        // when empty.
        if (!TextUtils.isEmpty(event.intro)){
            tvIntro.setText(event.intro);
        }
        tvUserName.setText(event.userName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }
}
