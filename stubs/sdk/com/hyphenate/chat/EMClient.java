// Stand-in for the Hyphenate (Easemob) chat SDK: the in-process client (current user, chat and call managers).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** Signs the user in; messages that reached the user meanwhile are handed to the listeners. */
    public void login(String username, String password, final EMCallBack callBack) {
        if (username == null || username.isEmpty()) {
            post(() -> callBack.onError(101, "invalid user name"));
            return;
        }
        currentUser = username;
        post(callBack::onSuccess);
        chatManager.deliverPending(username);
    }

    public void logout(boolean unbindToken, final EMCallBack callBack) {
        currentUser = null;
        post(callBack::onSuccess);
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Callbacks reach the app on the main thread, after the call that caused them returned. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
