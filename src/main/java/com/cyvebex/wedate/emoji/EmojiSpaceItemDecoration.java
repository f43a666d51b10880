/*
 * Adds 30 pixels of space to the left and right of every item and leaves the top and bottom
 * offsets as they are.
 */
package com.cyvebex.wedate.emoji;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmojiSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int hSpace = 30;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = hSpace;
        outRect.right = hSpace;
    }
}
