// Stand-in for the Hyphenate (Easemob) chat SDK: a body with a local file and its remote copy.
package com.hyphenate.chat;

import android.net.Uri;

public abstract class EMFileMessageBody extends EMMessageBody {
    private final Uri localUri;
    private String remoteUrl = "";

    EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Nothing leaves the process: the remote URL is the local file's URI. */
    void upload() {
        remoteUrl = localUri == null ? "" : localUri.toString();
    }
}
