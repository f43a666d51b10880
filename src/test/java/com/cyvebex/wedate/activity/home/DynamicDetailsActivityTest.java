/*
 * Tests the post details screen against the test server: showing a post, liking, commenting,
 * replying and deleting, paging photos full size, joining an activity post and paging comments.
 * The usual order is token() to register an author, addPost to create content, signIn to switch to
 * the viewer and open() to start the screen. Its public static helpers, such as open, join,
 * addActivity, row, popup and click, are shared with other tests. click idles the main looper so
 * work posted by a tap, such as a popup, exists before the next line checks it. Server-side
 * results are read back through the article endpoints with the viewer's token.
 */
package com.cyvebex.wedate.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {

    @Test
    public void showsPostAndLikesAndUnlikes() throws Exception {
        // token() registers a new account on each call, so every test uses its own phone numbers.
        String owner = token("13900070001");
        long id = addPost(owner, "{\"type\":1,\"content\":\"看海\",\"imgs\":\"http://x/1.png,http://x/2.png\"}");
        // The owner's comment gives the comment list exactly one row to wait for.
        post("/api/article/addComment", "{\"articleId\":" + id + ",\"content\":\"真好看\"}", owner);
        String me = signIn("13900070002").get("token").getAsString();
        DynamicDetailsActivity d = open(id);
        RecyclerView comments = d.findViewById(R.id.rcl_common);
        // Waits for both the description and the comment list, since they can arrive separately.
        waitFor(() -> "看海".contentEquals(((TextView) d.findViewById(R.id.tv_des)).getText())
                && comments.getAdapter().getItemCount() == 1);
        // The two comma-separated URLs in imgs become two photo rows.
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rcl)).getAdapter().getItemCount());
        assertEquals("真好看", text(row(comments, 0), R.id.tv_content));

        TextView zan = d.findViewById(R.id.tv_zan_num);
        // The first tap likes the post and the second unlikes it; each change is checked both on
        // screen and through praiseNum on the server.
        click(d.findViewById(R.id.ll_zan));
        waitFor(() -> "1".contentEquals(zan.getText()));
        assertEquals(1, info(id, me).get("praiseNum").getAsInt());
        click(d.findViewById(R.id.ll_zan));
        waitFor(() -> "0".contentEquals(zan.getText()));
        assertEquals(0, info(id, me).get("praiseNum").getAsInt());
    }

    @Test
    public void commentsRepliesAndDeletesOwn() throws Exception {
        long id = addPost(token("13900070011"), "{\"type\":1,\"content\":\"周末\",\"imgs\":\"\"}");
        String other = token("13900070012");
        post("/api/article/addComment", "{\"articleId\":" + id + ",\"content\":\"他的评论\"}", other);
        // Reads the other user's comment id so a reply can be attached to it, with the same id
        // used as both commentId and replyId.
        long cid = comments(id, other).get(0).getAsJsonObject().get("id").getAsLong();
        post("/api/article/addCommentReply", "{\"commentId\":" + cid + ",\"replyId\":" + cid + ",\"content\":\"他的回复\"}", other);
        String me = signIn("13900070013").get("token").getAsString();
        DynamicDetailsActivity d = open(id);
        RecyclerView list = d.findViewById(R.id.rcl_common);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // New comments appear first, so after this send row 0 is mine and row 1 is the other
        // user's comment, which already holds his reply.
        send(d, d.findViewById(R.id.tv_comment), "我的评论");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Tapping the other user's comment text opens the input as a reply to it, so its reply
        // list grows from 1 to 2.
        send(d, row(list, 1).findViewById(R.id.tv_content), "回复评论");
        waitFor(() -> replies(list, 1).getAdapter().getItemCount() == 2);
        // Replying to his reply (reply row 0) makes three replies, ordered as they were sent.
        send(d, row(replies(list, 1), 0), "回复回复");
        waitFor(() -> replies(list, 1).getAdapter().getItemCount() == 3);
        JsonArray held = comments(id, me).get(1).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("回复评论", held.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("回复回复", held.get(2).getAsJsonObject().get("content").getAsString());
        // The reply to a reply is addressed to that reply's author: its toUserId equals the
        // fromUserId of reply 0.
        assertEquals(held.get(0).getAsJsonObject().get("fromUserId"), held.get(2).getAsJsonObject().get("toUserId"));

        // Tapping my own reply (reply row 1) opens a popup instead of the input; its tv_vip button
        // deletes the reply, leaving two.
        click(row(replies(list, 1), 1));
        click(popup().getContentView().findViewById(R.id.tv_vip));
        waitFor(() -> replies(list, 1).getAdapter().getItemCount() == 2);
        assertEquals(2, comments(id, me).get(1).getAsJsonObject().getAsJsonArray("replyList").size());
        // Row 0 is my own comment; the same popup deletes it, leaving only the other user's
        // comment on screen and on the server.
        click(row(list, 0).findViewById(R.id.tv_content));
        click(popup().getContentView().findViewById(R.id.tv_vip));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("他的评论", comments(id, me).get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, comments(id, me).size());
    }

    @Test
    public void pagesThroughPhotosFullSize() throws Exception {
        long id = addPost(token("13900070021"), "{\"type\":1,\"content\":\"三张\",\"imgs\":\"http://x/a.png,http://x/b.png,http://x/c.png\"}");
        signIn("13900070022");
        DynamicDetailsActivity d = open(id);
        RecyclerView photos = d.findViewById(R.id.rcl);
        // The photo list gets its adapter only after the post loads.
        waitFor(() -> photos.getAdapter() != null);
        // Tapping the second photo opens the viewer at that photo, hence 第2张/共3张.
        click(row(photos, 1));
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(LookBigPhotoActivity.class.getName(), big.getComponent().getClassName());
        LookBigPhotoActivity b = Robolectric.buildActivity(LookBigPhotoActivity.class, big).setup().get();
        ViewPager vp = b.findViewById(R.id.vp);
        TextView title = b.findViewById(R.id.tv_title);
        assertEquals("第2张/共3张", title.getText().toString());
        assertEquals(3, vp.getAdapter().getCount());
        // Index 2 is the third photo; the title follows the page.
        vp.setCurrentItem(2);
        assertEquals("第3张/共3张", title.getText().toString());
    }

    /** Joining asks for any missing permission; joining twice, or after the owner ended sign-up, is refused; the button then tells why. */
    @Test
    public void refusesSecondJoinAndJoinAfterEnd() throws Exception {
        String owner = token("13900070031");
        long id = addActivity(owner);
        signIn("13900070032");
        DynamicDetailsActivity d = open(id);
        // Only read storage is granted, so the first join attempt still finds a permission missing
        // and requests it with code 200.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        waitFor(() -> "我要参加".contentEquals(((TextView) d.findViewById(R.id.tv_join)).getText()));
        click(d.findViewById(R.id.tv_join));
        click(popup().getContentView().findViewById(R.id.tv_join));
        assertEquals(200, shadowOf(d).getLastRequestedPermission().requestCode);
        // join() grants the rest and picks an image, so this attempt goes through with 报名成功.
        join(d);
        waitFor(() -> "报名成功".equals(toast()));
        join(d);
        waitFor(() -> "已报名".equals(toast()));
        // A reopened screen already shows the button as 已报名 for this user.
        DynamicDetailsActivity again = open(id);
        waitFor(() -> "已报名".contentEquals(((TextView) again.findViewById(R.id.tv_join)).getText()));

        signIn("13900070033");
        // Opened before the owner ends sign-up, so the button still reads 我要参加, which join() waits
        // for; the refusal then comes from the server.
        DynamicDetailsActivity late = open(id);
        post("/api/activity/finishActivity", "{\"activityId\":" + id + "}", owner);
        join(late);
        waitFor(() -> "报名已结束".equals(toast()));
        DynamicDetailsActivity ended = open(id);
        waitFor(() -> "报名结束".contentEquals(((TextView) ended.findViewById(R.id.tv_join)).getText()));
        // Only the first user's sign-up is recorded.
        assertEquals(1, post("/api/activity/getJoinActivityList", "{\"activityId\":" + id + "}", owner)
                .getAsJsonArray("data").size());
    }

    @Test
    public void commentingOrReconnectingAfterLoadingMoreShowsTheFirstPage() throws Exception {
        String other = token("13900310011");
        long id = addPost(other, "{\"type\":1,\"content\":\"长帖\",\"imgs\":\"\"}");
        // 31 comments are one more than the first page of 30.
        for (int i = 1; i <= 31; i++) {
            post("/api/article/addComment", "{\"articleId\":" + id + ",\"content\":\"第" + i + "楼\"}", other);
        }
        signIn("13900310012");
        DynamicDetailsActivity d = open(id);
        RecyclerView list = d.findViewById(R.id.rcl_common);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        pull(d.findViewById(R.id.refresh), true);
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // Sending a comment reloads from the first page: 30 rows with the new comment on top, not
        // 32.
        send(d, d.findViewById(R.id.tv_comment), "我的评论");
        // Waits for any change and then asserts 30, so a wrong count fails with a message instead
        // of a timeout.
        waitFor(() -> list.getAdapter().getItemCount() != 31);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("我的评论", text(row(list, 0), R.id.tv_content));

        pull(d.findViewById(R.id.refresh), true);
        // There are now 32 comments, so loading more shows all of them before the reconnect drops
        // the list back to page one.
        waitFor(() -> list.getAdapter().getItemCount() == 32);
        networkDropsAndReturns(d);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
    }

    /** Opens the details screen as every list row does. */
    public static DynamicDetailsActivity open(long id) throws Exception {
        // Called first so the server is ready before the screen sends its request.
        server();
        DynamicDetailsActivity d = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("id", id)).setup().get();
        // Returns only once the description is filled, that is, once the post has loaded.
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_des)).length() > 0);
        return d;
    }

    /** "我要参加", the hint's join button, then one PNG picked in the PictureSelector; returns its bytes. */
    public static byte[] join(DynamicDetailsActivity d) throws Exception {
        // Grants all three permissions so that no permission request stands in the way of the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server(); // lets the picker open again within the same test
        TextView button = d.findViewById(R.id.tv_join);
        // The button only offers joining while it reads 我要参加; any other text makes this wait fail.
        waitFor(() -> "我要参加".contentEquals(button.getText()));
        click(button);
        click(popup().getContentView().findViewById(R.id.tv_join));
        // The picker was started for a result; its intent is needed to answer it.
        ShadowActivity.IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 6x6 RGB image, black because a new BufferedImage's pixels are zero, as real
        // PNG bytes.
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        // The file is placed in the activity's cache directory so the screen can read it by path.
        File img = File.createTempFile("join", ".png", d.getCacheDir());
        Files.write(img.toPath(), png.toByteArray());
        LocalMedia media = new LocalMedia();
        media.setPath(img.getAbsolutePath());
        media.setMimeType("image/png");
        // Delivers the chosen media to the screen as if the picker had returned it, packed by
        // PictureSelector.putIntentResult.
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return png.toByteArray();
    }

    /** An activity post with sign-up open. */
    public static long addActivity(String token) throws Exception {
        // Reuses addPost, so it returns the new post's id; type 2 with the date, place and target
        // fields is what the server stores as an activity post.
        return addPost(token, "{\"type\":2,\"content\":\"爬山\",\"imgs\":\"http://x/3.png\",\"topicId\":1,"
                + "\"executeDate\":\"2030-01-02 00:00:00\",\"executeTime\":3,\"provinceId\":1,\"county\":\"西城\",\"targetType\":\"不限\"}");
    }

    public static String token(String mobile) throws Exception {
        server();
        // Registers with a fixed password and returns only the token, for server calls made
        // outside the app.
        return register(mobile, "pass1234").get("token").getAsString();
    }

    private static long addPost(String token, String json) throws Exception {
        // Reads the new post's id from the data object of the response.
        return post("/api/article/addArticle", json, token).getAsJsonObject("data").get("id").getAsLong();
    }

    private static JsonObject info(long id, String token) throws Exception {
        return post("/api/article/getArticleInfo", "{\"id\":" + id + "}", token).getAsJsonObject("data");
    }

    private static JsonArray comments(long id, String token) throws Exception {
        // Returns the data.list array as the server sends it, newest comment first as the tests
        // above rely on.
        return post("/api/article/getCommentList", "{\"articleId\":" + id + "}", token)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Taps the view that opens the input panel, types and sends. */
    private static void send(DynamicDetailsActivity d, View opener, String text) {
        click(opener);
        // Fails at once if the tap did not open the input panel, instead of typing into a hidden
        // field.
        assertEquals(View.VISIBLE, d.findViewById(R.id.pop_comment_layout).getVisibility());
        ((EditText) d.findViewById(R.id.et_comment)).setText(text);
        click(d.findViewById(R.id.tv_send));
    }

    private static RecyclerView replies(RecyclerView comments, int position) {
        // Each comment row holds its replies in its own nested RecyclerView with id rcl.
        return row(comments, position).findViewById(R.id.rcl);
    }

    /** Lays the list out and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        // Exact 1000 px width and up to 5000 px height let the list bind every row that fits; rows
        // beyond that stay unbound and fail the assertion below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static PopupWindow popup() {
        // The latest popup shown anywhere in the app, which is the one the previous click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void click(View v) {
        v.performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
