/*
 * Drives the home screen's me tab end to end against the test backend. openMeTab signs in, fills
 * the profile, grants storage and camera, opens the tab and stores the activity and fragment in
 * fields that pick, myId and click's callers rely on. The tests that call openMeTab call it before
 * touching those fields; the refused-delete test starts the backend and sets the token itself.
 * pick imitates the picture selector by writing a PNG and handing it to the fragment's
 * onActivityResult. me() fetches the stored profile so a test can compare what the screen did with
 * what the server holds.
 */
package com.cyvebex.wedate.fragment.self;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.LookBigPhotoActivity;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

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
public class SelfFragmentTest {

    /**
     * Set by openMeTab or directly by a test; me() sends it with every profile fetch.
     */
    private String token;
    /**
     * Set by openMeTab; null in a test that does not call it.
     */
    private HomeActivity home;
    /**
     * Found among the home screen's fragments by openMeTab; pick and the view lookups need it set.
     */
    private SelfFragment self;

    @Test
    public void showsProfileAndRatingsChangesAvatarAddsClosesAndDeletesAPhoto() throws Exception {
        openMeTab("13900110001");
        View v = self.getView();
        // Only the suffix is checked: it is the star sign for the 1995-08-25 birthday set in
        // openMeTab, while the age before it depends on the current date.
        assertTrue(((TextView) v.findViewById(R.id.tv_age_star)).getText().toString().endsWith("岁•处女座"));
        JsonObject rater = register("13900110002", "pass1234");
        // A second user adds one rating with type2 1 for this user's id; the rating popup's row 1
        // is then expected to end in a count of 1.
        post("/api/usercomment/addUserComment", "{\"toUserId\":" + myId() + ",\"type2\":1}", rater.get("token").getAsString());
        click(v.findViewById(R.id.tv_my_comment));
        // getLatestPopupWindow gives the popup the click just showed; its rcl list is expected to
        // hold 9 entries.
        RecyclerView marks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcl);
        waitFor(() -> marks.getAdapter().getItemCount() == 9 && ((TextView) marks.getChildAt(1).findViewById(R.id.tv_eva_name_num)).getText().toString().endsWith(" 1"));

        // After the avatar pick the stored headerImg preference must become a file: URL equal to
        // the server's headImg, and reading that URL must give back the exact PNG bytes.
        byte[] avatar = pick(R.id.img_header);
        waitFor(() -> String.valueOf(SharedPrefrenceUtils.getString(home, "headerImg")).startsWith("file:"));
        assertEquals(SharedPrefrenceUtils.getString(home, "headerImg"), me().get("headImg").getAsString());
        assertArrayEquals(avatar, read(me().get("headImg").getAsString()));

        pick(R.id.tv_upload_img);
        RecyclerView photos = v.findViewById(R.id.rcl_photo);
        waitFor(() -> "上传成功".equals(toast()) && photos.getChildCount() == 1);
        // The photo click starts the big-photo screen for a result; its intent is replayed into a
        // real LookBigPhotoActivity.
        click(photos.getChildAt(0));
        Intent look = shadowOf(home).getNextStartedActivityForResult().intent;
        LookBigPhotoActivity big = Robolectric.buildActivity(LookBigPhotoActivity.class, look).setup().get();
        ViewPager pager = big.findViewById(R.id.vp);
        // The switch tap on the first page must make the screen report result code 400 and leave
        // the server's openSwitch at 0.
        click(pager.getChildAt(0).findViewById(R.id.rl_free));
        waitFor(() -> shadowOf(big).getResultCode() == 400);
        JsonArray imgs = me().getAsJsonArray("imgList");
        assertEquals(0, imgs.get(0).getAsJsonObject().get("openSwitch").getAsInt());
        // Delete must clear the server's imgList and finish the screen, but the fragment's list
        // still holds the photo until the result is passed back below.
        click(big.findViewById(R.id.tv_delete));
        waitFor(big::isFinishing);
        assertEquals(0, me().getAsJsonArray("imgList").size());
        // The separately built activity's result is not delivered to the fragment automatically,
        // so request 200 and result 400 are handed over by hand and the looper is idled so the
        // list redraws empty.
        self.onActivityResult(200, 400, shadowOf(big).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, photos.getChildCount());
    }

    /** A delete the server refuses (the photo went on another phone) leaves the next switch tap a switch. */
    @Test
    public void switchAfterARefusedDeleteKeepsThePhoto() throws Exception {
        // No home screen here: the big-photo screen is built directly with type 1 and the server's
        // two images as the date extra.
        server();
        token = signIn("13900310031").get("token").getAsString();
        post("/api/user/uploadUserImg", "{\"imgUrl\":\"http://x/a.png\"}", token);
        post("/api/user/uploadUserImg", "{\"imgUrl\":\"http://x/b.png\"}", token);
        ArrayList<ResponseUserInfoBean.DataBean.UserImg> imgs = new Gson().fromJson(me().get("imgList"),
                new TypeToken<ArrayList<ResponseUserInfoBean.DataBean.UserImg>>() { }.getType());
        LookBigPhotoActivity big = Robolectric.buildActivity(LookBigPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LookBigPhotoActivity.class).putExtra("type", 1).putExtra("date", imgs)).setup().get();
        // The first image's status is set to 0 on the server before the delete tap; the test then
        // expects both pages to remain.
        post("/api/user/updateUserImg", "{\"id\":" + imgs.get(0).getId() + ",\"status\":0}", token);
        click(big.findViewById(R.id.tv_delete));
        ViewPager pager = big.findViewById(R.id.vp);
        // The switch tap goes to the second page's view, and a result code of 400 is expected even
        // though the delete just before it was refused.
        pager.setCurrentItem(1);
        click(pager.getChildAt(1).findViewById(R.id.rl_free));
        waitFor(() -> shadowOf(big).getResultCode() == 400);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, me().getAsJsonArray("imgList").get(0).getAsJsonObject().get("openSwitch").getAsInt());
    }

    @Test
    public void invitePosterPagesSavedAndShared() throws Exception {
        openMeTab("13900110003");
        click(self.getView().findViewById(R.id.tv_invite_code));
        // The poster popup's pager uses the rcl id; its page count is awaited because the posters
        // load after the click.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pager = pop.findViewById(R.id.rcl);
        waitFor(() -> pager.getAdapter().getCount() > 1);
        // posters is one comma-separated string of URLs, and the pager must show one page per
        // entry.
        String[] posters = me().get("posters").getAsString().split(",");
        assertEquals(posters.length, pager.getAdapter().getCount());

        // Saving must put exactly one file in DCIM/Camera under external storage, byte-equal to
        // the poster on the current page.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        click(pop.findViewById(R.id.ll_photo));
        waitFor(() -> "保存成功，请到相册查看".equals(toast()));
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(read(posters[pager.getCurrentItem()]), Files.readAllBytes(saved[0].toPath()));

        // A second tap on tv_invite_code shows a new popup; tapping ll_friend there must send the
        // share and close it.
        click(self.getView().findViewById(R.id.tv_invite_code));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.ll_friend));
        waitFor(() -> !share.isShowing());
        // lastRequest gives the last request sent through the WeChat API; the share is expected to
        // use scene 1 with the transaction tag img.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals(1, req.scene);
        assertEquals("img", req.transaction);
    }

    @Test
    public void headerAsksForTheMissingCameraAndACancelledPickLeavesTheNextUploadToThePhotos() throws Exception {
        // Location is granted up front; openMeTab then grants storage and camera, and camera is
        // revoked after it so only camera is missing at the header tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMeTab("13900300021");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(self.getView().findViewById(R.id.img_header));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(asked != null && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Three zeros, each PERMISSION_GRANTED; camera is granted on the app first so a later
        // permission check also passes.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // The granted request must continue the header flow into the picture selector, which this
        // test then leaves without a result.
        assertEquals(new ComponentName(home, PictureSelectorActivity.class), shadowOf(home).getNextStartedActivity().getComponent());
        // The header's picker is left without a pick; the next upload is a photo, not the avatar.
        pick(R.id.tv_upload_img);
        waitFor(() -> "上传成功".equals(toast()));
    }

    /** Signs in with a filled profile, starts the app's home screen and opens the me tab. */
    private void openMeTab(String mobile) throws Exception {
        server();
        token = signIn(mobile).get("token").getAsString();
        // These are the fields the me tab shows; the name 小红 is what the end of this method waits
        // for.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\",\"birthday\":\"1995-08-25\",\"job\":\"教师\",\"county\":\"东城区\","
                + "\"wxAccount\":\"wx1\"}", token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_tab_self));
        // The loop keeps the last SelfFragment among the manager's fragments; if none is attached,
        // self stays null and the wait below fails.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfFragment) {
                self = (SelfFragment) f;
            }
        }
        waitFor(() -> "小红".equals(((TextView) self.getView().findViewById(R.id.tv_name)).getText().toString()));
    }

    /** Clicks the given button, then hands a picked PNG back to the tab as the picture selector does; returns its bytes. */
    private byte[] pick(int button) throws Exception {
        click(self.getView().findViewById(button));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The height is 8 + button % 7, so different buttons can give images of different sizes;
        // e.g. an id of 23 gives 8 + 2 = 10 rows.
        ImageIO.write(new BufferedImage(8, 8 + button % 7, BufferedImage.TYPE_INT_RGB), "png", png);
        // Named after the button id in the cache dir, so a second pick with the same button
        // overwrites the file.
        File img = new File(home.getCacheDir(), button + ".png");
        Files.write(img.toPath(), png.toByteArray());
        LocalMedia media = new LocalMedia();
        media.setPath(img.getAbsolutePath());
        media.setMimeType("image/png");
        // The fragment's result path is entered with request code 188 and RESULT_OK, carrying the
        // single LocalMedia the way PictureSelector packs its result.
        self.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        return png.toByteArray();
    }

    private String myId() {
        return SharedPrefrenceUtils.getString(home, "id");
    }

    /**
     * Each call fetches a fresh copy from the server, so a check made after an action sees its
     * effect.
     */
    private JsonObject me() throws Exception {
        return post("/api/user/getUserInfo", "{}", token).getAsJsonObject("data");
    }

    /**
     * Opens any URL the JDK handles, including the file: URLs that the avatar check reads.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Idling the main looper runs the work the click posted before the caller inspects views.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
