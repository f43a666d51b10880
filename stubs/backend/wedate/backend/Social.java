// Stand-in for the app's own server (Config.BASEURL): people nearby, follows, black list, visitors, ratings,
// the paid unlocks of another user's chat, contact, details and photos, system messages and gifts, in memory.
package wedate.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wedate.backend.BackendServer.Img;
import wedate.backend.BackendServer.Message;
import wedate.backend.BackendServer.User;

import static wedate.backend.BackendServer.id;
import static wedate.backend.BackendServer.num;
import static wedate.backend.BackendServer.page;
import static wedate.backend.BackendServer.str;
import static wedate.backend.BackendServer.time;

class Social {

    /** Coins for one unlock, as the profile's prompts say; a member's free unlocks of each kind a day. */
    static final int PRICE = 10;
    static final int MEMBER_FREE = 3;
    /** The server's own gifts: id, name, coins (the picture is served by id). */
    private static final Object[][] GIFTS = {{1L, "玫瑰", 10}, {2L, "巧克力", 30}, {3L, "钻戒", 520}, {4L, "跑车", 1314}};

    private final BackendServer s;
    /** Follows, blocks and profile visits: {id, fromUserId, toUserId, time}. */
    private final List<long[]> follows = new ArrayList<>();
    private final List<long[]> blacks = new ArrayList<>();
    private final List<long[]> visits = new ArrayList<>();
    /** What each viewer has unlocked, by "viewerId:kind" (chat, contact, info: user ids; img: photo ids). */
    private final Map<String, Set<Long>> unlocks = new HashMap<>();
    /** A member's free unlocks used, by "userId:kind:date". */
    private final Map<String, Integer> freeUsed = new HashMap<>();
    /** Ratings: rated user id -> rater id -> the nine marks (0 or 1). */
    private final Map<Long, Map<Long, int[]>> ratings = new HashMap<>();

    Social(BackendServer s) {
        this.s = s;
    }

    JsonObject route(String path, JsonObject in, User me) {
        User other;
        List<JsonObject> rows = new ArrayList<>();
        switch (path) {
            case "/api/user/getUserListByNearBy":
                String word = str(in, "keyWord");
                boolean search = word != null && !word.isEmpty();
                List<User> people = new ArrayList<>();
                for (User u : s.users.values()) {
                    // 在首页隐藏我 (openSwitch 0) hides the user from others' people nearby, not from search.
                    if (u != me && (search || u.sw("openSwitch") != 0) && !blocked(me.id, u.id) && !blocked(u.id, me.id) && s.matches(u, in)
                            && (!search || u.p("userName") != null && u.p("userName").contains(word))) {
                        people.add(u);
                    }
                }
                people.sort(Comparator.comparing((User u) -> s.distance(me, u, in), Comparator.nullsLast(Comparator.naturalOrder())));
                for (User u : people) {
                    rows.add(person(u, me, in));
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/user/subscribe":
                // A follow is undone by its id (the list's subscribeId), or by the person's id.
                Long unfollow = id(in, "id");
                if (unfollow != null) {
                    return follows.removeIf(f -> f[0] == unfollow && f[1] == me.id)
                            ? s.result(1, "已取消关注", null) : s.result(0, "未关注", null);
                }
                other = user(in, "objectId");
                if (other == null || other == me) {
                    return s.result(0, "不能关注该用户", null);
                }
                long[] follow = find(follows, me.id, other.id);
                if (follow != null) {
                    follows.remove(follow);
                    return s.result(1, "已取消关注", null);
                }
                follow = add(follows, me.id, other.id);
                s.message(other, 6, "新粉丝", (me.p("userName") == null ? "有人" : me.p("userName")) + "关注了你", me, null);
                JsonObject followed = new JsonObject();
                followed.addProperty("id", follow[0]);
                return s.result(1, "关注成功", followed);
            case "/api/user/getSubscribeList":
                other = in.has("userId") ? user(in, "userId") : me;
                if (other == null) {
                    return s.result(0, "用户不存在", null);
                }
                for (int i = follows.size() - 1; i >= 0; i--) {
                    if (follows.get(i)[1] == other.id) {
                        JsonObject o = person(s.users.get(follows.get(i)[2]), me, in);
                        o.addProperty("objectId", follows.get(i)[2]);
                        o.addProperty("createTime", time(follows.get(i)[3]));
                        rows.add(o);
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/user/addUserBlack":
                other = user(in, "toUserId");
                if (other == null || other == me) {
                    return s.result(0, "不能拉黑该用户", null);
                }
                if (find(blacks, me.id, other.id) == null) {
                    add(blacks, me.id, other.id);
                }
                return s.result(1, "拉黑成功", null);
            case "/api/user/removeUserBlack":
                other = user(in, "toUserId");
                long[] black = other == null ? null : find(blacks, me.id, other.id);
                if (black == null) {
                    return s.result(0, "该用户不在黑名单中", null);
                }
                blacks.remove(black);
                return s.result(1, "已移出黑名单", null);
            case "/api/user/getUserBlacklist":
                return s.result(1, "获取成功", page(rows(blacks, me, true, in), in));
            case "/api/user/getUserVisitor":
                return s.result(1, "获取成功", page(rows(visits, me, false, in), in));
            case "/api/user/getMemberChatLastCount":
                return count(me, "chat");
            case "/api/user/getMemberViewContactLastCount":
                return count(me, "contact");
            case "/api/user/getMemberViewImgLastCount":
                return count(me, "img");
            case "/api/user/chatUser":
                other = user(in, "userId");
                if (other == null || other == me) {
                    return s.result(0, "用户不存在", null);
                }
                // 禁止陌生人私聊我 (chatSwitch 0): only those whom the owner follows may chat.
                if (other.sw("chatSwitch") == 0 && find(follows, other.id, me.id) == null) {
                    return s.result(0, "对方已禁止陌生人私聊", null);
                }
                return unlock(me, "chat", other.id, "解锁私聊");
            case "/api/user/viewUserContact":
                other = user(in, "userId");
                if (other == null || other == me) {
                    return s.result(0, "用户不存在", null);
                }
                if (other.sw("accountSwitch") == 0) {
                    return s.result(0, "对方未公开联系方式", null);
                }
                return unlock(me, "contact", other.id, "查看联系方式");
            case "/api/user/viewUserInfo":
                other = user(in, "userId");
                if (other == null || other == me) {
                    return s.result(0, "用户不存在", null);
                }
                if (other.sw("openSwitch") != 0 || me.member()) {
                    return s.result(1, "查看成功", null);
                }
                return unlock(me, "info", other.id, "查看资料");
            case "/api/user/viewUserImg":
                Long imgId = id(in, "imgId");
                for (User u : s.users.values()) {
                    Img img = imgId == null ? null : s.img(u, imgId);
                    if (img != null) {
                        return u == me || img.openSwitch != 0 ? s.result(1, "查看成功", null) : unlock(me, "img", img.id, "查看照片");
                    }
                }
                return s.result(0, "照片不存在", null);
            case "/api/usercomment/getUserComment":
                other = user(in, "toUserId");
                if (other == null) {
                    return s.result(0, "用户不存在", null);
                }
                return s.result(1, "获取成功", marks(ratings.getOrDefault(other.id, new HashMap<>()).get(me.id), null));
            case "/api/usercomment/addUserComment":
                other = in.has("toUserId") ? user(in, "toUserId") : user(in, "userId");
                if (other == null || other == me) {
                    return s.result(0, "不能评价该用户", null);
                }
                int[] given = new int[9];
                for (int i = 0; i < 9; i++) {
                    Double v = num(in, "type" + (i + 1));
                    given[i] = v != null && v > 0 ? 1 : 0;
                }
                ratings.computeIfAbsent(other.id, k -> new LinkedHashMap<>()).put(me.id, given);
                return s.result(1, "评价成功", null);
            case "/api/usercomment/getSelfComment":
                return s.result(1, "获取成功", marks(null, ratings.getOrDefault(me.id, new HashMap<>()).values()));
            case "/api/message/getMessageList":
                Double type = num(in, "type");
                if (type == null) {
                    return s.result(0, "请选择消息类型", null);
                }
                for (int i = s.messages.size() - 1; i >= 0; i--) {
                    Message m = s.messages.get(i);
                    if (m.userId == me.id && m.type == type.intValue()) {
                        rows.add(message(m));
                        m.read = true;
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/user/getUserInfoByIm":
                JsonObject byIm = new JsonObject();
                String ids = str(in, "ids");
                for (String imId : ids == null ? new String[0] : ids.split(",")) {
                    User u = imId.trim().matches("\\d+") ? s.users.get(Long.parseLong(imId.trim())) : null;
                    u = imId.trim().equals(String.valueOf(s.service.id)) ? s.service : u;
                    if (u != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", u.id);
                        o.addProperty("userName", u.p("userName"));
                        o.addProperty("headImg", u.headImg);
                        byIm.add(imId.trim(), o);
                    }
                }
                return s.result(1, "获取成功", byIm);
            case "/api/gitftype/getGiftTypeList":
                JsonArray gifts = new JsonArray();
                for (Object[] g : GIFTS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", (Long) g[0]);
                    o.addProperty("name", (String) g[1]);
                    o.addProperty("url", s.host + "/static/gift/" + g[0] + ".png");
                    o.addProperty("amount", (Integer) g[2]);
                    gifts.add(o);
                }
                return s.result(1, "获取成功", gifts);
            case "/api/gitftype/sendGift":
                other = user(in, "toUser");
                Object[] gift = null;
                for (Object[] g : GIFTS) {
                    gift = g[0].equals(id(in, "giftId")) ? g : gift;
                }
                if (other == null || other == me || gift == null) {
                    return s.result(0, "无法赠送", null);
                }
                int price = (Integer) gift[2];
                if (me.integral < price) {
                    return s.result(0, "邻友币不足，请先充值", null);
                }
                s.account.move(me, -price, "赠送礼物-" + gift[1]);
                s.account.move(other, price, "收到礼物-" + gift[1]);
                s.message(other, 3, "收到礼物", (me.p("userName") == null ? "有人" : me.p("userName")) + "送你" + gift[1]
                        + "，收益" + price + "邻友币", me, null);
                return s.result(1, "赠送成功", null);
            default:
                return null;
        }
    }

    /** Records (or refreshes) viewer's visit to the owner's profile. */
    void visit(User viewer, User owner) {
        long[] v = find(visits, viewer.id, owner.id);
        if (v != null) {
            visits.remove(v);
        }
        add(visits, viewer.id, owner.id);
    }

    boolean blocked(long from, long to) {
        return find(blacks, from, to) != null;
    }

    boolean unlocked(User viewer, String kind, long target) {
        return unlocks.getOrDefault(viewer.id + ":" + kind, new HashSet<>()).contains(target);
    }

    /** Unlocks once: a member's free use of the day first, else the price in coins when the balance covers it. */
    private JsonObject unlock(User me, String kind, long target, String reason) {
        if (unlocked(me, kind, target)) {
            return s.result(1, "已解锁", null);
        }
        if (me.member() && free(me, kind) > 0) {
            freeUsed.merge(me.id + ":" + kind + ":" + LocalDate.now(), 1, Integer::sum);
        } else if (me.integral >= PRICE) {
            s.account.move(me, -PRICE, reason);
        } else {
            return s.result(0, "邻友币不足，请先充值或开通会员", null);
        }
        unlocks.computeIfAbsent(me.id + ":" + kind, k -> new HashSet<>()).add(target);
        return s.result(1, "解锁成功", null);
    }

    private int free(User me, String kind) {
        return me.member() ? Math.max(0, MEMBER_FREE - freeUsed.getOrDefault(me.id + ":" + kind + ":" + LocalDate.now(), 0)) : 0;
    }

    private JsonObject count(User me, String kind) {
        JsonObject data = new JsonObject();
        data.addProperty("count", free(me, kind));
        return s.result(1, "获取成功", data);
    }

    /** type1..type9: one rater's marks, or how many raters gave each mark. */
    private static JsonObject marks(int[] one, Iterable<int[]> all) {
        int[] sum = new int[9];
        for (int[] m : all != null ? all : one != null ? List.of(one) : List.<int[]>of()) {
            for (int i = 0; i < 9; i++) {
                sum[i] += m[i];
            }
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < 9; i++) {
            o.addProperty("type" + (i + 1), sum[i]);
        }
        return o;
    }

    private JsonObject message(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("title", m.title);
        o.addProperty("content", m.content);
        o.addProperty("createTime", time(m.time));
        User from = m.fromUserId == null ? null : s.users.get(m.fromUserId);
        if (from != null) {
            o.addProperty("fromUserId", from.id);
            o.addProperty("fromUserName", from.p("userName"));
            o.addProperty("fromHeadImg", from.headImg);
        }
        o.addProperty("articleId", m.articleId);
        Articles.Article a = s.articles.article(m.articleId);
        if (a != null) {
            o.addProperty("imgs", a.imgs);
            o.addProperty("articleContent", a.content);
        }
        return o;
    }

    /** A person in a list, with the viewer's follow id (subscribeId) and the distance from the request's place. */
    private JsonObject person(User u, User me, JsonObject in) {
        JsonObject o = s.summary(u, me);
        long[] f = find(follows, me.id, u.id);
        o.addProperty("subscribeId", f == null ? null : f[0]);
        Double km = s.distance(me, u, in);
        o.remove("distance");
        if (km != null) {
            o.addProperty("distance", km);
        }
        return o;
    }

    /** The black list (people me blocked) or the visitors (people who viewed me), newest first. */
    private List<JsonObject> rows(List<long[]> rel, User me, boolean outgoing, JsonObject in) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = rel.size() - 1; i >= 0; i--) {
            long[] r = rel.get(i);
            if (r[outgoing ? 1 : 2] == me.id) {
                JsonObject o = person(s.users.get(r[outgoing ? 2 : 1]), me, in);
                o.addProperty("toUserId", r[2]);
                o.addProperty("fromUserId", r[1]);
                o.addProperty("createTime", time(r[3]));
                rows.add(o);
            }
        }
        return rows;
    }

    private User user(JsonObject in, String key) {
        Long id = id(in, key);
        return id == null ? null : s.users.get(id);
    }

    private long[] add(List<long[]> rel, long from, long to) {
        long[] r = {s.nextRowId++, from, to, System.currentTimeMillis()};
        rel.add(r);
        return r;
    }

    private static long[] find(List<long[]> rel, long from, long to) {
        for (long[] r : rel) {
            if (r[1] == from && r[2] == to) {
                return r;
            }
        }
        return null;
    }
}
