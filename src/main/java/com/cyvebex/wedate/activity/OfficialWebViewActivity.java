/*
 * Opens a fixed web page inside the app in a WebView, with a back icon that closes the screen.
 * JavaScript and pinch zoom are enabled, and the page is fitted to the screen width.
 */
package com.cyvebex.wedate.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvebex.wedate.R;

public class OfficialWebViewActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_web_view);

        WebView webView = findViewById(R.id.webView);
        ImageView imgFinish = findViewById(R.id.img_finish);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //不调用系统浏览器打开网页
        webView.setWebViewClient(new WebViewClient());
        //设置WebView属性，允许执行js脚本
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setSupportZoom allows zooming and setBuiltInZoomControls turns on the pinch gestures;
        // zoom needs both.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Single column narrows content to the screen, and overview mode zooms the page out to fit
        // its width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //加载需要显示的网页
        webView.loadUrl("https://www.official.example");


    }
}
