/*
 * Checks the help screen: the first question starts collapsed and expands on a click. The
 * contact-service button opens ChatActivity with user id 1000, and that conversation then shows in
 * the Home message tab with the sent text as its latest message. logIn returns the HomeActivity
 * whose tab is checked at the end; the help and chat screens are built separately.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyvebex.wedate.AppTestSupport.logIn;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void aQuestionExpandsAndContactServiceOpensTheChat() throws Exception {
        register("13900120011", "pass1234");
        HomeActivity home = logIn("13900120011");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView rcl = activity.findViewById(R.id.rcl);
        // Questions load asynchronously; only the first row is checked.
        waitFor(() -> rcl.getChildCount() > 0);
        View row = rcl.getChildAt(0);
        assertEquals("如何充值金币？", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_answer).getVisibility());
        row.performClick();
        // The row is fetched again from the list because the click may rebind it.
        waitFor(() -> rcl.getChildAt(0).findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_relation_service).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The service conversation is the one with peer id 1000.
        assertEquals(1000L, next.getLongExtra("id", 0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        TextView title = chat.findViewById(R.id.tv_name);
        waitFor(() -> "客服".contentEquals(title.getText()));
        EditText et = chat.findViewById(R.id.et_msg);
        et.setText("怎么充值");
        // Sending goes through the keyboard's send action rather than a button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The home activity from logIn is still alive, so its message tab can list the new
        // conversation.
        home.findViewById(R.id.tv_tab_msg).performClick();
        RecyclerView chats = home.findViewById(R.id.rcl_chat);
        // A single conversation: the one just started with the service.
        waitFor(() -> chats.getChildCount() == 1);
        assertEquals("客服", ((TextView) chats.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("怎么充值", ((TextView) chats.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
    }
}
