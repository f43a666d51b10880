/*
 * Signs up through the register screen. The test asks for an SMS code, rejects a wrong code,
 * accepts the right one and reaches the profile step with the chosen sex and a saved token, then
 * refuses a second sign-up with the same mobile. askCode clears earlier toasts, taps the code
 * button, waits for the sent toast and reads the code the backend recorded; register types a code
 * and taps the sign-up button.
 */
package com.cyvebex.wedate.activity.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cyvebex.wedate.R;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginOrRegisterActivityTest {

    @Test
    public void registersWithTheSmsCodeOnceAMobile() throws Exception {
        BackendServer server = server();
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        String mobile = "13800000101";
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret1");
        ((RadioButton) activity.findViewById(R.id.rb_woman)).setChecked(true);

        String code = askCode(activity, server, mobile);
        // Adds one and wraps at a million so the code is wrong but keeps six digits: 123456 gives
        // "123457", and 999999 gives "000000".
        register(activity, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        register(activity, code);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterMineInfoActivity.class.getName(), next.getComponent().getClassName());
        // With rb_woman checked, the profile step receives sex 0; -1 is only the default when the
        // extra is absent.
        assertEquals(0, next.getIntExtra("sex", -1));
        assertFalse(SharedPrefrenceUtils.getString(activity, "token").isEmpty());

        // A fresh screen with the same mobile and another password gets a newly sent valid code,
        // so the refusal can only come from the mobile being taken.
        LoginOrRegisterActivity again = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) again.findViewById(R.id.et_pwd)).setText("secret2");
        register(again, askCode(again, server, mobile));
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    static String askCode(android.app.Activity activity, BackendServer server, String mobile) throws Exception {
        // Clearing toasts first keeps an earlier "code sent" toast from satisfying the wait.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // The code comes from the backend's record for this mobile, not from the screen.
        return server.lastSmsCode(mobile);
    }

    private static void register(LoginOrRegisterActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_register).performClick();
    }
}
