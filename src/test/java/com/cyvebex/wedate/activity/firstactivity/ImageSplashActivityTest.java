/*
 * Tests the three-page guide pager: its indicator dots follow the current page, and only a left
 * swipe on the last page starts LoginOrRegisterActivity and finishes the splash. One helper reads
 * which drawable resource a dot's background came from; another fakes a swipe as a down and up
 * touch pair.
 */
package com.cyvebex.wedate.activity.firstactivity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginOrRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSplashActivityTest {

    @Test
    public void guideIndicatorFollowsPageAndLastLeftSwipeOpensLoginOrRegister() {
        ImageSplashActivity activity = Robolectric.buildActivity(ImageSplashActivity.class).setup().get();
        ViewPager vp = activity.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());

        // Index 1 is the second page, so the second dot, tv_cir2, must be the selected one.
        vp.setCurrentItem(1);
        assertEquals(R.drawable.bg_circle_selected, background(activity, R.id.tv_cir2));
        assertEquals(R.drawable.bg_circle_un_selected, background(activity, R.id.tv_cir1));
        // Before the last page a left swipe only pages.
        swipe(vp, 600, 200);
        assertNull(shadowOf(activity).getNextStartedActivity());

        vp.setCurrentItem(2);
        assertEquals(R.drawable.bg_circle_selected, background(activity, R.id.tv_cir3));
        assertEquals(R.drawable.bg_circle_un_selected, background(activity, R.id.tv_cir2));
        // A right swipe (x rising from 200 to 600) on the last page starts nothing.
        swipe(vp, 200, 600);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A left swipe on the last page is the one gesture that leaves the guide.
        swipe(vp, 600, 200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the resource id that the dot's background drawable was created from, read through
     * its Robolectric shadow, so it can be compared with R.drawable constants.
     */
    private static int background(ImageSplashActivity activity, int id) {
        TextView tv = activity.findViewById(id);
        return shadowOf(tv.getBackground()).getCreatedFromResId();
    }

    /**
     * Sends only DOWN and UP, 50 ms apart, at a fixed y of 300 with no MOVE events; a toX below
     * fromX makes a left swipe.
     */
    private static void swipe(ViewPager vp, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
