/*
 * Tests the screen for posting an activity. The first test fills in the theme, date, time, target,
 * city and a photo, and shows that a second pick blocks publishing until its own upload ends. It
 * confirms through the issue popup, then finds the post first in the feed with its labels and
 * inside its topic's list. The second test checks that text alone is refused. The third checks
 * that the date and time pickers demand a row before confirming, and that a new date clears the
 * chosen time. choose, a helper, does the open, pick and confirm steps for one picker.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.click;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.field;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.openFeed;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pick;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.popup;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.rcl;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.row;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.shown;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueShowActivityTest {

    @Test
    public void postsActivityToFeedAndItsTopic() throws Exception {
        server();
        signIn("13900060061");
        Fragment feed = openFeed();
        click(feed.getView().findViewById(R.id.img_issue));
        click(popup().findViewById(R.id.ll_issue_show));
        IssueShowActivity a = Robolectric.buildActivity(IssueShowActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();

        click(a.findViewById(R.id.rl_show_theme));
        // listTopic is read by reflection; it fills once the topics have loaded, and only then
        // does the popup list have rows.
        waitFor(() -> !((List<?>) field(a, "listTopic")).isEmpty());
        click(row(popup().findViewById(R.id.rcl), 0));
        // Date row 0 turns out to be today, as the label check below confirms.
        choose(a, R.id.tv_date, 0);
        // Time row 3 and target row 1 show up later in the feed row as the evening label and the
        // target text.
        choose(a, R.id.tv_time, 3);
        choose(a, R.id.tv_selected_object, 1);
        click(a.findViewById(R.id.tv_selected_city));
        waitFor(() -> field(a, "placePop") != null);
        // Confirming the city popup without moving the wheels keeps their starting rows; the
        // district shown at the end of the feed row comes from that choice.
        click(popup().findViewById(R.id.tv_confirm));
        pick(a, 1);
        waitFor(() -> "图片上传成功".equals(toast()));
        assertEquals("看电影", text(a.findViewById(android.R.id.content), R.id.tv_selected_theme));
        assertEquals(LocalDate.now().toString(), text(a.findViewById(android.R.id.content), R.id.tv_date));
        ((EditText) a.findViewById(R.id.et_add_des)).setText("周六看电影");
        // a new pick: publishing waits for its own upload
        pick(a, 1);
        a.findViewById(R.id.tv_issue).performClick();
        // The please-wait toast shows that publishing waits for the second pick's upload.
        assertEquals("图片正在上传，请稍等!", toast());
        waitFor(() -> "图片上传成功".equals(toast()));
        click(a.findViewById(R.id.tv_issue));
        // With everything filled in, publishing opens a further popup, and the screen only
        // finishes after its join button.
        waitFor(() -> field(a, "issuePop") != null);
        click(popup().findViewById(R.id.tv_join));
        waitFor(a::isFinishing);

        RecyclerView rcl = rcl(feed);
        pull(feed.getView().findViewById(R.id.refresh), false);
        waitFor(() -> shown(rcl).indexOf("周六看电影") == 0);
        assertEquals("看电影", text(rcl.getChildAt(0), R.id.tv_travel));
        // The chosen target appears behind a fixed prefix.
        assertEquals("期望对象：土豪", text(rcl.getChildAt(0), R.id.tv_session));
        assertTrue(text(rcl.getChildAt(0), R.id.tv_time_and_place).endsWith("晚上 东城区"));

        // Tab row 0 is the topic chosen at the start, so the post must also appear in that topic's
        // list.
        click(row(feed.getView().findViewById(R.id.tab_rcl), 0));
        DynamicTypeActivity topic = Robolectric.buildActivity(DynamicTypeActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(topic.findViewById(R.id.rcl)).contains("周六看电影"));
    }

    @Test
    public void refusesActivityWithoutItsDetails() throws Exception {
        server();
        signIn("13900060062");
        IssueShowActivity a = Robolectric.buildActivity(IssueShowActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_add_des)).setText("只有文字");
        click(a.findViewById(R.id.tv_issue));
        // Text alone is refused because the activity details are still empty.
        assertEquals("请完善节目信息", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void dateAndTimeAskForAChoiceBeforeConfirming() throws Exception {
        server();
        signIn("13900060063");
        IssueShowActivity a = Robolectric.buildActivity(IssueShowActivity.class).setup().get();
        click(a.findViewById(R.id.tv_date));
        // Confirming before a row is picked shows a choose-first toast instead of setting a value.
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("请先选择日期", toast());
        choose(a, R.id.tv_date, 0);
        click(a.findViewById(R.id.tv_time));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("请先选择时间", toast());
        // a time, then another date: the time is asked again
        choose(a, R.id.tv_time, 3);
        choose(a, R.id.tv_date, 1);
        click(a.findViewById(R.id.tv_time));
        click(popup().findViewById(R.id.tv_confirm));
        // The earlier time choice does not carry over to the new date, so confirming with no time
        // picked leaves the placeholder label.
        assertEquals("选择时间", text(a.findViewById(android.R.id.content), R.id.tv_time));
    }

    /** Opens one of the screen's pickers, takes the row and confirms. */
    private static void choose(IssueShowActivity a, int opener, int position) {
        // popup() returns the latest popup, so the row and the confirm button below come from the
        // picker this click opens.
        click(a.findViewById(opener));
        click(row(popup().findViewById(R.id.rcl), position));
        click(popup().findViewById(R.id.tv_confirm));
    }
}
