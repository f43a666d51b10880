// Stand-in for the Hyphenate (Easemob) chat SDK: a video message's body.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

/**
 * Adds a thumbnail path and a length in seconds to a video file body.
 */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int duration;

    EMVideoMessageBody(Uri videoUri, String thumbPath, int duration) {
        super(videoUri);
        this.localThumb = thumbPath;
        this.duration = duration;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public Uri getLocalThumbUri() {
        return Uri.fromFile(new File(localThumb == null ? "" : localThumb));
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
