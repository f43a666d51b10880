/*
 * Shows a chat image full screen from the "img" extra, with a back button that closes the screen.
 * When the image is not the viewer's own ("isMe" false) and "isReadDelete" is set, the image first
 * appears blurred. The first touch shows it sharp, starts a timer with a MyTask that is given a
 * countdown value and mHandler, and sets result code 500. The screen then closes when the finger
 * lifts or when mHandler gets a message with what 0.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.utils.MyTask;
import com.mivovex.utils.SharedPrefrenceUtils;

import java.util.Timer;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChatLookImgActivity extends AppCompatActivity {
    private int time;
    private Timer timer;
    private MyTask task;
    /**
     * Created on the main thread, so it handles messages there; what 0 stops the timer and closes
     * the screen, and setting timer to null lets the touch listener see that it is already
     * stopped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

                finish();
            }
        }
    };
    /**
     * True until the first touch on a read-once image, so the timer starts and the result is set
     * only once.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_look_img);
        ImageView imgFinish = findViewById(R.id.img_finish);
        ImageView imgPhoto = findViewById(R.id.img_photo);
        RelativeLayout rl = findViewById(R.id.rl);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        boolean isMe = intent.getBooleanExtra("isMe", false);
        String img = intent.getStringExtra("img");
        Log.d("img", "onCreate: " + img);
        // First loaded without blur; for read-once images the blurred request below replaces it in
        // the same view.
        Glide.with(this).load(img).into(imgPhoto);
        if (!isMe) {
            if (intent.getBooleanExtra("isReadDelete", false)) {
                String isMember = SharedPrefrenceUtils.getString(this, "isMember");
                Glide.with(this)
                        .load(img)
                        .apply(new RequestOptions().transform(new BlurTransformation(23, 4)))
                        .into(imgPhoto);


                // Countdown value handed to MyTask: the stored string "1" under isMember gives 6,
                // and any other value gives 2.
                if (isMember.equals("1")) {
                    time = 6;
                } else {
                    time = 2;
                }

                // The long press is consumed here, so the view's default long-press handling does
                // not run on the image.
                imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                imgPhoto.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (isFirst) {
                            timer = new Timer();
                            task = new MyTask(time, mHandler);
                            //每一秒执行一次
                            timer.schedule(task, 1000, 1000);
                            // Loading again without the transformation replaces the blurred image
                            // with the sharp one while the finger is down.
                            Glide.with(ChatLookImgActivity.this).load(img).into(imgPhoto);
                            // Once the image has been touched, the caller gets result 500 with an
                            // empty intent, however the screen closes afterwards.
                            setResult(500, new Intent());
                            isFirst = false;
                        }
                        // Lifting the finger ends viewing; if the handler already closed the
                        // screen, timer is null and nothing more happens.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                                finish();

                            }
                        }
                        // Returning false lets the view's own touch handling run after this
                        // listener.
                        return false;
                    }
                });

            }
        }
    }
}
