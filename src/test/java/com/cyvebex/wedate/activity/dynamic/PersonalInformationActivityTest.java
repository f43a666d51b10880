/*
 * Tests another user's profile screen against the test server. The tests cover her details,
 * photos, latest posts and the recorded visit, a reload, the nine-mark rating, blocking and
 * reporting, and coin-gated unlocks with their refusals and balances. A last test deletes a photo
 * from the viewer's own profile. other registers the profile owner and signs the viewer in,
 * storing the viewer's token in myToken. coins, buyCoins, rated and the API checks all read that
 * token, so other must run first. buyCoins credits 60 coins by posting the payment notice itself.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.google.gson.JsonObject;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    /**
     * The toast shown when coins are short; payInPopup waits for it after each pay tap.
     */
    private static final String REFUSED = "邻友币不足，请先充值或开通会员";

    /**
     * Set by other; the own-profile test never calls other and never reads it.
     */
    private String myToken;

    @Test
    public void showsTheirDetailsPhotosAndLatestPosts() throws Exception {
        JsonObject her = other("13900080001", "\"job\":\"设计\",\"height\":165");
        // One uploaded photo, so the photo grid checked below holds a single row.
        post("/api/user/uploadUserImg", "{\"imgUrl\":\"http://localhost/a.png\"}", token(her));
        // Four posts are added, but the profile lists only 3 of them.
        posts(her, 4);
        PersonalInformationActivity a = open(her);

        assertEquals("设计", text(a, R.id.tv_duty));
        // The height is shown with a cm suffix, so 165 becomes "165cm".
        assertEquals("165cm", text(a, R.id.tv_height_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl).getVisibility());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcl_photo)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rcl_dynamic)).getAdapter().getItemCount());
        // Opening the profile records a visit, and her first visitor must be the viewer.
        JsonObject visitor = post("/api/user/getUserVisitor", "{\"pageIndex\":1,\"pageSize\":10}", token(her))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(myId(), visitor.get("fromUserId").getAsLong());

        click(a.findViewById(R.id.rl_go_dynamic));
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(WhoDynamicListActivity.class.getName(), more.getComponent().getClassName());
        // The more-posts intent carries her id and her name.
        assertEquals(id(her), more.getLongExtra("id", 0));
        assertEquals("小红", more.getStringExtra("name"));
    }

    @Test
    public void reloadShowsTheirPostsOnce() throws Exception {
        JsonObject her = other("13900080002", "\"job\":\"设计\"");
        posts(her, 1);
        ActivityController<PersonalInformationActivity> c = Robolectric.buildActivity(PersonalInformationActivity.class, intent(her));
        PersonalInformationActivity a = open(c);
        ((TextView) a.findViewById(R.id.tv_title)).setText("");
        // The same intent is delivered again; afterwards the posts list must still hold one row,
        // not two.
        c.newIntent(intent(her));
        waitFor(() -> text(a, R.id.tv_title).length() > 0);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcl_dynamic)).getAdapter().getItemCount());
    }

    @Test
    public void ratesThemWithThreeMarksThatComeBack() throws Exception {
        JsonObject her = other("13900080003", "\"job\":\"设计\"");
        RecyclerView marks = marks(open(her));
        // Marks 0, 4 and 8 set digits 1, 5 and 9 of the nine, so the server is expected to return
        // "100010001".
        for (int i : new int[]{0, 4, 8}) {
            click(row(marks, i));
        }
        click(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> "100010001".equals(rated(her)));

        RecyclerView again = marks(open(her));
        for (int i = 0; i < 9; i++) {
            // getCreatedFromResId names the drawable resource behind each mark's background. i % 4
            // == 0 is true for exactly 0, 4 and 8, the chosen marks.
            int bg = shadowOf(row(again, i).findViewById(R.id.tv_eva_name_num).getBackground()).getCreatedFromResId();
            assertEquals("mark " + i, i % 4 == 0 ? R.drawable.bg_aroud_pink_corners_5 : R.drawable.bg_aroud_gray_7c8a8b, bg);
        }
    }

    @Test
    public void blocksAndReportsThem() throws Exception {
        JsonObject her = other("13900080004", "\"job\":\"设计\"");
        PersonalInformationActivity a = open(her);
        click(a.findViewById(R.id.img_more));
        click(popup().findViewById(R.id.tv_black));
        waitFor(() -> "拉黑成功".equals(toast()));
        // The blacklist is read with the viewer's token; its first entry must be her.
        JsonObject blocked = post("/api/user/getUserBlacklist", "{\"pageIndex\":1,\"pageSize\":10}", myToken)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(id(her), blocked.get("toUserId").getAsLong());

        click(a.findViewById(R.id.img_more));
        click(popup().findViewById(R.id.tv_report));
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        click(r.findViewById(R.id.img_fraud));
        ((EditText) r.findViewById(R.id.et_content)).setText("骗钱");
        click(r.findViewById(R.id.tv_commit));
        waitFor(() -> "举报成功".equals(toast()));
    }

    @Test
    public void newUserIsRefusedEveryUnlockUntilCoinsArePaid() throws Exception {
        // The extra fields are appended to the profile body, giving her a contact account that the
        // gate below must keep hidden until paid.
        JsonObject her = other("13900080005", "\"wxAccount\":\"wx_hong\",\"openSwitch\":0");
        PersonalInformationActivity a = open(her);
        // This profile's rl view starts invisible, unlike in the first test.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl).getVisibility());
        // A pay prompt is already showing when the profile opens, so it is answered before any
        // gate is tapped.
        payInPopup();
        // Each of the three gates opens a pay prompt, and with 0 coins each one is refused.
        for (int gate : new int[]{R.id.ll_inbox, R.id.ll_straw, R.id.tv_account_state}) {
            click(a.findViewById(gate));
            payInPopup();
        }
        // After the refusals no screen was started, nothing was revealed and the balance is still
        // 0.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_wechat_num).getVisibility());
        assertEquals(0, coins());

        buyCoins();
        click(a.findViewById(R.id.ll_inbox));
        click(popup().findViewById(R.id.tv_pay));
        // Peeking waits without taking the intent, so the next line can still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(her), chat.getLongExtra("id", 0));
        // The chat unlock costs 10 coins: 60 - 10 = 50.
        assertEquals(50, coins());

        click(a.findViewById(R.id.tv_account_state));
        click(popup().findViewById(R.id.tv_pay));
        waitFor(() -> a.findViewById(R.id.tv_wechat_num).getVisibility() == View.VISIBLE);
        assertEquals("wx_hong", text(a, R.id.tv_wechat_num));
        // Revealing the contact account costs another 10: 50 - 10 = 40.
        assertEquals(40, coins());
    }

    @Test
    public void noChatWithStrangersRefusesThemFreeAndLetsFollowedUsersUnlock() throws Exception {
        JsonObject her = other("13900080007", "\"chatSwitch\":0");
        PersonalInformationActivity a = open(her);
        buyCoins();
        click(a.findViewById(R.id.ll_inbox));
        click(popup().findViewById(R.id.tv_pay));
        // With stranger chat off, the unlock is refused and nothing is charged, so the balance
        // stays at 60.
        waitFor(() -> "对方已禁止陌生人私聊".equals(toast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(60, coins());

        // She follows the viewer with her own token; after that the same unlock starts the chat
        // and costs 10 coins.
        post("/api/user/subscribe", "{\"objectId\":" + myId() + "}", token(her));
        click(a.findViewById(R.id.ll_inbox));
        click(popup().findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, coins());
    }

    @Test
    public void theirLockedPhotoStaysLockedUntilPaid() throws Exception {
        JsonObject her = other("13900080006", "\"job\":\"设计\"");
        post("/api/user/uploadUserImg", "{\"imgUrl\":\"http://localhost/a.png\"}", token(her));
        // The photo id comes from her own info, and setting openSwitch 0 on it locks the photo.
        long imgId = post("/api/user/getUserInfo", "{}", token(her)).getAsJsonObject("data")
                .getAsJsonArray("imgList").get(0).getAsJsonObject().get("id").getAsLong();
        post("/api/user/updateUserImg", "{\"id\":" + imgId + ",\"openSwitch\":0}", token(her));
        PersonalInformationActivity a = open(her);
        RecyclerView photos = a.findViewById(R.id.rcl_photo);
        assertEquals(View.VISIBLE, row(photos, 0).findViewById(R.id.img_lock).getVisibility());
        click(row(photos, 0));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(LookBigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // The big view was also started for a result with request code 200.
        assertEquals(200, shadowOf(a).getNextStartedActivityForResult().requestCode);

        LookBigPhotoActivity b = Robolectric.buildActivity(LookBigPhotoActivity.class, big).setup().get();
        // For a locked photo the big view shows its pay prompt by itself, so the test waits until
        // that popup is showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        payInPopup();
        // After the refusal the lock stays visible.
        assertEquals(View.VISIBLE, b.findViewById(R.id.img_lock).getVisibility());

        buyCoins();
        click(b.findViewById(R.id.img_lock));
        click(popup().findViewById(R.id.tv_pay));
        // Paying hides the lock and costs 10 coins: 60 - 10 = 50.
        waitFor(() -> b.findViewById(R.id.img_lock).getVisibility() == View.GONE);
        assertEquals(50, coins());
        click(b.findViewById(R.id.img_finish));
        Intent back = shadowOf(b).getResultIntent();
        // Finishing returns code 400 with the image list under "date", where the paid photo is now
        // viewable (1).
        assertEquals(400, shadowOf(b).getResultCode());
        List<?> imgs = (List<?>) back.getSerializableExtra("date");
        assertEquals(1, (int) ((ResponseUserInfoBean.DataBean.UserImg) imgs.get(0)).getViewable());
    }

    @Test
    public void aPhotoDeletedInTheBigViewLeavesTheOwnProfilesGrid() throws Exception {
        server();
        JsonObject me = signIn("13900080008");
        // The viewer's own profile gets the name the open helper waits for, and two photos.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\",\"gender\":0}", token(me));
        for (String url : new String[]{"http://localhost/a.png", "http://localhost/b.png"}) {
            post("/api/user/uploadUserImg", "{\"imgUrl\":\"" + url + "\"}", token(me));
        }
        PersonalInformationActivity a = open(me);
        RecyclerView photos = a.findViewById(R.id.rcl_photo);
        click(row(photos, 0));
        Intent big = shadowOf(a).getNextStartedActivity();
        LookBigPhotoActivity b = Robolectric.buildActivity(LookBigPhotoActivity.class, big).setup().get();
        click(b.findViewById(R.id.tv_delete));
        // The title ends with the total count, which drops from 2 to 1.
        waitFor(() -> ((TextView) b.findViewById(R.id.tv_title)).getText().toString().endsWith("共1张"));
        click(b.findViewById(R.id.img_finish));
        // The big view's result is handed back to the profile by the test itself, since the two
        // activities were built separately.
        shadowOf(a).receiveResult(big, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // The grid drops from 2 rows to 1.
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    /** Taps pay in the shown prompt and waits for the server's refusal. */
    private void payInPopup() throws Exception {
        // Clearing the toasts first stops the wait from matching a refusal left over from an
        // earlier tap.
        ShadowToast.reset();
        click(popup().findViewById(R.id.tv_pay));
        waitFor(() -> REFUSED.equals(toast()));
    }

    /** The signed-in viewer buys 60 coins; the test posts the payment notice no payment service sends here. */
    private void buyCoins() throws Exception {
        // An order for a fee of 6 is created; the notice for that order number credits 60 coins,
        // as the check below confirms.
        post("/api/account/createIntegralOrder", "{\"totalFee\":\"6\",\"payType\":2}", myToken);
        server().payNotice(server().lastOrderNo(myId()), "6");
        assertEquals(60, coins());
    }

    private int coins() throws Exception {
        return post("/api/account/getAccountInfo", "{}", myToken).getAsJsonObject("data").get("integral").getAsInt();
    }

    /** The viewer's nine marks for her on the server, as 0/1 digits. */
    private String rated(JsonObject her) {
        try {
            // The reply carries the marks as fields type1 to type9.
            JsonObject data = post("/api/usercomment/getUserComment", "{\"toUserId\":" + id(her) + "}", myToken).getAsJsonObject("data");
            StringBuilder marks = new StringBuilder();
            for (int i = 1; i <= 9; i++) {
                marks.append(data.get("type" + i).getAsInt());
            }
            return marks.toString();
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so rated can be called inside a wait condition without a throws
            // clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Another user with a profile (name 小红, a girl), and the viewer signed in from the next mobile. */
    private JsonObject other(String mobile, String fields) throws Exception {
        server();
        JsonObject her = register(mobile, "pass1234");
        // fields must be a JSON fragment with no leading comma, since it is joined after the fixed
        // name, gender and birthday.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\",\"gender\":0,\"birthday\":\"1995-01-01\"," + fields + "}", token(her));
        // The viewer signs in from the owner's number plus 50, for example 13900080001 becomes
        // 13900080051, so owner and viewer always differ.
        myToken = signIn(String.valueOf(Long.parseLong(mobile) + 50)).get("token").getAsString();
        return her;
    }

    private void posts(JsonObject her, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each post has numbered text and its own image URL.
            post("/api/article/addArticle", "{\"content\":\"第" + i + "条\",\"type\":1,\"imgs\":\"http://localhost/p" + i + ".png\"}", token(her));
        }
    }

    private PersonalInformationActivity open(JsonObject her) throws Exception {
        return open(Robolectric.buildActivity(PersonalInformationActivity.class, intent(her)));
    }

    private PersonalInformationActivity open(ActivityController<PersonalInformationActivity> c) throws Exception {
        PersonalInformationActivity a = c.setup().get();
        // The profile name appearing in the title is the sign that the profile has loaded.
        waitFor(() -> "小红".equals(text(a, R.id.tv_title)));
        return a;
    }

    /** Opens the rating prompt and waits for the viewer's nine marks. */
    private RecyclerView marks(PersonalInformationActivity a) throws Exception {
        click(a.findViewById(R.id.ll_comment));
        RecyclerView rcl = popup().findViewById(R.id.rcl);
        // The prompt is ready once all nine marks are listed.
        waitFor(() -> rcl.getAdapter().getItemCount() == 9);
        return rcl;
    }

    private static Intent intent(JsonObject her) {
        // The profile to show is passed as a long under "userId".
        return new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class).putExtra("userId", id(her));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View row(RecyclerView rcl, int i) {
        // Measuring and laying out at a fixed 480x800 makes the list create its child rows;
        // without a layout, getChildAt returns null.
        rcl.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rcl.layout(0, 0, 480, 800);
        return rcl.getChildAt(i);
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PersonalInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static long myId() {
        // The viewer's id, read from the "id" preference that holds the current session.
        return Long.parseLong(SharedPrefrenceUtils.getString(RuntimeEnvironment.getApplication(), "id"));
    }
}
