/*
 * Plays a chat video from the "url" extra on a SurfaceView and shows the "localThumb" image until
 * playback starts. Playback is tied to the surface: each time the surface is created, the player
 * is attached to it and prepared asynchronously, and it starts once ready, which also hides the
 * thumbnail. onPause stops and releases the player. If the surface is created again later, a new
 * player is built and the video plays again from the start.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyvebex.wedate.R;

import java.io.IOException;

public class ChatVideoActivity extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    private SurfaceView mSurfaceView;
    /**
     * True only from onPrepared until completion or onPause; it guards the stop call in onPause.
     */
    private boolean isPlaying=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_video);
        Intent intent = getIntent();
        String thumb = intent.getStringExtra("localThumb");
        String url = intent.getStringExtra("url");
        Log.d("test", "onCreate: "+url);
        Log.d("test", "onCreate: "+thumb);
        mSurfaceView = findViewById(R.id.surfaceView);
        ImageView mImgView = findViewById(R.id.img_photo);
        SurfaceHolder holder = mSurfaceView.getHolder();
        // mediaPlayer is null after onPause or onDestroy until surfaceCreated builds a new one.
        mediaPlayer = new MediaPlayer();
        Glide.with(this).load(thumb).into(mImgView);
        // 当SurfaceView中的Surface被创建的时候被调用
        // 在这里我们指定MediaPlayer在当前的Surface中进行播放
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // onPause released the last player; the surface that comes back gets a new one.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDisplay(surfaceHolder);
                try {
                    // setDisplay comes first, then the data source and prepare, once per player;
                    // an IOException is only printed, and the thumbnail stays visible.
                    mediaPlayer.setDataSource(url);
                    //准备播放
                    mediaPlayer.prepareAsync();
                    // The prepared callback is delivered through the main thread's message loop,
                    // so setting the listener right after prepareAsync still catches it.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Starting playback and hiding the thumbnail happen together, so the
                            // thumbnail stays up until playback begins.
                            mediaPlayer.start();
                            mImgView.setVisibility(View.GONE);
                            isPlaying=true;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // At the end the player is released and isPlaying is cleared, so
                            // onPause will not call stop.
                            mediaPlayer.release();
                            isPlaying=false;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 当Surface状态发生变化的时候被调用
             *  @param surfaceHolder
             * @param i
             * @param i1
             * @param i2
             */
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            /**
             * 当Surface被销毁的时候被调用
             *  @param surfaceHolder
             */
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer !=null){
            mediaPlayer =null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop is called only while isPlaying is set, that is, between onPrepared and completion;
        // release in any state, also while still preparing.
        if (isPlaying){
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }
}
