/*
 * Drives the sign-in screen through its views and checks where it navigates. A wrong password
 * raises a toast and starts nothing. A right password opens the profile step until the stored
 * "infoSuccess" flag is set, and after that it opens the home screen with a cleared task. A second
 * test opens the forgot-password panel, resets the password with the SMS code the backend
 * recorded, and then checks that only the new password works. login fills both fields and taps the
 * button; nextStarted waits for the next started intent and consumes it.
 */
package com.cyvebex.wedate.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithTheRightPasswordOnly() throws Exception {
        // The account is registered through the backend before the screen is built; the returned
        // id is compared later with the one the screen stores.
        String id = register("13800000201", "right1").get("id").getAsString();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "13800000201", "wrong1");
        waitFor(() -> "密码错误".equals(toast()));
        // getNextStartedActivity consumes the queued intent, so null here means the failed attempt
        // started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The profile step comes first while it is unfinished.
        login(activity, "13800000201", "right1");
        assertEquals(RegisterMineInfoActivity.class.getName(), nextStarted(activity));
        // A successful sign-in saves the account's id in shared preferences under "id".
        assertEquals(id, SharedPrefrenceUtils.getString(activity, "id"));

        // The flag is set and a fresh screen is built, so home is chosen over the profile step
        // because of the stored flag and not because of the screen instance.
        SharedPrefrenceUtils.saveBoolean(activity, "infoSuccess", true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(again, "13800000201", "right1");
        // peek only looks at the queue, so the intent is still there for getNextStartedActivity on
        // the next line.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Back from the home screen must not return to the sign-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
        register("13800000202", "old111");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_forget).getVisibility());
        ((EditText) activity.findViewById(R.id.et_forget_mobile)).setText("13800000202");
        BackendServer server = server();
        // The server is fetched before the code is requested, so the code it records for this
        // mobile can be read back below.
        activity.findViewById(R.id.tv_forget_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        ((EditText) activity.findViewById(R.id.et_forget_code)).setText(server.lastSmsCode("13800000202"));
        ((EditText) activity.findViewById(R.id.et_forget_pwd)).setText("new222");
        activity.findViewById(R.id.tv_forget_confirm).performClick();
        // The login panel becoming visible again marks the reset as finished.
        waitFor(() -> activity.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);

        // The old password must now fail and the new one pass; the profile step is expected
        // because this test never sets infoSuccess.
        login(activity, "13800000202", "old111");
        waitFor(() -> "密码错误".equals(toast()));
        login(activity, "13800000202", "new222");
        assertEquals(RegisterMineInfoActivity.class.getName(), nextStarted(activity));
    }

    private static void login(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    private static String nextStarted(LoginActivity activity) throws Exception {
        // Navigation follows an asynchronous request, so the test waits until an intent is queued
        // before it takes one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
