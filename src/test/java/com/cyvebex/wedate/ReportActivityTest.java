package com.cyvebex.wedate;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.click;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.user;
import static org.junit.Assert.assertEquals;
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
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
        assertEquals(0, server().tipoffs(her.get("id").getAsLong()).size());
    }
}
