/*
 * Shows one of two agreement pages in a WebView, with the "type" extra choosing both the title and
 * the page that is fetched. The type number is appended to the base address's query, and the
 * initial zoom is picked from the screen's pixel width before loading.
 */
package com.cyvebex.wedate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvebex.wedate.R;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Ends in an open type= query parameter. onCreate appends the type, so type 1 ends the address
     * with type=1 and a missing extra sends 0.
     */
    private String url = "https://user.official.example/api/index/getProtocol?type=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        //type   1:用户协议   其他:隐私协议
        int type = intent.getIntExtra("type", 0);
        WebView webView = findViewById(R.id.webView);
        TextView titleView = findViewById(R.id.tv_title);
        ImageView imgFinish = findViewById(R.id.img_finish);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(type == 1 ? "用户协议" : "隐私协议");
        //不调用系统浏览器打开网页
        webView.setWebViewClient(new WebViewClient());
        //按屏幕宽度设置初始缩放
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels from the default display; the first threshold it exceeds sets the
        // initial scale in percent. For example, 540 px is over 520 but not over 650, which gives
        // 160.
        int width = wm.getDefaultDisplay().getWidth();
        if (width>650){
            webView.setInitialScale(190);
        }else if (width>520){
            webView.setInitialScale(160);
        }else if (width>450){
            webView.setInitialScale(140);
        }else if (width>300){
            webView.setInitialScale(120);
        }else {
            webView.setInitialScale(100);

        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Draws text at 70 percent of normal size, on top of the initial scale chosen above.
        webSettings.setTextZoom(70);
        //加载需要显示的网页
        webView.loadUrl(url + type);


    }
}
