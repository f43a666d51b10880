/*
 * Follows a membership purchase from the home screen's me tab to the VIP screen. The purchase goes
 * through a WeChat pay request and an Alipay answer that leaves the order unpaid, then a pay
 * notice sent straight to the server. Membership is checked in the stored isMember preference, in
 * the server's user info and in the me tab's badge. The profile of another user then offers 3
 * member chats; opening a chat leaves 2, and the account's integral is still 0.
 */
package com.cyvebex.wedate.activity.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.dynamic.PersonalInformationActivity;
import com.cyvebex.wedate.activity.home.HomeActivity;
import com.cyvebex.wedate.activity.msg.ChatActivity;
import com.cyvebex.wedate.fragment.self.SelfFragment;
import com.google.gson.JsonObject;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.register;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeVipActivityTest {

    @Test
    public void onlyAPaidOrderMakesAMemberWithBadgeAndFreeUses() throws Exception {
        // The server handle is kept for lastOrderNo and payNotice, which read and settle this
        // user's orders directly.
        BackendServer server = server();
        long other = register("13900120032", "pass1234").get("id").getAsLong();
        JsonObject me = signIn("13900120031");
        String token = me.get("token").getAsString();
        long id = me.get("id").getAsLong();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_self).performClick();
        // "0" in preferences shows the me tab has loaded the account as a non-member before the
        // VIP row is tapped.
        waitFor(() -> "0".equals(SharedPrefrenceUtils.getString(home, "isMember")));
        home.findViewById(R.id.ll_vip).performClick();
        Intent toVip = shadowOf(home).getNextStartedActivity();
        while (toVip.getComponent() == null) { // HomeActivity's location permission request comes first
            toVip = shadowOf(home).getNextStartedActivity();
        }
        RechargeVipActivity vip = Robolectric.buildActivity(RechargeVipActivity.class, toVip).setup().get();
        RecyclerView plans = vip.findViewById(R.id.rcl_no_vip);
        // Three plan rows must be laid out before the first purchase.
        waitFor(() -> plans.getChildCount() == 3);

        // The ll_issue_act row must lead to a WeChat PayReq whose prepayId equals the last order
        // number the server made for this user.
        buy(vip, R.id.ll_issue_act);
        waitFor(() -> WXAPIFactory.lastRequest() instanceof PayReq
                && ((PayReq) WXAPIFactory.lastRequest()).prepayId.equals(server.lastOrderNo(id)));
        // After the Alipay stand-in's unpaid answer the screen asks the server again (25), which stores "0".
        SharedPrefrenceUtils.saveString(vip, "isMember", "");
        buy(vip, R.id.ll_issue_show);
        waitFor(() -> "0".equals(SharedPrefrenceUtils.getString(vip, "isMember")));
        assertEquals(0, post("/api/user/getUserInfo", "{}", token).getAsJsonObject("data").get("isMember").getAsInt());
        // ns_no_vip stays visible, so the screen keeps its non-member layout.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ns_no_vip).getVisibility());

        // The second plan (3 months, 78) is the one bought when none is tapped.
        assertEquals(1, server.payNotice(server.lastOrderNo(id), "78").get("code").getAsInt());
        vip.findViewById(R.id.img_finish).performClick();
        // The two activities were built separately, so the VIP screen's result code is delivered
        // to home by hand.
        shadowOf(home).receiveResult(toVip, shadowOf(vip).getResultCode(), null);
        // The feed tab's rows hold an img_is_vip too: look in the me tab itself.
        View meTab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelfFragment).findFirst().get().getView();
        waitFor(() -> meTab.findViewById(R.id.img_is_vip).getVisibility() == View.VISIBLE);

        Intent toProfile = new Intent().putExtra("userId", other);
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class, toProfile).setup().get();
        // Private fields of the profile screen are read by reflection. The wait needs 3 member
        // chats and canCheck true.
        waitFor(() -> ReflectionHelpers.<Integer>getField(profile, "memberChatCount") == 3
                && ReflectionHelpers.<Boolean>getField(profile, "canCheck"));
        profile.findViewById(R.id.ll_inbox).performClick();
        // tv_look in the inbox popup is the action that opens the chat.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_look).performClick();
        List<String> opened = new ArrayList<>();
        // opened keeps every screen started so far across polls, so ChatActivity is found even if
        // other intents come first.
        waitFor(() -> started(profile, opened).contains(ChatActivity.class.getName()));
        // One chat moves the member chat count from 3 to 2.
        assertEquals(2, post("/api/user/getMemberChatLastCount", "{}", token).getAsJsonObject("data").get("count").getAsInt());
        assertEquals(0, post("/api/account/getAccountInfo", "{}", token).getAsJsonObject("data").get("integral").getAsInt());
    }

    /** The screens the activity has started so far, gathered into opened (it also asks for the location permission). */
    private static List<String> started(Activity activity, List<String> opened) {
        // Drains the queue of started intents. An intent with no component is recorded by its
        // action and not by its class name.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return opened;
    }

    private static void buy(RechargeVipActivity vip, int payRow) {
        // Idles first so the plan list and its listeners are settled, then taps recharge and the
        // given row of the pay popup.
        shadowOf(Looper.getMainLooper()).idle();
        vip.findViewById(R.id.tv_recharge_no_vip).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(payRow).performClick();
    }
}
