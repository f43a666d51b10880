/*
 * Runs one voice-call screen, either placing an outgoing call or showing an incoming one, through
 * the EMClient call manager. setUp picks the audio route from the Bluetooth SCO and wired-headset
 * state, starts a looping ringtone, places or waits for the call according to the "type" extra,
 * asks the presenter for the peer's name and avatar, and registers a call-state listener. onClick
 * answers, rejects, hangs up or toggles speaker and microphone mute, while the listener stops the
 * ringtone on accept and closes the screen on disconnect or rejection. isPlaying guards the single
 * MediaPlayer so it is released at most once, and onDestroy undoes the listener, receiver, mute
 * and SCO.
 */
package com.cyvebex.wedate.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginActivity;
import com.cyvebex.wedate.bean.response.ResponseUserByImBean;
import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.BaseMvpActivity;
import com.cyvebex.wedate.model.HomeModel;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.mivovex.utils.ext.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VoiceChatActivity extends BaseMvpActivity<HomeModel> {


    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_microphone)
    LinearLayout mLlmicrophone;
    @BindView(R.id.ll_loudspeaker)
    LinearLayout mLlLoudspeaker;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.img_answers)
    ImageView mImgAnswers;
    @BindView(R.id.img_dropped)
    ImageView mImgDropped;
    @BindView(R.id.img_answer)
    ImageView mImgAnswer;
    @BindView(R.id.tv_loudspeaker)
    TextView mTvLoundSpeaker;
    @BindView(R.id.tv_microphone)
    TextView mTvMicrophone;
    /**
     * True means the microphone is muted, because onClick passes this flag straight to
     * setMicrophoneMute; onDestroy unmutes only when it is true.
     */
    boolean isCheckMicophone = false;
    private AudioManager audioManager;
    private Map<String, Object> requestMap = new HashMap<>();
    /**
     * Peer id from the "id" extra, 0 when absent; its decimal string is the call target, the
     * chat-message recipient, the "ids" request value and the key looked up in the response map.
     */
    private long id;
    /**
     * 0, which is also the default when the extra is missing, means an outgoing call; any other
     * value shows the incoming answer/reject row.
     */
    private int type;
    /**
     * Set in setUp and kept current by HeadsetPlugReceiver; while true the loudspeaker toggle
     * ignores clicks.
     */
    private boolean isHasErJi = false;
    private MediaPlayer mediaPlayer;
    /**
     * True from setUp until the ringtone player is released; every release path checks and clears
     * it, so the player is never released twice or stopped after release.
     */
    private boolean isPlaying = false;
    /**
     * Mirrors the last setSpeakerphoneOn call made by the toggle, starting false to match the
     * earpiece routing chosen in setUp.
     */
    private boolean speaker = false;
    private EMCallStateChangeListener emCallStateChangeListener;
    /**
     * Read once in setUp and never refreshed, so when true the loudspeaker toggle stays disabled
     * for the whole screen and onDestroy stops SCO.
     */
    private boolean bluetoothScoOn;//是否连接了蓝牙
    private HeadsetPlugReceiver headsetPlugReceiver;

    @OnClick({R.id.img_answer, R.id.img_answers, R.id.img_dropped, R.id.ll_loudspeaker, R.id.ll_microphone})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hang-up button, shown for outgoing calls and after answering; finish runs only when
            // endCall does not throw, so with no active call the screen stays open.
            case R.id.img_answer:
                try {
                    EMClient.getInstance().callManager().endCall();
                    finish();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_answers:
                try {
                    EMClient.getInstance().callManager().answerCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                // The answer/reject row is swapped for the hang-up button even when answerCall
                // threw.
                mLlAnswer.setVisibility(View.GONE);
                mImgAnswer.setVisibility(View.VISIBLE);
                break;
            case R.id.img_dropped:
                try {
                    // As with hang-up, the screen closes only if rejectCall succeeds.
                    EMClient.getInstance().callManager().rejectCall();
                    finish();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_loudspeaker:
                // Speakerphone toggles only when neither Bluetooth SCO nor a wired headset is in
                // use; otherwise the click is ignored. Black text marks speaker on, gray marks it
                // off.
                if (!bluetoothScoOn) {
                    if (!isHasErJi) {
                        if (speaker) {
                            audioManager.setSpeakerphoneOn(false);
                            speaker = false;
                            mTvLoundSpeaker.setTextColor(getResources().getColor(R.color.text_void_gray));
                        } else {
                            audioManager.setSpeakerphoneOn(true);
                            speaker = true;
                            mTvLoundSpeaker.setTextColor(getResources().getColor(R.color.text_black));
                        }
                    }
                }
                break;
            case R.id.ll_microphone:
                // Each click flips the flag and then applies it: the first click sets it true,
                // turns the text black and calls setMicrophoneMute(true); the next restores gray
                // and unmutes.
                if (isCheckMicophone) {
                    mTvMicrophone.setTextColor(getResources().getColor(R.color.text_void_gray));
                    isCheckMicophone = false;
                } else {
                    mTvMicrophone.setTextColor(getResources().getColor(R.color.text_black));
                    isCheckMicophone = true;
                }
                audioManager.setMicrophoneMute(isCheckMicophone);
                break;
        }
    }

    @Override
    public HomeModel setModel() {
        return new HomeModel();
    }

    /**
     * Registered in setUp and unregistered in onDestroy. ACTION_HEADSET_PLUG is a sticky
     * broadcast, so the receiver also gets the current plug state right after registering.
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, filter);
    }

    @Override
    public void setUp() {
        registerHeadsetPlugReceiver();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bluetoothScoOn = audioManager.isBluetoothScoOn();
        if (bluetoothScoOn) {
            audioManager.startBluetoothSco();
        }
        // With no headset and no SCO, audio is routed to the earpiece by turning the speakerphone
        // off, which matches speaker starting false.
        isHasErJi = audioManager.isWiredHeadsetOn();
        if (!bluetoothScoOn) {
            if (!isHasErJi) {
                audioManager.setSpeakerphoneOn(false);
            }
        }
        // Set before preparation finishes so the accept, disconnect and destroy paths release the
        // player even if it has not started yet.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("msg_voip.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.setLooping(true);
            // Preparation is asynchronous; playback starts in onPrepared and loops until one of
            // the release paths runs.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        id = intent.getLongExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        if (type == 0) {//主动拨打电话
            mLlAnswer.setVisibility(View.GONE);
            mImgAnswer.setVisibility(View.VISIBLE);
            try {
                // The numeric id becomes the call target as a string; for example, id 42 calls
                // "42". If the service is not ready, no call exists and the screen closes.
                EMClient.getInstance().callManager().makeVoiceCall(id + "");
            } catch (EMServiceNotReadyException e) {
                e.printStackTrace();
                // There is no call to show; onDestroy stops the ringtone.
                finish();
            }
        } else {//被拨打电话
            mLlAnswer.setVisibility(View.VISIBLE);
            mImgAnswer.setVisibility(View.GONE);
        }
        // A single id is sent under "ids"; onSuccess reads the returned map with the same string
        // key.
        requestMap.put("ids", id + "");
        mPresenter.getData(ApiConfig.POST_GET_USER_INFO_BY_IM, requestMap);
        // View updates are wrapped in runOnUiThread so they run on the main thread whichever
        // thread delivers the callback.
        emCallStateChangeListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        Log.i("test", "onCallStateChanged: 正在连接对方");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvState.setText("正在建立连接...");
                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        Log.i("test", "onCallStateChanged: 双方已经建立连接");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvState.setText("等待接听...");
                            }
                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        Log.i("test", "onCallStateChanged: 电话接通成功");
                        // Once the peer picks up, the ringtone is stopped and released so it does
                        // not play over the call.
                        if (isPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            isPlaying = false;
                        }
                        break;
                    case DISCONNECTED: // 电话断了
                        Log.i("test", "onCallStateChanged: 电话断了");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen stays open 3000 ms after a disconnect, then releases
                                // the ringtone if still held and finishes with RESULT_OK.
                                mImgHeader.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isPlaying) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            isPlaying = false;
                                        }
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, 3000);
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE:
                        Log.i("test", "onCallStateChanged: 网络不稳定");

                        //无通话数据
                        if (error == CallError.ERROR_NO_DATA) {
                        }
                        break;
                    case NETWORK_NORMAL:
                        Log.i("test", "onCallStateChanged: 网络恢复正常");
                        break;
                    case VOICE_PAUSE:
                        Log.i("test", "onCallStateChanged: 声音暂停");
                        break;
                    case VOICE_RESUME:
                        Log.i("test", "onCallStateChanged: 声音恢复");
                        break;
                    case VIDEO_PAUSE:
                        Log.i("test", "onCallStateChanged: 视频暂停");
                        break;
                    case VIDEO_RESUME:
                        Log.i("test", "onCallStateChanged: 视频恢复");
                        break;
                    case IDLE:
                        Log.i("test", "onCallStateChanged: 空闲");
                        break;
                    case ANSWERING:
                        Log.i("test", "onCallStateChanged: 正在应答");
                        break;
                    case RINGING:
                        Log.i("test", "onCallStateChanged: 响铃");
                        break;
                }
                // This second switch runs for every callback after the state switch. On REJECTED
                // it sends the peer a text message whose "em_apns_ext" attribute holds JSON with
                // an em_push_title entry, then closes with result code 1000.
                switch (error) {
                    case REJECTED:
                        EMMessage message = EMMessage.createTxtSendMessage("[连麦未接听]", id + "");
                        Map map = new HashMap<>();
                        map.put("em_push_title", "[连麦未接听]");
                        message.setAttribute("em_apns_ext", new Gson().toJson(map));
                        EMClient.getInstance().chatManager().sendMessage(message);
                        setResult(1000, new Intent());
                        finish();
                        break;
                }
            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener first keeps later call events from reaching this finished screen.
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
        unregisterReceiver(headsetPlugReceiver);
        // A hang-up, reject or REJECTED closes the screen before the DISCONNECTED callback can stop
        // the ringtone; release works in any state. The microphone and Bluetooth SCO are handed back.
        if (isPlaying) {
            mediaPlayer.release();
            isPlaying = false;
        }
        if (isCheckMicophone) {
            audioManager.setMicrophoneMute(false);
        }
        if (bluetoothScoOn) {
            audioManager.stopBluetoothSco();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Code 1 fills the peer's name and avatar, the avatar drawn with 20 px rounded corners.
        // Code -1 shows the server message and restarts at LoginActivity in a cleared task. Any
        // other code is ignored.
        if (requestCode == ApiConfig.POST_GET_USER_INFO_BY_IM) {
            ResponseUserByImBean responseUserByImBean = (ResponseUserByImBean) object;
            if (responseUserByImBean.getCode() == 1) {
                ResponseUserByImBean.DateBean userBean = responseUserByImBean.getData().get(id + "");
                mTvName.setText(userBean.getUserName());
                Glide.with(this).load(userBean.getHeadImg()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(mImgHeader);
            } else if (responseUserByImBean.getCode() == -1) {
                ToastUtils.show(this, responseUserByImBean.getMsg());
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_chat;
    }

    @Override
    public void netState(boolean isConnected, boolean isLastConnected) {

    }

    /**
     * 广播接受者，监听耳机的变化
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        private static final String TAG = "HeadsetPlugReceiver";

        /**
         * A "state" extra of 0 marks the wired headset unplugged and 1 marks it plugged; any other
         * value leaves the flag unchanged. The receiver only updates the flag the loudspeaker
         * toggle reads and does not change routing itself.
         */
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (intent.hasExtra("state")) {//有线耳机
                if (intent.getIntExtra("state", 0) == 0) {//没有连接耳机
                    isHasErJi = false;
                } else if (intent.getIntExtra("state", 0) == 1) { // 耳机已连接
                    isHasErJi = true;
                }
            }
        }
    }
}
