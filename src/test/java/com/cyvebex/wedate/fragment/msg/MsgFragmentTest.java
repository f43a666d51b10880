/*
 * Checks the message tab's six system rows against real actions by a second user. The test starts
 * the backend and signs one user in. A second, named user comments on that user's new post, likes
 * it and follows the user. The home screen's message tab is then opened, and the test waits for
 * the per-row badges and the tab total. It opens each of the three action rows and checks that the
 * screen started lists one line for that action. It then pauses and resumes the home screen and
 * checks that only row 0's badge is left.
 */
package com.cyvebex.wedate.fragment.msg;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.activity.msg.FansMesActivity;
import com.cyvebex.wedate.activity.msg.SysApplyActivity;
import com.cyvebex.wedate.activity.msg.SysEvaluateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    @Test
    public void othersActionsAreCountedListedAndClearedOnceRead() throws Exception {
        server();
        JsonObject me = signIn("13900090001");
        // named returns the token, so other holds a token string rather than the user object, and
        // it is passed as the auth argument of each post below.
        String other = named(register("13900090002", "pass1234"), "小红");
        // The new post's id is read from data.id of the response and spliced into the JSON bodies
        // of the comment and like requests.
        long post = post("/api/article/addArticle", "{\"content\":\"周末爬山\",\"type\":1}", me.get("token").getAsString())
                .getAsJsonObject("data").get("id").getAsLong();
        post("/api/article/addComment", "{\"articleId\":" + post + ",\"content\":\"同去\"}", other);
        post("/api/article/praise", "{\"objectId\":" + post + "}", other);
        // The follow targets the first user's id, so all three actions land on the signed-in user.
        post("/api/user/subscribe", "{\"objectId\":" + me.get("id").getAsString() + "}", other);

        // setup() runs the activity through create, start and resume before any view is clicked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.tv_tab_msg).performClick();
        RecyclerView rows = home.get().findViewById(R.id.rcl_sys);
        // The welcome note, the comment, the like and the follow; no personal notices or gifts.
        String[] counts = {"1", null, null, "1", "1", "1"};
        // The rows fill asynchronously, so the check is polled with waitFor rather than asserted
        // once; index i of counts is row i, and the loop below shows rows 3, 4 and 5 are the
        // comment, like and follow rows.
        waitFor(() -> badges(rows, counts));
        TextView tab = home.get().findViewById(R.id.tv_msg_count);
        // The expected tab total equals the shown badges added up: 1 + 1 + 1 + 1 = 4.
        waitFor(() -> "4".contentEquals(tab.getText()));

        Class<?>[] screens = {SysEvaluateActivity.class, SysApplyActivity.class, FansMesActivity.class};
        String[] lines = {"小红 评论您的动态", "小红 赞了您的动态", "小红 关注了您"};
        // Row 3 + i is paired with screens[i] and lines[i], so the two arrays must keep the row
        // order.
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(3 + i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The captured intent is replayed into a freshly built activity so any extras the row
            // put on it reach the list screen.
            RecyclerView list = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent)
                    .setup().get().findViewById(R.id.rcl);
            waitFor(() -> list.getChildCount() == 1);
            assertEquals(lines[i], ((TextView) list.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        }

        // The badges are checked again only after this pause and resume; the expected total falls
        // from 4 to 1, leaving row 0's badge alone.
        home.pause().resume();
        String[] read = {"1", null, null, null, null, null};
        waitFor(() -> badges(rows, read) && "1".contentEquals(tab.getText()));
    }

    /** Gives the registered user a name; returns the user's token. */
    private static String named(JsonObject user, String name) throws Exception {
        String token = user.get("token").getAsString();
        post("/api/user/modifyUserInfo", "{\"userName\":\"" + name + "\"}", token);
        return token;
    }

    /** Whether the six system rows show these badges (null: hidden). */
    private static boolean badges(RecyclerView rows, String[] counts) {
        // Until all six rows are bound the check answers false, so waitFor keeps polling instead
        // of indexing a missing child.
        if (rows.getChildCount() != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            TextView num = rows.getChildAt(i).findViewById(R.id.tv_num);
            boolean shown = num.getVisibility() == View.VISIBLE;
            // A null entry requires a hidden badge; otherwise the badge must be visible with
            // exactly that text, e.g. counts[3] = "1" fails if tv_num is hidden or shows "2".
            if (counts[i] == null ? shown : !shown || !counts[i].equals(num.getText().toString())) {
                return false;
            }
        }
        return true;
    }
}
