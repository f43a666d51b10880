/*
 * Records voice clips as AMR narrow-band files through one shared MediaRecorder. prepareAudio
 * starts a clip, getVoiceLevel is polled for the meter, and release keeps the clip while cancel
 * deletes it. The listeners hear when recording has started and each time the level is read.
 */
package com.cyvebex.wedate.view;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records one voice clip at a time with the platform's recorder into a new file of the cache
 * folder it was made with.
 */
public class AudioManage {

    /** Told once the recorder has started. */
    public interface AudioStateListener {
        void wellPrepared();
    }

    /** Told the loudness (dB) and the elapsed milliseconds whenever the level is read. */
    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);
    }

    private static AudioManage mInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private long mStartTime;
    private AudioStateListener mListener;
    private OnAudioStatusUpdateListener mStatusListener;

    private AudioManage(String dir) {
        this.mDir = dir;
    }

    /**
     * Only the first call creates the instance, so its dir is used from then on and later dir
     * arguments are ignored.
     */
    public static synchronized AudioManage getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new AudioManage(dir);
        }
        return mInstance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.mListener = listener;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.mStatusListener = listener;
    }

    public void prepareAudio() {
        try {
            // Reset first so a failed start leaves level reads at 1.
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                // Missing parent folders are created before the output file is set.
                dir.mkdirs();
            }
            // A random UUID name keeps each clip from overwriting an earlier one.
            mCurrentFilePath = new File(dir, UUID.randomUUID() + ".amr").getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            // Set only after start succeeds. Any failure is caught below, so no error reaches the
            // caller and wellPrepared is not called.
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A level from 1 to maxLevel. */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared && mMediaRecorder != null) {
            int amplitude = mMediaRecorder.getMaxAmplitude();
            if (mStatusListener != null) {
                // Example: an amplitude of 1000 gives 20 × log10(1000) = 60 dB. Values of 1 or
                // less report 0.
                double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                mStatusListener.onUpdate(db, SystemClock.elapsedRealtime() - mStartTime);
            }
            // getMaxAmplitude returns 0 to 32767, so with maxLevel 7: 16384 gives 7 × 16384 /
            // 32768 + 1 = 4, and 32767 gives 6 + 1 = 7.
            return maxLevel * amplitude / 32768 + 1;
        }
        return 1;
    }

    /** Stops the recorder and keeps the clip. */
    public void release() {
        isPrepared = false;
        if (mMediaRecorder != null) {
            try {
                // stop throws if no audio was captured yet. It is caught so the recorder is still
                // released.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /** Stops the recorder and deletes the clip. */
    public void cancel() {
        // The file path survives release, which is what lets it be found and deleted here.
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    /**
     * Null before the first clip and after cancel.
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
