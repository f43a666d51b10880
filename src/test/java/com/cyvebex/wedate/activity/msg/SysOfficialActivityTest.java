/*
 * Checks that a newly signed-in account sees one official note in SysOfficialActivity, with its
 * fixed title and text, and that neither the row nor its avatar starts another activity.
 */
package com.cyvebex.wedate.activity.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysOfficialActivityTest {

    @Test
    public void officialNoteIsListedAndOpensNothing() throws Exception {
        server();
        signIn("13900090021");
        SysOfficialActivity activity = Robolectric.buildActivity(SysOfficialActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcl);
        // The new account has no other notices, so the welcome note is the only row.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("欢迎加入", ((TextView) row.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("欢迎来到邻友，完善资料可以认识更多朋友。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.performClick();
        row.findViewById(R.id.img_header).performClick();
        // null means neither of the two clicks above started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
