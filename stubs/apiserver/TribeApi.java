/*
 * Stand-in API server, groups ("tribes"): the tribe home, categories, membership and visits, a group's
 * page and card, creating and editing groups (the creation rule: groups owned against points), and
 * the replies to the user's posts with their read state.
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.accounts;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.nextId;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.on;
import static apiserver.ApiServer.page;

import apiserver.ApiServer.Account;
import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Reply;
import apiserver.Content.Comment;
import apiserver.Content.Topic;
import apiserver.Content.Tribe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TribeApi {
    /** 用户新建小组的人数上限 */
    static final int NEW_TRIBE_MAX_USERS = 500;
    /** 分类下小组、回复消息的每页条数 */
    static final int TRIBE_PAGE = 10, MESSAGE_PAGE = 10;
    /** 首页推荐小组数、小组页热门话题数 */
    static final int RECOMMEND = 6, HOT_TOPICS = 3;

    /** 每个用户最近一次打开回复消息箱的时间 */
    static final Map<String, String> boxVisits = new HashMap<>();
    /** 收件人从消息箱删除的回复（评论 id） */
    static final Set<String> removedMessages = new HashSet<>();

    static void init() {
        on("Tribe/GetTribeIndex", r -> {
            Account me = r.optUser();
            List<Map<String, Object>> mine = new ArrayList<>();
            List<Tribe> others = new ArrayList<>();
            for (Tribe t : Content.tribes.values())
                if (me != null && t.members.containsKey(me.userId))
                    mine.add(tribe(t, me));
                else if (t.members.size() < t.maxUsers)
                    others.add(t);
            // 推荐：还能加入的小组，人多的在前
            others.sort(Comparator.comparingInt((Tribe t) -> -t.members.size()));
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (Tribe t : others.subList(0, Math.min(RECOMMEND, others.size())))
                recommend.add(tribe(t, me));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MyTribeList", mine);
            m.put("RecommendTribeList", recommend);
            return m;
        });
        // Category 1：进入一个小组（记下访问时间，之后的新话题才算未读）；2：打开回复消息箱
        on("Tribe/VisitTribe", r -> {
            Account a = r.user();
            if ("2".equals(r.p("Category"))) {
                boxVisits.put(a.userId, now());
            } else {
                Tribe t = tribe(r.p("TribeId"));
                if (t.members.containsKey(a.userId))
                    t.members.put(a.userId, now());
            }
            return null;
        });
        on("Tribe/JoinTribe", r -> {
            Account a = r.user();
            Tribe t = tribe(r.p("TribeID"));
            if (t.members.containsKey(a.userId))
                throw new Fail(ERROR, "你已加入该小组");
            if (t.members.size() >= t.maxUsers)
                throw new Fail(ERROR, "小组已满，暂无法加入");
            t.members.put(a.userId, "");
            countGroups(a);
            return new Reply("加入成功", tribe(t, a));
        });
        // data：是否退出了（false：本来就不是成员）
        on("Tribe/ExitTribe", r -> {
            Account a = r.user();
            Tribe t = tribe(r.p("TribeId"));
            if (a.userId.equals(t.ownerId))
                throw new Fail(ERROR, "小组创建者不能退出小组");
            boolean left = t.members.remove(a.userId) != null;
            countGroups(a);
            return new Reply(left ? "退出成功" : "你已退出该小组", left);
        });
        on("Tribe/GetTribeCategory", r -> data.get("tribeCategories"));
        on("Tribe/GetTribeCategory205", r -> data.get("tribeCategories"));
        on("Tribe/GetTribesByCategory", r -> {
            Account me = r.optUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tribe t : Content.tribes.values())
                if (t.categoryId.equals(r.p("CategoryId")))
                    list.add(tribe(t, me));
            return page(list, r, TRIBE_PAGE);
        });
        on("Tribe/GetTribebyId", r -> tribe(tribe(r.p("TribeId")), r.optUser()));
        on("Tribe/GetTribeCard", r -> tribe(tribe(r.p("TribeId")), r.optUser()));
        // 话题从新到旧；第 2 页起只列 CreateDate（第 1 页最新一条的时间）及以前的，翻页时新帖不打乱页码
        on("Tribe/GetTopicByTribeId26", r -> {
            String before = r.p("CreateDate");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic topic : topicsOf(tribe(r.p("TribeId"))))
                if (before.isEmpty() || topic.created.compareTo(before) <= 0)
                    list.add(topic(topic));
            return page(list, r, Integer.parseInt(r.p("pageSize")));
        });

        // ---------- 创建、编辑小组 ----------
        on("Tribe/GetMyTribeInfo", r -> {
            Account a = r.user();
            JsonArray rule = data.getAsJsonArray("tribeRule");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MyGroupCount", owned(a));
            m.put("UserScore", a.score);
            m.put("TribeRule", rule);
            m.put("MaxCount", rule.size());
            return m;
        });
        // 第 n 个小组花 tribeRule[n-1] 积分，最多 tribeRule 的个数
        on("Tribe/CreateTribe", r -> {
            Account a = r.user();
            JsonArray rule = data.getAsJsonArray("tribeRule");
            int owned = owned(a);
            if (owned >= rule.size())
                throw new Fail(ERROR, "最多只能创建" + rule.size() + "个小组");
            int cost = rule.get(owned).getAsInt();
            if (a.score < cost)
                throw new Fail(ERROR, "积分不足，创建小组需" + cost + "积分");
            Tribe t = new Tribe();
            t.id = nextId();
            t.ownerId = a.userId;
            t.created = now();
            t.maxUsers = NEW_TRIBE_MAX_USERS;
            edit(t, r);
            t.members.put(a.userId, "");
            Content.tribes.put(t.id, t);
            a.score -= cost;
            countGroups(a);
            return new Reply("创建成功", t.id);
        });
        on("Tribe/UpdateTribe", r -> {
            Tribe t = tribe(r.p("TribeID"));
            if (!r.user().userId.equals(t.ownerId))
                throw new Fail(ERROR, "只有小组创建者可以编辑小组");
            edit(t, r);
            return new Reply("保存成功", "1");
        });

        // ---------- 回复我的：我的话题下的评论、对我的评论的回复 ----------
        on("Tribe/GetTopicComment_223", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : messages(r.user())) {
                Comment parent = Content.comments.get(c.parentId);
                Account by = accounts.get(c.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("CommentID", c.id);
                m.put("TopicID", c.relationId);
                m.put("CommentContent", c.content);
                // 回复我的评论时是我的 id，评论我的话题时为空
                m.put("CreatedByID", parent == null ? "" : parent.userId);
                m.put("HFNickName", by.nickName);
                m.put("Photo", by.photo);
                m.put("GroupInfo", c.created);
                m.put("TopicContent", Content.topics.get(c.relationId).title);
                list.add(m);
            }
            return page(list, r, MESSAGE_PAGE);
        });
        on("Tribe/SetCommentRead", r -> {
            message(r.user(), r.p("RelationID")).read = true;
            return null;
        });
        on("Tribe/DelUserCommentLog", r -> {
            removedMessages.add(message(r.user(), r.p("ID")).id);
            return new Reply("删除成功", null);
        });
        on("Tribe/MessageCount_2", r -> {
            int unread = 0;
            for (Comment c : messages(r.user()))
                if (!c.read)
                    unread++;
            return unread;
        });
    }

    static Tribe tribe(String id) {
        Tribe t = Content.tribes.get(id);
        if (t == null)
            throw new Fail(ERROR, "该小组不存在");
        return t;
    }

    /** A group as TribeOutDtoBean reads it, for the viewer (null: logged out). */
    static Map<String, Object> tribe(Tribe t, Account me) {
        List<Topic> topics = topicsOf(t);
        String seen = me == null ? null : t.members.get(me.userId);
        int unread = 0;
        for (Topic topic : topics)
            if (seen != null && !topic.userId.equals(me.userId) && topic.created.compareTo(seen) > 0)
                unread++;
        List<Topic> hot = new ArrayList<>(topics);
        hot.sort(Comparator.comparingInt((Topic topic) -> -topic.readTimes));
        List<Map<String, Object>> hotTops = new ArrayList<>();
        for (Topic topic : hot.subList(0, Math.min(HOT_TOPICS, hot.size())))
            hotTops.add(Map.of("TopicID", topic.id, "Title", topic.title));
        Account owner = accounts.get(t.ownerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TribeID", t.id);
        m.put("Name", t.name);
        m.put("ImageUrl", t.logo);
        m.put("Intro", t.intro);
        m.put("CategoryId", t.categoryId);
        m.put("CategoryName", categoryName(t.categoryId));
        m.put("NickName", owner == null ? "" : owner.nickName);
        m.put("CreateTime", t.created);
        m.put("UsersCount", t.members.size());
        m.put("MaxUsers", t.maxUsers);
        m.put("TopicsCount", topics.size());
        m.put("IsJoin", seen != null ? 1 : 0);
        m.put("UserType", me != null && me.userId.equals(t.ownerId) ? 1 : 0);
        m.put("ReadTopicsCount", String.valueOf(unread));
        m.put("HotTops", hotTops);
        return m;
    }

    /** A group's topics (not deleted), newest first. */
    static List<Topic> topicsOf(Tribe t) {
        List<Topic> list = new ArrayList<>();
        for (Topic topic : Content.topics.values())
            if (t.id.equals(topic.tribeId) && !topic.deleted)
                list.add(0, topic);
        return list;
    }

    /** A topic as TribeTopicBean reads it: timeType 1 and the post time, or 2 and the last reply's time. */
    static Map<String, Object> topic(Topic topic) {
        Account by = accounts.get(topic.userId);
        String last = topic.created;
        for (Comment c : Content.commentsOn(topic.id))
            if (!c.deleted)
                last = c.created;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TopicID", topic.id);
        m.put("Title", topic.title);
        m.put("Content", topic.content);
        m.put("NickName", by.nickName);
        m.put("Photo", by.photo);
        m.put("Sex", by.sex);
        m.put("IsBrother", by.isBrother);
        m.put("CreatedDate", topic.created);
        m.put("timeType", Content.commentCount(topic.id) == 0 ? 1 : 2);
        m.put("GroupInfo", last);
        m.put("ReadTimesDec", topic.readTimes + "阅读");
        m.put("Imgs", Content.imgs(topic.imgs));
        return m;
    }

    /** Name, category and intro from the create or edit form; the logo when one was uploaded. */
    static void edit(Tribe t, ApiServer.Req r) {
        String name = r.p("name").trim();
        if (name.length() < 2 || name.length() > 10)
            throw new Fail(ERROR, "小组名称至少2-10个字符");
        if (categoryName(r.p("categoryid")) == null)
            throw new Fail(ERROR, "请选择类别");
        t.name = name;
        t.categoryId = r.p("categoryid");
        t.intro = r.p("intro");
        if (!r.p("logo").isEmpty())
            t.logo = r.p("logo");
    }

    static String categoryName(String id) {
        for (JsonElement e : data.getAsJsonArray("tribeCategories"))
            if (e.getAsJsonObject().get("CategoryID").getAsString().equals(id))
                return e.getAsJsonObject().get("Name").getAsString();
        return null;
    }

    /** How many groups this user owns (created). */
    static int owned(Account a) {
        int n = 0;
        for (Tribe t : Content.tribes.values())
            if (a.userId.equals(t.ownerId))
                n++;
        return n;
    }

    /** Keeps the account's GroupCount (the groups joined, own ones too; sent with the login) in step. */
    static void countGroups(Account a) {
        a.groupCount = 0;
        for (Tribe t : Content.tribes.values())
            if (t.members.containsKey(a.userId))
                a.groupCount++;
    }

    /**
     * The replies to this user, newest first: others' comments on the user's topics and replies to
     * the user's comments (not deleted, nor removed from the box).
     */
    static List<Comment> messages(Account a) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : Content.comments.values()) {
            if (c.type != Content.ON_TOPIC || c.deleted || removedMessages.contains(c.id) || c.userId.equals(a.userId))
                continue;
            Comment parent = Content.comments.get(c.parentId);
            Topic topic = Content.topics.get(c.relationId);
            if (!topic.deleted && a.userId.equals(parent == null ? topic.userId : parent.userId))
                list.add(0, c);
        }
        return list;
    }

    static Comment message(Account a, String commentId) {
        for (Comment c : messages(a))
            if (c.id.equals(commentId))
                return c;
        throw new Fail(ERROR, "该消息不存在");
    }
}
