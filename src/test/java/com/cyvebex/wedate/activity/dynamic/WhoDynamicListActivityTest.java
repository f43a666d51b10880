/*
 * Robolectric tests for the screen that lists one user's posts, run against the test server set up
 * by server(). The first test registers a poster, names her, adds four posts, signs in as another
 * user and reaches the list from her profile. It then checks the title, the row order and the
 * author shown on each row. The second test opens the list directly with 31 posts to check paging:
 * 30 rows first, 31 after a pull, and 30 again after the network drops and returns.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhoDynamicListActivityTest {

    @Test
    public void showsAllTheirPostsFromTheProfile() throws Exception {
        server();
        JsonObject her = register("13900080011", "pass1234");
        String token = her.get("token").getAsString();
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\",\"gender\":0}", token);
        for (int i = 0; i < 4; i++) {
            post("/api/article/addArticle", "{\"content\":\"第" + i + "条\",\"type\":1,\"imgs\":\"http://localhost/p.png\"}", token);
        }
        // A second account views the posts, so the list shows another user's posts, not the
        // viewer's own.
        signIn("13900080061");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)
                .putExtra("userId", her.get("id").getAsLong());
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class, profile).setup().get();
        // The profile loads asynchronously; the title showing her name means her data has arrived.
        waitFor(() -> "小红".equals(((TextView) p.findViewById(R.id.tv_title)).getText().toString()));
        // She has four posts but the profile's preview holds three.
        assertEquals(3, ((RecyclerView) p.findViewById(R.id.rcl_dynamic)).getAdapter().getItemCount());
        p.findViewById(R.id.rl_go_dynamic).performClick();

        WhoDynamicListActivity a = Robolectric.buildActivity(WhoDynamicListActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getAdapter().getItemCount() == 4);
        assertEquals("小红", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Gives the list a fixed 480x4000 size and lays it out so that all four rows are bound as
        // children; without layout getChildAt has no rows to return.
        rcl.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rcl.layout(0, 0, 480, 4000);
        for (int i = 0; i < 4; i++) {
            // Newest first: row 0 shows 第3条, the last one added, and row 3 shows 第0条.
            assertEquals("第" + (3 - i) + "条", ((TextView) rcl.getChildAt(i).findViewById(R.id.tv_des)).getText().toString());
            assertEquals("小红", ((TextView) rcl.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void theReturningNetworkAsksTheirPostsFromTheFirstPage() throws Exception {
        server();
        JsonObject her = register("13900080012", "pass1234");
        // 31 posts are one more than the first page, which the wait below shows to hold 30.
        for (int i = 0; i < 31; i++) {
            post("/api/article/addArticle", "{\"content\":\"第" + i + "条\",\"type\":1,\"imgs\":\"\"}", her.get("token").getAsString());
        }
        signIn("13900080062");
        // Opened directly with the "id" and "name" extras, skipping the profile.
        WhoDynamicListActivity a = Robolectric.buildActivity(WhoDynamicListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WhoDynamicListActivity.class).putExtra("id", her.get("id").getAsLong()).putExtra("name", "小红")).setup().get();
        RecyclerView rcl = a.findViewById(R.id.rcl);
        waitFor(() -> rcl.getAdapter().getItemCount() == 30);
        // This pull loads the next page, taking the count from 30 to 31.
        pull(a.findViewById(R.id.refresh), true);
        waitFor(() -> rcl.getAdapter().getItemCount() == 31);
        networkDropsAndReturns(a);
        // After reconnecting, the count falls back to 30, so the reload asks for page one instead
        // of keeping the appended row.
        waitFor(() -> rcl.getAdapter().getItemCount() == 30);
    }
}
