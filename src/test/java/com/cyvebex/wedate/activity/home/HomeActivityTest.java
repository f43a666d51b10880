/*
 * Checks that a stored token rejected by the server sends the user back to login: HomeActivity's
 * request fails, LoginActivity starts as a new task that clears the old one, and the toast reads
 * 请先登录.
 */
package com.cyvebex.wedate.activity.home;

import android.content.Intent;

import com.cyvebex.wedate.activity.login.LoginActivity;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void requestWithoutValidTokenBringsLoginBack() throws Exception {
        server();
        // Stored before the activity is built, so its first request carries this token.
        SharedPrefrenceUtils.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // peek leaves the intent in place, so the wait does not consume it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so the back stack is cleared and login stands alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("请先登录", toast());
    }
}
