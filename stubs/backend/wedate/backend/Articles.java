// Stand-in for the app's own server (Config.BASEURL): posts and activities, topics, banners, likes, comments,
// replies, sign-ups and reports, in memory.
package wedate.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import wedate.backend.BackendServer.User;

import static wedate.backend.BackendServer.flag;
import static wedate.backend.BackendServer.id;
import static wedate.backend.BackendServer.num;
import static wedate.backend.BackendServer.page;
import static wedate.backend.BackendServer.str;
import static wedate.backend.BackendServer.time;

/**
 * Serves the post, topic, banner, like, comment, reply, activity sign-up and report paths from
 * in-memory lists: route picks a case by path and builds its reply through the shared server's
 * result, and it returns null for any path it does not handle. Posts are kept in insertion order,
 * and the lists read them newest first.
 */
class Articles {

    /** The server's own topics (activity themes) and banners. */
    private static final String[][] TOPICS = {{"1", "看电影"}, {"2", "吃饭"}, {"3", "唱歌"}, {"4", "运动"}, {"5", "旅行"}, {"6", "喝酒"}};
    private static final String[][] BANNERS = {{"1", "https://www.example.com/activity"}, {"2", ""}, {"3", "https://www.example.com/vip"}};

    private final BackendServer s;
    final List<Article> list = new ArrayList<>();
    private final List<long[]> praises = new ArrayList<>(); // {id, userId, articleId}
    private final List<Comment> comments = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    final List<JsonObject> tipoffs = new ArrayList<>();
    private int nextCommentId = 1;

    static class Article {
        long id, userId, time = System.currentTimeMillis();
        int type, commentSwitch = 1, sexSwitch, status = 1;
        Integer topicId, executeTime, provinceId, cityId, countyId;
        String content, imgs, executeDate, province, city, county, location, targetType, lat, lng;
    }

    static class Comment {
        int id;
        long articleId, userId, time = System.currentTimeMillis();
        String content;
        final List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        long id, fromUserId, toUserId, time = System.currentTimeMillis();
        String content;
    }

    static class Join {
        long id, activityId, userId, time = System.currentTimeMillis();
        String img;
    }

    Articles(BackendServer s) {
        this.s = s;
    }

    JsonObject route(String path, JsonObject in, User me) {
        Article a;
        switch (path) {
            case "/api/article/getTopicList":
                JsonArray topics = new JsonArray();
                for (String[] t : TOPICS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(t[0]));
                    o.addProperty("title", t[1]);
                    o.addProperty("imgs", s.host + "/static/topic/" + t[0] + ".png");
                    topics.add(o);
                }
                return s.result(1, "获取成功", topics);
            case "/api/mall/getBannersList":
                JsonArray banners = new JsonArray();
                for (String[] b : BANNERS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("img", s.host + "/static/banner/" + b[0] + ".png");
                    o.addProperty("url", b[1]);
                    banners.add(o);
                }
                return s.result(1, "获取成功", banners);
            case "/api/article/addArticle":
                return add(in, me);
            case "/api/article/getArticleList":
                List<JsonObject> rows = new ArrayList<>();
                for (Article x : visible(me)) {
                    Long topicId = id(in, "topicId");
                    String date = str(in, "executeDate");
                    Double gender = num(in, "gender");
                    User author = s.users.get(x.userId);
                    if ((topicId == null || x.topicId != null && x.topicId == topicId.intValue())
                            && (date == null || x.executeDate != null && x.executeDate.startsWith(date.substring(0, Math.min(10, date.length()))))
                            && (gender == null || gender < 0 || author.profile.has("gender") && author.profile.get("gender").getAsInt() == gender)
                            && place(in, "provinceId", x.provinceId, x.province, author.p("province"))
                            && place(in, "cityId", x.cityId, x.city, author.p("city"))
                            && place(in, "countyId", x.countyId, x.county, author.p("county"))) {
                        rows.add(row(x, me));
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/article/getRecommendArticleList":
                String word = str(in, "keyWord");
                rows = new ArrayList<>();
                boolean search = word != null && !word.isEmpty();
                for (Article x : visible(me)) {
                    User author = s.users.get(x.userId);
                    // 在首页隐藏我 (openSwitch 0) keeps the author's posts out of others' 推荐, not out of search.
                    if ((author == me || search || author.sw("openSwitch") != 0) && s.matches(author, in)
                            && (!search || contains(x.content, word) || contains(author.p("userName"), word))) {
                        rows.add(row(x, me));
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/article/getMyArticleList":
                Long userId = id(in, "userId");
                User owner = userId == null ? me : s.users.get(userId);
                if (owner == null) {
                    return s.result(0, "用户不存在", null);
                }
                rows = new ArrayList<>();
                for (Article x : newestFirst()) {
                    if (x.userId == owner.id && (num(in, "type") == null || x.type == num(in, "type").intValue())) {
                        rows.add(row(x, me));
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/user/getCollectList":
                // The posts the user has liked.
                rows = new ArrayList<>();
                for (Article x : newestFirst()) {
                    if (praiseId(me, x) != null) {
                        rows.add(row(x, me));
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/article/getArticleInfo":
                a = article(id(in, "id"));
                if (a == null) {
                    return s.result(0, "动态不存在", null);
                }
                return s.result(1, "获取成功", row(a, me));
            case "/api/article/praise":
                // A like is undone by its praiseId, or by the post id when the screen has none.
                Long undo = id(in, "praiseId");
                if (undo != null) {
                    return praises.removeIf(p -> p[0] == undo && p[1] == me.id)
                            ? s.result(1, "已取消", new JsonObject()) : s.result(0, "未点赞", null);
                }
                a = article(id(in, "objectId"));
                if (a == null) {
                    return s.result(0, "动态不存在", null);
                }
                Long mine = praiseId(me, a);
                if (mine != null) {
                    praises.removeIf(p -> p[0] == mine);
                    return s.result(1, "已取消", new JsonObject());
                }
                long pid = s.nextRowId++;
                praises.add(new long[]{pid, me.id, a.id});
                if (a.userId != me.id) {
                    s.message(s.users.get(a.userId), 5, "点赞", name(me) + "赞了你的动态", me, a.id);
                }
                JsonObject praised = new JsonObject();
                praised.addProperty("id", pid);
                return s.result(1, "点赞成功", praised);
            case "/api/article/updateCommentSwitch":
                a = own(in, "articleId", me);
                if (a == null) {
                    return s.result(0, "只能修改自己的动态", null);
                }
                // The screens send the value they show; the server turns it over.
                Double now = num(in, "commentSwitch");
                a.commentSwitch = (now == null ? a.commentSwitch : now.intValue()) == 1 ? 0 : 1;
                return s.result(1, a.commentSwitch == 1 ? "已开启评论" : "已禁止评论", null);
            case "/api/article/removeArticle":
                a = own(in, "articleId", me);
                if (a == null) {
                    return s.result(0, "只能删除自己的动态", null);
                }
                list.remove(a);
                return s.result(1, "删除成功", null);
            case "/api/activity/finishActivity":
                a = own(in, "activityId", me);
                if (a == null || a.type != 2) {
                    return s.result(0, "只能结束自己的活动", null);
                }
                a.status = 2;
                return s.result(1, "报名已结束", null);
            case "/api/activity/joinActivity":
                a = article(id(in, "activityId"));
                String img = str(in, "img");
                if (a == null || a.type != 2) {
                    return s.result(0, "活动不存在", null);
                }
                if (a.userId == me.id) {
                    return s.result(0, "不能报名自己的活动", null);
                }
                if (a.status != 1) {
                    return s.result(0, "报名已结束", null);
                }
                if (join(me, a) != null) {
                    return s.result(0, "已报名", null);
                }
                if (img == null || img.isEmpty()) {
                    return s.result(0, "请上传照片", null);
                }
                Join j = new Join();
                j.id = s.nextRowId++;
                j.activityId = a.id;
                j.userId = me.id;
                j.img = img;
                joins.add(j);
                s.message(s.users.get(a.userId), 2, "活动报名", name(me) + "报名了你的活动", me, a.id);
                return s.result(1, "报名成功", null);
            case "/api/activity/getJoinActivityList":
                a = own(in, "activityId", me);
                if (a == null) {
                    return s.result(0, "只能查看自己活动的报名", null);
                }
                JsonArray joined = new JsonArray();
                for (Join x : joins) {
                    if (x.activityId == a.id) {
                        User u = s.users.get(x.userId);
                        JsonObject o = new JsonObject();
                        o.addProperty("id", x.id);
                        o.addProperty("userId", u.id);
                        o.addProperty("userName", u.p("userName"));
                        o.addProperty("headImg", u.headImg);
                        o.addProperty("img", x.img);
                        o.addProperty("createTime", time(x.time));
                        joined.add(o);
                    }
                }
                return s.result(1, "获取成功", joined);
            case "/api/article/addComment":
                a = article(id(in, "articleId"));
                String content = str(in, "content");
                if (a == null) {
                    return s.result(0, "动态不存在", null);
                }
                if (a.commentSwitch == 0 && a.userId != me.id) {
                    return s.result(0, "该动态已禁止评论", null);
                }
                if (content == null || content.trim().isEmpty()) {
                    return s.result(0, "请输入评论内容", null);
                }
                Comment c = new Comment();
                c.id = nextCommentId++;
                c.articleId = a.id;
                c.userId = me.id;
                c.content = content;
                comments.add(c);
                if (a.userId != me.id) {
                    s.message(s.users.get(a.userId), 4, "评论", content, me, a.id);
                }
                return s.result(1, "评论成功", null);
            case "/api/article/addCommentReply":
                c = comment(id(in, "commentId"));
                content = str(in, "content");
                User to = id(in, "userId") == null ? null : s.users.get(id(in, "userId"));
                if (c == null || article(c.articleId) == null) {
                    return s.result(0, "评论不存在", null);
                }
                if (content == null || content.trim().isEmpty()) {
                    return s.result(0, "请输入回复内容", null);
                }
                Reply r = new Reply();
                r.id = s.nextRowId++;
                r.fromUserId = me.id;
                r.toUserId = to == null ? c.userId : to.id;
                r.content = content;
                c.replies.add(r);
                if (r.toUserId != me.id) {
                    s.message(s.users.get(r.toUserId), 4, "回复", content, me, c.articleId);
                }
                return s.result(1, "回复成功", null);
            case "/api/article/getCommentList":
                rows = new ArrayList<>();
                Long articleId = id(in, "articleId");
                for (int i = comments.size() - 1; i >= 0; i--) {
                    c = comments.get(i);
                    if (articleId != null && c.articleId == articleId) {
                        rows.add(comment(c, true));
                    }
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/article/getCommentInfo":
                c = comment(id(in, "commentId"));
                return c == null ? s.result(0, "评论不存在", null) : s.result(1, "获取成功", comment(c, true));
            case "/api/article/getCommentReplyList":
                c = comment(id(in, "commentId"));
                if (c == null) {
                    return s.result(0, "评论不存在", null);
                }
                rows = new ArrayList<>();
                for (Reply x : c.replies) {
                    rows.add(reply(x));
                }
                return s.result(1, "获取成功", page(rows, in));
            case "/api/article/removeComment":
                c = comment(id(in, "commentId"));
                if (c == null || c.userId != me.id) {
                    return s.result(0, "只能删除自己的评论", null);
                }
                comments.remove(c);
                return s.result(1, "删除成功", null);
            case "/api/article/removeCommentReply":
                Long replyId = id(in, "replyId");
                for (Comment x : comments) {
                    for (Reply y : x.replies) {
                        if (replyId != null && y.id == replyId) {
                            if (y.fromUserId != me.id) {
                                return s.result(0, "只能删除自己的回复", null);
                            }
                            x.replies.remove(y);
                            return s.result(1, "删除成功", null);
                        }
                    }
                }
                return s.result(0, "回复不存在", null);
            case "/api/usertipoff/addtipoff":
                User target = id(in, "toUserId") == null ? null : s.users.get(id(in, "toUserId"));
                if (target == null) {
                    return s.result(0, "用户不存在", null);
                }
                if ((str(in, "info") == null || str(in, "info").trim().isEmpty()) && num(in, "type") == null) {
                    return s.result(0, "请选择举报原因", null);
                }
                JsonObject t = in.deepCopy();
                t.addProperty("id", s.nextRowId++);
                t.addProperty("fromUserId", me.id);
                t.addProperty("createTime", time(System.currentTimeMillis()));
                tipoffs.add(t);
                return s.result(1, "举报成功", null);
            default:
                return null;
        }
    }

    private JsonObject add(JsonObject in, User me) {
        String content = str(in, "content");
        Double type = num(in, "type");
        if (content == null || content.trim().isEmpty()) {
            return s.result(0, "请输入内容", null);
        }
        if (type == null || (type != 1 && type != 2)) {
            return s.result(0, "类型有误", null);
        }
        Article a = new Article();
        a.type = type.intValue();
        if (a.type == 2) {
            a.topicId = id(in, "topicId") == null ? null : id(in, "topicId").intValue();
            a.executeDate = str(in, "executeDate");
            a.executeTime = num(in, "executeTime") == null ? null : num(in, "executeTime").intValue();
            if (topic(a.topicId) == null || a.executeDate == null || a.executeTime == null || str(in, "provinceId") == null) {
                return s.result(0, "请完善活动信息", null);
            }
            a.provinceId = id(in, "provinceId").intValue();
            a.cityId = id(in, "cityId") == null ? null : id(in, "cityId").intValue();
            a.countyId = id(in, "countyId") == null ? null : id(in, "countyId").intValue();
            a.province = str(in, "province");
            a.city = str(in, "city");
            a.county = str(in, "county");
            a.location = str(in, "location");
            a.targetType = str(in, "targetType");
        }
        a.id = s.nextRowId++;
        a.userId = me.id;
        a.content = content;
        a.imgs = str(in, "imgs") == null ? "" : str(in, "imgs");
        a.commentSwitch = num(in, "commentSwitch") == null ? 1 : num(in, "commentSwitch").intValue();
        a.sexSwitch = num(in, "sexSwitch") == null ? 0 : num(in, "sexSwitch").intValue();
        a.lat = str(in, "lat");
        a.lng = str(in, "lng");
        list.add(a);
        JsonObject data = new JsonObject();
        data.addProperty("id", a.id);
        return s.result(1, "发布成功", data);
    }

    /** The row every list and the details screen read (ResponseDynamicBean.ListBean and its twins). */
    JsonObject row(Article a, User me) {
        User u = s.users.get(a.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.p("userName"));
        o.addProperty("headImg", u.headImg);
        o.addProperty("gender", u.profile.has("gender") ? u.profile.get("gender").getAsInt() : null);
        o.addProperty("birthday", u.p("birthday"));
        o.addProperty("isMember", u.member() ? 1 : 0);
        o.addProperty("authStatus", u.authStatus);
        o.addProperty("content", a.content);
        o.addProperty("imgs", a.imgs);
        o.addProperty("createTime", time(a.time));
        o.addProperty("type", a.type);
        o.addProperty("commentSwitch", a.commentSwitch);
        o.addProperty("sexSwitch", a.sexSwitch);
        o.addProperty("status", a.status);
        o.addProperty("praiseId", praiseId(me, a));
        int n = 0;
        for (long[] p : praises) {
            n += p[2] == a.id ? 1 : 0;
        }
        o.addProperty("praiseNum", n);
        n = 0;
        for (Comment c : comments) {
            n += c.articleId == a.id ? 1 : 0;
        }
        o.addProperty("commentNum", n);
        Join j = join(me, a);
        o.addProperty("joinId", j == null ? null : j.id);
        o.addProperty("topicId", a.topicId);
        o.addProperty("topicTitle", topic(a.topicId));
        o.addProperty("executeDate", a.executeDate);
        if (a.executeTime != null) {
            o.addProperty("executeTime", a.executeTime);
        }
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("county", a.type == 2 ? a.county : u.p("county"));
        o.addProperty("location", a.location);
        o.addProperty("targetType", a.targetType);
        Double km = s.distance(me, u, null);
        if (km != null) {
            o.addProperty("distance", km);
        }
        return o;
    }

    /** The user's latest posts for the profile's strip: {id, imgs}. */
    JsonArray latest(User u, User viewer) {
        JsonArray out = new JsonArray();
        for (Article a : newestFirst()) {
            if (a.userId == u.id && out.size() < 10) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("imgs", a.imgs);
                o.addProperty("content", a.content);
                o.addProperty("type", a.type);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject comment(Comment c, boolean withReplies) {
        User u = s.users.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("articleId", c.articleId);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.p("userName"));
        o.addProperty("headImg", u.headImg);
        o.addProperty("content", c.content);
        o.addProperty("createTime", time(c.time));
        o.addProperty("replyNum", c.replies.size());
        if (withReplies) {
            JsonArray replies = new JsonArray();
            for (Reply r : c.replies) {
                replies.add(reply(r));
            }
            o.add("replyList", replies);
        }
        return o;
    }

    private JsonObject reply(Reply r) {
        User from = s.users.get(r.fromUserId);
        User to = s.users.get(r.toUserId);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("fromUserId", from.id);
        o.addProperty("fromUserName", from.p("userName"));
        o.addProperty("fromHeadImg", from.headImg);
        o.addProperty("toUserId", to.id);
        o.addProperty("toUserName", to.p("userName"));
        o.addProperty("content", r.content);
        o.addProperty("createTime", time(r.time));
        return o;
    }

    /** Newest first, without the rows of users the viewer has blocked or who have blocked the viewer. */
    private List<Article> visible(User me) {
        List<Article> out = new ArrayList<>();
        for (Article a : newestFirst()) {
            if (!s.social.blocked(me.id, a.userId) && !s.social.blocked(a.userId, me.id)) {
                out.add(a);
            }
        }
        return out;
    }

    private List<Article> newestFirst() {
        List<Article> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Area filter on a row: the activity's own area id, else the author's place name. */
    private boolean place(JsonObject in, String key, Integer areaId, String areaName, String authorPlace) {
        Long want = id(in, key);
        if (want == null || want <= 0) {
            return true;
        }
        if (areaId != null) {
            return areaId == want.intValue();
        }
        return s.place(in, key, areaName != null ? areaName : authorPlace);
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    private static String name(User u) {
        return u.p("userName") == null ? "有人" : u.p("userName");
    }

    private static String topic(Integer id) {
        for (String[] t : TOPICS) {
            if (id != null && t[0].equals(String.valueOf(id))) {
                return t[1];
            }
        }
        return null;
    }

    Article article(Long id) {
        for (Article a : list) {
            if (id != null && a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Article own(JsonObject in, String key, User me) {
        Article a = article(id(in, key));
        return a != null && a.userId == me.id ? a : null;
    }

    private Comment comment(Long id) {
        for (Comment c : comments) {
            if (id != null && c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Long praiseId(User me, Article a) {
        for (long[] p : praises) {
            if (p[1] == me.id && p[2] == a.id) {
                return p[0];
            }
        }
        return null;
    }

    private Join join(User me, Article a) {
        for (Join j : joins) {
            if (j.userId == me.id && j.activityId == a.id) {
                return j;
            }
        }
        return null;
    }
}
