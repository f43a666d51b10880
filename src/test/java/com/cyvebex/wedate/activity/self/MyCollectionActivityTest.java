/*
 * Checks the list of users the signed-in account subscribes to, against the backend that server()
 * starts. The first test follows one renamed user and waits until the list shows exactly one row
 * with that name. The second test follows 31 users and hands the built activity to
 * pageTwoThenNetworkBack from SysEvaluateActivityTest, which checks paging and the reload after
 * the network returns.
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

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void listsThePeopleIFollow() throws Exception {
        server();
        JsonObject other = register("13900110020", "pass1234");
        // The followed user renames itself with its own token, so the row's name comes from this
        // profile and not from the mobile number.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小芳\"}", other.get("token").getAsString());
        String token = signIn("13900110021").get("token").getAsString();
        // The subscribe body sends the id without quotes, so the server gets a JSON number.
        post("/api/user/subscribe", "{\"objectId\":" + other.get("id").getAsString() + "}", token);

        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 1
                && "小芳".equals(((TextView) rcl.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void followsComeBackFromPageOneWithTheNetwork() throws Exception {
        server();
        String token = signIn("13932000200").get("token").getAsString();
        // i runs from 10 to 40 inclusive, which gives 31 users with mobiles 13932000210 to
        // 13932000240, and the signed-in account follows each of them.
        for (int i = 10; i <= 40; i++) {
            post("/api/user/subscribe", "{\"objectId\":" + register("139320002" + i, "pass1234").get("id").getAsString() + "}", token);
        }
        pageTwoThenNetworkBack(Robolectric.buildActivity(MyCollectionActivity.class).setup());
    }
}
