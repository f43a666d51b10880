/*
 * Checks that blocking someone hides their post from the feed and that removing them in
 * BlacklistActivity brings it back. The backend is seeded through post calls and the screen is
 * driven under Robolectric. feed fetches the first page of posts as a raw JSON string, so a plain
 * contains check finds the post text.
 */
package com.cyvebex.wedate.activity.self;

import android.os.Looper;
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
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {

    @Test
    public void removingSomeoneBringsTheirPostsBackToTheFeed() throws Exception {
        server();
        JsonObject other = register("13900110040", "pass1234");
        String otherToken = other.get("token").getAsString();
        post("/api/user/modifyUserInfo", "{\"userName\":\"小黑\"}", otherToken);
        post("/api/article/addArticle", "{\"type\":1,\"content\":\"黑名单里的动态\"}", otherToken);
        // signIn makes this account the app's current user, so the activity lists its blacklist.
        String token = signIn("13900110041").get("token").getAsString();
        post("/api/user/addUserBlack", "{\"toUserId\":" + other.get("id").getAsString() + "}", token);
        // The precondition: after addUserBlack, the blocked user's post is missing from this
        // user's feed.
        assertFalse(feed(token).contains("黑名单里的动态"));

        BlacklistActivity a = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 1);
        assertEquals("小黑", ((TextView) rcl.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rcl.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        // Runs the removal's posted main-thread work before polling for the toast and the emptied
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "已移出黑名单".equals(toast()) && rcl.getChildCount() == 0);
        assertTrue(feed(token).contains("黑名单里的动态"));
    }

    /** The posts list the feed tab loads. */
    private static String feed(String token) throws Exception {
        // pageIndex 1 with pageSize 30 and type 1 is one page; the single seeded post fits on it.
        return post("/api/article/getArticleList", "{\"pageIndex\":1,\"pageSize\":30,\"type\":1}", token).toString();
    }
}
