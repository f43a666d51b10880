/*
 * Checks that viewing a profile through getUserInfo with a userId records a visit that
 * HistoryVisitorsActivity lists. It also checks that the list pages, and recovers from a network
 * drop, like the notice screens, through the shared pageTwoThenNetworkBack.
 */
package com.cyvebex.wedate.activity.self;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.activity.msg.SysEvaluateActivityTest.pageTwoThenNetworkBack;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryVisitorsActivityTest {

    @Test
    public void someoneWhoOpenedMyProfileShows() throws Exception {
        server();
        String me = signIn("13900110030").get("id").getAsString();
        JsonObject visitor = register("13900110031", "pass1234");
        post("/api/user/modifyUserInfo", "{\"userName\":\"小刚\"}", visitor.get("token").getAsString());
        // Asking for my profile with the visitor's token is what records the visit.
        post("/api/user/getUserInfo", "{\"userId\":" + me + "}", visitor.get("token").getAsString());

        HistoryVisitorsActivity a = Robolectric.buildActivity(HistoryVisitorsActivity.class).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 1);
        assertEquals("小刚", ((TextView) rcl.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void visitorsComeBackFromPageOneWithTheNetwork() throws Exception {
        server();
        String me = signIn("13932000100").get("id").getAsString();
        // i from 10 to 40 gives 31 distinct numbers, 13932000110 through 13932000140, one more
        // than a first page of 30.
        for (int i = 10; i <= 40; i++) {
            post("/api/user/getUserInfo", "{\"userId\":" + me + "}", register("139320001" + i, "pass1234").get("token").getAsString());
        }
        pageTwoThenNetworkBack(Robolectric.buildActivity(HistoryVisitorsActivity.class).setup());
    }
}
