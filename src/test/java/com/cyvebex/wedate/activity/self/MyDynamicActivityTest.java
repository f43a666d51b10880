/*
 * Drives the two-tab screen: posts are type 1 and shows are type 2, and each tab is a fragment
 * holding a RecyclerView with id rcl. The first test adds one of each through the API and checks
 * that each tab lists its row. Through the row's popup menu it then turns comments off and deletes
 * the row, checking both the server and the screen. The second test posts 31 shows, pages up to 31
 * rows, and checks that the tab falls back to its first 30 rows after the network drops and
 * returns. Each test sets the field token before the helper mine reads it.
 */
package com.cyvebex.wedate.activity.self;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.fragment.self.MyDynamicFragment;
import com.cyvebex.wedate.fragment.self.MyShowFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {

    /**
     * Assigned at the start of each test; mine reads it, so it must be set before any call to
     * mine.
     */
    private String token;

    @Test
    public void listsPostsAndActivitiesSwitchesCommentsAndDeletes() throws Exception {
        server();
        token = signIn("13900110010").get("token").getAsString();
        post("/api/article/addArticle", "{\"type\":1,\"content\":\"我的动态\"}", token);
        // The show body adds topic, execute date, time slot and province to what a plain post
        // sends.
        post("/api/article/addArticle", "{\"type\":2,\"content\":\"我的节目\",\"topicId\":1,\"executeDate\":\"2030-01-01 00:00:00\","
                + "\"executeTime\":1,\"provinceId\":110000,\"province\":\"北京市\"}", token);
        MyDynamicActivity a = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();

        // list idles the main looper first, so the fragment has its view before the lookup.
        RecyclerView posts = list(a, MyDynamicFragment.class);
        waitFor(() -> posts.getChildCount() == 1);
        assertEquals("我的动态", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        switchCommentsThenDelete(posts, 1);

        // ll_my_show switches to the shows tab. Its fragment is then found by class, not by
        // position.
        click(a.findViewById(R.id.ll_my_show));
        RecyclerView shows = list(a, MyShowFragment.class);
        waitFor(() -> shows.getChildCount() == 1);
        assertEquals("我的节目", ((TextView) shows.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        switchCommentsThenDelete(shows, 2);
    }

    @Test
    public void showsComeBackFromTheFirstPageWhenTheNetworkReturns() throws Exception {
        server();
        token = signIn("13900300001").get("token").getAsString();
        for (int i = 0; i < 31; i++) {
            post("/api/article/addArticle", "{\"type\":2,\"content\":\"节目" + i + "\",\"topicId\":1,\"executeDate\":\"2030-01-01 00:00:00\","
                    + "\"executeTime\":1,\"provinceId\":110000}", token);
        }
        MyDynamicActivity a = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        click(a.findViewById(R.id.ll_my_show));
        RecyclerView shows = list(a, MyShowFragment.class);
        // Only 30 rows arrive before the pull, so the 31st show comes only with the second page.
        waitFor(() -> shows.getAdapter().getItemCount() == 30);
        pull(FragmentManager.findFragment(shows).getView().findViewById(R.id.refresh), true);
        waitFor(() -> shows.getAdapter().getItemCount() == 31);
        // After the drop and return the tab reloads from page one, so the count goes from 31 back
        // to 30.
        networkDropsAndReturns(a);
        waitFor(() -> shows.getAdapter().getItemCount() == 30);
    }

    /** Turns the row's comments off through its menu, then deletes it; checks the server after each. */
    private void switchCommentsThenDelete(RecyclerView rcl, int type) throws Exception {
        // img_more opens the row's popup, and its content is taken from the application shadow's
        // latest popup window.
        click(rcl.getChildAt(0).findViewById(R.id.img_more));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("禁 止 评 论", ((TextView) menu.findViewById(R.id.tv_report)).getText().toString());
        click(menu.findViewById(R.id.tv_report));
        // The server stores the switch before the screen has its reply: wait for both, then reopen the menu.
        Fragment tab = FragmentManager.findFragment(rcl);
        waitFor(() -> mine(type).get(0).getAsJsonObject().get("commentSwitch").getAsInt() == 0
                && ReflectionHelpers.<List<ResponseMyDynamicBean.DataBean.ListBean>>getField(tab, "list").get(0).getCommentSwitch() == 0);
        // menu still holds the content view captured at the first open, so the wait passes only
        // once that view's label has changed to the enable-comments text.
        click(rcl.getChildAt(0).findViewById(R.id.img_more));
        waitFor(() -> "开启评论".equals(((TextView) menu.findViewById(R.id.tv_report)).getText().toString()));
        // tv_block in this menu deletes the row. The wait needs the list to be empty on screen and
        // the server's list for this type to be empty too.
        click(menu.findViewById(R.id.tv_block));
        waitFor(() -> rcl.getChildCount() == 0 && mine(type).size() == 0);
    }

    /**
     * Returns data.list from getMyArticleList for the given type with the stored token. An
     * IOException becomes an AssertionError, so the caller fails the test without a throws clause.
     */
    private JsonArray mine(int type) {
        try {
            return post("/api/article/getMyArticleList", "{\"type\":" + type + "}", token).getAsJsonObject("data").getAsJsonArray("list");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(MyDynamicActivity a, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the first attached fragment of the given class. get() throws
        // NoSuchElementException if no such tab exists yet.
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        return f.getView().findViewById(R.id.rcl);
    }

    private static void click(View v) {
        // performClick runs the listener at once; the idle then runs what it posted to the main
        // looper, such as a tab switch or a popup.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
