/*
 * Edits profile data end to end. The Me tab of HomeActivity shows the seeded data, and its edit
 * button starts EditMyDataActivity for a result. The form is changed and committed, then both the
 * backend record and the tab are checked. click performs a click and drains the main looper, so
 * each step's posted work runs before the next. field reads private members by reflection to reach
 * the wheel popup and the province list.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.fragment.self.SelfFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditMyDataActivityTest {

    @Test
    public void editedDataShowsOnTheMeTab() throws Exception {
        server();
        String token = signIn("13900110070").get("token").getAsString();
        // wxAccount is seeded but never edited, so the save must keep it while the qq account
        // changes.
        post("/api/user/modifyUserInfo", "{\"userName\":\"小红\",\"wxAccount\":\"wx1\"}", token);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_tab_self));
        // The Me tab fragment is picked out by type among the attached fragments.
        SelfFragment self = (SelfFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelfFragment).findFirst().get();
        View tab = self.getView();
        waitFor(() -> "小红".equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));

        click(tab.findViewById(R.id.img_edit));
        Intent start = shadowOf(home).getNextStartedActivityForResult().intent;
        EditMyDataActivity a = Robolectric.buildActivity(EditMyDataActivity.class, start).setup().get();
        // Waits for both the loaded profile and the province list, since the place wheel needs the
        // list before it can be confirmed.
        waitFor(() -> "wx1".equals(((EditText) a.findViewById(R.id.et_wx)).getText().toString())
                && !((List<?>) field(a, "mProvince")).isEmpty());
        ((EditText) a.findViewById(R.id.et_name)).setText("小兰");
        ((EditText) a.findViewById(R.id.et_qq)).setText("10001");
        // Each of these four opens the shared wheelPop; confirming without scrolling accepts the
        // wheel's first shown choice.
        for (int id : new int[]{R.id.tv_birthday, R.id.tv_place, R.id.tv_duty, R.id.tv_height}) {
            click(a.findViewById(id));
            click(((PopupWindow) field(a, "wheelPop")).getContentView().findViewById(R.id.tv_confirm));
        }
        click(a.findViewById(R.id.tv_commit));
        waitFor(a::isFinishing);
        // 600 is the result code the edit screen finishes with after a save.
        assertEquals(600, shadowOf(a).getResultCode());

        JsonObject me = post("/api/user/getUserInfo", "{}", token).getAsJsonObject("data");
        assertEquals("10001", me.get("qqAccount").getAsString());
        assertEquals("wx1", me.get("wxAccount").getAsString());
        // The saved birthday must equal the text the form shows, whatever date the wheel started
        // at.
        assertEquals(((TextView) a.findViewById(R.id.tv_birthday)).getText().toString(), me.get("birthday").getAsString());
        // 80 is the height the untouched height wheel confirms.
        assertEquals(80, me.get("height").getAsInt());
        // The result is handed to the fragment directly; request 300 with result 600 makes the tab
        // reload, as the name change that follows shows.
        self.onActivityResult(300, 600, null);
        waitFor(() -> "小兰".equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(me.get("job").getAsString(), ((TextView) tab.findViewById(R.id.tv_duty)).getText().toString());
        assertEquals(me.get("county").getAsString(), ((TextView) tab.findViewById(R.id.tv_place)).getText().toString());
    }

    private static void click(View v) {
        v.performClick();
        // Without idling, posted work such as showing a popup would not have run when the next
        // line reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }
}
