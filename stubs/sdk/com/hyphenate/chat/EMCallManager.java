// Stand-in for the Hyphenate (Easemob) chat SDK: voice calls, with nobody at the far end to answer.
package com.hyphenate.chat;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An outgoing call rings, then ends unanswered (the far end declines); no call ever comes in. */
public class EMCallManager {
    /** How long an outgoing call rings before it ends unanswered. */
    public static final long RING_MILLIS = 30_000;

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** The outgoing call in progress, or null; a new call replaces the old one. */
    private Object activeCall;

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        if (username == null || username.isEmpty()) {
            throw new EMServiceNotReadyException("no one to call");
        }
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new EMServiceNotReadyException("not logged in");
        }
        final Object call = new Object();
        activeCall = call;
        notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
        notifyState(CallState.CONNECTED, CallError.ERROR_NONE);
        EMClient.postDelayed(() -> {
            if (activeCall == call) {
                activeCall = null;
                notifyNow(CallState.DISCONNECTED, CallError.REJECTED);
            }
        }, RING_MILLIS);
    }

    public void endCall() throws EMNoActiveCallException {
        if (activeCall == null) {
            throw new EMNoActiveCallException("no active call");
        }
        activeCall = null;
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    /** No call ever comes in, so there is never one to answer. */
    public void answerCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException("no incoming call");
    }

    public void rejectCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException("no incoming call");
    }

    private void notifyState(final CallState state, final CallError error) {
        EMClient.post(() -> notifyNow(state, error));
    }

    private void notifyNow(CallState state, CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
