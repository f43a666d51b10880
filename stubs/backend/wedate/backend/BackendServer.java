// Stand-in for the app's own server (Config.BASEURL): in-memory users, sessions and SMS codes on the JDK's HTTP server.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    /**
     * The fields of the app's RequestAlterUserBean, and the privacy switches that
     * PrivacySettingActivity sends to the same endpoint.
     */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("birthday", "city", "county", "gender", "height",
            "intro", "job", "location", "playTheme", "province", "targetType", "userName", "weight",
            "openSwitch", "chatSwitch", "accountSwitch", "distanceSwitch");
    private static final List<String> SWITCHES = PROFILE_FIELDS.subList(13, 17);
    private static final Color[] POSTER_COLORS = {new Color(0xD81B60), new Color(0x1E88E5), new Color(0xF4511E)};
    private static final Pattern POSTER_PATH = Pattern.compile("/api/poster/(\\d+)-(\\d+)\\.png");

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private long nextId = 10001;
    private HttpServer server;

    private static class User {
        long id;
        String mobile, password, token, headImg, posters;
        int isMember, authStatus;
        final JsonObject profile = new JsonObject();
        final JsonArray imgList = new JsonArray();
        final JsonArray articleList = new JsonArray();
        /** System messages, each with a boolean "read". */
        final List<JsonObject> messages = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WeDate backend replacement running at http://localhost:" + backend.port() + "/");
    }

    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer backend = new BackendServer();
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

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Matcher poster = POSTER_PATH.matcher(path);
            if (poster.matches()) {
                out = poster(users.get(Long.parseLong(poster.group(1))), Integer.parseInt(poster.group(2)));
                type = "image/png";
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
                User me = sessions.get(ex.getRequestHeaders().getFirst("token"));
                JsonObject reply = (path.startsWith("/api/user/") || path.startsWith("/api/message/")) && me == null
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
                int unread = 0;
                for (JsonObject m : me.messages) {
                    unread += m.get("read").getAsBoolean() ? 0 : 1;
                }
                return result(1, "获取成功", unread);
            default:
                throw new NotFound();
        }
    }

    /** The profile as ResponseUserInfoBean.DataBean, seen by viewer: contact and chat stay locked to others. */
    private JsonObject userInfo(User user, User viewer) {
        boolean self = user == viewer;
        JsonObject d = new JsonObject();
        d.addProperty("id", user.id);
        for (Map.Entry<String, JsonElement> e : user.profile.entrySet()) {
            if (!e.getKey().equals("location")) {
                d.add(e.getKey(), e.getValue());
            }
        }
        d.addProperty("headImg", user.headImg);
        d.addProperty("posters", user.posters);
        d.addProperty("isMember", user.isMember);
        d.addProperty("authStatus", user.authStatus);
        d.addProperty("online", user.token != null ? 1 : 0);
        d.addProperty("viewInfoFlag", self || user.profile.get("openSwitch").getAsInt() != 0 ? 1 : 0);
        d.addProperty("viewChatFlag", self ? 1 : 0);
        d.addProperty("viewContactFlag", self ? 1 : 0);
        d.add("imgList", user.imgList);
        d.add("articleList", user.articleList);
        return d;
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

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o;
    }

    private static class NotFound extends RuntimeException {
    }
}
