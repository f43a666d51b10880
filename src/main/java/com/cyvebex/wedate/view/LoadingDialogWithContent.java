/*
 * Builds a dialog with no title, a transparent window background and the
 * dialog_loading_with_content layout, and shows the constructor's text in its text view; a touch
 * outside does not dismiss it.
 */
package com.cyvebex.wedate.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.cyvebex.wedate.R;

/**
 * A loading dialog: a progress spinner above the given text.
 */
public class LoadingDialogWithContent extends Dialog {

    /** Counts the show requests of the owner. */
    public int num;

    public LoadingDialogWithContent(Context context, String content) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_with_content);
        // getWindow can be null, so the background is only cleared when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        TextView tvContent = findViewById(R.id.tv_loading_content);
        tvContent.setText(content);
    }
}
