/*
 * A GridLayoutManager subclass whose constructor passes the span count, orientation and reverse
 * flag straight through, adding nothing else.
 */
package com.cyvebex.wedate.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片选择用的网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
