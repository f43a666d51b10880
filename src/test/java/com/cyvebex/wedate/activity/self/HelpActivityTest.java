package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.msg.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void aQuestionExpandsAndContactServiceOpensTheChat() throws Exception {
        server();
        signIn("13900120011");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView rcl = activity.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() > 0);
        View row = rcl.getChildAt(0);
        assertEquals("如何充值金币？", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_answer).getVisibility());
        row.performClick();
        waitFor(() -> rcl.getChildAt(0).findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_relation_service).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000L, next.getLongExtra("id", 0));
    }
}
