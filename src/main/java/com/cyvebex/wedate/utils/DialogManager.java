/*
 * Owns the recording dialog for a voice button. The button's owner calls showRecordingDialog, then
 * recording, wantToCancel, tooShort and updateVoiceLevel as its state changes, and finally
 * dimissDialog.
 */
package com.cyvebex.wedate.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvebex.wedate.R;

/**
 * The dialog shown while a voice clip is recorded: its label follows the recorder button's state
 * and its bar shows the voice level (1 to 7).
 */
public class DialogManager {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvLabel;
    private ProgressBar mPbLevel;

    public DialogManager(Context context) {
        this.mContext = context;
    }

    public void showRecordingDialog() {
        // A new dialog is built on every show, so the label and bar references always belong to
        // the current one.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_recorder);
        mTvLabel = mDialog.findViewById(R.id.tv_recorder_label);
        mPbLevel = mDialog.findViewById(R.id.pb_voice_level);
        mTvLabel.setText("手指上滑，取消发送");
        mDialog.show();
    }

    /**
     * False before the first show and after dimissDialog, which turns every state call into a
     * no-op then.
     */
    private boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void recording() {
        if (isShowing()) {
            mPbLevel.setVisibility(android.view.View.VISIBLE);
            mTvLabel.setText("手指上滑，取消发送");
        }
    }

    public void wantToCancel() {
        if (isShowing()) {
            // The bar is hidden while cancelling or too short, and recording makes it visible
            // again.
            mPbLevel.setVisibility(android.view.View.INVISIBLE);
            mTvLabel.setText(R.string.str_recorder_want_cancel);
        }
    }

    public void tooShort() {
        if (isShowing()) {
            mPbLevel.setVisibility(android.view.View.INVISIBLE);
            mTvLabel.setText("录音时间过短");
        }
    }

    public void dimissDialog() {
        if (isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even if it was not showing, so a later state call cannot touch a stale dialog.
        mDialog = null;
    }

    public void updateVoiceLevel(int level) {
        if (isShowing()) {
            mPbLevel.setProgress(level);
        }
    }
}
