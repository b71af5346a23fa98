/*
 * Stand-in API server, the guimi area: the experts ("brothers") of the data file with their praise
 * and ratings, the permission to message a user and the points that unlock it, and the hot topics
 * by tag (a tag is a group category) read from the shared topic and group stores.
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.accounts;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.on;
import static apiserver.ApiServer.page;

import apiserver.ApiServer.Account;
import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;
import apiserver.Content.Topic;
import apiserver.Content.Tribe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GuimiApi {
    /** 每页条数：专家、评价、热门话题 */
    static final int PAGE = 10;
    /** 给专家发私信要打赏的积分 */
    static final int MSG_SCORE = 5;

    static class Expert {
        String id, userId, specialty, authRemark, zfId, zfTitle;
        boolean star;
        List<String> labels = new ArrayList<>();
        /** 点赞的用户 */
        final Set<String> praisedBy = new LinkedHashSet<>();
    }

    record Rating(String expertId, String userId, int level, String content, String created) {
    }

    /** 专家，按 BrotherID */
    static final Map<String, Expert> experts = new LinkedHashMap<>();
    /** 评价，按提交顺序 */
    static final List<Rating> ratings = new ArrayList<>();
    /** 已打赏解锁私信的 "用户ID>专家用户ID" */
    static final Set<String> unlocked = new HashSet<>();

    static void init() {
        on("Brothers/GetBrotherIndex", r -> {
            Account me = r.optUser();
            List<Map<String, Object>> stars = new ArrayList<>();
            for (Expert e : experts.values())
                if (e.star)
                    stars.add(brother(e, me));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("BrotherLabelList", data.get("expertLabels"));
            m.put("BrotherBannerList", data.getAsJsonObject("banners").get("2"));
            m.put("StarBrotherList", stars);
            return m;
        });
        // ID：标签文字，"" 为全部
        on("Brothers/GetBrotherList", r -> {
            Account me = r.optUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Expert e : experts.values())
                if (r.p("ID").isEmpty() || e.labels.contains(r.p("ID")))
                    list.add(brother(e, me));
            return page(list, r, PAGE);
        });
        on("GirlFriend/GetBrotherDetailByID", r -> brother(expert(r.p("BrotherID")), r.optUser()));
        // IsZan：点赞后的状态 (1 赞，0 取消)
        on("Brothers/BrotherDianZan", r -> {
            Account a = r.user();
            Expert e = expert(r.p("BrotherID"));
            if ("1".equals(r.p("IsZan")))
                e.praisedBy.add(a.userId);
            else
                e.praisedBy.remove(a.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("BrotherID", e.id);
            m.put("IsZan", e.praisedBy.contains(a.userId) ? 1 : 0);
            m.put("ZanCountDec", String.valueOf(e.praisedBy.size()));
            return m;
        });
        on("Brothers/GetEvaluationByBrotherIDPage", r -> {
            Expert e = expert(r.p("BrotherID"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = ratings.size() - 1; i >= 0; i--) {
                Rating x = ratings.get(i);
                if (x.expertId().equals(e.id)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("Content", x.content());
                    m.put("CreateDate", x.created());
                    m.put("FromUser", accounts.get(x.userId()).nickName);
                    m.put("Level", x.level());
                    list.add(m);
                }
            }
            return page(list, r, PAGE);
        });
        on("GirlFriend/DoEvaluation", r -> {
            Account a = r.user();
            Expert e = expert(r.p("BrotherID"));
            if (!mayRate(a, e))
                throw new Fail(ERROR, "您不能评价该专家");
            if (r.p("Content").trim().isEmpty())
                throw new Fail(ERROR, "评价内容不能为空");
            int level = Integer.parseInt(r.p("Level"));
            if (level < 1 || level > 5)
                throw new Fail(ERROR, "请选择1到5星");
            ratings.add(new Rating(e.id, a.userId, level, r.p("Content"), now()));
            return new Reply("评价成功", null);
        });

        // ---------- 私信 ----------
        // Code 1 可以私信；给专家发私信要先打赏积分 (315)
        on("GirlFriend/CheckIsCanMsg", r -> {
            Account a = r.user();
            Account to = accounts.get(r.p("ToUserID"));
            if (to == null)
                throw new Fail(ERROR, "该用户不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            if (to.userId.equals(a.userId)) {
                m.put("Code", 0);
                m.put("Msgstr", "不能给自己发私信");
            } else if (to.isBrother == 1 && !unlocked.contains(a.userId + ">" + to.userId)) {
                m.put("Code", 2);
                m.put("Msgstr", "私信专家需要打赏" + MSG_SCORE + "积分，是否打赏？");
            } else {
                m.put("Code", 1);
                m.put("Msgstr", "");
            }
            return m;
        });
        on("GirlFriend/DeductMsgPoints", r -> {
            Account a = r.user();
            Account to = accounts.get(r.p("ToUser"));
            if (to == null)
                throw new Fail(ERROR, "该用户不存在");
            if (a.score < MSG_SCORE)
                throw new Fail(ERROR, "积分不足，打赏需要" + MSG_SCORE + "积分");
            a.score -= MSG_SCORE;
            to.score += MSG_SCORE;
            unlocked.add(a.userId + ">" + to.userId);
            return new Reply("打赏成功", null);
        });

        // ---------- 热门话题：标签即部落分类 ----------
        on("Tribe/GetUserTopicLabel", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement c : data.getAsJsonArray("tribeCategories")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ID", c.getAsJsonObject().get("CategoryID").getAsString());
                m.put("Name", c.getAsJsonObject().get("Name").getAsString());
                list.add(m);
            }
            return list;
        });
        on("Tribe/GetHotTopic", r -> page(hotTopics(null), r, PAGE));
        on("Tribe/GetTopicByLable", r -> page(hotTopics(r.p("id")), r, PAGE));
    }

    /** Takes the experts from the data file (data.json "experts"), each with his own account. */
    static void load() {
        for (JsonElement x : data.getAsJsonArray("experts")) {
            JsonObject o = x.getAsJsonObject();
            Account a = new Account();
            a.userId = o.get("UserID").getAsString();
            a.mobile = o.get("Mobile").getAsString();
            a.password = o.get("Password").getAsString();
            a.nickName = o.get("NickName").getAsString();
            a.photo = o.get("Photo").getAsString();
            a.sex = o.get("Sex").getAsInt();
            a.isBrother = 1;
            accounts.put(a.userId, a);
            Expert e = new Expert();
            e.id = o.get("BrotherID").getAsString();
            e.userId = a.userId;
            e.specialty = o.get("Specialty").getAsString();
            e.authRemark = o.get("AuthRemark").getAsString();
            e.zfId = o.get("ZFId").getAsString();
            e.zfTitle = o.get("ZFTitle").getAsString();
            e.star = o.get("Star").getAsInt() == 1;
            for (JsonElement label : o.getAsJsonArray("Labels"))
                e.labels.add(label.getAsString());
            experts.put(e.id, e);
        }
    }

    static Expert expert(String id) {
        Expert e = experts.get(id);
        if (e == null)
            throw new Fail(ERROR, "该专家不存在");
        return e;
    }

    /** A user may rate an expert once, and not himself. */
    static boolean mayRate(Account a, Expert e) {
        if (a == null || a.userId.equals(e.userId))
            return false;
        for (Rating x : ratings)
            if (x.expertId().equals(e.id) && x.userId().equals(a.userId))
                return false;
        return true;
    }

    /** An expert as BrotherBean reads him, for the viewer (null: logged out). */
    static Map<String, Object> brother(Expert e, Account me) {
        Account a = accounts.get(e.userId);
        int sum = 0, n = 0;
        for (Rating x : ratings)
            if (x.expertId().equals(e.id)) {
                sum += x.level();
                n++;
            }
        BigDecimal score = n == 0 ? BigDecimal.ZERO
                : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BrotherID", e.id);
        m.put("UserID", e.userId);
        m.put("NickName", a.nickName);
        m.put("Photo", a.photo);
        m.put("Sex", a.sex);
        m.put("Specialty", e.specialty);
        m.put("AuthRemark", e.authRemark);
        m.put("Score", score);
        m.put("Evaluation", score.setScale(0, RoundingMode.HALF_UP).intValue());
        m.put("ZanCountDec", String.valueOf(e.praisedBy.size()));
        m.put("IsZan", me != null && e.praisedBy.contains(me.userId) ? 1 : 0);
        m.put("IsPJ", mayRate(me, e) ? 1 : 0);
        m.put("ZFId", e.zfId);
        m.put("ZFTitle", e.zfTitle);
        return m;
    }

    /**
     * The topics not deleted, most read first (then newest), as HotTopicBean reads them; with a
     * tag (a group category id), only the topics of its groups.
     */
    static List<Map<String, Object>> hotTopics(String tag) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : Content.topics.values()) {
            Tribe tribe = Content.tribes.get(t.tribeId);
            if (!t.deleted && tribe != null && (tag == null || tag.equals(tribe.categoryId)))
                list.add(0, t);
        }
        list.sort((x, y) -> y.readTimes - x.readTimes);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Topic t : list) {
            Tribe tribe = Content.tribes.get(t.tribeId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("TopicID", t.id);
            m.put("Title", t.title);
            m.put("TribeID", tribe.id);
            m.put("TribeName", tribe.name);
            m.put("TribeLogo", tribe.logo);
            m.put("GroupInfo", t.created);
            m.put("ReadTimesDec", String.valueOf(t.readTimes));
            m.put("TopImgPath", t.imgs.isEmpty() ? "" : t.imgs.get(0));
            out.add(m);
        }
        return out;
    }
}
