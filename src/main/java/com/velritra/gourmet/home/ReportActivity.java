/*
 * Lets the logged-in user publish a post with text and pictures. Pictures are picked with
 * ImageSelector using the config built in initData, and onActivityResult adds their paths to the
 * ZzImageBox. report checks that text and at least one picture are present, then uploads every
 * picture with BmobFile.uploadBatch. When the number of returned URLs equals the number of
 * pictures, upLoadData saves a UserTopic with the text, the URLs as a JSON array, the user and the
 * time. One progress dialog, kept in a field, spans the upload and the save.
 */
package com.velritra.gourmet.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadBatchListener;

import com.velritra.gourmet.R;
import com.velritra.gourmet.bean.MyUser;
import com.velritra.gourmet.bean.UserTopic;
import com.velritra.gourmet.utils.DateUtils;
import com.velritra.gourmet.utils.LoginUtils;
import com.velritra.gourmet.utils.ProgressDialog;
import com.velritra.gourmet.utils.ToastUtils;
import com.google.gson.JsonArray;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

/*
 * 描述：发布说说
 */
public class ReportActivity extends AppCompatActivity {
    private TextView tvReport;
    private ZzImageBox zImgBox;
    private EditText etContent;
    /**
     * Built in initData before initView, since the box's add button opens the selector with it.
     */
    private ImageConfig imageConfig;
    /**
     * Set by report and read later by upLoadData, so the saved text is what the field held when
     * the button was tapped.
     */
    private String content;
    /**
     * Shared by the upload listener and the save listener, either of which may dismiss it.
     */
    private AlertDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // initData must run first so imageConfig exists before any add click can reach
        // ImageSelector.open.
        initData();
        initView();
    }

    private void initData() {

        //自定义配置
        imageConfig
                = new ImageConfig.Builder(
                this,
                new PicassoLoader())
                // 状态栏颜色
                .steepToolBarColor(Color.parseColor("#E9A235"))
                // 标题栏颜色
                .titleBgColor(Color.parseColor("#E9A235"))
                // 提交按钮字体颜色
                .titleSubmitTextColor(Color.parseColor("#ffffff"))
                // 标题颜色
                .titleTextColor(Color.parseColor("#ffffff"))
                .mutiSelect()
                .mutiSelectMaxSize(9)
                .build();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        etContent = (EditText) findViewById(R.id.et_content);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("发布说说");
        zImgBox = (ZzImageBox) findViewById(R.id.zz_image_box);
        zImgBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onDeleteClick(int position, String imageUrl, String imageKey, int mode) {
                // Removes the image at the position the box reports for the delete tap.
                zImgBox.removeImage(position);

            }

            @Override
            public void onAddClick() {
                // The selector's result comes back in onActivityResult under
                // ImageSelector.IMAGE_REQUEST_CODE.
                ImageSelector.open(imageConfig);

            }

            @Override
            public void onImageClick(int position, String imageUrl, String imageKey, int mode, ImageView imageView) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the selector is handled. Cancelling the picker adds nothing.
        if(requestCode==ImageSelector.IMAGE_REQUEST_CODE&&resultCode==RESULT_OK){
            if(data!=null){
                // The list under select_result holds local file paths.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                if(pathList!=null&&pathList.size()>0){
                    for(String path:pathList){
                        zImgBox.addImage(path);
                    }
                }
            }
        }
    }

    private void report() {
        content = etContent.getText().toString();
        List<String> allImages = zImgBox.getAllImages();
        System.out.println("Imagesize--------"+allImages.size());
        // Example: filled text with zero pictures shows the warning and uploads nothing; both must
        // be present to go on.
        if(TextUtils.isEmpty(content)||allImages.size()==0){
            ToastUtils.showWarn("请检查内容是否填写或者是否选择图片上传", this);
        }else {
            dialog = ProgressDialog.getInstance().create(this);
            dialog.show();
            // Final so the listener can compare it with the number of returned URLs.
            final int size = allImages.size();
            String[] strings = new String[size];
            allImages.toArray(strings);
            BmobFile.uploadBatch(strings, new UploadBatchListener() {
                @Override
                public void onSuccess(List<BmobFile> files, List<String> urls) {
                    // The save starts only when the URLs cover every picture: with 3 pictures, a
                    // callback carrying 2 URLs does nothing, and one carrying 3 calls upLoadData.
                    if(size==urls.size()){
                        upLoadData((ArrayList<String>) urls);
                    }
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {
                    System.out.println("totalPercent----"+totalPercent);
                }

                @Override
                public void onError(int code, String msg) {
                    // On upload failure the dialog closes and nothing is cleared, so the text and
                    // pictures stay in place for another try.
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtils.showError("发布说说出错", ReportActivity.this);
                }
            });
        }
    }

    private void upLoadData(ArrayList<String> urls) {
        UserTopic userTopic = new UserTopic();
        // The URLs are joined into JSON array text, e.g. two URLs become ["u1","u2"], which is
        // stored in descimgs.
        JsonArray jsonArray = new JsonArray();
        for(String url:urls){
            jsonArray.add(url);
        }
        String descImgs = jsonArray.toString();
        System.out.println("descImgs----"+descImgs);
        String desc = content;
        // The post records the current user's object id and name, taken from LoginUtils.
        MyUser myUser = LoginUtils.getInstance().getUser();
        String userid = myUser.getObjectId();
        String username = myUser.getUsername();
        String reportTime = DateUtils.getNowDate();
        userTopic.setDesc(desc);
        userTopic.setDescimgs(descImgs);
        userTopic.setUsername(username);
        userTopic.setUserid(userid);
        // Avatar and detail URL start empty, likes start at 0, and type is the string "1".
        userTopic.setAvatar("");
        userTopic.setLikes(0);
        userTopic.setDetailurl("");
        userTopic.setReporttime(reportTime);
        userTopic.setType("1");
        // The screen closes only once the server has stored the post; on failure it stays open,
        // so the post can be sent again.
        userTopic.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(e==null){
                    ToastUtils.showSuc("发布说说成功", ReportActivity.this);
                    finish();
                }else{
                    ToastUtils.showError("发布说说出错", ReportActivity.this);
                }
            }
        });
    }

    /**
     * ImageSelector uses it to draw previews from local paths; as an inner class it passes
     * ReportActivity.this to Picasso instead of the context argument.
     */
    public class PicassoLoader implements ImageLoader {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            //Picasso 加载图片简单用法
            Picasso.with(ReportActivity.this).load(new File(path))
                    .placeholder(R.drawable.iv_default)//缺省图
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // 不使用内存缓存
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }
    }
}
