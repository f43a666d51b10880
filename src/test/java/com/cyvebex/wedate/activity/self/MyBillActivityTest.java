/*
 * Tests the coin wallet. MyBillActivity lists six recharge choices; a recharge picks a pay row
 * from a popup and creates an order on the backend, and a withdrawal goes through CaptchaActivity.
 * An order is paid only when the test calls payNotice as the payment service would, so the balance
 * moves only through payRecharge or a withdrawal. recharge idles the main looper, taps the
 * recharge button, then taps a row of the latest popup window. balance reads the server-side
 * integral using the token the app stored in its shared preferences.
 */
package com.cyvebex.wedate.activity.self;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvebex.wedate.R;
import com.cyvebex.wedate.activity.CaptchaActivity;
import com.mivovex.utils.SharedPrefrenceUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wedate.backend.BackendServer;

import static com.cyvebex.wedate.AppTestSupport.network;
import static com.cyvebex.wedate.AppTestSupport.post;
import static com.cyvebex.wedate.AppTestSupport.server;
import static com.cyvebex.wedate.AppTestSupport.signIn;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest {

    @Test
    public void rechargeThroughEitherPaySdkLeavesTheOrderUnpaid() throws Exception {
        BackendServer server = server();
        long id = signIn("13900120021").get("id").getAsLong();
        MyBillActivity bill = open();
        RecyclerView rcl = bill.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 6);
        assertEquals("¥ 6", ((TextView) rcl.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        // ll_issue_act sends a PayReq through WXAPIFactory whose prepayId is this user's newest
        // order number on the backend.
        recharge(bill, R.id.ll_issue_act);
        waitFor(() -> WXAPIFactory.lastRequest() instanceof PayReq
                && ((PayReq) WXAPIFactory.lastRequest()).prepayId.equals(server.lastOrderNo(id)));
        // The order number is kept so the second recharge can be told apart by a new number.
        String wechatOrder = server.lastOrderNo(id);
        // ll_issue_show creates an order of its own; the wait ends once the latest order number
        // changes.
        recharge(bill, R.id.ll_issue_show);
        waitFor(() -> !wechatOrder.equals(server.lastOrderNo(id)));
        // No payNotice was sent, so neither order credits coins, and both server and screen stay
        // at 0.
        assertEquals(0, balance(token()));
        assertEquals("0", ((TextView) bill.findViewById(R.id.tv_money_num)).getText().toString());
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceAndListsInTheBillDetails() throws Exception {
        long id = signIn("13900120022").get("id").getAsLong();
        // payRecharge leaves a paid 300-coin order before this wallet opens, so the screen should
        // load 300.
        payRecharge(id);

        MyBillActivity bill = open();
        waitFor(() -> "300".equals(((TextView) bill.findViewById(R.id.tv_money_num)).getText().toString()));
        bill.findViewById(R.id.tv_bill_details).performClick();
        // The details screen is built from the intent the click started.
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.rcl);
        // One row: the single recharge.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("充值", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("300", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void withdrawTakesTheRightCaptchaAndAnAmountWithinTheBalance() throws Exception {
        BackendServer server = server();
        long id = signIn("13900120023").get("id").getAsLong();
        payRecharge(id);
        MyBillActivity bill = open();
        // tv_commit opens the captcha screen for a withdrawal; its intent is kept so the result
        // can be returned later.
        bill.findViewById(R.id.tv_commit).performClick();
        Intent toCaptcha = shadowOf(bill).getNextStartedActivity();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, toCaptcha).setup().get();
        waitFor(() -> "300".equals(((TextView) captcha.findViewById(R.id.tv_integral)).getText().toString()));
        captcha.findViewById(R.id.tv_get_captcha).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        String code = server.lastCaptchaCode(id);

        // Appending 9 makes the code wrong, and 301 is one more than the 300 balance; each attempt
        // is refused with its toast and the screen stays open.
        withdraw(captcha, "100", code + "9");
        waitFor(() -> "验证码错误".equals(toast()));
        withdraw(captcha, "301", code);
        waitFor(() -> "余额不足".equals(toast()));
        withdraw(captcha, "100", code);
        waitFor(captcha::isFinishing);
        // 800 is the result code of a finished withdrawal; 300 - 100 leaves 200 on the server.
        assertEquals(800, shadowOf(captcha).getResultCode());
        assertEquals(200, balance(token()));
        // The result is fed back by hand under the same intent, which makes the wallet reload to
        // 200.
        shadowOf(bill).receiveResult(toCaptcha, 800, shadowOf(captcha).getResultIntent());
        waitFor(() -> "200".equals(((TextView) bill.findViewById(R.id.tv_money_num)).getText().toString()));
    }

    @Test
    public void aRechargeAfterAWithdrawalChargesTheHighlightedChoice() throws Exception {
        BackendServer server = server();
        long id = signIn("13900120025").get("id").getAsLong();
        payRecharge(id);
        MyBillActivity bill = open();
        RecyclerView rcl = bill.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 6);
        // A third choice is tapped before the withdrawal; the recharge after the reload must
        // charge the choice highlighted then, not this one.
        rcl.getChildAt(2).performClick();
        bill.findViewById(R.id.tv_commit).performClick();
        Intent toCaptcha = shadowOf(bill).getNextStartedActivity();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, toCaptcha).setup().get();
        captcha.findViewById(R.id.tv_get_captcha).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        // 300 - 120 leaves 180.
        withdraw(captcha, "120", server.lastCaptchaCode(id));
        waitFor(captcha::isFinishing);
        shadowOf(bill).receiveResult(toCaptcha, 800, shadowOf(captcha).getResultIntent());
        // Waits for both the new balance and the six reloaded choices before recharging.
        waitFor(() -> "180".equals(((TextView) bill.findViewById(R.id.tv_money_num)).getText().toString())
                && rcl.getAdapter().getItemCount() == 6);

        String before = server.lastOrderNo(id);
        recharge(bill, R.id.ll_issue_show);
        waitFor(() -> !before.equals(server.lastOrderNo(id)));
        assertEquals(180, balance(token()));
        // The payment service's notice for the highlighted ¥6 matches the order.
        assertEquals(1, server.payNotice(server.lastOrderNo(id), "6").get("code").getAsInt());
    }

    @Test
    public void theRechargeChoicesComeBackWithTheNetwork() throws Exception {
        BackendServer server = server();
        long id = signIn("13900120024").get("id").getAsLong();
        MyBillActivity bill = open();
        RecyclerView rcl = bill.findViewById(R.id.rcl);
        waitFor(() -> rcl.getAdapter().getItemCount() == 6);
        // network(true) is the connectivity-back broadcast that makes the screen reload its
        // choices.
        bill.sendBroadcast(network(true));
        // Only the broadcast runs, so the choices are still on their way: a method picked now asks nothing.
        shadowOf(Looper.getMainLooper()).runOneTask();
        bill.findViewById(R.id.tv_recharge).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_issue_show).performClick();
        // Once the choices are back, a normal recharge must still create an order.
        waitFor(() -> rcl.getAdapter().getItemCount() == 6);
        recharge(bill, R.id.ll_issue_show);
        waitFor(() -> server.lastOrderNo(id) != null);
    }

    private static MyBillActivity open() {
        return Robolectric.buildActivity(MyBillActivity.class).setup().get();
    }

    private static void recharge(MyBillActivity bill, int payRow) throws Exception {
        // Drains the main looper first, so work posted by earlier clicks has run before the
        // recharge button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        bill.findViewById(R.id.tv_recharge).performClick();
        // The latest popup is the pay-method popup the tap just showed; payRow picks the method.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(payRow).performClick();
    }

    /** Buys the second choice (300 coins for 30) through Alipay and marks the order paid as the payment service would. */
    private static void payRecharge(long id) throws Exception {
        // Buying uses its own wallet instance; each test opens another afterwards, which loads the
        // paid balance.
        MyBillActivity bill = open();
        RecyclerView rcl = bill.findViewById(R.id.rcl);
        waitFor(() -> rcl.getChildCount() == 6);
        // Index 1 is the 300-coin choice priced 30, which is why the notice amount below is "30".
        rcl.getChildAt(1).performClick();
        BackendServer server = server();
        recharge(bill, R.id.ll_issue_show);
        waitFor(() -> server.lastOrderNo(id) != null);
        // Code 1 means the notice marked the order paid.
        assertEquals(1, server.payNotice(server.lastOrderNo(id), "30").get("code").getAsInt());
    }

    private static void withdraw(CaptchaActivity captcha, String amount, String code) {
        ((EditText) captcha.findViewById(R.id.et_integral)).setText(amount);
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(code);
        // The outcome shows only as a toast or as the screen finishing, which the callers wait
        // for.
        captcha.findViewById(R.id.tv_commit).performClick();
    }

    private static String token() {
        // Reads the token the app saved on sign-in, so balance queries act as the signed-in user.
        return SharedPrefrenceUtils.getString(RuntimeEnvironment.getApplication(), "token");
    }

    private static int balance(String token) throws Exception {
        // integral in the account info is the balance that tv_money_num displays.
        return post("/api/account/getAccountInfo", "{}", token).getAsJsonObject("data").get("integral").getAsInt();
    }
}
