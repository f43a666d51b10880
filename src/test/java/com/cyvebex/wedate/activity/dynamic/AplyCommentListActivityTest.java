package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.click;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.open;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.row;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AplyCommentListActivityTest {

    @Test
    public void listsAllRepliesOfACommentInPages() throws Exception {
        String other = token("13900070201");
        long id = post("/api/article/addArticle", "{\"type\":1,\"content\":\"热帖\",\"imgs\":\"\"}", other)
                .getAsJsonObject("data").get("id").getAsLong();
        post("/api/article/addComment", "{\"articleId\":" + id + ",\"content\":\"楼主\"}", other);
        long cid = post("/api/article/getCommentList", "{\"articleId\":" + id + "}", other).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        for (int i = 1; i <= 23; i++) {
            post("/api/article/addCommentReply", "{\"commentId\":" + cid + ",\"replyId\":" + cid + ",\"content\":\"第" + i + "条\"}", other);
        }
        signIn("13900070202");
        DynamicDetailsActivity d = open(id);
        RecyclerView comments = d.findViewById(R.id.rcl_common);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        RecyclerView replies = row(comments, 0).findViewById(R.id.rcl);
        assertEquals(6, replies.getAdapter().getItemCount());
        assertEquals("查看所有回复", ((TextView) row(replies, 5).findViewById(R.id.tv_reply_comment)).getText().toString());
        click(row(replies, 5));

        Intent all = shadowOf(d).getNextStartedActivity();
        assertEquals(cid, all.getIntExtra("commentId", 0));
        AplyCommentListActivity a = Robolectric.buildActivity(AplyCommentListActivity.class, all).setup().get();
        RecyclerView list = a.findViewById(R.id.rcl_common);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        row(list, 19);
        list.scrollToPosition(19);
        pullUp(a.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertTrue(((TextView) row(list, 22).findViewById(R.id.tv_content)).getText().toString().endsWith(":第23条"));
    }

    /** A finger drags up over the list at its end: the layout loads more. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - 25 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
