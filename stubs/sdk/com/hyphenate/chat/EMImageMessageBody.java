// Stand-in for the Hyphenate (Easemob) chat SDK: an image message's body.
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(Uri imageUri) {
        super(imageUri);
    }

    /** The image is sent whole, so its thumbnail is the image itself. */
    public String getThumbnailUrl() {
        return getRemoteUrl();
    }
}
