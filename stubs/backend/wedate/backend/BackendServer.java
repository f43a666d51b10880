// Stand-in for the app's own server (Config.BASEURL): in-memory users, sessions and SMS codes on the JDK's HTTP server;
// the core: routing, accounts and profiles. Articles, Social and Account hold the other areas.
package wedate.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Runs each request through the synchronized handle, so the session, SMS-code, user and message
 * maps and the id counters are touched by one request at a time; the public test hooks lock on the
 * same instance. Paths matching the art or poster pattern get a freshly drawn PNG. Any other path
 * has its body parsed as JSON, and its "token" header is looked up in sessions. Requests outside
 * /api/index/ without a session get code -1. All other requests go to route, which answers the
 * account and profile paths itself and offers the rest to articles, social and account in that
 * order. A NotFound gives 404, and any other RuntimeException, such as malformed JSON, gives 400.
 */
public class BackendServer {

    /**
     * The fields of the app's RequestAlterUserBean, and the privacy switches that
     * PrivacySettingActivity sends to the same endpoint.
     */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("birthday", "city", "county", "gender", "height",
            "intro", "job", "location", "playTheme", "province", "targetType", "userName", "weight",
            "wxAccount", "qqAccount", "openSwitch", "chatSwitch", "accountSwitch", "distanceSwitch");
    private static final List<String> SWITCHES = PROFILE_FIELDS.subList(15, 19);
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Color[] POSTER_COLORS = {new Color(0xD81B60), new Color(0x1E88E5), new Color(0xF4511E)};
    private static final Pattern POSTER_PATH = Pattern.compile("/api/poster/(\\d+)-(\\d+)\\.png");
    /** The pictures of the server's own topics, banners and gifts. */
    private static final Pattern ART_PATH = Pattern.compile("/static/(topic|banner|gift)/(\\d+)\\.png");

    private final Gson gson = new Gson();
    final Random random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** The service account 1000 (客服) that help's 联系客服 chats with; not listed among the users. */
    final User service = new User();
    private final Map<String, User> sessions = new HashMap<>();
    private long nextId = 10001;
    /** One counter for the ids of everything but users and comments. */
    long nextRowId = 1;
    private HttpServer server;
    /** The address the current request came to, for the URLs of the server's own pictures. */
    String host;
    final Articles articles = new Articles(this);
    final Social social = new Social(this);
    final Account account = new Account(this);
    /** Province, city and district names by their ids in the app's area list. */
    private Map<String, String> areaNames;

    static class User {
        long id, created = System.currentTimeMillis(), memberUntil;
        String mobile, password, token, headImg, posters, realName, idCard;
        int authStatus, integral;
        Double lat, lng;
        final JsonObject profile = new JsonObject();
        final List<Img> imgs = new ArrayList<>();

        boolean member() {
            return memberUntil > System.currentTimeMillis();
        }

        int sw(String name) {
            JsonElement e = profile.get(name);
            return e == null || e.isJsonNull() ? 1 : e.getAsInt();
        }

        String p(String name) {
            return str(profile, name);
        }
    }

    static class Img {
        long id, userId;
        String url;
        int openSwitch = 1;
    }

    /** A system message to one user; type 1 official .. 6 follows, as the messages tab lists them. */
    static class Message {
        long id, userId, time = System.currentTimeMillis();
        int type;
        String title, content;
        Long fromUserId, articleId;
        boolean read;
    }

    final List<Message> messages = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WeDate backend replacement running at http://localhost:" + backend.port() + "/");
    }

    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer backend = new BackendServer();
        backend.service.id = 1000;
        backend.service.profile.addProperty("userName", "客服");
        backend.server = HttpServer.create(new InetSocketAddress(port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to this mobile and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The withdrawal captcha last sent to this user and not yet used, or null. */
    public synchronized String lastCaptchaCode(long userId) {
        return account.captchas.get(userId);
    }

    /** The number of the user's latest order (recharge or membership), or null: what a payment notice names. */
    public synchronized String lastOrderNo(long userId) {
        return account.lastOrderNo(userId);
    }

    /** The pay provider's notice that an order is paid: no stand-in sends one, so only tests call this. */
    public synchronized JsonObject payNotice(String outTradeNo, String totalFee) {
        JsonObject in = new JsonObject();
        in.addProperty("out_trade_no", outTradeNo);
        in.addProperty("total_fee", totalFee);
        return account.notice(in);
    }

    /** The reports made about this user, as the app sent them (type, info, url) with fromUserId. */
    public synchronized List<JsonObject> tipoffs(long toUserId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : articles.tipoffs) {
            if (t.get("toUserId").getAsLong() == toUserId) {
                out.add(t.deepCopy());
            }
        }
        return out;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Matcher poster = POSTER_PATH.matcher(path);
            Matcher art = ART_PATH.matcher(path);
            if (art.matches()) {
                out = art(art.group(1), Integer.parseInt(art.group(2)));
                type = "image/png";
            } else if (poster.matches()) {
                out = poster(users.get(Long.parseLong(poster.group(1))), Integer.parseInt(poster.group(2)));
                type = "image/png";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
                User me = sessions.get(ex.getRequestHeaders().getFirst("token"));
                host = "http://" + ex.getRequestHeaders().getFirst("Host");
                JsonObject reply = !path.startsWith("/api/index/") && me == null
                        ? result(-1, "请先登录", null)
                        : route(path, body instanceof JsonObject ? (JsonObject) body : new JsonObject(), me,
                        "http://" + ex.getRequestHeaders().getFirst("Host"));
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (NotFound e) {
            status = 404;
            out = gson.toJson(result(0, "接口不存在", null)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            out = gson.toJson(result(0, "请求有误", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject in, User me, String host) throws IOException {
        String mobile = str(in, "mobile");
        String password = str(in, "password");
        User user;
        switch (path) {
            case "/api/index/sendSmsCode":
                if (mobile == null || mobile.isEmpty()) {
                    return result(0, "请输入手机号", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return result(1, "验证码已发送", null);
            case "/api/index/regist":
                if (byMobile(mobile) != null) {
                    return result(0, "该手机号已注册", null);
                }
                if (password == null || password.isEmpty()) {
                    return result(0, "请输入密码", null);
                }
                if (!takeSms(mobile, str(in, "sms"))) {
                    return result(0, "验证码错误", null);
                }
                user = new User();
                user.id = nextId++;
                user.mobile = mobile;
                user.password = password;
                for (String s : SWITCHES) {
                    user.profile.addProperty(s, 1);
                }
                users.put(user.id, user);
                message(user, 1, "欢迎加入", "欢迎来到邻友，完善资料可以认识更多朋友。", null, null);
                return signIn(user, "注册成功");
            case "/api/index/login":
                user = byMobile(mobile);
                if (user == null) {
                    return result(0, "该手机号未注册", null);
                }
                if (!user.password.equals(password)) {
                    return result(0, "密码错误", null);
                }
                return signIn(user, "登录成功");
            case "/api/index/resetPwd":
                user = byMobile(mobile);
                if (user == null) {
                    return result(0, "该手机号未注册", null);
                }
                if (password == null || password.isEmpty()) {
                    return result(0, "请输入密码", null);
                }
                if (!takeSms(mobile, str(in, "sms"))) {
                    return result(0, "验证码错误", null);
                }
                user.password = password;
                return result(1, "密码已重置", null);
            case "/api/user/getUserInfo":
                user = in.has("userId") ? users.get(in.get("userId").getAsLong()) : me;
                if (user == null) {
                    return result(0, "用户不存在", null);
                }
                if (user != me) {
                    social.visit(me, user);
                }
                return result(1, "获取成功", userInfo(user, me));
            case "/api/user/modifyUserInfo":
                for (String f : PROFILE_FIELDS) {
                    if (in.has(f)) {
                        me.profile.add(f, in.get(f));
                    }
                }
                return result(1, "修改成功", null);
            case "/api/user/updateHeaderImg":
                String img = in.has("headerImg") ? str(in, "headerImg") : str(in, "imgUrl");
                if (img == null || img.isEmpty()) {
                    return result(0, "请上传头像", null);
                }
                me.headImg = img;
                return result(1, "头像已更新", null);
            case "/api/user/getOssAuthInfo":
                JsonObject oss = new JsonObject();
                oss.addProperty("StatusCode", "200");
                oss.addProperty("AccessKeyId", "STS." + hex(12));
                oss.addProperty("AccessKeySecret", hex(20));
                oss.addProperty("SecurityToken", hex(32));
                oss.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
                return oss;
            case "/api/user/genPoster":
                StringBuilder urls = new StringBuilder();
                for (int i = 0; i < POSTER_COLORS.length; i++) {
                    urls.append(i == 0 ? "" : ",").append(host).append("/api/poster/").append(me.id).append('-').append(i).append(".png");
                }
                me.posters = urls.toString();
                return result(1, "生成成功", me.posters);
            case "/api/user/loginOut":
                sessions.remove(me.token);
                me.token = null;
                return result(1, "已退出登录", null);
            case "/api/user/modifyMobile":
                if (byMobile(mobile) != null) {
                    return result(0, "该手机号已注册", null);
                }
                if (!takeSms(mobile, str(in, "sms"))) {
                    return result(0, "验证码错误", null);
                }
                me.mobile = mobile;
                return result(1, "手机号已更换", null);
            case "/api/user/modifyPwd":
                if (password == null || password.isEmpty()) {
                    return result(0, "请输入密码", null);
                }
                if (!takeSms(me.mobile, str(in, "sms"))) {
                    return result(0, "验证码错误", null);
                }
                me.password = password;
                return result(1, "密码已修改", null);
            case "/api/message/getMessageCount":
                // All unread system messages (or those of one type when the request names it), and the unread
                // of each type 1 to 6 as the messages tab's rows show them.
                int unread = 0;
                int[] counts = new int[6];
                for (Message m : messages) {
                    if (m.userId == me.id && !m.read) {
                        unread += !in.has("type") || m.type == in.get("type").getAsInt() ? 1 : 0;
                        counts[m.type - 1]++;
                    }
                }
                JsonObject count = result(1, "获取成功", unread);
                count.add("counts", gson.toJsonTree(counts));
                return count;
            case "/api/user/modifylocation":
                if (num(in, "lat") == null || num(in, "lng") == null) {
                    return result(0, "定位失败", null);
                }
                me.lat = num(in, "lat");
                me.lng = num(in, "lng");
                return result(1, "定位已更新", null);
            case "/api/user/uploadUserImg":
                String url = str(in, "imgUrl");
                if (url == null || url.isEmpty()) {
                    return result(0, "请上传照片", null);
                }
                Img added = new Img();
                added.id = nextRowId++;
                added.userId = me.id;
                added.url = url;
                me.imgs.add(added);
                return result(1, "上传成功", null);
            case "/api/user/updateUserImg":
                Img photo = img(me, in.has("id") ? in.get("id").getAsLong() : -1);
                if (photo == null) {
                    return result(0, "照片不存在", null);
                }
                if (in.has("status") && in.get("status").getAsInt() == 0) {
                    me.imgs.remove(photo);
                    return result(1, "已删除", null);
                }
                if (in.has("openSwitch")) {
                    photo.openSwitch = in.get("openSwitch").getAsInt();
                }
                return result(1, "修改成功", null);
            case "/api/user/getAuthInfo":
                JsonObject auth = new JsonObject();
                auth.addProperty("status", me.authStatus);
                auth.addProperty("realName", me.realName);
                auth.addProperty("idCard", me.idCard);
                return result(1, "获取成功", auth);
            case "/api/user/bindAuthInfo":
                String realName = str(in, "realName");
                String idCard = str(in, "idCard");
                if (realName == null || realName.isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                    return result(0, "请填写正确的姓名和身份证号", null);
                }
                if (me.authStatus == 1) {
                    return result(0, "已认证", null);
                }
                // Pending until the real-name service answers; that service is not part of this stand-in.
                me.realName = realName;
                me.idCard = idCard;
                me.authStatus = 2;
                return result(1, "提交成功", "<form id=\"auth\" method=\"post\" action=\"" + host + "/realname/verify\">"
                        + "<input type=\"hidden\" name=\"userId\" value=\"" + me.id + "\"/></form>"
                        + "<script>document.getElementById('auth').submit();</script>");
            default:
                JsonObject reply = articles.route(path, in, me);
                if (reply == null) {
                    reply = social.route(path, in, me);
                }
                if (reply == null) {
                    reply = account.route(path, in, me);
                }
                if (reply == null) {
                    throw new NotFound();
                }
                return reply;
        }
    }

    Img img(User owner, long id) {
        for (Img i : owner.imgs) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    void message(User to, int type, String title, String content, User from, Long articleId) {
        Message m = new Message();
        m.id = nextRowId++;
        m.userId = to.id;
        m.type = type;
        m.title = title;
        m.content = content;
        m.fromUserId = from == null ? null : from.id;
        m.articleId = articleId;
        messages.add(m);
    }

    /**
     * The profile as ResponseUserInfoBean.DataBean, seen by viewer: the owner's privacy switches hide the contact
     * accounts (accountSwitch) and the location (distanceSwitch) from others; the view flags say what the viewer
     * has unlocked (or, for the details, whether they are open or the viewer is a member).
     */
    JsonObject userInfo(User user, User viewer) {
        boolean self = user == viewer;
        JsonObject d = new JsonObject();
        d.addProperty("id", user.id);
        for (Map.Entry<String, JsonElement> e : user.profile.entrySet()) {
            if (!e.getKey().equals("location")) {
                d.add(e.getKey(), e.getValue());
            }
        }
        if (!self && user.sw("accountSwitch") == 0) {
            d.remove("wxAccount");
            d.remove("qqAccount");
        }
        if (user.lat != null && (self || user.sw("distanceSwitch") != 0)) {
            d.addProperty("lat", String.valueOf(user.lat));
            d.addProperty("lng", String.valueOf(user.lng));
        }
        d.addProperty("headImg", user.headImg);
        d.addProperty("posters", user.posters);
        d.addProperty("isMember", user.member() ? 1 : 0);
        if (user.member()) {
            d.addProperty("memberExpireTime", time(user.memberUntil));
        }
        d.addProperty("authStatus", user.authStatus);
        d.addProperty("online", user.token != null ? 1 : 0);
        d.addProperty("viewInfoFlag", self || user.sw("openSwitch") != 0 || viewer.member()
                || social.unlocked(viewer, "info", user.id) ? 1 : 0);
        d.addProperty("viewChatFlag", self || social.unlocked(viewer, "chat", user.id) ? 1 : 0);
        d.addProperty("viewContactFlag", self || social.unlocked(viewer, "contact", user.id) ? 1 : 0);
        JsonArray imgList = new JsonArray();
        for (Img i : user.imgs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i.id);
            o.addProperty("userId", i.userId);
            o.addProperty("url", i.url);
            o.addProperty("openSwitch", i.openSwitch);
            o.addProperty("viewable", self || i.openSwitch != 0 || social.unlocked(viewer, "img", i.id) ? 1 : 0);
            imgList.add(o);
        }
        d.add("imgList", imgList);
        d.add("articleList", articles.latest(user, viewer));
        return d;
    }

    /** A user as the people lists show them: id, name, avatar, sex, birthday, place, job, online, member, distance. */
    JsonObject summary(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        for (String f : new String[]{"userName", "gender", "birthday", "province", "city", "county", "job", "height",
                "weight", "intro", "playTheme", "targetType"}) {
            if (u.profile.has(f)) {
                o.add(f, u.profile.get(f));
            }
        }
        o.addProperty("headImg", u.headImg);
        o.addProperty("online", u.token != null ? 1 : 0);
        o.addProperty("isMember", u.member() ? 1 : 0);
        o.addProperty("authStatus", u.authStatus);
        Double km = distance(viewer, u, null);
        if (km != null) {
            o.addProperty("distance", km);
        }
        return o;
    }

    /** Km (two places) from the viewer (at its stored location or at the request's lat/lng) to u; null when unknown or hidden. */
    Double distance(User viewer, User u, JsonObject in) {
        Double lat = in == null ? null : num(in, "lat");
        Double lng = in == null ? null : num(in, "lng");
        if (lat == null || lng == null) {
            lat = viewer.lat;
            lng = viewer.lng;
        }
        if (lat == null || u.lat == null || (u != viewer && u.sw("distanceSwitch") == 0)) {
            return null;
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(u.lat);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(u.lng - lng) / 2), 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    static int age(User u) {
        String birthday = u.p("birthday");
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return -1;
        }
        return java.time.Period.between(java.time.LocalDate.parse(birthday.substring(0, 10)), java.time.LocalDate.now()).getYears();
    }

    /**
     * The people filters of the home tab's popup: gender (-1 none), ageStart/ageEnd, online, isMember, isNew
     * (joined within a week), provinceId/cityId/countyId (the app's area ids, against the profile's place names).
     */
    boolean matches(User u, JsonObject in) {
        Double gender = num(in, "gender");
        if (gender != null && gender >= 0 && (!u.profile.has("gender") || u.profile.get("gender").getAsInt() != gender)) {
            return false;
        }
        if (num(in, "ageStart") != null || num(in, "ageEnd") != null) {
            int age = age(u);
            Double from = num(in, "ageStart"), to = num(in, "ageEnd");
            boolean whole = (from == null || from <= 0) && (to == null || to >= 100);
            if (!whole && (age < 0 || (from != null && age < from) || (to != null && age > to))) {
                return false;
            }
        }
        if (flag(in, "online") && u.token == null || flag(in, "isMember") && !u.member()
                || flag(in, "isNew") && u.created < System.currentTimeMillis() - 7L * 24 * 3600 * 1000) {
            return false;
        }
        return place(in, "provinceId", u.p("province")) && place(in, "cityId", u.p("city")) && place(in, "countyId", u.p("county"));
    }

    /** True when the request has no such area id, or the id names this place. */
    boolean place(JsonObject in, String key, String name) {
        Double id = num(in, key);
        if (id == null || id <= 0) {
            return true;
        }
        return name != null && name.equals(areaNames().get(String.valueOf(id.longValue())));
    }

    private Map<String, String> areaNames() {
        if (areaNames == null) {
            areaNames = new HashMap<>();
            Path file = Paths.get("src/main/assets/area.json");
            try {
                if (Files.exists(file)) {
                    collectAreas(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return areaNames;
    }

    private void collectAreas(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                collectAreas(c);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.has("name")) {
                areaNames.put(o.get("id").getAsString(), o.get("name").getAsString());
            }
            for (String k : new String[]{"city", "region"}) {
                if (o.has(k)) {
                    collectAreas(o.get(k));
                }
            }
        }
    }

    /** One page of rows: pageIndex from 1, pageSize (30 when absent), as {"list": [...]}. */
    static JsonObject page(List<JsonObject> rows, JsonObject in) {
        Double index = num(in, "pageIndex"), size = num(in, "pageSize");
        int s = size == null || size < 1 ? 30 : size.intValue();
        int from = Math.max(0, ((index == null ? 1 : index.intValue()) - 1) * s);
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + s; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** A number sent as a number or as text; null when absent, null or not a number. */
    static Double num(JsonObject in, String key) {
        String s = str(in, key);
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long id(JsonObject in, String key) {
        Double d = num(in, key);
        return d == null ? null : d.longValue();
    }

    static boolean flag(JsonObject in, String key) {
        Double d = num(in, key);
        return d != null && d == 1;
    }

    /** A plain picture for one of the server's own topics, banners or gifts: a solid colour with its number. */
    private byte[] art(String kind, int n) throws IOException {
        BufferedImage image = new BufferedImage(kind.equals("banner") ? 720 : 160, kind.equals("banner") ? 300 : 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(POSTER_COLORS[n % POSTER_COLORS.length]);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(kind + " " + n, 20, image.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A share poster of the user's invite code (the user id), one background colour per template. */
    private byte[] poster(User user, int template) throws IOException {
        if (user == null || template >= POSTER_COLORS.length) {
            throw new NotFound();
        }
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(POSTER_COLORS[template]);
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString("WeDate", 40, 160);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
        g.drawString("Invite code: " + user.id, 40, 480);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private JsonObject signIn(User user, String msg) {
        sessions.remove(user.token);
        user.token = hex(16);
        sessions.put(user.token, user);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("token", user.token);
        return result(1, msg, data);
    }

    /** True and the code used up when sms is the code last sent to mobile. */
    private boolean takeSms(String mobile, String sms) {
        if (sms == null || !sms.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o;
    }

    static class NotFound extends RuntimeException {
    }
}
