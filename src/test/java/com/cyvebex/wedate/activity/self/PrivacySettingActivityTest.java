/*
 * Checks the privacy screen's four switches. The account gets a name, a WeChat account and a
 * location, and a second user first confirms that search returns a distance. The screen is started
 * with the getUserInfo bean under "date". Each switch starts unchecked and is tapped, and the test
 * waits until the server stores 0 for all four fields. It then checks what the other user sees,
 * that search still finds the account without a distance, and that finishing returns result code
 * 200 with the updated bean.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    /**
     * The four server fields the wait loop checks for 0 after the taps.
     */
    private static final String[] SWITCHES = {"openSwitch", "distanceSwitch", "accountSwitch", "chatSwitch"};

    @Test
    public void eachSwitchIsStoredAndHidesFromOthers() throws Exception {
        server();
        JsonObject me = signIn("13900110050");
        String token = me.get("token").getAsString();
        post("/api/user/modifyUserInfo", "{\"userName\":\"小美\",\"wxAccount\":\"wx1\"}", token);
        post("/api/user/modifylocation", "{\"lat\":39.9,\"lng\":116.4}", token);
        String other = register("13900110051", "pass1234").get("token").getAsString();
        // The search point is 0.01 degrees from the location stored above, and the keyword is the
        // account's name.
        String nearby = "{\"keyWord\":\"小美\",\"lat\":39.91,\"lng\":116.41,\"pageIndex\":1,\"pageSize\":30}";
        String asOther = "{\"userId\":" + me.get("id").getAsString() + "}";
        // Baseline before any switch is changed: the search result holds a distance field.
        assertTrue(post("/api/user/getUserListByNearBy", nearby, other).toString().contains("\"distance\""));

        // The me tab hands over its getUserInfo bean as "date".
        ResponseUserInfoBean bean = new Gson().fromJson(post("/api/user/getUserInfo", "{}", token), ResponseUserInfoBean.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class).putExtra("date", bean.getData());
        PrivacySettingActivity a = Robolectric.buildActivity(PrivacySettingActivity.class, start).setup().get();
        for (int id : new int[]{R.id.sc_home, R.id.sc_distance, R.id.sc_account, R.id.sc_straw}) {
            Switch s = a.findViewById(id);
            // Each switch must start unchecked. Idling after the tap lets any work the screen
            // posted run before the next switch.
            assertFalse(s.isChecked());
            s.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Polls the owner's getUserInfo until every name in SWITCHES reads 0; one nonzero value
        // keeps the wait going.
        waitFor(() -> {
            JsonObject mine = info("{}", token);
            for (String s : SWITCHES) {
                if (mine.get(s).getAsInt() != 0) {
                    return false;
                }
            }
            return true;
        });
        // Asked for by the other user with userId, the profile leaves out wxAccount and lat and
        // reports viewInfoFlag and chatSwitch as 0.
        JsonObject seen = info(asOther, other);
        assertFalse(seen.has("wxAccount"));
        assertFalse(seen.has("lat"));
        assertEquals(0, seen.get("viewInfoFlag").getAsInt());
        assertEquals(0, seen.get("chatSwitch").getAsInt());
        // Hidden from the home page, still found by search, without the distance.
        JsonObject found = post("/api/user/getUserListByNearBy", nearby, other);
        assertTrue(found.toString().contains("小美"));
        assertFalse(found.toString().contains("\"distance\""));

        // img_finish closes the screen with result 200 and the bean under "date". distanceSwitch 0
        // in it shows that the screen's own copy was updated as well as the server.
        a.findViewById(R.id.img_finish).performClick();
        assertEquals(200, shadowOf(a).getResultCode());
        ResponseUserInfoBean.DataBean back = (ResponseUserInfoBean.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("date");
        assertEquals(Integer.valueOf(0), back.getDistanceSwitch());
    }

    /**
     * Posts the body to getUserInfo with the given token and returns data. An IOException becomes
     * an AssertionError, so callers, including the wait lambda, need no throws clause.
     */
    private static JsonObject info(String json, String token) {
        try {
            return post("/api/user/getUserInfo", json, token).getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
