package com.cyvebex.wedate.activity.msg;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysEvaluateActivityTest {

    @Test
    public void commentRowOpensThePostAndItsAvatarTheCommenter() throws Exception {
        server();
        JsonObject me = signIn("13900090011");
        JsonObject other = register("13900090012", "pass1234");
        long post = post("/api/article/addArticle", "{\"content\":\"看电影\",\"type\":1}", me.get("token").getAsString())
                .getAsJsonObject("data").get("id").getAsLong();
        post("/api/article/addComment", "{\"articleId\":" + post + ",\"content\":\"我也去\"}", other.get("token").getAsString());

        SysEvaluateActivity activity = Robolectric.buildActivity(SysEvaluateActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcl);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(post, intent.getLongExtra("id", 0));

        row.findViewById(R.id.img_header).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other.get("id").getAsLong(), intent.getLongExtra("userId", 0));
    }
}
