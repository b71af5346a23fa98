/*
 * Stand-in API server, shared content: topics, comments (on topics and on library articles), cares
 * and collections, reports, and the points they give. The areas' own endpoints read these stores.
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.GSON;
import static apiserver.ApiServer.accounts;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.nextId;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.on;
import static apiserver.ApiServer.page;

import apiserver.ApiServer.Account;
import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Content {
    /** CommentType of DoComment */
    static final int ON_TOPIC = 0, ON_KNOWLEDGE = 1;
    /** CollectionCategory of DoCare: 1 a heart (topic) or like (comment), 3 a collection */
    static final int HEART = 1, COLLECT = 3;
    /** 积分：发话题、评论 */
    static final int TOPIC_SCORE = 5, COMMENT_SCORE = 2;
    /** 评论每页条数 (SisterCommon.COMMENT_PAGE_SIZE) */
    static final int COMMENT_PAGE = 20;

    static class Topic {
        String id, tribeId, userId, title, content, created;
        List<String> imgs = new ArrayList<>();
        boolean deleted;
        int readTimes;
    }

    static class Comment {
        String id, relationId, parentId = "", userId, content, created;
        int type, floor;
        List<String> imgs = new ArrayList<>();
        boolean deleted;
        /** 被回复的人（话题作者或上级评论作者）是否已读 */
        boolean read;
    }

    /** A heart, like or collection: CareType says what RelationID is (0 topic, 1 article, 3 comment). */
    static class Care {
        String id, userId, relationId, created;
        int careType, category;
    }

    static class Report {
        String relationId, userId, toUserId, reportClass;
        int type;
    }

    /** A group ("tribe"); the data file's groups have no owner (ownerId ""). */
    static class Tribe {
        String id, name, logo, intro, categoryId, ownerId = "", created;
        int maxUsers;
        /** 成员：userId -> 最近一次访问部落的时间 */
        final Map<String, String> members = new LinkedHashMap<>();
    }

    static final Map<String, Tribe> tribes = new LinkedHashMap<>();
    static final Map<String, Topic> topics = new LinkedHashMap<>();
    static final Map<String, Comment> comments = new LinkedHashMap<>();
    static final List<Care> cares = new ArrayList<>();
    static final List<Report> reports = new ArrayList<>();

    static void init() {
        on("GirlFriend/CreateTopic", r -> {
            Account a = r.user();
            if (r.p("Title").trim().isEmpty() || r.p("Content").trim().isEmpty())
                throw new Fail(ERROR, "标题和内容不能为空");
            Tribe tribe = tribes.get(r.p("TribeId"));
            if (tribe == null || !tribe.members.containsKey(a.userId))
                throw new Fail(ERROR, "加入该小组后才可以发帖");
            Topic t = new Topic();
            t.id = nextId();
            t.tribeId = r.p("TribeId");
            t.userId = a.userId;
            t.title = r.p("Title");
            t.content = r.p("Content");
            t.created = now();
            JsonElement imgs = GSON.fromJson(r.p("ImgsContent"), JsonElement.class);
            if (imgs != null && imgs.isJsonArray())
                for (JsonElement img : imgs.getAsJsonArray())
                    t.imgs.add(ApiServer.store("topic/" + t.id + "_" + t.imgs.size() + "."
                                    + img.getAsJsonObject().get("ImgExt").getAsString(),
                            Base64.getDecoder().decode(img.getAsJsonObject().get("ImgContent").getAsString())));
            topics.put(t.id, t);
            a.score += TOPIC_SCORE;
            return new Reply("发布成功", t.id);
        });
        on("GirlFriend/GetTopicDetailByID26", r -> {
            Topic t = topic(r.p("TopicID"));
            Account me = r.optUser();
            t.readTimes++;
            Account by = accounts.get(t.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("TopicID", t.id);
            m.put("Title", t.title);
            m.put("Content", t.content);
            m.put("CreatedDate", t.created);
            m.put("CreatedUserID", t.userId);
            m.put("CreatedUserName", by.nickName);
            m.put("CreatedUserPhoto", by.photo);
            m.put("CreatedUserType", by.isBrother);
            m.put("Sex", by.sex);
            m.put("CommentCount", commentCount(t.id));
            m.put("CareCount", careCount(t.id, HEART));
            m.put("IsCare", cared(me, t.id, HEART) ? 1 : 0);
            m.put("IsCollection", cared(me, t.id, COLLECT) ? 1 : 0);
            m.put("IsDeleted", t.deleted ? 1 : 0);
            m.put("ShareUrl", ApiServer.address + "/share/topic.html?id=" + t.id);
            m.put("Imgs", imgs(t.imgs));
            return m;
        });
        on("GirlFriend/GetTopicUserComment", r -> {
            Topic t = topic(r.p("RelationID"));
            Account me = r.optUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : commentsOn(t.id))
                list.add(comment(c, me, t.userId));
            return page(list, r, COMMENT_PAGE);
        });
        on("GirlFriend/DoComment", r -> {
            Account a = r.user();
            if (r.p("Content").trim().isEmpty())
                throw new Fail(ERROR, "评论内容不能为空");
            String on = r.p("RelationID");
            int type = Integer.parseInt(r.p("CommentType"));
            if (type == ON_TOPIC && topic(on).deleted)
                throw new Fail(ERROR, "该话题已删除");
            if (type == ON_KNOWLEDGE)
                LibraryApi.article(on);
            Comment c = new Comment();
            c.id = nextId();
            c.relationId = on;
            c.type = type;
            c.parentId = r.p("ParentId");
            c.userId = a.userId;
            c.content = r.p("Content");
            c.created = now();
            c.floor = commentsOn(on).size() + 1;
            for (String url : r.p("ImgPaths").split(","))
                if (!url.isEmpty())
                    c.imgs.add(url);
            comments.put(c.id, c);
            a.score += COMMENT_SCORE;
            return new Reply("评论成功", c.id);
        });
        on("GirlFriend/DoCare", r -> {
            Account a = r.user();
            int category = Integer.parseInt(r.p("CollectionCategory"));
            if (!cared(a, r.p("RelationID"), category)) {
                Care c = new Care();
                c.id = nextId();
                c.userId = a.userId;
                c.relationId = r.p("RelationID");
                c.careType = Integer.parseInt(r.p("CareType"));
                c.category = category;
                c.created = now();
                cares.add(c);
            }
            return new Reply(category == COLLECT ? "收藏成功" : "点赞成功", null);
        });
        on("GirlFriend/CancelCare", r -> {
            Account a = r.user();
            cares.removeIf(c -> c.userId.equals(a.userId) && c.relationId.equals(r.p("RelationID"))
                    && c.category == Integer.parseInt(r.p("CollectionCategory")));
            return new Reply("取消成功", null);
        });
        on("Tribe/DeleteTopic", r -> {
            Account a = r.user();
            Topic t = topic(r.p("TopicId"));
            if (!t.userId.equals(a.userId))
                throw new Fail(ERROR, "只能删除自己发表的话题");
            t.deleted = true;
            return new Reply("删除成功", null);
        });
        on("GirlFriend/DeleteUserComment", r -> {
            Account a = r.user();
            Comment c = comments.get(r.p("CommentId"));
            if (c == null || !c.userId.equals(a.userId))
                throw new Fail(ERROR, "只能删除自己的评论");
            c.deleted = true;
            return new Reply("删除成功", null);
        });
        on("UserReport/UserRporOutDto", r -> {
            Report report = new Report();
            report.userId = r.user().userId;
            report.relationId = r.p("RelationID");
            report.type = Integer.parseInt(r.p("ReportType"));
            report.toUserId = r.p("ToReportUserId");
            report.reportClass = r.p("ReportClass");
            reports.add(report);
            return new Reply("举报成功", null);
        });
        // 数据文件里的列表：配置项（举报类型 ReportClass、首页菜单 zizhensy），轮播图（1 闺蜜部落，3 自检首页）
        on("Users/GetAttrConfigList", r -> data.getAsJsonObject("attrConfig").get(r.p("VersionNo")));
        on("Tribe/GetBanners22", r -> data.getAsJsonObject("banners").get(r.p("BannerTypeId")));
    }

    /** Takes the starting groups from the data file (data.json "tribes"). */
    static void load() {
        for (JsonElement e : data.getAsJsonArray("tribes")) {
            JsonObject o = e.getAsJsonObject();
            Tribe t = new Tribe();
            t.id = o.get("TribeID").getAsString();
            t.name = o.get("Name").getAsString();
            t.logo = o.get("ImageUrl").getAsString();
            t.intro = o.get("Intro").getAsString();
            t.categoryId = o.get("CategoryId").getAsString();
            t.maxUsers = o.get("MaxUsers").getAsInt();
            t.created = o.get("CreateTime").getAsString();
            tribes.put(t.id, t);
        }
    }

    static Topic topic(String id) {
        Topic t = topics.get(id);
        if (t == null)
            throw new Fail(ERROR, "该话题不存在");
        return t;
    }

    /** The comments on a topic or article, in floor order (deleted ones too: they keep their floor). */
    static List<Comment> commentsOn(String relationId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values())
            if (c.relationId.equals(relationId))
                list.add(c);
        return list;
    }

    static int commentCount(String relationId) {
        int n = 0;
        for (Comment c : commentsOn(relationId))
            if (!c.deleted)
                n++;
        return n;
    }

    static int careCount(String relationId, int category) {
        int n = 0;
        for (Care c : cares)
            if (c.relationId.equals(relationId) && c.category == category)
                n++;
        return n;
    }

    /** Whether this user (null: logged out) has this care on the relation. */
    static boolean cared(Account a, String relationId, int category) {
        for (Care c : cares)
            if (a != null && c.userId.equals(a.userId) && c.relationId.equals(relationId) && c.category == category)
                return true;
        return false;
    }

    /** A comment as CommentBean reads it, for the viewer (null: logged out) on a post by posterId. */
    static Map<String, Object> comment(Comment c, Account me, String posterId) {
        Account by = accounts.get(c.userId);
        Comment parent = comments.get(c.parentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CommentId", c.id);
        m.put("Floor", c.floor);
        m.put("IsSelf", me != null && me.userId.equals(c.userId));
        m.put("IsPoster", c.userId.equals(posterId));
        m.put("IsBrother", by.isBrother == 1);
        m.put("Sex", by.sex);
        m.put("Content", c.deleted ? "" : c.content);
        m.put("CreatedDate", c.created);
        m.put("CreatedUserID", c.userId);
        m.put("CreatedUserName", by.nickName);
        m.put("CreatedUserPhoto", by.photo);
        m.put("Imgs", imgs(c.deleted ? List.of() : c.imgs));
        m.put("ParentCommentId", parent == null ? "" : parent.id);
        m.put("ParentFloor", parent == null ? -1 : parent.floor);
        m.put("ParentUserId", parent == null ? "" : parent.userId);
        m.put("ParentNickName", parent == null ? "" : accounts.get(parent.userId).nickName);
        m.put("ParentContent", parent == null || parent.deleted ? "" : parent.content);
        m.put("IsCare", cared(me, c.id, HEART) ? 1 : 0);
        m.put("CareCount", careCount(c.id, HEART));
        m.put("IsDeleted", c.deleted ? 1 : 0);
        return m;
    }

    /** Image addresses as ImgsBean reads them. */
    static List<Map<String, String>> imgs(List<String> urls) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String url : urls)
            list.add(Map.of("ImgContent", url));
        return list;
    }
}
