/*
 * Tests the topic screen reached from the feed's topic tabs. The first test seeds 31 activities
 * under topic 3, one under topic 4 and a plain post. It opens the topic at tab row 2 and checks
 * that only that topic's rows appear. It then checks that a refresh restarts at the first page,
 * that load-more continues without repeats, and that a filter chosen after paging asks for the
 * first page again. The second test passes a topic bean as the "date" extra and checks that the
 * place popup reads its own wheels after the other filter's popup was opened.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.activity;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.add;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.click;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.field;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.openFeed;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.popup;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.row;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.shown;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.text;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicTypeActivityTest {

    @Test
    public void topicListShowsOnlyThatTopicsActivitiesPageByPage() throws Exception {
        JsonObject him = user("13900060041", "{\"userName\":\"阿唱\"}");
        // Thirty numbered activities plus one unnumbered one give more than a page. The oldest,
        // 唱歌局0, can only appear after a load-more.
        for (int i = 0; i < 30; i++) {
            add(him, activity("唱歌局" + i, 3, LocalDate.now()));
        }
        add(him, activity("唱歌局", 3, LocalDate.now()));
        add(him, activity("运动局", 4, LocalDate.now()));
        add(him, "{\"type\":1,\"content\":\"普通帖\"}");
        signIn("13900060042");
        Fragment feed = openFeed();

        RecyclerView topics = feed.getView().findViewById(R.id.tab_rcl);
        // In the server's topic order, tab row 2 is the singing topic that the seeded activities
        // use.
        assertEquals("唱歌", text(row(topics, 2), R.id.tab_title));
        click(row(topics, 2));
        Intent start = shadowOf(feed.getActivity()).getNextStartedActivity();
        DynamicTypeActivity a = Robolectric.buildActivity(DynamicTypeActivity.class, start).setup().get();

        assertEquals("唱歌", text(a.findViewById(android.R.id.content), R.id.tv_title));
        RecyclerView rcl = a.findViewById(R.id.rcl);
        // List.contains compares whole strings, so this waits for the unnumbered activity itself,
        // not for any numbered one.
        waitFor(() -> shown(rcl).contains("唱歌局"));
        List<String> rows = shown(rcl);
        assertFalse(rows.contains("运动局"));
        assertFalse(rows.contains("普通帖"));
        // Every laid-out row must show the topic title.
        for (int i = 0; i < rcl.getChildCount(); i++) {
            assertEquals("唱歌", text(rcl.getChildAt(i), R.id.tv_travel));
        }
        // a refresh starts again from the first page, so the next load brings the second
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        // A newer activity is added after the first load; only a refresh that asks for the first
        // page again can place it at index 0.
        add(him, activity("唱歌新局", 3, LocalDate.now()));
        pull(refresh, false);
        waitFor(() -> shown(rcl).indexOf("唱歌新局") == 0);
        // There are now 32 singing rows. With the 30-row first page that the last check expects,
        // the first page runs from 唱歌新局 down to 唱歌局2, so the load-more must bring 唱歌局1 and 唱歌局0.
        pull(refresh, true);
        waitFor(() -> shown(rcl).contains("唱歌局0"));
        // All seeded texts differ, so a list whose size exceeds its set of distinct texts means a
        // page was shown twice.
        assertEquals(shown(rcl).size(), new HashSet<>(shown(rcl)).size());
        // a filter chosen after paging asks the first page again
        click(a.findViewById(R.id.tv_sex));
        click(popup().findViewById(R.id.tv_sex));
        // Exactly 30 rows means the first page replaced the list instead of being added to the 32
        // already shown.
        waitFor(() -> rcl.getAdapter().getItemCount() == 30);
        assertEquals(0, shown(rcl).indexOf("唱歌新局"));
    }

    @Test
    public void thePlaceFilterReadsItsOwnWheelsAfterTheDateFilter() throws Exception {
        signIn("13900060043");
        // The topic bean is built from JSON with id 3 and handed to the screen under the "date"
        // key.
        ResponseTopicBean.DataBean topic = new Gson().fromJson("{\"id\":3,\"title\":\"唱歌\"}", ResponseTopicBean.DataBean.class);
        DynamicTypeActivity a = Robolectric.buildActivity(DynamicTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicTypeActivity.class).putExtra("date", topic)).setup().get();
        click(a.findViewById(R.id.tv_place));
        // placePop is read by reflection; it is only set once the place data has arrived.
        waitFor(() -> field(a, "placePop") != null);
        click(popup().findViewById(R.id.tv_cancel));
        // The other filter's popup is opened and cancelled in between, so the place popup opened
        // next must read its own wheels.
        click(a.findViewById(R.id.tv_issue));
        click(popup().findViewById(R.id.tv_cancel));
        click(a.findViewById(R.id.tv_place));
        // the finger moves the province wheel up by one row: 上海市
        View wheel = popup().findViewById(R.id.wlv1);
        // One wheel row is taken as 45 dp, turned into pixels with the screen density.
        float row = 45 * a.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, row, 0));
        click(popup().findViewById(R.id.tv_confirm));
        // The label joins the province, city and district shown by the three wheels, followed by
        // the trailing marker.
        assertEquals("上海市市辖区黄浦区 ˇ", text(a.findViewById(android.R.id.content), R.id.tv_place));
    }
}
