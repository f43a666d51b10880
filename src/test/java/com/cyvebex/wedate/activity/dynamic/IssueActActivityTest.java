/*
 * Tests the screen for posting text with photos. The first test enters from the feed's issue
 * popup, picks two photos and waits for the upload. Publishing without text must be refused with a
 * toast and leave the screen open. With text the screen finishes, and a refreshed feed shows the
 * post first with two images, which the server's own-post list stores in pick order. The second
 * test checks that a new pick followed by a deletion during its uploads leaves only the remaining
 * new photo in the post.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.bytes;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.click;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.openFeed;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pick;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.popup;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.rcl;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.row;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueActActivityTest {

    @Test
    public void postsTextWithTwoPhotosToTopOfFeedButNotWithoutText() throws Exception {
        server();
        JsonObject me = signIn("13900060051");
        Fragment feed = openFeed();
        click(feed.getView().findViewById(R.id.img_issue));
        click(popup().findViewById(R.id.ll_issue_act));
        IssueActActivity a = Robolectric.buildActivity(IssueActActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        // pick returns the picked photos' bytes in pick order, kept for comparison with the stored
        // images.
        List<byte[]> photos = pick(a, 2);
        waitFor(() -> "图片上传成功".equals(toast()));

        click(a.findViewById(R.id.tv_issue));
        // The refusal toast is read right after the click, and the screen must stay open.
        assertEquals("请完善您所需要发布的信息", toast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.tv_upload_des)).setText("周末去看海");
        click(a.findViewById(R.id.tv_issue));
        // The screen finishing is the sign that publishing succeeded.
        waitFor(a::isFinishing);

        RecyclerView rcl = rcl(feed);
        // A refresh pull asks for the feed's first page, where the new post must be at index 0.
        pull(feed.getView().findViewById(R.id.refresh), false);
        waitFor(() -> shown(rcl).indexOf("周末去看海") == 0);
        // The first row's nested image list must hold both photos.
        assertEquals(2, ((RecyclerView) rcl.getChildAt(0).findViewById(R.id.rcl)).getAdapter().getItemCount());
        JsonArray mine = post("/api/article/getMyArticleList", "{}", me.get("token").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list");
        // The user is new, so exactly one post is expected.
        assertEquals(1, mine.size());
        // The images are stored as one comma-separated URL string, in the order they were picked.
        String[] urls = mine.get(0).getAsJsonObject().get("imgs").getAsString().split(",");
        assertArrayEquals(photos.get(0), bytes(urls[0]));
        assertArrayEquals(photos.get(1), bytes(urls[1]));
    }

    @Test
    public void aNewPickAndAPhotoDeletedDuringTheUploadsLeaveNoOtherPhotoInThePost() throws Exception {
        server();
        JsonObject me = signIn("13900060052");
        // The screen is built without an intent and the text is set first, so only the photo state
        // decides whether publishing goes through.
        IssueActActivity a = Robolectric.buildActivity(IssueActActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tv_upload_des)).setText("换了照片");
        pick(a, 2);
        waitFor(() -> "图片上传成功".equals(toast()));
        // A second pick of two replaces the first. The final check expects only a photo from this
        // pick.
        List<byte[]> photos = pick(a, 2);
        // performClick without idling lets the toast be read before queued work runs.
        a.findViewById(R.id.tv_issue).performClick();
        // Publishing is refused with the please-wait toast while the new photos are not yet
        // uploaded.
        assertEquals("正在上传照片，请稍等！", toast());
        // the credentials come and start the uploads; the first photo goes before they answer
        while (ShadowDialog.getLatestDialog().isShowing()) {
            Thread.sleep(10);
            // Stepping one main-thread task per pass, instead of idling, stops the loop as soon as
            // the dialog closes, so the delete below lands while the uploads are still running.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Deleting row 0 removes the first photo of the new pick, leaving photos.get(1).
        click(row(a.findViewById(R.id.rcl), 0).findViewById(R.id.iv_del));
        waitFor(() -> "图片上传成功".equals(toast()));
        click(a.findViewById(R.id.tv_issue));
        waitFor(a::isFinishing);
        JsonArray mine = post("/api/article/getMyArticleList", "{}", me.get("token").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list");
        // The post holds one URL with no comma, so its bytes are compared directly with the second
        // photo of the new pick.
        assertArrayEquals(photos.get(1), bytes(mine.get(0).getAsJsonObject().get("imgs").getAsString()));
    }
}
