/*
 * PopupWindow that, on Android 7.0 (N) and later, recomputes its height before a drop-down show so
 * the window fills only the space under the anchor. The one-argument show always sets the height
 * from the bottom of the anchor's visible rectangle. The offset overloads change it only when the
 * height is MATCH_PARENT or at least the screen height. Below N all three pass straight to
 * PopupWindow; the offset overloads also call update after showing.
 */
package com.cyvebex.wedate.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(Context mContext) {
        super(mContext);
    }

    public CustomPopupWindow() {
        super();
    }

    public CustomPopupWindow(View contentView) {
        super(contentView);
    }

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    //Android 7.0 及以上将高度限制为锚点下方到屏幕底部的距离
    @Override
    public void showAsDropDown(View anchor) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){

            Rect mRect = new Rect();
            anchor.getGlobalVisibleRect(mRect);
            // Example: screen 2000 px and a visible bottom at 400 give 1600, replacing any height
            // set earlier, even a smaller one.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels-mRect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        //计算 anchor 在屏幕中的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // May be MATCH_PARENT (−1), which the test below treats like a full-screen height.
            int height = getHeight();
            // The new height is the space below the anchor: the screen height
            // less the anchor's top and its height. A screen of 2000, a top of 300 and an anchor
            // 100 high give 2000 − 300 − 100 = 1600.
            if(height == ViewGroup.LayoutParams.MATCH_PARENT || getScreenHeight(anchor.getContext()) <= height ){

                setHeight(getScreenHeight(anchor.getContext()) - location[1] - anchor.getHeight());
            }
            // Calls PopupWindow's four-argument show directly, so the height logic in this class's
            // four-argument override does not run again.
            super.showAsDropDown(anchor, xoff, yoff, Gravity.NO_GRAVITY);
            // 以下拉方式显示popupwindow
            super.update();
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
            // 以下拉方式显示popupwindow
            super.update();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same height rule as the three-argument version, but the caller's gravity is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // 计算anchor在屏幕中的位置
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int height = getHeight();
            if(height == ViewGroup.LayoutParams.MATCH_PARENT || getScreenHeight(anchor.getContext()) <= height ){

                setHeight(getScreenHeight(anchor.getContext()) - location[1] - anchor.getHeight());
            }
            // 以下拉方式显示popupwindow
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            super.update();
        } else {

            // Below N the gravity argument is dropped and the three-argument show is used.
            super.showAsDropDown(anchor, xoff, yoff);
            super.update();
        }
    }

    public int getScreenHeight(Context context) {
        // Full display height in pixels from the context's resources; the height formulas above
        // subtract from it.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


}
