/*
 * Shows the agency recruiting web page in this screen's WebView, and the img_finish image closes
 * the screen. The page is loaded once in onCreate, after the settings below are applied.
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

//招募代理网页
public class AttractAgencyWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attract_agency_web_view);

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
        // JavaScript is on. Wide view port together with overview mode scales a page laid out for
        // a wider screen down to the view's width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //加载需要显示的网页
        webView.loadUrl("https://www.official.example/agency");
    }
}
