/*
 * Timer task that posts a message to the given Handler on each run, with what set to a counter
 * that starts at time and drops by one per run.
 */
package com.cyvebex.wedate.utils;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MyTask extends TimerTask {
        private Handler mHandler;
        private int time;

        public MyTask(int time, Handler mHandler) {
            this.time = time;
            this.mHandler = mHandler;
        }
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what=time--;
            mHandler.sendMessage(message);
        }
    }
