/*
 * Drives the chat screen end to end against the test backend and the chat client. It covers text
 * and emoji, paged history, voice recording by touch, album photos and videos, delivery between
 * users with unread counts, burn-after-reading photos, locations and gifts. Helpers register and
 * name users through the API, sign in with logIn or switchTo, and open chats with start, which
 * grants permissions and records each controller in chats so leaveChats can destroy them before a
 * user switch. Time moves through idle, which advances the paused main looper, and through waitFor
 * for asynchronous results; click, touch, send and row all idle so the screen's posted work has
 * run before each check.
 */
package com.cyvebex.wedate.activity.msg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.GaoDeMapActivity;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.cyvebex.wedate.AppTestSupport.logIn;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * A callback that ignores every result, passed to chat client calls whose outcome the tests do
     * not check.
     */
    static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /**
     * Controllers that start opened in the current test, kept so leaveChats can shut each one
     * down.
     */
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server();
    }

    @After
    public void signOutOfChat() {
        // Signs the chat client out after each test so the next test does not begin signed in as
        // the previous user.
        EMClient.getInstance().logout(true, NONE);
    }

    @Test
    public void sendsTextAndEmojiInOrder() throws Exception {
        ChatActivity a = open("13900100001", "13900100002");
        EditText et = a.findViewById(R.id.et_msg);
        et.setText("你好");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        et.setText("   ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // idle(0) runs the posted sends; only the first message is counted, because a text of
        // spaces alone is not sent.
        idle(0);
        assertEquals(1, rows(a).getAdapter().getItemCount());

        // The field is cleared so the emoji tap below leaves exactly the emoji in it.
        et.setText("");
        click(a.findViewById(R.id.img_phiz));
        idle(100);
        View panel = a.findViewById(R.id.emoji_layout);
        RecyclerView emoji = panel.findViewById(R.id.rcl);
        String first = a.getResources().getStringArray(R.array.emoji)[0];
        // Tapping the first cell inserts the first string of the emoji array into the input.
        click(emoji.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(first, et.getText().toString());
        click(panel.findViewById(R.id.tv_send));

        assertEquals("你好", text(row(a, 0), R.id.tv_txt));
        assertEquals(first, text(row(a, 1), R.id.tv_txt));
        // Sending from the panel also empties the input.
        assertEquals("", et.getText().toString());

        // The panel's delete key takes the one character, or emoji, before the cursor.
        et.setText("a" + first + "b");
        // In "a"+emoji+"b" the cursor at 1+first.length() sits just after the emoji, so one delete
        // removes the whole emoji and leaves "ab".
        et.setSelection(1 + first.length());
        click(panel.findViewById(R.id.tv_delete));
        assertEquals("ab", et.getText().toString());
        // With the cursor at 2, after "b", delete leaves "a"; the next delete removes "a" and
        // leaves "".
        et.setSelection(2);
        click(panel.findViewById(R.id.tv_delete));
        assertEquals("a", et.getText().toString());
        click(panel.findViewById(R.id.tv_delete));
        assertEquals("", et.getText().toString());
    }

    @Test
    public void pullingDownLoadsEarlierHistoryAndOtherContactsStayOut() throws Exception {
        // Three named users: the one who signs in, the chat peer, and a third whose message must
        // stay out of this chat.
        String me = named(register("13900100016", "pass1234"), "阿杰").get("id").getAsString();
        long peer = named(register("13900100017", "pass1234"), "小红").get("id").getAsLong();
        String other = named(register("13900100018", "pass1234"), "小白").get("id").getAsString();
        switchTo("13900100016");
        ChatActivity sent = start(peer);
        // Sends 25 numbered texts, more than the first page holds.
        for (int i = 1; i <= 25; i++) {
            send(sent, "第" + i + "条");
        }
        // Destroys the sending screen so the next one loads its rows from stored history.
        leaveChats();
        ChatActivity a = start(peer);
        // Opening shows only the latest 20; one pull down loads the other 5, for 25 in all.
        assertEquals(20, rows(a).getAdapter().getItemCount());
        DynamicFragmentTest.pull(a.findViewById(R.id.refresh), false);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 25);
        // Scrolls to the top so a view holder exists for position 0 before row reads it.
        rows(a).scrollToPosition(0);
        assertEquals("第1条", text(row(a, 0), R.id.tv_txt));

        // 小白 writes to 阿杰 from another phone while his chat with 小红 is open.
        EMClient.getInstance().login(other, other, NONE);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", me));
        EMClient.getInstance().login(me, me, NONE);
        idle(0);
        // The open chat still holds 25 rows, and the third user's text sits in its own
        // conversation as one unread message.
        assertEquals(25, rows(a).getAdapter().getItemCount());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(other, null, false).getUnreadMsgCount());
    }

    @Test
    public void holdingTheButtonSendsVoiceAndShortTouchIsRefused() throws Exception {
        ChatActivity a = open("13900100003", "13900100004");
        // Switches input to voice mode, which exposes the record button.
        click(a.findViewById(R.id.img_send_voice));
        View record = a.findViewById(R.id.record);

        // This hold advances the looper by 600 ms and also sleeps 900 ms of real time. The short
        // touch below advances only the looper and is refused, so the real wait is what makes this
        // hold long enough.
        touch(record, MotionEvent.ACTION_DOWN);
        idle(600);
        Thread.sleep(900);
        touch(record, MotionEvent.ACTION_MOVE);
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 1);
        // A voice row shows its length as digits followed by an apostrophe, for example "1'".
        assertTrue(text(row(a, 0), R.id.tv_voice).matches("\\d+'"));

        touch(record, MotionEvent.ACTION_DOWN);
        idle(600);
        touch(record, MotionEvent.ACTION_UP);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The too-short touch shows its prompt in the recorder dialog instead of sending.
        assertEquals("录音时间过短", text(dialog.getWindow().getDecorView(), R.id.tv_recorder_label));
        // After 1300 ms more the dialog has closed, and the row count is still 1.
        idle(1300);
        assertFalse(dialog.isShowing());
        assertEquals(1, rows(a).getAdapter().getItemCount());

        // Sliding out shows the cancel prompt, sliding back in the recording one; a finger held still sends too.
        touch(record, MotionEvent.ACTION_DOWN);
        idle(600);
        Thread.sleep(900);
        // A move to y -500 shows the cancel prompt, and a move back to (10, 10) restores the
        // recording prompt; lifting there still sends, so the count reaches 2.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -500, 0));
        TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.tv_recorder_label);
        assertEquals("松开手指，取消发送", label.getText().toString());
        touch(record, MotionEvent.ACTION_MOVE);
        assertEquals("手指上滑，取消发送", label.getText().toString());
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 2);
        // A hold with no move also sends, which takes the count to 3.
        touch(record, MotionEvent.ACTION_DOWN);
        idle(600);
        Thread.sleep(900);
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> rows(a).getAdapter().getItemCount() == 3);
    }

    @Test
    public void sendsPhotoAndVideoFromAlbumAndOpensThem() throws Exception {
        ChatActivity a = open("13900100005", "13900100006");
        // Storage alone is not enough for the camera entry: the permissions are asked for first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        more(a, 1);
        assertEquals(400, shadowOf(a).getLastRequestedPermission().requestCode);
        // The camera is granted again before the album entry is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File photo = file(a, "p.png");
        // file writes PNG bytes under both names; pick sets the video MIME type from the .mp4
        // name.
        File video = file(a, "v.mp4");
        pick(a, 0, photo);
        pick(a, 0, video);

        click(row(a, 0).findViewById(R.id.img_send));
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatLookImgActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("file://" + photo.getAbsolutePath(), look.getStringExtra("img"));
        ChatLookImgActivity img = Robolectric.buildActivity(ChatLookImgActivity.class, look).setup().get();
        // The viewer is built from that same intent and must end up with a drawable.
        waitFor(() -> ((ImageView) img.findViewById(R.id.img_photo)).getDrawable() != null);

        click(row(a, 1).findViewById(R.id.rl_video));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), play.getStringExtra("url"));
        // Every data source gets a 1000 ms duration and a 10 ms preparation delay, so the idle(20)
        // below lets preparation finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 10));
        ActivityController<ChatVideoActivity> player = Robolectric.buildActivity(ChatVideoActivity.class, play).setup();
        ChatVideoActivity v = player.get();
        // Reads the screen's private MediaPlayer to set its shadow's invalid-state behaviour to
        // EMULATE.
        Field media = ChatVideoActivity.class.getDeclaredField("mediaPlayer");
        media.setAccessible(true);
        shadowOf((MediaPlayer) media.get(v)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SurfaceView surface = v.findViewById(R.id.surfaceView);
        for (int round = 0; round < 2; round++) {
            // Robolectric creates no real surface, so surfaceCreated is sent by hand to every
            // callback on the fake holder.
            for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
            }
            idle(20);
            // After the surface appears, the cover image must be hidden.
            assertEquals(View.GONE, v.findViewById(R.id.img_photo).getVisibility());
            // Home and back: the surface comes again, and the video plays again.
            player.pause().stop().restart().resume();
        }
        // Tears the player screen down at the end.
        player.pause().stop().destroy();
    }

    @Test
    public void messagesReachThePeerWhoSignsInAfterwardsAndNobodyElse() throws Exception {
        named(register("13900100013", "pass1234"), "阿杰");
        JsonObject b = named(register("13900100014", "pass1234"), "小红");
        JsonObject c = named(register("13900100015", "pass1234"), "小白");
        // The first user sends a text and a photo to the second user and one text to the third.
        switchTo("13900100013");
        ChatActivity toB = start(b.get("id").getAsLong());
        send(toB, "在吗");
        pick(toB, 0, file(toB, "a.png"));
        send(start(c.get("id").getAsLong()), "给小白");

        // The second user's list has one conversation showing the sender's name, the photo
        // placeholder as the latest preview, and 2 unread.
        HomeActivity home = switchTo("13900100014");
        View row = chatRow(home, 1);
        assertEquals("阿杰", text(row, R.id.tv_name));
        assertEquals("[ 图片 ]", text(row, R.id.tv_des));
        assertEquals("2", text(row, R.id.tv_num));
        click(row);
        // Opens the chat from the intent the tapped row started, as the list does.
        ChatActivity fromA = start(shadowOf(home).getNextStartedActivity());
        assertEquals("在吗", text(row(fromA, 0), R.id.tv_txt));
        // The received photo is row 1 and carries the receive image view.
        assertNotNull(row(fromA, 1).findViewById(R.id.img_receive));
        send(fromA, "好的");

        // Back as the first user there are two conversations: the one with the reply comes first
        // with 1 unread, and the third user's comes second.
        home = switchTo("13900100013");
        row = chatRow(home, 2);
        assertEquals("小红", text(row, R.id.tv_name));
        assertEquals("好的", text(row, R.id.tv_des));
        assertEquals("1", text(row, R.id.tv_num));
        assertEquals("小白", text(((RecyclerView) home.findViewById(R.id.rcl_chat)).getChildAt(1), R.id.tv_name));
    }

    @Test
    public void burnAfterReadingPhotoOpensOnlyOnce() throws Exception {
        JsonObject me = named(register("13900100007", "pass1234"), "小明");
        String peerId = named(register("13900100008", "pass1234"), "小红").get("id").getAsString();
        File photo = file(RuntimeEnvironment.getApplication(), "burn.png");
        switchTo("13900100008");
        // The peer sends to me, and album entry 3 sends the photo as burn-after-reading.
        ChatActivity sender = start(Long.parseLong(me.get("id").getAsString()));
        pick(sender, 3, photo);

        switchTo("13900100007");
        ChatActivity a = start(Long.parseLong(peerId));
        // The receiver's first tap opens the viewer with isReadDelete set.
        click(row(a, 0).findViewById(R.id.img_receive));
        Intent look = shadowOf(a).getNextStartedActivity();
        assertTrue(look.getBooleanExtra("isReadDelete", false));
        ChatLookImgActivity viewer = Robolectric.buildActivity(ChatLookImgActivity.class, look).setup().get();
        View img = viewer.findViewById(R.id.img_photo);
        // A touch down and up on the photo finishes the viewer.
        touch(img, MotionEvent.ACTION_DOWN);
        touch(img, MotionEvent.ACTION_UP);
        assertTrue(viewer.isFinishing());
        // Hands the viewer's result code and intent back to the chat, as the system would on
        // return.
        shadowOf(a).receiveResult(look, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

        // A second tap only shows the toast and starts nothing.
        click(row(a, 0).findViewById(R.id.img_receive));
        assertEquals("阅后即焚照片已被查看", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void sendsLocationChosenOnMapAndOpensIt() throws Exception {
        ChatActivity a = open("13900100009", "13900100010");
        // Saves a location under these preference keys before the location entry at position 2
        // opens the map; the map's first place row must then show the district.
        SharedPrefrenceUtils.saveString(a, "lat", "30.5");
        SharedPrefrenceUtils.saveString(a, "lng", "114.3");
        SharedPrefrenceUtils.saveString(a, "province", "湖北省");
        SharedPrefrenceUtils.saveString(a, "city", "武汉市");
        SharedPrefrenceUtils.saveString(a, "district", "洪山区");
        more(a, 2);
        Intent pickPlace = shadowOf(a).getNextStartedActivity();
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, pickPlace).setup().get();
        RecyclerView places = map.findViewById(R.id.rcl);
        idle(0);
        assertEquals("洪山区", text(places.getChildAt(0), R.id.tv_name));
        click(map.findViewById(R.id.tv_send));
        // The map's result reaches the chat as the result for pickPlace.
        shadowOf(a).receiveResult(pickPlace, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        View row = row(a, 0);
        assertEquals("洪山区", text(row, R.id.tv_location));
        click(row.findViewById(R.id.tv_location));
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatLookLocationActivity.class.getName(), show.getComponent().getClassName());
        // The location viewer receives the coordinates as double extras and the description as
        // province, city and district joined: "湖北省武汉市洪山区".
        assertEquals(30.5, show.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(114.3, show.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("湖北省武汉市洪山区", show.getStringExtra("des"));
        ChatLookLocationActivity look = Robolectric.buildActivity(ChatLookLocationActivity.class, show).setup().get();
        Field amap = ChatLookLocationActivity.class.getDeclaredField("mAmap");
        amap.setAccessible(true);
        // The marker is read through the private mAmap field; the first screen marker carries the
        // district as its title.
        Marker marker = ((AMap) amap.get(look)).getMapScreenMarkers().get(0);
        assertEquals("洪山区", marker.getTitle());
        assertEquals(30.5, marker.getPosition().latitude, 1e-9);
    }

    @Test
    public void giftIsRefusedWithoutCoinsAndSentWithThem() throws Exception {
        // me stays unnamed; only the peer needs a name, because start waits for the chat title.
        JsonObject me = register("13900100011", "pass1234");
        JsonObject peer = named(register("13900100012", "pass1234"), "小红");
        logIn("13900100011");
        ChatActivity a = start(peer.get("id").getAsLong());
        more(a, 4);
        RecyclerView gifts = a.findViewById(R.id.rcl_chat_more_gift);
        // The gift list fills from the backend with four gifts.
        waitFor(() -> gifts.getAdapter().getItemCount() == 4);
        idle(0);
        assertEquals("玫瑰", text(gifts.getChildAt(0), R.id.tv_name));
        click(gifts.getChildAt(0));
        // With too few coins the first gift is refused with a toast, and no row is added.
        waitFor(() -> "邻友币不足，请先充值".equals(toast()));
        idle(0);
        assertEquals(0, rows(a).getAdapter().getItemCount());

        String token = SharedPrefrenceUtils.getString(a, "token");
        // Creates an order of 6 and then confirms its payment through the backend's notice, which
        // credits the sender's account.
        post("/api/account/createIntegralOrder", "{\"totalFee\":\"6\",\"payType\":1}", token);
        server().payNotice(server().lastOrderNo(me.get("id").getAsLong()), "6");
        click(gifts.getChildAt(0));
        waitFor(() -> rows(a).getAdapter().getItemCount() == 1);
        assertEquals("玫瑰", text(row(a, 0), R.id.tv_name));
        assertEquals("10邻友币", text(row(a, 0), R.id.tv_price));
        // After sending the first gift, priced at 10 coins, the sender has 50 left and the peer's
        // account shows 10.
        assertEquals(50, post("/api/account/getAccountInfo", "{}", token).getAsJsonObject("data").get("integral").getAsInt());
        assertEquals(10, post("/api/account/getAccountInfo", "{}", peer.get("token").getAsString())
                .getAsJsonObject("data").get("integral").getAsInt());
    }

    /** Registers the peer, signs in on the phone and opens the chat with the peer. */
    private ChatActivity open(String mobile, String peerMobile) throws Exception {
        // Names both users, because start waits until the peer's name appears.
        named(register(mobile, "pass1234"), "小明");
        JsonObject peer = named(register(peerMobile, "pass1234"), "小红");
        logIn(mobile);
        return start(peer.get("id").getAsLong());
    }

    /** The user with a name, given on the profile screen. */
    private static JsonObject named(JsonObject user, String name) throws Exception {
        // The name is set through the API using the user's own token.
        post("/api/user/modifyUserInfo", "{\"userName\":\"" + name + "\"}", user.get("token").getAsString());
        return user;
    }

    /** Opens the chat as the message list does, once the peer's name has come. */
    private ChatActivity start(long peerId) throws Exception {
        // Granting audio, storage and camera up front lets the chat open without permission
        // prompts; a test revokes one where it needs to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("id", peerId));
    }

    private ChatActivity start(Intent intent) throws Exception {
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Each controller is recorded so leaveChats can destroy it later.
        chats.add(chat);
        // The peer's name arrives asynchronously, and a non-empty title marks the screen as ready.
        waitFor(() -> ((TextView) chat.get().findViewById(R.id.tv_name)).length() > 0);
        return chat.get();
    }

    /** Goes back from the open chats to the home screen. */
    private void leaveChats() {
        for (ActivityController<ChatActivity> chat : chats) {
            // Each chat is paused, stopped and destroyed, and the list is cleared so no chat is
            // destroyed twice.
            chat.pause().stop().destroy();
        }
        chats.clear();
    }

    /** Leaves the open chats and signs in on the phone as another user. */
    private HomeActivity switchTo(String mobile) throws Exception {
        leaveChats();
        // Returns the HomeActivity that logIn gives for the new user.
        return logIn(mobile);
    }

    /** Types the text and sends it with the keyboard's send key. */
    private static void send(ChatActivity a, String text) {
        EditText et = a.findViewById(R.id.et_msg);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // idle(0) lets the posted send run before the caller's next step.
        idle(0);
    }

    /** The messages tab of the home screen once it lists this many conversations; gives the first. */
    private static View chatRow(HomeActivity home, int count) throws Exception {
        click(home.findViewById(R.id.tv_tab_msg));
        RecyclerView chats = home.findViewById(R.id.rcl_chat);
        // Waits for the exact count, so the row returned comes from a list that has settled.
        waitFor(() -> chats.getChildCount() == count);
        return chats.getChildAt(0);
    }

    /** Taps an entry of the more panel. */
    private static void more(ChatActivity a, int position) {
        click(a.findViewById(R.id.img_more));
        // idle(100) lets the panel open; the later idle(0) lets its list lay out so the view
        // holder exists.
        idle(100);
        RecyclerView menu = a.findViewById(R.id.rcl_chat_more);
        idle(0);
        click(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Takes the more panel's entry to the album and picks the file there. */
    private static void pick(ChatActivity a, int entry, File media) throws Exception {
        server(); // lets the picker open again within the same test
        more(a, entry);
        Intent album = shadowOf(a).getNextStartedActivity();
        LocalMedia picked = new LocalMedia();
        picked.setPath(media.getAbsolutePath());
        // The MIME type follows the file name: .mp4 gives video/mp4 and anything else image/png;
        // the duration is 3000 ms.
        picked.setMimeType(media.getName().endsWith(".mp4") ? "video/mp4" : "image/png");
        picked.setDuration(3000);
        // The count taken before the result lets the wait detect exactly one new row.
        int before = rows(a).getAdapter().getItemCount();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        waitFor(() -> rows(a).getAdapter().getItemCount() == before + 1);
    }

    private static File file(android.content.Context c, String name) throws Exception {
        File f = new File(c.getCacheDir(), name);
        // Writes an 8x8 PNG under the given name, whatever its extension.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rcl);
    }

    private static View row(Activity a, int position) {
        // idle(0) first runs pending layout; findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        idle(0);
        return rows(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action) {
        // Every event is at (10, 10) with down and event times of 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        idle(0);
    }

    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs the tasks due by
        // then; 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
