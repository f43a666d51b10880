/*
 * Tests the feed tab of the home screen and holds public helpers that other screens' tests reuse;
 * MyDynamicActivityTest, for one, calls pull. Each test seeds users and posts through the backend
 * with user, add and activity, signs in, and calls openFeed, which builds HomeActivity, switches
 * to the feed tab and waits for its topics and banner. Rows are read by laying the list out in
 * shown or row. Menus come from the application's latest popup window, and click and pull idle the
 * main looper so posted work runs before the next check. The tests cover paging, refresh, three
 * filters, joining, the owner's and other users' row menus, reporting with a photo, and WeChat
 * sharing.
 */
package com.cyvebex.wedate.fragment.dynamic;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.ReportActivity;
import com.cyvebex.wedate.activity.dynamic.BannerWebActivity;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.bean.response.ResponseDynamicBean;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void feedLoadsPagesRefreshesAndFilters() throws Exception {
        // bei is a Beijing user with gender 1 and hu a Shanghai user with gender 0; the filters
        // below tell rows apart by these.
        JsonObject bei = user("13900060001", "{\"userName\":\"阿北\",\"gender\":1,\"province\":\"北京市\",\"city\":\"市辖区\",\"county\":\"东城区\"}");
        JsonObject hu = user("13900060002", "{\"userName\":\"小沪\",\"gender\":0,\"province\":\"上海市\",\"city\":\"市辖区\",\"county\":\"黄浦区\"}");
        // 60 older posts by hu come first, so the four newer rows sit on top: 60 + 4 = 64 rows in
        // all.
        for (int i = 0; i < 60; i++) {
            add(hu, "{\"type\":1,\"content\":\"旧帖" + i + "\"}");
        }
        add(bei, activity("北京今天", 1, LocalDate.now()));
        add(hu, activity("北京明天", 1, LocalDate.now().plusDays(1)));
        add(hu, "{\"type\":1,\"content\":\"上海帖\"}");
        add(bei, "{\"type\":1,\"content\":\"北京帖\"}");
        signIn("13900060003");
        Fragment f = openFeed();

        // The feed must show 6 topic tabs and 3 banner pages.
        assertEquals(6, ((RecyclerView) f.getView().findViewById(R.id.tab_rcl)).getAdapter().getItemCount());
        ViewPager banner = (ViewPager) ((ViewGroup) f.getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // The first banner page must open BannerWebActivity with its url extra.
        click(banner.getChildAt(0));
        Intent web = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/activity", web.getStringExtra("url"));

        RecyclerView rcl = rcl(f);
        // The first page holds 30 rows, newest first, so the last post added leads.
        waitFor(() -> shown(rcl).size() == 30);
        assertEquals(List.of("北京帖", "上海帖", "北京明天", "北京今天"), shown(rcl).subList(0, 4));
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh);
        // Pulling up loads page two: 30 + 30 = 60 of the 64 rows.
        pull(refresh, true);
        waitFor(() -> shown(rcl).size() == 60);
        // The third page brings the last 4 rows, among them 旧帖0, the first post made. The HashSet
        // check proves no row repeats across the pages.
        pull(refresh, true);
        waitFor(() -> shown(rcl).contains("旧帖0"));
        assertEquals(shown(rcl).size(), new HashSet<>(shown(rcl)).size());
        // The network drops and returns after paging: the feed starts again from its first page.
        networkDropsAndReturns(f.getActivity());
        // After the reset the list holds 30 rows again, with 北京帖 on top.
        waitFor(() -> shown(rcl).size() == 30 && shown(rcl).indexOf("北京帖") == 0);

        add(bei, "{\"type\":1,\"content\":\"北京新帖\"}");
        // Pulling down refreshes page one, so the new post leads and the list is cut back to 30
        // rows.
        pull(refresh, false);
        waitFor(() -> shown(rcl).indexOf("北京新帖") == 0);
        assertEquals(30, shown(rcl).size());
        pull(refresh, true);
        waitFor(() -> shown(rcl).size() == 60);

        click(f.getView().findViewById(R.id.tv_place));
        // placePop is created after the tap, so the test waits for the field before it uses the
        // popup.
        waitFor(() -> field(f, "placePop") != null);
        // Confirming the place popup as opened removes 上海帖 but keeps 北京明天, which hu posted with a
        // Beijing place, so this filter goes by the row's place and not by the author's.
        click(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> !shown(rcl).contains("上海帖"));
        assertTrue(shown(rcl).containsAll(List.of("北京新帖", "北京帖", "北京明天", "北京今天")));
        click(f.getView().findViewById(R.id.tv_sex));
        // The boy filter removes 北京明天, whose author hu has gender 0, while bei's rows stay, so
        // this filter goes by the author's gender.
        click(popup().findViewById(R.id.tv_sex_boy));
        waitFor(() -> !shown(rcl).contains("北京明天"));
        assertTrue(shown(rcl).containsAll(List.of("北京新帖", "北京帖", "北京今天")));
        click(f.getView().findViewById(R.id.tv_issue));
        // Confirming the issue popup drops the plain post 北京帖 while the activity 北京今天 stays.
        click(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> !shown(rcl).contains("北京帖"));
        assertTrue(shown(rcl).contains("北京今天"));
    }

    @Test
    public void joinAsksForCameraAndStorageThenOpensThePicker() throws Exception {
        // The activity is two days ahead and belongs to another user, so the row offers joining.
        add(user("13900300011", "{\"userName\":\"发起人\"}"), activity("一起爬山", 1, LocalDate.now().plusDays(2)));
        signIn("13900300012");
        // Location is granted up front, so the permission request checked below is the one the
        // join made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Fragment f = openFeed();
        RecyclerView rcl = rcl(f);
        waitFor(() -> shown(rcl).indexOf("一起爬山") == 0);
        click(row(rcl, 0).findViewById(R.id.tv_join));
        click(popup().findViewById(R.id.tv_join));
        // Tapping join in the row and then in the popup must ask for CAMERA among its permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(f.getActivity()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PERMISSION_GRANTED; the array holds three grants for the request's permissions.
        f.getActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // With the grants delivered, the picker activity must be the next screen started.
        assertEquals(new ComponentName(f.getActivity(), PictureSelectorActivity.class), shadowOf(f.getActivity()).getNextStartedActivity().getComponent());
    }

    @Test
    public void ownRowSwitchesCommentsEndsSignUpAndDeletes() throws Exception {
        server();
        JsonObject me = signIn("13900060011");
        // The signed-in user's own activity for today, so the menu shows the owner's actions.
        long id = add(me, activity("我的活动", 2, LocalDate.now()));
        Fragment f = openFeed();
        RecyclerView rcl = rcl(f);
        waitFor(() -> shown(rcl).indexOf("我的活动") == 0);

        View menu = menu(rcl, 0);
        // On the owner's row the report slot reads 禁止评论 and turns comments off.
        assertEquals("禁止评论", text(menu, R.id.tv_report));
        click(menu.findViewById(R.id.tv_report));
        waitFor(() -> article(me, id).get("commentSwitch").getAsInt() == 0);
        menu = menu(rcl, 0);
        assertEquals("结束报名", text(menu, R.id.tv_delete));
        // tv_delete ends sign-up. The wait needs status 2 on the server and in the fragment's own
        // list, read by reflection.
        click(menu.findViewById(R.id.tv_delete));
        waitFor(() -> article(me, id).get("status").getAsInt() == 2
                && ReflectionHelpers.<List<ResponseDynamicBean.DataBean.ListBean>>getField(f, "list").get(0).getStatus() == 2);
        menu = menu(rcl, 0);
        // Now the report slot offers to turn comments back on, tv_delete is hidden, and tv_block
        // deletes the show.
        assertEquals("开启评论", text(menu, R.id.tv_report));
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("删除节目", text(menu, R.id.tv_block));
        click(menu.findViewById(R.id.tv_block));
        waitFor(() -> !shown(rcl).contains("我的活动"));
        // After the delete, getArticleInfo for that id must answer code 0.
        assertEquals(0, post("/api/article/getArticleInfo", "{\"id\":" + id + "}", token(me)).get("code").getAsInt());
    }

    @Test
    public void someoneElsesRowIsReportedAndBlocked() throws Exception {
        JsonObject her = user("13900060021", "{\"userName\":\"小红\"}");
        add(her, "{\"type\":1,\"content\":\"她的第一条\"}");
        add(her, "{\"type\":1,\"content\":\"她的第二条\"}");
        signIn("13900060022");
        Fragment f = openFeed();
        RecyclerView rcl = rcl(f);
        // Her second post is the newest, so it sits in row 0.
        waitFor(() -> shown(rcl).indexOf("她的第二条") == 0);

        View menu = menu(rcl, 0);
        // On another user's row the same slot reads 举报 and starts ReportActivity.
        assertEquals("举报", text(menu, R.id.tv_report));
        click(menu.findViewById(R.id.tv_report));
        Intent report = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        click(r.findViewById(R.id.img_adv));
        // pick hands the report screen one PNG as the picker's result.
        byte[] photo = pick(r, 1).get(0);
        // imgsMap holds one entry once the screen has taken the photo.
        waitFor(() -> ((Map<?, ?>) field(r, "imgsMap")).size() == 1);
        ((TextView) r.findViewById(R.id.et_content)).setText("发广告");
        click(r.findViewById(R.id.tv_commit));
        waitFor(() -> "举报成功".equals(toast()));
        // tipoffs lists the reports held against her: exactly one, of type 0, with the typed text
        // and a photo whose bytes equal those picked.
        List<JsonObject> held = server().tipoffs(her.get("id").getAsLong());
        assertEquals(1, held.size());
        assertEquals(0, held.get(0).get("type").getAsInt());
        assertEquals("发广告", held.get(0).get("info").getAsString());
        assertArrayEquals(photo, bytes(held.get(0).get("url").getAsString()));

        menu = menu(rcl, 0);
        assertEquals("拉黑", text(menu, R.id.tv_block));
        // Blocking removes her row at once, and after a refresh her other post is gone too.
        click(menu.findViewById(R.id.tv_block));
        waitFor(() -> !shown(rcl).contains("她的第二条"));
        pull(f.getView().findViewById(R.id.refresh), false);
        waitFor(() -> !shown(rcl).contains("她的第一条"));
    }

    @Test
    public void sharesRowToWeChatChatAndTimeline() throws Exception {
        JsonObject him = user("13900060031", "{\"userName\":\"分享者\"}");
        add(him, "{\"type\":1,\"content\":\"值得分享\"}");
        signIn("13900060032");
        Fragment f = openFeed();
        RecyclerView rcl = rcl(f);
        waitFor(() -> shown(rcl).indexOf("值得分享") == 0);
        // The index doubles as the expected scene: ll_wechat must send scene 0 and
        // ll_wechat_friend scene 1.
        int[] targets = {R.id.ll_wechat, R.id.ll_wechat_friend};
        for (int scene = 0; scene < 2; scene++) {
            click(menu(rcl, 0).findViewById(R.id.tv_share));
            click(popup().findViewById(targets[scene]));
            // Each share must carry the author's name as title and the post text as description.
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
            assertEquals(scene, req.scene);
            assertEquals("分享者", req.message.title);
            assertEquals("值得分享", req.message.description);
        }
    }

    // ---- helpers, also used by the other tests of the feed's screens ----

    /** Opens the app's home screen signed in and switches to the feed tab; waits for topics and banner. */
    public static Fragment openFeed() throws Exception {
        // server() runs first, so the home screen's requests have a backend.
        server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_tab_dynamic));
        Fragment f = null;
        // Keeps the last DynamicFragment found, or null if there is none; feed is a final copy
        // that the lambda below can capture.
        for (Fragment x : home.getSupportFragmentManager().getFragments()) {
            f = x instanceof DynamicFragment ? x : f;
        }
        Fragment feed = f;
        // Waits for three things: the fragment's view, a non-empty topic list, and an adapter on
        // the banner's inner ViewPager.
        waitFor(() -> feed.getView() != null
                && ((RecyclerView) feed.getView().findViewById(R.id.tab_rcl)).getAdapter().getItemCount() > 0
                && ((ViewPager) ((ViewGroup) feed.getView().findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        return feed;
    }

    public static RecyclerView rcl(Fragment f) {
        return f.getView().findViewById(R.id.rcl);
    }

    /** The texts of the list's rows, top first, after laying the list out. */
    public static List<String> shown(RecyclerView rcl) {
        // An exact 1080 by 100000 size makes RecyclerView lay out every row, since it only keeps
        // views that fit as children; 64 rows fit easily.
        rcl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rcl.layout(0, 0, 1080, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcl.getChildCount(); i++) {
            // Each child's tv_des text, read in child order, is the row order from the top.
            out.add(text(rcl.getChildAt(i), R.id.tv_des));
        }
        return out;
    }

    /** The list's row at this position, after laying the list out. */
    public static View row(RecyclerView rcl, int position) {
        // AT_MOST 4000 lets the list take the height its rows need, up to 4000, so position counts
        // only rows laid out within that height.
        rcl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rcl.layout(0, 0, 1080, rcl.getMeasuredHeight());
        return rcl.getChildAt(position);
    }

    /** Opens the row's menu; returns its content. */
    public static View menu(RecyclerView rcl, int row) {
        // Laying out first makes sure the row index refers to a laid-out child.
        shown(rcl);
        click(rcl.getChildAt(row).findViewById(R.id.img_more));
        return popup();
    }

    /** A finger drags the layout, its content scrolled to the start, down (refresh), or at the end up (load more). */
    public static void pull(SmartRefreshLayout layout, boolean more) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advances the main looper by 2 seconds before the gesture, so earlier delayed work runs
        // first.
        looper.idleFor(Duration.ofSeconds(2));
        // Load more drags up from 95% to 5% of the height and refresh drags down from 5% to 95%;
        // with height 1000, loading more goes from 950 to 50.
        float from = layout.getHeight() * (more ? 0.95f : 0.05f);
        float to = layout.getHeight() * (more ? 0.05f : 0.95f);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Scrolls each child by 2^20 = 1048576 pixels, to its end for load more or its start
            // for refresh, the edge each gesture needs.
            layout.getChildAt(i).scrollBy(0, more ? 1 << 20 : -(1 << 20));
        }
        looper.idle();
        // Sends one down event, ten moves 10 ms apart that each cover a tenth of the span (950 to
        // 860 first in the example above), then an up event at 120 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
        // One second of idle lets the refresh or load run before the caller checks.
        looper.idleFor(Duration.ofSeconds(1));
    }

    public static View popup() {
        // Returns the content of the most recent popup window shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Returns PNGs to the screen as the picker does (request 188); gives their bytes. */
    public static List<byte[]> pick(Activity a, int count) throws Exception {
        // Builds count 8x8 PNGs whose first pixel's red is 40*i, so each file's bytes differ, and
        // writes them as pick<i>.png in the cache.
        List<LocalMedia> picks = new ArrayList<>();
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, new Color(40 * i, 90, 200).getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            File file = new File(a.getCacheDir(), "pick" + i + ".png");
            Files.write(file.toPath(), png.toByteArray());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            picks.add(media);
            out.add(png.toByteArray());
        }
        // getDeclaredMethod looks only at the activity's own class, so that class must declare
        // onActivityResult. It is then called with request 188, RESULT_OK and the picker's own
        // result intent.
        Method result = a.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(picks));
        return out;
    }

    /** The bytes an uploaded photo's URL loads. */
    public static byte[] bytes(String url) throws Exception {
        return Files.readAllBytes(new File(url.substring("file://".length())).toPath());
    }

    /** Another user, registered with the given profile. */
    public static JsonObject user(String mobile, String profile) throws Exception {
        // Starts the backend if needed, registers with pass1234, then applies the profile with the
        // new user's token.
        server();
        JsonObject u = register(mobile, "pass1234");
        post("/api/user/modifyUserInfo", profile, token(u));
        return u;
    }

    /** Posts as the user (what the issue screens send); gives the new row's id. */
    public static long add(JsonObject u, String json) throws Exception {
        // Returns data.id from addArticle, the new row's id.
        return post("/api/article/addArticle", json, token(u)).getAsJsonObject("data").get("id").getAsLong();
    }

    /** An activity in Beijing's Dongcheng on the given day, evening. */
    public static String activity(String content, int topicId, LocalDate day) {
        // LocalDate prints as yyyy-MM-dd, so the execute date reads, for example, 2030-01-01
        // 00:00:00. Topic and content vary; executeTime 4 and the region codes are fixed.
        return "{\"type\":2,\"content\":\"" + content + "\",\"topicId\":" + topicId + ",\"executeDate\":\"" + day
                + " 00:00:00\",\"executeTime\":4,\"provinceId\":110000,\"cityId\":110100,\"countyId\":110101,"
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"东城区\",\"targetType\":\"土豪\",\"imgs\":\"\"}";
    }

    public static JsonObject article(JsonObject u, long id) {
        try {
            // An IOException becomes an UncheckedIOException, so wait lambdas can call this
            // without a throws clause.
            return post("/api/article/getArticleInfo", "{\"id\":" + id + "}", token(u)).getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static String token(JsonObject u) {
        return u.get("token").getAsString();
    }

    public static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones. Any
            // reflection failure becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
