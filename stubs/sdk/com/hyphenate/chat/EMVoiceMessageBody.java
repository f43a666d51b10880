// Stand-in for the Hyphenate (Easemob) chat SDK: a voice message's body.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    /** Seconds. */
    public int getLength() {
        return length;
    }
}
