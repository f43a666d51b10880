/*
 * Checks that the owner of an activity post sees a participant's sign-up together with the
 * participant's photo. A second user joins and gets the success toast. The test then switches the
 * stored session to the owner, opens the details screen and waits for its button to change to the
 * view-sign-ups label. It follows that button into the apply list. Tapping the row's photo must
 * open the header-photo viewer with a file URL whose bytes equal the ones uploaded at join.
 */
package com.cyvebex.wedate.activity.dynamic;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.google.gson.JsonObject;
import com.mivovex.utils.SharedPrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.addActivity;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.click;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.join;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.open;
import static com.cyvebex.wedate.activity.home.DynamicDetailsActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyListActivityTest {

    @Test
    public void ownerSeesSignUpWithItsPhoto() throws Exception {
        JsonObject owner = signIn("13900070101");
        long id = addActivity(owner.get("token").getAsString());
        signIn("13900070102");
        // join returns the bytes of the photo sent with the sign-up, kept for the final byte
        // comparison.
        byte[] photo = join(open(id));
        waitFor(() -> "报名成功".equals(toast()));

        // Writing the token and the id together moves the stored session to the owner without a
        // new sign-in, so screens opened afterwards act for the owner.
        SharedPrefrenceUtils.saveString(RuntimeEnvironment.getApplication(), "token", owner.get("token").getAsString());
        SharedPrefrenceUtils.saveString(RuntimeEnvironment.getApplication(), "id", owner.get("id").getAsString());
        DynamicDetailsActivity d = open(id);
        TextView button = d.findViewById(R.id.tv_join);
        // The label only changes once the details have loaded for the owner, so the test waits for
        // it rather than reading it at once.
        waitFor(() -> "查看报名".contentEquals(button.getText()));
        click(button);
        ApplyListActivity list = Robolectric.buildActivity(ApplyListActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        RecyclerView rcl = list.findViewById(R.id.rcl);
        // Exactly one sign-up is expected.
        waitFor(() -> rcl.getAdapter().getItemCount() == 1);

        click(row(rcl, 0).findViewById(R.id.img_photo));
        Intent look = shadowOf(list).getNextStartedActivity();
        assertEquals(LookHeaderPhotoActivity.class.getName(), look.getComponent().getClassName());
        String url = look.getStringExtra("url");
        assertArrayEquals(photo, Files.readAllBytes(new File(url.substring("file://".length())).toPath()));
        // The viewer must also start from that intent without throwing.
        Robolectric.buildActivity(LookHeaderPhotoActivity.class, look).setup();
    }
}
