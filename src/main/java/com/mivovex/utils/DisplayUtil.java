/*
 * Converts a dp value to whole pixels using the screen density.
 */
package com.mivovex.utils;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * density + 0.5f);
    }
}
