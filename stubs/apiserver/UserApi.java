/*
 * Stand-in API server, the user centre: profile and avatar, regions, my topics, comments and
 * collections (read from the shared content stores), points, system messages with each account's
 * read state, version check, feedback, the "found" apps, and chat partners' names and photos.
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.accounts;
import static apiserver.ApiServer.address;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.nextId;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.on;
import static apiserver.ApiServer.page;

import apiserver.ApiServer.Account;
import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Reply;
import apiserver.Content.Care;
import apiserver.Content.Comment;
import apiserver.Content.Topic;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserApi {
    /** 系统消息、发现应用每页条数 */
    static final int PAGE = 10;
    /** 资料项：UpdateUserInfo 里的名字 -> GetUserInfoByID (JsonUserInfo2) 里的名字 */
    static final Map<String, String> PROFILE = Map.of("Age", "Age", "FullCityName", "FullCityName",
            "CityId", "CityID", "ConstellationName", "ConstellationName", "ConstellationID", "ConstellationID",
            "Specialty", "Specialty");

    /** 资料，按 userId */
    static final Map<String, Map<String, String>> profiles = new HashMap<>();
    /** 每个账号已读、已删除的系统消息 (MessageID)，按 userId */
    static final Map<String, Set<String>> readMessages = new HashMap<>(), deletedMessages = new HashMap<>();
    /** 意见反馈：userId、内容、时间 */
    static final List<Map<String, String>> feedbacks = new ArrayList<>();

    static void init() {
        // ---------- 资料 ----------
        on("Users/GetUserInfoByID", r -> {
            Account a = r.user();
            Map<String, String> p = profile(a);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("NickName", a.nickName);
            for (String key : PROFILE.values())
                m.put(key, p.getOrDefault(key, ""));
            m.put("PhotoPath", a.photo);
            m.put("IsBrother", a.isBrother);
            m.put("BrotherSex", a.sex);
            return m;
        });
        // 只有填了的项会发来
        on("Users/UpdateUserInfo", r -> {
            Account a = r.user();
            if (!r.p("NickName").isEmpty())
                a.nickName = r.p("NickName");
            PROFILE.forEach((in, out) -> {
                if (!r.p(in).isEmpty())
                    profile(a).put(out, r.p(in));
            });
            return new Reply("修改成功", null);
        });
        on("Users/UploadUserHead", r -> {
            Account a = r.user();
            a.photo = ApiServer.store("avatar/" + a.userId + "_" + nextId() + "." + r.p("PhotoExt"),
                    Base64.getDecoder().decode(r.p("PhotoContent")));
            return new Reply("头像更新成功", a.photo);
        });
        // 地区来自数据文件：不带 NodeId 是省一级，带 NodeId 是该省和它的市
        on("Users/GetRegionTree", r -> {
            JsonObject root = new JsonObject();
            root.add("Childrens", data.get("regions"));
            if (r.p("NodeId").isEmpty())
                return root;
            for (JsonElement e : data.getAsJsonArray("regions"))
                if (e.getAsJsonObject().get("RegionID").getAsString().equals(r.p("NodeId")))
                    return e;
            throw new Fail(ERROR, "没有这个地区");
        });
        on("Users/GetUserInfoListDto", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : r.p("UserListStr").split(",")) {
                Account a = accounts.get(id);
                if (a == null)
                    continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("searchUserId", a.userId);
                m.put("NickName", a.nickName);
                m.put("PhotoPath", a.photo);
                m.put("IsBrother", a.isBrother);
                m.put("BrotherSex", a.sex);
                list.add(m);
            }
            return list;
        });

        // ---------- 我的收藏：发起的、回应的、收藏的（最新的在前） ----------
        on("UserCenter/GetPersonTopic", r -> {
            Account a = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : Content.topics.values())
                if (t.userId.equals(a.userId) && !t.deleted) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("TopicID", t.id);
                    m.put("Title", t.title);
                    m.put("CreatedDate", t.created);
                    m.put("CommentCount", Content.commentCount(t.id));
                    list.add(0, m);
                }
            return list;
        });
        on("UserCenter/DelPersonTopic", r -> {
            Topic t = Content.topic(r.p("topicId"));
            if (!t.userId.equals(r.user().userId))
                throw new Fail(ERROR, "只能删除自己发表的话题");
            t.deleted = true;
            return new Reply("删除成功", null);
        });
        on("UserCenter/GetPersonComment", r -> {
            Account a = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : Content.comments.values())
                if (c.userId.equals(a.userId) && !c.deleted) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("CommentID", c.id);
                    m.put("CommentType", String.valueOf(c.type));
                    m.put("RelationID", c.relationId);
                    m.put("Content", c.content);
                    m.put("CreatedDate", c.created);
                    m.put("Floor", c.floor);
                    relation(m, c.type, c.relationId);
                    list.add(0, m);
                }
            return list;
        });
        on("UserCenter/DelPersonComment", r -> {
            Comment c = Content.comments.get(r.p("CommentID"));
            if (c == null || !c.userId.equals(r.user().userId))
                throw new Fail(ERROR, "只能删除自己的评论");
            c.deleted = true;
            return new Reply("删除成功", null);
        });
        on("UserCenter/GetPersonCare", r -> {
            Account a = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Care c : Content.cares)
                if (c.userId.equals(a.userId) && c.category == Content.COLLECT) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("CollectionID", c.id);
                    m.put("CollectionType", c.careType);
                    m.put("RelationID", c.relationId);
                    m.put("CreatedDate", c.created);
                    m.put("CommentCount", Content.commentCount(c.relationId));
                    relation(m, c.careType, c.relationId);
                    list.add(0, m);
                }
            return list;
        });
        on("UserCenter/DelPersonCare", r -> {
            Account a = r.user();
            if (!Content.cares.removeIf(c -> c.id.equals(r.p("CollectionID")) && c.userId.equals(a.userId)))
                throw new Fail(ERROR, "该收藏已删除");
            return new Reply("删除成功", null);
        });

        // ---------- 积分、系统消息、设置 ----------
        on("UserCenter/GetUserTotalScore", r -> r.user().score);
        // 列出的一页标为已读
        on("UserCenter/GetSysMsg", r -> {
            Account a = r.user();
            Reply reply = page(messages(a), r, PAGE);
            for (Object m : (List<?>) reply.data)
                readMessages.computeIfAbsent(a.userId, k -> new HashSet<>())
                        .add(((JsonObject) m).get("MessageID").getAsString());
            return reply;
        });
        on("UserCenter/DelSysMsgById", r -> {
            if (!deletedMessages.computeIfAbsent(r.user().userId, k -> new HashSet<>()).add(r.p("id")))
                throw new Fail(ERROR, "该消息已删除");
            return new Reply("删除成功", null);
        });
        on("UserCenter/CheckVersion", r -> data.get("appVersion"));
        on("UserCenter/SendFeedback", r -> {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("userId", r.user().userId);
            f.put("content", r.p("Content"));
            f.put("created", now());
            feedbacks.add(f);
            return new Reply("提交成功", null);
        });

        // ---------- 发现：开关和应用（数据文件），下载地址在本机 ----------
        on("Users/GetOtherAppSwitch", r -> data.get("otherAppSwitch"));
        on("OtherApp/GetOtherAppInfos", r -> {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("otherApps"))
                if (e.getAsJsonObject().get("IsBanner").getAsString().equals(r.p("IsBanner"))) {
                    JsonObject app = e.getAsJsonObject().deepCopy();
                    app.addProperty("DownloadUrl", address + app.get("DownloadUrl").getAsString());
                    apps.add(app);
                }
            return page(apps, r, PAGE);
        });
    }

    static Map<String, String> profile(Account a) {
        return profiles.computeIfAbsent(a.userId, k -> new HashMap<>());
    }

    /** The data file's system messages this account has not deleted, newest first (as in the file). */
    static List<JsonObject> messages(Account a) {
        Set<String> deleted = deletedMessages.getOrDefault(a.userId, Collections.emptySet());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("sysMessages"))
            if (!deleted.contains(e.getAsJsonObject().get("MessageID").getAsString()))
                list.add(e.getAsJsonObject());
        return list;
    }

    /** UnReadCount of GetSysMsgCount: the account's system messages not yet listed. */
    static int unread(Account a) {
        int n = 0;
        for (JsonObject m : messages(a))
            if (!readMessages.getOrDefault(a.userId, Collections.emptySet()).contains(m.get("MessageID").getAsString()))
                n++;
        return n;
    }

    /**
     * Title, icon and deleted flag of what a comment or collection is on: a topic (0) or a library
     * article (1, the data file's "knowledge").
     */
    static void relation(Map<String, Object> m, int type, String id) {
        String title = "", icon = "";
        boolean deleted = false;
        if (type == Content.ON_TOPIC) {
            Topic t = Content.topic(id);
            title = t.title;
            deleted = t.deleted;
        } else if (data.has("knowledge")) {
            for (JsonElement e : data.getAsJsonArray("knowledge"))
                if (e.getAsJsonObject().get("KnowledgeID").getAsString().equals(id)) {
                    title = e.getAsJsonObject().get("Title").getAsString();
                    icon = e.getAsJsonObject().get("TitleIcon").getAsString();
                }
        }
        m.put("RelationTitle", title);
        m.put("TitleIcon", icon);
        m.put("IsDeleted", deleted ? "1" : "0");
    }
}
