/*
 * Hold-to-talk button that drives an AudioManage recorder and a DialogManager popup. A long press
 * marks the button ready and asks the recorder to prepare. When the recorder reports wellPrepared,
 * the handler shows the dialog and starts a polling thread. That thread adds 0.1 s to mTime every
 * 100 ms and posts volume updates while mReady stays true. Touch moves switch between recording
 * and cancel looks. On release, the recording is discarded as too short, kept and reported through
 * AudioFinishRecorderListener, or cancelled. The release then resets the flags, which also ends
 * the polling loop.
 */
package com.cyvebex.wedate.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.utils.DialogManager;

public class AudioRecorderButton extends Button implements AudioManage.AudioStateListener {

    /**
     * Button looks: idle, recording, and finger moved off to cancel.
     */
    private static final int STATE_NORMAL = 1; //正常状态
    private static final int STATE_RECORDERING = 2; //正在录制
    private static final int STATE_WANT_TO_CALCEL = 3; //取消发送

    /**
     * changeState acts only when this differs from the requested state.
     */
    private int mCurState = STATE_NORMAL;

    /**
     * True only after the recorder reports it is prepared; it decides whether entering the
     * recording look also updates the dialog.
     */
    private boolean isRecordering = false;//是否录制

    /**
     * Pixels above the top or below the bottom edge that still count as on the button; the
     * horizontal test has no such margin.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    private DialogManager mDialogManager;

    private AudioManage mAudioManage;

    /**
     * Seconds recorded so far, counted in 0.1 steps by the polling thread and cleared by reset.
     */
    private float mTime;
    /**
     * Set by the long press and again once prepared; the polling loop runs while it is true, and
     * ACTION_UP treats false as no recording.
     */
    private boolean mReady;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(getContext());
        mAudioManage = AudioManage.getInstance(context.getExternalCacheDir().getAbsolutePath() + "/VoiceCache");
        mAudioManage.setOnAudioStateListener(this);
        // Recording starts on a long press, not on touch down, so a quick tap never prepares the
        // recorder.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mReady = true;
                mAudioManage.prepareAudio();
                return false;
            }
        });
        mAudioManage.setOnAudioStatusUpdateListener(new AudioManage.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {

            }
        });
    }

    /**
     * 录制完成回调
     */
    public interface AudioFinishRecorderListener{

        /**
         * 录制完成
         * @param seconds 时间
         * @param filePath 文件路径
         */
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    /**
     * Runs on the thread that created the view, so the polling thread posts here instead of
     * touching the dialog itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED: {
                    Log.d("LONG","MSG_AUDIO_PREPARED");
                    mDialogManager.showRecordingDialog();
                    isRecordering = true;
                    mReady = true;
                    // Polling starts only after preparation, so mTime measures time since the
                    // recorder was ready, not since the press.
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                }
                case MSG_VOICE_CHANGE:
                    mDialogManager.updateVoiceLevel(mAudioManage.getVoiceLevel(7));
                    break;
                case MSG_DIALOG_DISMISS:
                    mDialogManager.dimissDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_CURRENT_TIME = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    private static final int MSG_COUNT_DOWN_DONE = 0x113;

    /**
     * Each pass sleeps 100 ms and adds 0.1 s, so six passes reach the 0.6 s minimum checked on
     * release; the loop exits once reset clears mReady.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (mReady) {
                try {
                    Thread.sleep(100);
                    mTime += 0.1f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDERING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (wantToCancel(x, y)) {
                    changeState(STATE_WANT_TO_CALCEL);
                } else {
                    changeState(STATE_RECORDERING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifted before the long press fired: there is nothing to stop, so the button just
                // returns to idle.
                if (!mReady) {
                    changeState(STATE_NORMAL);
                    reset();
                    return super.onTouchEvent(event);
                }

                // Example: released after five polls, mTime is 0.5 < 0.6, so the file is
                // cancelled, the too-short dialog shows, and it is dismissed 1.3 s later.
                if (!mReady || mTime < 0.6f) {
                    mDialogManager.tooShort();
                    mReady = false;
                    mAudioManage.cancel();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else if (STATE_RECORDERING == mCurState) {
                    mDialogManager.dimissDialog();
                    mAudioManage.release();
                    if (mListener != null) {
                        mListener.onFinish(mTime, mAudioManage.getCurrentFilePath());
                    }
                } else if (STATE_WANT_TO_CALCEL == mCurState) {
                    mDialogManager.dimissDialog();
                    mAudioManage.cancel();
                }
                // Every release path ends idle with flags cleared, which also stops the polling
                // thread.
                changeState(STATE_NORMAL);
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        isRecordering = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }

    /**
     * 判断是否取消
     */
    private boolean wantToCancel(int x, int y) {
        // Example: with height 100, y = −40 stays on the button and y = −60 cancels, but any x
        // below 0 or past the width cancels at once.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * change button view
     */
    private void changeState(int state) {
        // Repeated MOVE events in the same zone do not reset the background or call the dialog
        // again.
        if (mCurState != state) {
            mCurState = state;
            switch (mCurState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.btn_recorder_normal);
                    setText(R.string.str_recorder_normal);
                    break;
                case STATE_RECORDERING:
                    setBackgroundResource(R.drawable.btn_recorder_recording);
                    setText(R.string.str_recorder_recording);
                    // Before preparation, such as on ACTION_DOWN, only the button changes; the
                    // dialog is not shown yet.
                    if (isRecordering) {
                        mDialogManager.recording();
                    }
                    break;
                case STATE_WANT_TO_CALCEL:
                    setBackgroundResource(R.drawable.btn_recorder_recording);
                    setText(R.string.str_recorder_want_cancel);
                    mDialogManager.wantToCancel();
                    break;
            }
        }
    }

    /**
     * Posts to the handler so the dialog and the polling thread are started on the handler's
     * thread.
     */
    @Override
    public void wellPrepared() {
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);  //准备录制完成
    }

}
