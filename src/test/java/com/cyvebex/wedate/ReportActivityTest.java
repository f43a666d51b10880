/*
 * Robolectric tests of ReportActivity against the in-process backend replacement. A commit with no
 * reason chosen sends nothing. Picking photos asks for missing permissions, and a report is only
 * taken once the current pick's photos are uploaded. Each test creates the reported user, signs in
 * a second one, drives the screen through its views, then checks the tip-offs the server stored
 * for the reported id.
 */
package com.cyvebex.wedate;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.row;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.bytes;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.click;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pick;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void commitWithoutReasonSendsNothing() throws Exception {
        JsonObject her = user("13900060071", "{\"userName\":\"小白\"}");
        signIn("13900060072");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("userId", her.get("id").getAsLong());
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, start).setup().get();
        ((EditText) r.findViewById(R.id.et_content)).setText("没选原因");
        click(r.findViewById(R.id.tv_commit));
        // The sleep and idle give a reply from the io thread time to arrive, so the missing toast
        // and empty tip-off list mean nothing was sent, not merely that nothing came back yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
        assertEquals(0, server().tipoffs(her.get("id").getAsLong()).size());
    }

    /** Any missing permission is asked for; a commit waits for the current pick's photos to be uploaded. */
    @Test
    public void asksForMissingPermissionsAndSendsTheCurrentPicksPhotos() throws Exception {
        long her = user("13900310001", "{\"userName\":\"小黑\"}").get("id").getAsLong();
        signIn("13900310002");
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReportActivity.class).putExtra("userId", her)).setup().get();
        RecyclerView grid = r.findViewById(R.id.rcl);
        // With only read storage granted, tapping the first grid cell must request the rest under
        // request code 200. Once write storage and camera are granted, the same tap starts the
        // picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(row(grid, 0));
        assertEquals(200, shadowOf(r).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(row(grid, 0));
        assertNotNull(shadowOf(r).getNextStartedActivityForResult());

        click(r.findViewById(R.id.img_adv));
        List<byte[]> photos = pick(r, 2);
        // This tap comes before any upload has answered, so it must only show the wait toast.
        r.findViewById(R.id.tv_commit).performClick(); // before the uploads have answered
        assertEquals("图片正在上传，请稍等!", toast());
        String[] sent = commit(r, her, 1).split(",");
        // The report's url field is comma-separated, and its second entry must hold the second
        // picked photo's bytes.
        assertArrayEquals(photos.get(1), bytes(sent[1]));

        // A new pick of one photo from the third cell replaces the earlier pick. The second report
        // carries a URL other than the first report's first one, and its bytes equal
        // photos.get(0).
        click(row(grid, 2));
        pick(r, 1);
        r.findViewById(R.id.tv_commit).performClick();
        assertEquals("图片正在上传，请稍等!", toast());
        String again = commit(r, her, 2);
        assertNotEquals(sent[0], again);
        assertArrayEquals(photos.get(0), bytes(again));
    }

    /** Taps commit again until the photos are up and the report is taken; gives the photo URLs of the report. */
    private static String commit(ReportActivity r, long her, int reports) throws Exception {
        // The commit button is tapped again up to 200 times, 20 ms apart, clearing the toast each
        // round, until a tap no longer gives the wait message.
        for (int i = 0; i < 200 && "图片正在上传，请稍等!".equals(toast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowToast.reset();
            click(r.findViewById(R.id.tv_commit));
        }
        waitFor(() -> "举报成功".equals(toast()));
        // reports is the number of tip-offs expected so far, and the newest one, at reports - 1,
        // belongs to this commit.
        assertEquals(reports, server().tipoffs(her).size());
        return server().tipoffs(her).get(reports - 1).get("url").getAsString();
    }
}
