/*
 * Exercises the profile step that follows sign-up. startWithAvatar registers a fresh user and
 * stores its token and id as the register screen would. It then opens the screen with a sex extra,
 * waits for the province and duty lists, feeds a generated PNG through the screen's picker result
 * and checks the uploaded avatar. pickAll confirms every picker through popup fields read by
 * reflection. completesProfile then submits and reads the profile back from the backend, while
 * refusesEmptyName submits with no name and expects a toast and no navigation.
 */
package com.cyvebex.wedate.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileStepTest {

    /**
     * The token of the user that startWithAvatar registered, kept so completesProfile can query
     * the backend as that user.
     */
    private String token;

    @Test
    public void completesProfile() throws Exception {
        RegisterMineInfoActivity a = startWithAvatar();
        ((EditText) a.findViewById(R.id.et_name)).setText("小明");
        pickAll(a);
        // click idles the main looper after each tap, so the screen's posted work has run before
        // the next step.
        click(a.findViewById(R.id.tv_commit));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Reads the saved profile through the API as the same user, checking what the screen sent
        // rather than what it shows.
        JsonObject me = post("/api/user/getUserInfo", "{}", token).getAsJsonObject("data");
        assertEquals("小明", me.get("userName").getAsString());
        // The birthday is not a fixed value here, so the expected value is whatever the screen put
        // in its field.
        assertEquals(((EditText) a.findViewById(R.id.et_birthday)).getText().toString(), me.get("birthday").getAsString());
        assertEquals("程序员", me.get("job").getAsString());
        assertEquals("北京市", me.get("province").getAsString());
        assertEquals("北京市", me.get("city").getAsString());
        assertEquals("东城区", me.get("county").getAsString());
        assertEquals(80, me.get("height").getAsInt());
        assertEquals(30, me.get("weight").getAsInt());
        // Theme rows 0 and 2 were tapped, and the stored value joins them with a comma in row
        // order.
        assertEquals("运动,吃货", me.get("playTheme").getAsString());
        // Comes from row 1 of the session list that pickAll tapped.
        assertEquals("土豪", me.get("targetType").getAsString());
        // Matches the sex extra 0 that the screen was started with.
        assertEquals(0, me.get("gender").getAsInt());
        // The stored headImg must equal the avatar address the screen saved after the upload.
        assertEquals(SharedPrefrenceUtils.getString(a, "headerImg"), me.get("headImg").getAsString());
    }

    @Test
    public void refusesEmptyName() throws Exception {
        RegisterMineInfoActivity a = startWithAvatar();
        pickAll(a);
        click(a.findViewById(R.id.tv_commit));
        // The toast is checked right after the idled click without waiting, because the refusal
        // happens on the tap itself before any request.
        assertEquals("请补全信息", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Registers a user, opens the screen as the register screen does, and uploads a picked PNG. */
    private RegisterMineInfoActivity startWithAvatar() throws Exception {
        // Builds an 11-digit mobile for each call so repeated registrations do not clash; a
        // nanoTime remainder of 123456789 gives "13123456789".
        JsonObject user = register(String.valueOf(13000000000L + System.nanoTime() % 1000000000L), "pw123456");
        token = user.get("token").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        // Token and id are saved on the application context under the keys the screen reads.
        SharedPrefrenceUtils.saveString(app, "token", token);
        SharedPrefrenceUtils.saveString(app, "id", user.get("id").getAsString());

        Intent start = new Intent(app, RegisterMineInfoActivity.class).putExtra("sex", 0);
        RegisterMineInfoActivity a = Robolectric.buildActivity(RegisterMineInfoActivity.class, start).setup().get();
        // The place and duty pickers are built from these private lists, which fill after start,
        // so pickAll must not run until both hold entries.
        waitFor(() -> !((List<?>) field(a, "mProvince")).isEmpty() && !((List<?>) field(a, "duty")).isEmpty());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an 8x8 RGB image as PNG and keeps the bytes so the uploaded copy can be compared
        // byte for byte.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        File img = new File(a.getCacheDir(), "avatar.png");
        Files.write(img.toPath(), png.toByteArray());
        LocalMedia media = new LocalMedia();
        media.setPath(img.getAbsolutePath());
        media.setMimeType("image/png");
        // onActivityResult is not public, so it is looked up and made accessible to deliver a
        // PictureSelector result holding the one LocalMedia, with request code 188 and RESULT_OK.
        Method result = RegisterMineInfoActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The upload is asynchronous, so the wait needs both the success toast and a drawable on
        // the header view.
        waitFor(() -> "头像上传成功!".equals(toast()) && ((ImageView) a.findViewById(R.id.img_header)).getDrawable() != null);
        String url = SharedPrefrenceUtils.getString(a, "headerImg");
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(url.substring("file://".length())).toPath()));
        return a;
    }

    /** Opens every picker and confirms it: wheels at their first entries, two themes, one session. */
    private void pickAll(RegisterMineInfoActivity a) {
        // Each pair holds a view id name, resolved with getIdentifier, and the name of the
        // PopupWindow field that view opens; confirming without scrolling keeps each wheel at its
        // first entry.
        String[][] wheels = {{"rl_birthday", "birthdayPop"}, {"rl_place", "placePop"}, {"et_duty", "dutyPop"},
                {"rl_height", "heightAndWeightPop"}};
        for (String[] w : wheels) {
            click(a.findViewById(a.getResources().getIdentifier(w[0], "id", a.getPackageName())));
            click(((PopupWindow) field(a, w[1])).getContentView().findViewById(R.id.tv_confirm));
        }
        // The theme list takes two rows and the session list takes one.
        pickRows(a, R.id.rl_theme, 0, 2);
        pickRows(a, R.id.rl_session, 1);
    }

    private void pickRows(RegisterMineInfoActivity a, int opener, int... rows) {
        click(a.findViewById(opener));
        // Both lists open in the same popupWindow field, so it is read only after the opener's
        // click has set it.
        View content = ((PopupWindow) field(a, "popupWindow")).getContentView();
        RecyclerView rcl = content.findViewById(R.id.rcl);
        // Measuring and laying out the list by hand at 480x400 makes RecyclerView create its
        // visible rows, so getChildAt has views to tap.
        rcl.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rcl.layout(0, 0, 480, 400);
        for (int row : rows) {
            click(rcl.getChildAt(row));
        }
        click(content.findViewById(R.id.tv_confirm));
    }

    private static void click(View v) {
        v.performClick();
        // Runs the main looper's pending tasks, so the click's effects are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError that carries the cause, so callers
            // need no checked-exception handling.
            throw new AssertionError(e);
        }
    }
}
