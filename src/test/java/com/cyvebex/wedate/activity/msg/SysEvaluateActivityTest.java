/*
 * Drives the system-notice screens under Robolectric against a backend seeded through
 * AppTestSupport's post calls. The first test seeds one comment on the signed-in user's post. It
 * checks that a row click starts DynamicDetailsActivity with the post id and that an avatar click
 * starts PersonalInformationActivity with the commenter's id. The second test seeds 31 of each
 * notice kind, one more than a first page of 30, and hands each of four screens to
 * pageTwoThenNetworkBack, which the visitor test reuses.
 */
package com.cyvebex.wedate.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.DynamicDetailsActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.networkDropsAndReturns;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static com.cyvebex.wedate.fragment.dynamic.DynamicFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysEvaluateActivityTest {

    @Test
    public void commentRowOpensThePostAndItsAvatarTheCommenter() throws Exception {
        server();
        JsonObject me = signIn("13900090011");
        JsonObject other = register("13900090012", "pass1234");
        // The new post's id is read from data.id of the reply; it is the id the row click must
        // carry.
        long post = post("/api/article/addArticle", "{\"content\":\"看电影\",\"type\":1}", me.get("token").getAsString())
                .getAsJsonObject("data").get("id").getAsLong();
        // The comment comes from a second account, so the notice names someone other than the
        // viewer, and that account's id is what the avatar click must carry.
        post("/api/article/addComment", "{\"articleId\":" + post + ",\"content\":\"我也去\"}", other.get("token").getAsString());

        SysEvaluateActivity activity = Robolectric.buildActivity(SysEvaluateActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcl);
        // waitFor polls while the list loads; exactly one child means the single comment is the
        // only notice.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);

        row.performClick();
        // getNextStartedActivity takes the intent off the queue, so the later call after the
        // avatar click sees only the avatar's intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, so a row without the id fails here.
        assertEquals(post, intent.getLongExtra("id", 0));

        row.findViewById(R.id.img_header).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other.get("id").getAsLong(), intent.getLongExtra("userId", 0));
    }

    @Test
    public void pagedNoticesComeBackFromPageOneWithTheNetwork() throws Exception {
        BackendServer server = server();
        JsonObject me = signIn("13932000001");
        String mine = me.get("token").getAsString();
        JsonObject other = register("13932000002", "pass1234");
        String theirs = other.get("token").getAsString();
        // The other account buys integral and the order is then marked paid through payNotice, so
        // the 31 gifts below come from a paid account.
        post("/api/account/createIntegralOrder", "{\"totalFee\":\"68\",\"payType\":2}", theirs);
        server.payNotice(server.lastOrderNo(other.get("id").getAsLong()), "68");
        // 31 of each: comments, likes, gifts (earnings) and withdrawals (broadcasts).
        for (int i = 0; i < 31; i++) {
            long post = post("/api/article/addArticle", "{\"content\":\"帖" + i + "\",\"type\":1}", mine)
                    .getAsJsonObject("data").get("id").getAsLong();
            post("/api/article/addComment", "{\"articleId\":" + post + ",\"content\":\"好\"}", theirs);
            post("/api/article/praise", "{\"objectId\":" + post + "}", theirs);
            post("/api/gitftype/sendGift", "{\"toUser\":" + me.get("id").getAsString() + ",\"giftId\":1}", theirs);
            // Each withdrawal needs a fresh captcha: one is requested, then read back from the
            // server with lastCaptchaCode.
            post("/api/account/getCaptchaCode", "{}", mine);
            post("/api/web/drawIntegral", "{\"amount\":\"1\",\"captcha\":\""
                    + server.lastCaptchaCode(me.get("id").getAsLong()) + "\"}", mine);
        }
        // All four screens read the same seeded data; each is built, checked and destroyed before
        // the next.
        Class<?>[] screens = {SysEvaluateActivity.class, SysApplyActivity.class, MyEarningsActivity.class, SysBroadcastActivity.class};
        for (Class<?> screen : screens) {
            pageTwoThenNetworkBack(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup());
        }
    }

    /** Drags page 2 in, drops and restores the network: page 1 is listed again, and the next drag adds page 2. */
    public static void pageTwoThenNetworkBack(ActivityController<? extends Activity> screen) throws Exception {
        Activity a = screen.get();
        RecyclerView list = a.findViewById(R.id.rcl);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        // 30 is the size of the first page; with 31 items seeded, page two holds exactly one.
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        // The pull with true is the load-more drag, as the count rising from 30 to 31 shows.
        pull(refresh, true);
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // After the drop and return the list goes back to page one, 30 items, instead of keeping
        // 31; the second drag must fetch page two again, so the page index was reset too.
        networkDropsAndReturns(a);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        pull(refresh, true);
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // Its network listener goes with it.
        screen.pause().stop().destroy();
    }
}
