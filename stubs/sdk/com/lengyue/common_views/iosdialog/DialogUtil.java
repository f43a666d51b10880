// Stand-in for the lengyue common_views iOS-style dialog: a plain platform AlertDialog.
package com.lengyue.common_views.iosdialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a plain platform AlertDialog; only the positive button calls the listener, and a null
 * listener is skipped.
 */
public class DialogUtil {

    public interface DialogAlertListener {
        void yes();
    }

    public static void alertIosDialog(Context context, String message, String yes, DialogAlertListener listener) {
        alertIosDialog(context, message, yes, null, listener);
    }

    public static void alertIosDialog(Context context, String message, String yes, String no, DialogAlertListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> {
                    if (listener != null) {
                        listener.yes();
                    }
                });
        if (no != null) {
            builder.setNegativeButton(no, null);
        }
        builder.show();
    }
}
