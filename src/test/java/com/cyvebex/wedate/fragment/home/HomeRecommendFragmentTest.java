/*
 * Robolectric tests drive the home screen's recommend page against the test server. Authors
 * register and post through helpers, a viewer signs in, openRecommend starts HomeActivity and
 * switches to 推荐, and the tests check paging, refresh, sex, VIP and district filters, and likes
 * against the rows shown. pull comes from DynamicFragmentTest: with true it loads the next page,
 * and with false it refreshes, as the item counts asserted after each call show. Row text is read
 * through view holders, so it is null until laid out and waitFor polls for it.
 */
package com.cyvebex.wedate.fragment.home;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
public class HomeRecommendFragmentTest {

    @Test
    public void listLoadsRefreshesPagesAndFiltersBySex() throws Exception {
        String him = author("13900050001", "{\"gender\":1}");
        String her = author("13900050002", "{\"gender\":0}");
        // 30 male posts plus 1 female post make 31, one more than the 30-row first page. The
        // newest, 女帖, is on top, and loading more adds only 男帖1 at row 30.
        for (int i = 1; i <= 30; i++) {
            addPost(him, "p5男帖" + i);
        }
        addPost(her, "p5女帖");
        signIn("13900050003");
        View page = openRecommend();
        RecyclerView rcl = page.findViewById(R.id.rcl);
        waitFor(() -> "p5女帖".equals(text(rcl, 0, R.id.tv_des)));
        assertEquals(30, rcl.getAdapter().getItemCount());

        SmartRefreshLayout refresh = page.findViewById(R.id.refresh);
        pull(refresh, true);
        waitFor(() -> rcl.getAdapter().getItemCount() > 30);
        // Scrolling lays out row 30 so its view holder exists.
        rcl.scrollToPosition(30);
        waitFor(() -> "p5男帖1".equals(text(rcl, 30, R.id.tv_des)));

        // Men only, after page 2: the filtered list's first page; reset brings the whole first page back.
        View filter = openFilter(page);
        filter.findViewById(R.id.ll_filtrate_boy).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        // With men only, the list restarts at the first page: the newest male post 男帖30 is on top
        // and there are 30 rows again.
        waitFor(() -> "p5男帖30".equals(first(rcl)));
        assertEquals(30, rcl.getAdapter().getItemCount());
        openFilter(page).findViewById(R.id.tv_reset).performClick();
        waitFor(() -> "p5女帖".equals(first(rcl)));
        assertEquals(30, rcl.getAdapter().getItemCount());

        addPost(her, "p5女帖新");
        pull(refresh, false);
        waitFor(() -> "p5女帖新".equals(first(rcl)));
        assertEquals(30, rcl.getAdapter().getItemCount());

        // Paged again, then the network drops and returns: the first page comes back.
        pull(refresh, true);
        waitFor(() -> rcl.getAdapter().getItemCount() > 30);
        // After the network comes back, the page drops the second page and reloads only the first.
        networkDropsAndReturns(page.getContext());
        waitFor(() -> rcl.getAdapter().getItemCount() == 30 && "p5女帖新".equals(first(rcl)));

        // A toggle tapped before a reset starts again from the reset's look.
        openFilter(page).findViewById(R.id.img_vip).performClick();
        // filter is the view from the first openFilter. Resetting through it reaches the current
        // popup only if the page shows the same popup view each time.
        filter.findViewById(R.id.tv_reset).performClick();
        openFilter(page).findViewById(R.id.img_vip).performClick();
        // One tap after the reset must show check, so the toggle starts from the reset's unchecked
        // state rather than its earlier tap.
        assertEquals(R.mipmap.check, shadowOf(((ImageView) filter.findViewById(R.id.img_vip)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void districtFilterKeepsOnlyThatDistrict() throws Exception {
        // The west post is added second, so it heads the unfiltered list.
        String east = author("13900050011", "{\"province\":\"北京市\",\"city\":\"市辖区\",\"county\":\"东城区\"}");
        String west = author("13900050012", "{\"province\":\"北京市\",\"city\":\"市辖区\",\"county\":\"西城区\"}");
        addPost(east, "p5东城帖");
        addPost(west, "p5西城帖");
        signIn("13900050013");
        View page = openRecommend();
        RecyclerView rcl = page.findViewById(R.id.rcl);
        waitFor(() -> "p5西城帖".equals(text(rcl, 0, R.id.tv_des)));

        View filter = openFilter(page);
        TextView place = filter.findViewById(R.id.tv_selected_place);
        place.performClick();
        // This waits until the place picker replaces filter as the latest popup. Confirming the
        // picker unchanged takes its default, which is expected to be 东城区.
        waitFor(() -> latestPopup() != filter);
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京市市辖区东城区", place.getText().toString());
        filter.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "p5东城帖".equals(text(rcl, 0, R.id.tv_des)));
    }

    @Test
    public void likeAndUnlikeMoveTheCount() throws Exception {
        String writer = author("13900050021", "{}");
        long id = addPost(writer, "p5赞帖");
        signIn("13900050022");
        View page = openRecommend();
        RecyclerView rcl = page.findViewById(R.id.rcl);
        waitFor(() -> "p5赞帖".equals(text(rcl, 0, R.id.tv_des)));
        // A new post starts with a like count of 0.
        assertEquals("0", text(rcl, 0, R.id.tv_zan_num));

        row(rcl, 0).findViewById(R.id.ll_zan).performClick();
        waitFor(() -> "1".equals(text(rcl, 0, R.id.tv_zan_num)));
        // The server's praiseNum must follow the UI count both up and back down.
        assertEquals(1, praiseNum(writer, id));
        row(rcl, 0).findViewById(R.id.ll_zan).performClick();
        waitFor(() -> "0".equals(text(rcl, 0, R.id.tv_zan_num)));
        assertEquals(0, praiseNum(writer, id));
    }

    /** Registers a user with the given profile fields; returns the token. */
    private static String author(String mobile, String profile) throws Exception {
        server();
        String token = register(mobile, "pass1234").get("token").getAsString();
        post("/api/user/modifyUserInfo", profile, token);
        return token;
    }

    private static long addPost(String token, String content) throws Exception {
        // The content is spliced into the JSON unescaped, and the reply's data.id is the new
        // post's id.
        JsonObject reply = post("/api/article/addArticle", "{\"type\":1,\"content\":\"" + content + "\",\"imgs\":\"\"}", token);
        return reply.getAsJsonObject("data").get("id").getAsLong();
    }

    private static int praiseNum(String token, long id) throws Exception {
        return post("/api/article/getArticleInfo", "{\"id\":" + id + "}", token).getAsJsonObject("data").get("praiseNum").getAsInt();
    }

    /** Starts the home screen (nearby page first) and switches the home tab to 推荐. */
    private static View openRecommend() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = null;
        // If more than one HomeFragment is present, the last one found is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        home.getView().findViewById(R.id.ll_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getChildFragmentManager().findFragmentById(R.id.frame);
        // This confirms that the tab click swapped the frame to the recommend page.
        assertEquals(HomeRecommendFragment.class, page.getClass());
        return page.getView();
    }

    private static View openFilter(View page) {
        page.findViewById(R.id.rl_filter).performClick();
        return latestPopup();
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    private static View row(RecyclerView rcl, int position) {
        RecyclerView.ViewHolder holder = rcl.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first row's text, the list scrolled to its top. */
    private static String first(RecyclerView rcl) {
        // Paging or scrolling may have recycled row 0, so the list scrolls back first to make text
        // find a view holder.
        rcl.scrollToPosition(0);
        return text(rcl, 0, R.id.tv_des);
    }

    private static String text(RecyclerView rcl, int position, int id) {
        View row = row(rcl, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
