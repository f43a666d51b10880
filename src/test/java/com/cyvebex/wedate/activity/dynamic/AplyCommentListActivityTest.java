/*
 * Checks that a comment's replies are listed in pages. In the first test, the details screen shows
 * a short reply preview whose last row opens the all-replies screen for that comment's id. There
 * the list first shows 20 rows and, after a load-more pull, all 23. The second test opens that
 * screen directly and checks that a network drop and return reloads from the first page. Both
 * tests build their data through commentWith23Replies as one mobile, then sign in as a different
 * mobile.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.click;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.open;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.row;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.token;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AplyCommentListActivityTest {

    @Test
    public void listsAllRepliesOfACommentInPages() throws Exception {
        // The returned array holds the post id at index 0 and the comment id at index 1.
        long[] ids = commentWith23Replies("13900070201");
        long id = ids[0];
        long cid = ids[1];
        signIn("13900070202");
        DynamicDetailsActivity d = open(id);
        RecyclerView comments = d.findViewById(R.id.rcl_common);
        // The post has a single comment, so the outer list settles at one row.
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        RecyclerView replies = row(comments, 0).findViewById(R.id.rcl);
        // With 23 replies the nested preview holds six rows, and the last one, at index 5, carries
        // the all-replies text instead of a reply.
        assertEquals(6, replies.getAdapter().getItemCount());
        assertEquals("查看所有回复", ((TextView) row(replies, 5).findViewById(R.id.tv_reply_comment)).getText().toString());
        click(row(replies, 5));

        Intent all = shadowOf(d).getNextStartedActivity();
        // The extra is read as an int and widened for the comparison with the long id. Because the
        // default is 0, a missing extra fails unless the id is 0.
        assertEquals(cid, all.getIntExtra("commentId", 0));
        // The all-replies screen is built from the captured intent, so it sees exactly the extras
        // the details screen sent.
        AplyCommentListActivity a = Robolectric.buildActivity(AplyCommentListActivity.class, all).setup().get();
        RecyclerView list = a.findViewById(R.id.rcl_common);
        // The first page holds 20 of the 23 replies.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The load-more pull is expected to add the remaining 3 rows: 20 + 3 = 23.
        pull(a.findViewById(R.id.refresh), true);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // Index 22 is the last row, so the replies come in creation order and the row's text ends
        // with the reply's own content after a colon.
        assertTrue(((TextView) row(list, 22).findViewById(R.id.tv_content)).getText().toString().endsWith(":第23条"));
    }

    @Test
    public void theReturningNetworkAsksTheRepliesFromTheFirstPage() throws Exception {
        long cid = commentWith23Replies("13900070203")[1];
        signIn("13900070204");
        // The id is put as an int, matching the getIntExtra read seen in the first test.
        AplyCommentListActivity a = Robolectric.buildActivity(AplyCommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AplyCommentListActivity.class).putExtra("commentId", (int) cid)).setup().get();
        RecyclerView list = a.findViewById(R.id.rcl_common);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        pull(a.findViewById(R.id.refresh), true);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // After reaching 23 rows, the drop and return must restart at the first page, so the count
        // falls back to 20 instead of staying at 23 or growing.
        networkDropsAndReturns(a);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    /** Another user's post with one comment and 23 replies to it; gives the post's and the comment's ids. */
    private static long[] commentWith23Replies(String mobile) throws Exception {
        // The author token for the given mobile; every fixture call below is made with it.
        String other = token(mobile);
        long id = post("/api/article/addArticle", "{\"type\":1,\"content\":\"热帖\",\"imgs\":\"\"}", other)
                .getAsJsonObject("data").get("id").getAsLong();
        post("/api/article/addComment", "{\"articleId\":" + id + ",\"content\":\"楼主\"}", other);
        // The comment id comes from the first entry of the post's comment list, which holds only
        // the comment just added.
        long cid = post("/api/article/getCommentList", "{\"articleId\":" + id + "}", other).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();
        for (int i = 1; i <= 23; i++) {
            // Each reply names the comment as both its commentId and its replyId, and is numbered
            // 1 to 23 so the last row can be recognised.
            post("/api/article/addCommentReply", "{\"commentId\":" + cid + ",\"replyId\":" + cid + ",\"content\":\"第" + i + "条\"}", other);
        }
        return new long[]{id, cid};
    }
}
