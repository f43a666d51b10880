/*
 * Shows a message as a short toast, using the supertoast layout's message text view as the toast's
 * own view.
 */
package com.mivovex.utils.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivovex.utils.R;

/**
 * Shows a short toast in the supertoast layout.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        // The application context is preferred, so the toast does not depend on the calling
        // activity. The given context is used only when that context is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        View view = LayoutInflater.from(app).inflate(R.layout.supertoast, null);
        TextView textView = view.findViewById(R.id.message_textview);
        textView.setText(message);
        // A toast built with new needs its view set through setView before show. The view is
        // inflated with no parent.
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
