/*
 * Checks the real-name verification screen. open starts the backend, signs in, builds the activity
 * and waits for the unverified panel. A name and ID number, once the confirmation dialog is
 * accepted, load a page that mentions /realname/verify into the web view and leave the server
 * status at 2; a fresh screen then still shows the unverified panel and hides the success panel.
 * An empty name is refused on the screen with a toast, and the status stays 0.
 */
package com.cyvebex.wedate.activity.self;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyvebex.wedate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIdentificationActivityTest {

    /**
     * Set by open; status reads it, so open must run first.
     */
    private String token;

    @Test
    public void submittedNameAndIdNumberArePending() throws Exception {
        MyIdentificationActivity a = open("13900110060");
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_card)).setText("11010119900307123X");
        a.findViewById(R.id.tv_next).performClick();
        // Submitting shows a dialog, and the test goes on only through its positive button.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view's page is read from its last loadDataWithBaseURL call.
        String page = shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("/realname/verify"));
        assertEquals(2, status());

        MyIdentificationActivity again = Robolectric.buildActivity(MyIdentificationActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.rl_un_approve).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.rl_success_approve).getVisibility());
    }

    @Test
    public void emptyNameIsRefusedByTheScreen() throws Exception {
        MyIdentificationActivity a = open("13900110061");
        ((EditText) a.findViewById(R.id.et_card)).setText("11010119900307123X");
        a.findViewById(R.id.tv_next).performClick();
        // The toast is read straight after the click with no wait, so the refusal must happen
        // synchronously on the screen.
        assertEquals("请补全您的信息", toast());
        // The status stays 0, the value it had before any submission.
        assertEquals(0, status());
    }

    private MyIdentificationActivity open(String mobile) throws Exception {
        server();
        token = signIn(mobile).get("token").getAsString();
        MyIdentificationActivity a = Robolectric.buildActivity(MyIdentificationActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.rl_un_approve).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Returns data.status from getAuthInfo with the stored token: 0 before a submission and 2
     * after one in these tests.
     */
    private int status() throws Exception {
        return post("/api/user/getAuthInfo", "{}", token).getAsJsonObject("data").get("status").getAsInt();
    }
}
