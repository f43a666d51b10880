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

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void listsThePeopleIFollow() throws Exception {
        server();
        JsonObject other = register("13900110020", "pass1234");
        post("/api/user/modifyUserInfo", "{\"userName\":\"小芳\"}", other.get("token").getAsString());
        String token = signIn("13900110021").get("token").getAsString();
        post("/api/user/subscribe", "{\"objectId\":" + other.get("id").getAsString() + "}", token);

        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 1
                && "小芳".equals(((TextView) rcl.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }
}
