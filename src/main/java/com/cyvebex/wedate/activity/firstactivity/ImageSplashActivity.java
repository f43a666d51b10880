/*
 * Runs a three-page welcome screen that colours the status bar pink and moves a row of three dot
 * indicators as pages change. It leaves for the login or register screen when the user swipes
 * left. onCreate fills a ViewPager from SplashImgVpAdapter and registers a page listener. When
 * page 2 is selected, that listener attaches a touch listener to the pager that measures each
 * swipe's horizontal travel. A leftward release then starts LoginOrRegisterActivity and closes
 * this screen, so Back does not return here.
 */
package com.cyvebex.wedate.activity.firstactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginOrRegisterActivity;
import com.cyvebex.wedate.adapter.SplashImgVpAdapter;

/**
 *
 * 类解释(类是干什么用的):启动欢迎页
 */
public class ImageSplashActivity extends AppCompatActivity {

    /**
     * Pager holding the welcome pages; the touch listener is attached to it later, once the last
     * page is reached.
     */
    private ViewPager vp;
    /**
     * Dot indicators for pages 0, 1 and 2, in that order; exactly one gets the selected
     * background.
     */
    private TextView tvCir1, tvCir2, tvCir3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_splash);


        //状态栏着色
        Window window = getWindow();
        // The colour set below only shows when the window is not translucent and draws its own
        // system bar background, so both flag changes must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pink_fee7f1));

        vp = findViewById(R.id.vp);
        // The adapter decides the page count; onPageSelected below only handles positions 0 to 2.
        SplashImgVpAdapter adapter = new SplashImgVpAdapter(this);
        vp.setAdapter(adapter);
        tvCir1 = findViewById(R.id.tv_cir1);
        tvCir2 = findViewById(R.id.tv_cir2);
        tvCir3 = findViewById(R.id.tv_cir3);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case marks its own dot selected and resets the other two, so the dots stay
                // correct whichever way the user scrolls; any other position leaves them
                // unchanged.
                switch (position) {
                    case 0:
                        tvCir1.setBackground(getResources().getDrawable(R.drawable.bg_circle_selected));
                        tvCir2.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        tvCir3.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        break;
                    case 1:
                        tvCir2.setBackground(getResources().getDrawable(R.drawable.bg_circle_selected));
                        tvCir1.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        tvCir3.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        break;
                    case 2:
                        tvCir3.setBackground(getResources().getDrawable(R.drawable.bg_circle_selected));
                        tvCir2.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        tvCir1.setBackground(getResources().getDrawable(R.drawable.bg_circle_un_selected));
                        // 最后一页向左滑动时进入登录/注册页
                        vp.setOnTouchListener(new View.OnTouchListener() {
                            // X of the latest ACTION_DOWN, kept across events so it can be
                            // compared when the finger lifts.
                            private float downX;
                            // X of the latest ACTION_UP; it keeps its old value during moves until
                            // the next release.
                            private float upX;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        downX = event.getX();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        upX = event.getX();
                                        break;
                                }
                                // Logs the stored difference on every event, including moves, so
                                // mid-gesture values can come from an earlier release.
                                Log.d("tag", "onTouch: " + (upX - downX));
                                // Negative travel means the finger moved left, for example down at
                                // 600 and up at 200 gives -400 and opens the next screen; a
                                // rightward swipe or a tap with no travel does nothing.
                                if (event.getAction() == MotionEvent.ACTION_UP && (upX - downX) < 0) {
                                    startActivity(new Intent(ImageSplashActivity.this, LoginOrRegisterActivity.class));
                                    finish();
                                }
                                // Returning false leaves the event unconsumed, so the ViewPager
                                // still handles paging for the same gesture.
                                return false;
                            }
                        });
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
