/*
 * Shows a health news article whose title and address come as Intent extras. initView configures
 * the WebView, shows a progress overlay and starts ParseHtmlTask. On a background thread the task
 * downloads the page with Jsoup, deletes two page blocks and serializes the document back to HTML.
 * That string is then loaded into the WebView on the UI thread, so the view renders a rewritten
 * copy instead of navigating to the address itself. The WebViewClient keeps links from loading
 * anything, and the WebChromeClient hides the overlay once progress reaches 100.
 */
package com.velritra.gourmet.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritra.gourmet.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/*
 * 描述： 健康资讯详情
 */
public class NewsActivity extends AppCompatActivity {
    /**
     * title and url are read in onCreate before initView, which puts title in the bar and hands
     * url to the task.
     */
    private String title;
    private String url;
    private TextView tvTitle;
    private WebView webNews;
    private SpinKitView kitView;
    private FrameLayout flProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthnews);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        System.out.println("title----"+title+"-----url="+url);
        initView();

    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        webNews = (WebView) findViewById(R.id.web_news);
        configureWebView(webNews);
        kitView = (SpinKitView) findViewById(R.id.spin_kit);
        flProgress = (FrameLayout) findViewById(R.id.fl_progress);
        // Made visible before the download starts, because progress callbacks only arrive once the
        // WebView begins loading the HTML.
        flProgress.setVisibility(View.VISIBLE);
        webNews.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks every link as handled by the app, and since nothing else is
                // done, a tapped link loads nothing.
                return true;
            }
        });
        webNews.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 keeps the overlay shown, while 100 hides it.
                if(newProgress<100){
                    flProgress.setVisibility(View.VISIBLE);
                }else{
                    flProgress.setVisibility(View.GONE);
                }
            }
        });
        ParseHtmlTask task = new ParseHtmlTask(webNews);
        // execute passes url as params[0] of doInBackground.
        task.execute(url);
    }

    /**
     * Called in initView before the task starts, so these settings are in place when the HTML is
     * loaded.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存
        webSettings.setAllowFileAccess(false); //不允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setAppCacheEnabled(true);
    }


    /**
     * Static, so it keeps no reference to the activity, only to the WebView it was given.
     */
    public static class ParseHtmlTask extends AsyncTask<String, Void, String> {
        private WebView webView;

        public ParseHtmlTask(WebView webView) {
            this.webView = webView;
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String html = null;
            try {
                Document doc = Jsoup.connect(url).get();
                // Each removal takes the first match; eq(0) is empty when there is none, so a
                // missing element is skipped and the rest of the page is kept.
                doc.select("body > div.artical_main.artical_con > div.zt2017_top").eq(0).remove();
                doc.select("body > div.ads414").eq(0).remove();
                html = doc.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // any other failure also ends with null
                return html;
            }

        }

        @Override
        protected void onPostExecute(String html) {
            // Runs on the UI thread with what doInBackground returned, which is null if the
            // download threw; no base URL is passed, so the HTML is loaded as a standalone string.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8" ,null );
        }
    }
}
