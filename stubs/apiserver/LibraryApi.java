/*
 * Stand-in API server, the knowledge library: the articles, their topics and the search tags of
 * the data file (data.json "knowledge", "knowledgeTopics", "knowledgeTags"), with each article's
 * collections and comments from the shared stores in Content. The article pages themselves belong
 * to the remote web host; ShowUrl points at this server.
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.on;
import static apiserver.ApiServer.page;

import apiserver.ApiServer.Account;
import apiserver.ApiServer.Fail;
import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class LibraryApi {
    /** 每页条数（首页列表按 10 条一页去重） */
    static final int PAGE = 10;

    static void init() {
        // 首页列表：按发布时间倒序；翻页时 Date 是第一页第一篇的时间，之后发布的不挤动页码
        on("GirlFriend/GeTopics", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String lastDay = "", lastTopic = "";
            for (JsonObject a : articles(a -> r.pageIndex() == 1 || text(a, "CreatedDate").compareTo(r.p("Date")) <= 0)) {
                Map<String, Object> m = item(a);
                m.put("IsDayFirst", m.get("Date").equals(lastDay) ? 0 : 1);
                m.put("IsTopicFirst", m.get("Date").equals(lastDay) && m.get("TopicName").equals(lastTopic) ? 0 : 1);
                lastDay = (String) m.get("Date");
                lastTopic = (String) m.get("TopicName");
                list.add(m);
            }
            Reply page = page(list, r, PAGE);
            List<?> items = (List<?>) page.data;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DataList", items);
            m.put("LastDate", items.isEmpty() ? "" : ((Map<?, ?>) items.get(items.size() - 1)).get("CreatedDate"));
            return new Reply(page.msg, m, page.islast);
        });
        on("GirlFriend/GetKnowledgeDetailByID", r -> {
            String id = r.p("KnowledgeID");
            JsonObject a = article(id);
            Account me = r.optUser();
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Content.Comment c : Content.commentsOn(id))
                if (c.type == Content.ON_KNOWLEDGE && !c.deleted)
                    comments.add(0, Content.comment(c, me, ""));
            Map<String, Object> m = item(a);
            m.put("CareCount", Content.careCount(id, Content.COLLECT));
            m.put("IsCare", Content.cared(me, id, Content.COLLECT) ? 1 : 0);
            m.put("CommentCount", comments.size());
            m.put("ShowUrl", ApiServer.address + "/library/article.html?id=" + id);
            m.put("lisComment", comments);
            return m;
        });
        on("GirlFriend/GetSelectTags", r -> {
            List<Map<String, String>> tags = new ArrayList<>();
            for (JsonElement tag : data.getAsJsonArray("knowledgeTags"))
                tags.add(Map.of("Tag", tag.getAsString()));
            return tags;
        });
        // 搜索：标签相同，或标题、简介含关键词
        on("GirlFriend/GetKnowledgeByTag", r -> {
            String tag = r.p("Tag");
            return page(items(articles(a -> a.getAsJsonArray("Tags").contains(new JsonPrimitive(tag))
                    || text(a, "Title").contains(tag) || text(a, "Intro").contains(tag))), r, PAGE);
        });
        on("GirlFriend/GetSpecialTopicList", r -> data.get("knowledgeTopics"));
        on("GirlFriend/GetKnowledgeListBySpecial", r ->
                page(items(articles(a -> text(a, "TopicID").equals(r.p("TopicID")))), r, PAGE));
    }

    /** The data file's articles that pass the filter, newest first. */
    static List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("knowledge"))
            if (filter.test(e.getAsJsonObject()))
                list.add(e.getAsJsonObject());
        list.sort(Collections.reverseOrder((a, b) -> text(a, "CreatedDate").compareTo(text(b, "CreatedDate"))));
        return list;
    }

    static JsonObject article(String id) {
        List<JsonObject> found = articles(a -> text(a, "KnowledgeID").equals(id));
        if (found.isEmpty())
            throw new Fail(ERROR, "该文章不存在");
        return found.get(0);
    }

    /** An article as KnowledgeListDto reads it. */
    static Map<String, Object> item(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("KnowledgeID", text(a, "KnowledgeID"));
        m.put("Title", text(a, "Title"));
        m.put("Intro", text(a, "Intro"));
        m.put("TitleIcon", text(a, "TitleIcon"));
        m.put("TopicName", "");
        for (JsonElement t : data.getAsJsonArray("knowledgeTopics"))
            if (text(t.getAsJsonObject(), "TopicID").equals(text(a, "TopicID")))
                m.put("TopicName", text(t.getAsJsonObject(), "TopicName"));
        m.put("CreatedDate", text(a, "CreatedDate"));
        m.put("Date", text(a, "CreatedDate").substring(0, 10));
        return m;
    }

    static List<Map<String, Object>> items(List<JsonObject> articles) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : articles)
            list.add(item(a));
        return list;
    }

    static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
