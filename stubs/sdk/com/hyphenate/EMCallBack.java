// Stand-in for the Hyphenate (Easemob) chat SDK: the status callback of a send, login or logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
