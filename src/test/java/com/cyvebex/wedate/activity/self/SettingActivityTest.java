/*
 * Checks four paths from the settings screen: changing the mobile and changing the password, each
 * confirmed with the SMS code the backend recorded, clearing the cache, and logging out. open
 * builds settings, taps a row, checks which screen was started and builds it from that very
 * intent. login posts straight to the login API and returns only its message, which the first two
 * tests use to prove the change reached the server.
 */
package com.cyvebex.wedate.activity.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.AlterPwdActivity;
import com.cyvebex.wedate.activity.login.LoginOrRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void changesTheMobileWithTheSmsCodeOnly() throws Exception {
        BackendServer server = server();
        signIn("13900120001");
        // open asserts that tv_phone starts AlterPhoneActivity before building it.
        AlterPhoneActivity alter = open(R.id.tv_phone, AlterPhoneActivity.class);
        ((EditText) alter.findViewById(R.id.et_mobile)).setText("13900120002");
        alter.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // The code is read from the server for the new number. Appending "9" makes a wrong code
        // one digit longer, which must be refused before the right code is tried.
        String code = server.lastSmsCode("13900120002");
        ((EditText) alter.findViewById(R.id.et_code)).setText(code + "9");
        alter.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        ((EditText) alter.findViewById(R.id.et_code)).setText(code);
        alter.findViewById(R.id.tv_commit).performClick();
        // isFinishing turns true once the screen closes after the server accepts the code.
        waitFor(alter::isFinishing);

        // The account now logs in only under the new mobile, still with pass1234.
        assertEquals("该手机号未注册", login("13900120001", "pass1234"));
        assertEquals("登录成功", login("13900120002", "pass1234"));
    }

    @Test
    public void changesThePasswordWithTheSmsCode() throws Exception {
        BackendServer server = server();
        signIn("13900120003");
        AlterPwdActivity alter = open(R.id.tv_pwd, AlterPwdActivity.class);
        ((EditText) alter.findViewById(R.id.et_mobile)).setText("13900120003");
        alter.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        ((EditText) alter.findViewById(R.id.et_code)).setText(server.lastSmsCode("13900120003"));
        ((EditText) alter.findViewById(R.id.et_pwd)).setText("new5678");
        alter.findViewById(R.id.tv_commit).performClick();
        waitFor(alter::isFinishing);

        // After the change the old password is refused and only new5678 logs in.
        assertEquals("密码错误", login("13900120003", "pass1234"));
        assertEquals("登录成功", login("13900120003", "new5678"));
    }

    @Test
    public void clearingTheCacheShrinksItsSize() throws Exception {
        server();
        signIn("13900120004");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 4096-byte file makes the cache non-empty before the first clear.
        Files.write(new File(activity.getCacheDir(), "img.tmp").toPath(), new byte[4096]);
        activity.findViewById(R.id.rl_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first clear finds the file; the second runs on the emptied cache, so only its line
        // may read true0B.
        activity.findViewById(R.id.rl_clear).performClick();
        // Only the last two lines under this tag are checked, so earlier log lines do not matter.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag清理缓存");
        // Each line is the clear's result followed by the size read before it.
        assertNotEquals("true0B", logs.get(logs.size() - 2).msg);
        assertEquals("true0B", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void logOutReturnsToLoginAndRevokesTheToken() throws Exception {
        server();
        String token = signIn("13900120005").get("token").getAsString();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_exit_login).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity still returns it below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so login is not stacked on top of settings.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After logout the old token gets code -1 from getUserInfo.
        assertEquals(-1, post("/api/user/getUserInfo", "{}", token).get("code").getAsInt());
    }

    /** Opens settings and the screen behind the given row, with the intent settings started. */
    private static <T extends Activity> T open(int row, Class<T> screen) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        // The intent settings started is passed to the new screen unchanged, so the screen sees
        // any extras settings put on it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String login(String mobile, String password) throws Exception {
        // Logs in with an empty token and returns msg only; callers compare it with the server's
        // exact message text.
        return post("/api/index/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}", "")
                .get("msg").getAsString();
    }
}
