// Stand-in for the Hyphenate (Easemob) chat SDK: what the call manager tells its listeners.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        IDLE, RINGING, ANSWERING, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED,
        NETWORK_UNSTABLE, NETWORK_NORMAL, VOICE_PAUSE, VOICE_RESUME, VIDEO_PAUSE, VIDEO_RESUME
    }

    enum CallError {ERROR_NONE, REJECTED, ERROR_NORESPONSE, ERROR_NO_DATA}

    void onCallStateChanged(CallState callState, CallError error);
}
