// Stand-in for the app's own server (Config.BASEURL): coins, recharge and membership orders, the payment notice
// that marks an order paid, the coin log, and withdrawal with a captcha, in memory. No payment service sends
// the notice here: orders stay unpaid unless a test hands one to BackendServer.payNotice.
package wedate.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wedate.backend.BackendServer.User;

import static wedate.backend.BackendServer.num;
import static wedate.backend.BackendServer.page;
import static wedate.backend.BackendServer.str;
import static wedate.backend.BackendServer.time;

class Account {

    /** Recharge choices: coins, price in yuan. */
    private static final String[][] RECHARGE = {{"60", "6"}, {"300", "30"}, {"680", "68"}, {"1280", "128"}, {"3280", "328"}, {"6480", "648"}};
    /** Membership plans: type, recommended tag, title, price in yuan, days. */
    private static final String[][] PLANS = {{"1", "0", "1个月", "30", "30"}, {"2", "1", "3个月", "78", "90"}, {"3", "0", "12个月", "268", "365"}};

    private final BackendServer s;
    private final List<Order> orders = new ArrayList<>();
    /** Coin movements: each {userId, time, num} with its reason. */
    private final List<Object[]> log = new ArrayList<>();
    final Map<Long, String> captchas = new HashMap<>();

    private static class Order {
        String no, fee;
        long userId, time = System.currentTimeMillis();
        /** Coins bought, or 0 for a membership of the given days. */
        int coins, days, payType;
        boolean paid;
    }

    Account(BackendServer s) {
        this.s = s;
    }

    JsonObject route(String path, JsonObject in, User me) {
        switch (path) {
            case "/api/account/getIntegralInitData":
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                for (String[] r : RECHARGE) {
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", Integer.parseInt(r[0]));
                    o.addProperty("fee", r[1]);
                    items.add(o);
                }
                JsonObject init = new JsonObject();
                init.add("items", items);
                return s.result(1, "获取成功", init);
            case "/api/account/getMemberInitData":
                com.google.gson.JsonArray plans = new com.google.gson.JsonArray();
                for (String[] p : PLANS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", Integer.parseInt(p[0]));
                    o.addProperty("tag", Integer.parseInt(p[1]));
                    o.addProperty("title", p[2]);
                    o.addProperty("fee", p[3]);
                    plans.add(o);
                }
                return s.result(1, "获取成功", plans);
            case "/api/account/getAccountInfo":
                JsonObject balance = new JsonObject();
                balance.addProperty("integral", me.integral);
                balance.addProperty("createTime", time(me.created));
                balance.addProperty("updateTime", time(lastMove(me)));
                return s.result(1, "获取成功", balance);
            case "/api/account/createIntegralOrder":
                for (String[] r : RECHARGE) {
                    if (same(r[1], str(in, "totalFee"))) {
                        return order(me, in, Integer.parseInt(r[0]), 0, r[1], r[0] + "邻友币");
                    }
                }
                return s.result(0, "充值金额有误", null);
            case "/api/account/createMemberOrder":
                for (String[] p : PLANS) {
                    if (same(p[0], str(in, "type"))) {
                        return order(me, in, 0, Integer.parseInt(p[4]), p[3], "会员" + p[2]);
                    }
                }
                return s.result(0, "会员类型有误", null);
            case "/api/account/getAccountLogList":
                long from = bound(str(in, "beginTime"), false), to = bound(str(in, "endTime"), true);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = log.size() - 1; i >= 0; i--) {
                    Object[] l = log.get(i);
                    long t = (Long) l[1];
                    if ((Long) l[0] == me.id && t >= from && t <= to) {
                        JsonObject o = new JsonObject();
                        o.addProperty("reason", (String) l[3]);
                        o.addProperty("createTime", time(t));
                        o.addProperty("num", (Integer) l[2]);
                        rows.add(o);
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/account/getCaptchaCode":
                String code = String.format("%04d", s.random.nextInt(10000));
                captchas.put(me.id, code);
                System.out.println("Captcha code for user " + me.id + ": " + code);
                return s.result(1, "验证码已发送", null);
            case "/api/web/getAccountInfo":
                JsonObject info = new JsonObject();
                info.addProperty("integral", me.integral);
                info.addProperty("mobile", me.mobile);
                info.addProperty("userName", me.p("userName"));
                info.addProperty("realName", me.realName);
                return s.result(1, "获取成功", info);
            case "/api/web/drawIntegral":
                String captcha = first(in, "captcha", "code", "captchaCode");
                JsonObject sent = new JsonObject();
                sent.addProperty("amount", first(in, "amount", "integral", "num", "money"));
                Double amount = num(sent, "amount");
                if (captcha == null || !captcha.equalsIgnoreCase(captchas.get(me.id))) {
                    return s.result(0, "验证码错误", null);
                }
                if (amount == null || amount <= 0 || amount != Math.floor(amount)) {
                    return s.result(0, "请输入提现数量", null);
                }
                if (amount > me.integral) {
                    return s.result(0, "余额不足", null);
                }
                captchas.remove(me.id);
                move(me, -amount.intValue(), "提现");
                s.message(me, 2, "提现", "提现" + amount.intValue() + "邻友币已受理", null, null);
                return s.result(1, "提现申请已提交", null);
            default:
                return null;
        }
    }

    /** Adds delta coins (negative to take) and logs the movement. */
    void move(User u, int delta, String reason) {
        u.integral += delta;
        log.add(new Object[]{u.id, System.currentTimeMillis(), delta, reason});
    }

    String lastOrderNo(long userId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                return orders.get(i).no;
            }
        }
        return null;
    }

    /** An unpaid order and what the app's pay SDK needs for it (WeChat payType 1, Alipay 2). */
    private JsonObject order(User me, JsonObject in, int coins, int days, String fee, String subject) {
        Double payType = num(in, "payType");
        if (payType == null || (payType != 1 && payType != 2)) {
            return s.result(0, "请选择支付方式", null);
        }
        Order o = new Order();
        o.no = "WD" + System.currentTimeMillis() + s.hex(3);
        o.userId = me.id;
        o.coins = coins;
        o.days = days;
        o.fee = fee;
        o.payType = payType.intValue();
        orders.add(o);
        JsonObject data = new JsonObject();
        if (o.payType == 1) {
            JsonObject wx = new JsonObject();
            wx.addProperty("partnerId", "1900000109");
            wx.addProperty("prepayId", o.no);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", s.hex(16));
            wx.addProperty("timeStamp", String.valueOf(o.time / 1000));
            // The sign here, like the aliPay string's sign, is random hex rather than a signature
            // computed over the order fields with a merchant key as WeChat Pay and Alipay require,
            // so these values cannot complete a real payment.
            wx.addProperty("sign", s.hex(16).toUpperCase());
            data.add("wxPay", wx);
        } else {
            data.addProperty("aliPay", "out_trade_no=" + o.no + "&total_amount=" + fee + "&subject=" + subject
                    + "&timestamp=" + time(o.time).replace(' ', '+') + "&sign=" + s.hex(16));
        }
        return s.result(1, "下单成功", data);
    }

    /** The payment service's notice {out_trade_no, total_fee}: marks the order paid once and credits it. */
    JsonObject notice(JsonObject in) {
        String no = str(in, "out_trade_no");
        Order o = null;
        for (Order x : orders) {
            o = x.no.equals(no) ? x : o;
        }
        if (o == null) {
            return s.result(0, "订单不存在", null);
        }
        if (o.paid) {
            return s.result(1, "success", null);
        }
        if (!same(o.fee, str(in, "total_fee"))) {
            return s.result(0, "金额不符", null);
        }
        o.paid = true;
        User u = s.users.get(o.userId);
        if (o.coins > 0) {
            move(u, o.coins, "充值");
            s.message(u, 2, "充值成功", "充值" + o.coins + "邻友币已到账", null, null);
        } else {
            u.memberUntil = Math.max(u.memberUntil, System.currentTimeMillis()) + o.days * 24L * 3600 * 1000;
            s.message(u, 2, "会员开通", "会员已开通，有效期至" + time(u.memberUntil), null, null);
        }
        return s.result(1, "success", null);
    }

    private long lastMove(User u) {
        long t = u.created;
        for (Object[] l : log) {
            t = (Long) l[0] == u.id ? (Long) l[1] : t;
        }
        return t;
    }

    /** A date (yyyy-MM-dd, the whole day) or a time (yyyy-MM-dd HH:mm:ss); open when absent. */
    private static long bound(String text, boolean end) {
        if (text == null || text.trim().isEmpty()) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        try {
            String t = text.trim().replace('/', '-');
            if (t.length() <= 10) {
                t += end ? " 23:59:59" : " 00:00:00";
            }
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() + (end ? 999 : 0);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean same(String a, String b) {
        try {
            return a != null && b != null && new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String first(JsonObject in, String... keys) {
        for (String k : keys) {
            if (str(in, k) != null) {
                return str(in, k);
            }
        }
        return null;
    }
}
