/*
 * Checks that the about screen shows a version, and that each web page screen loads its expected
 * address. The pages are the official site opened from about, the agency page started directly,
 * and the agreement and privacy pages opened from the register screen's links, each with its
 * title. Each page is built from the intent the previous screen started, and loaded reads the URL
 * from the WebView's Robolectric shadow.
 */
package com.cyvebex.wedate.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.login.LoginOrRegisterActivity;
import com.cyvebex.wedate.activity.self.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aboutShowsTheVersionAndEachPageLoadsItsAddress() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text must be 版本, a space, then one run of non-space characters.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().matches("版本 \\S+"));
        about.findViewById(R.id.tv_official).performClick();
        Intent official = shadowOf(about).getNextStartedActivity();
        assertEquals("https://www.official.example", loaded(Robolectric.buildActivity(OfficialWebViewActivity.class, official).setup().get()));

        assertEquals("https://www.official.example/agency", loaded(Robolectric.buildActivity(AttractAgencyWebViewActivity.class).setup().get()));
        LoginOrRegisterActivity register = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        WebViewActivity agreement = page(register, R.id.tv_agreement);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://user.official.example/api/index/getProtocol?type=1", loaded(agreement));
        WebViewActivity policy = page(register, R.id.tv_privacy);
        assertEquals("隐私协议", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://user.official.example/api/index/getProtocol?type=2", loaded(policy));
    }

    /** The page the register screen's link opens. */
    private static WebViewActivity page(LoginOrRegisterActivity register, int link) {
        register.findViewById(link).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call reads only the
        // activity started by the link just clicked.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
    }

    private static String loaded(Activity activity) {
        // getLastLoadedUrl gives the URL of the most recent loadUrl on that WebView.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
