/*
 * Stand-in API server, the self-check area: the home tiles' usage counters, the share channels of
 * a self-check result, the disease strategies and whether a hospital takes the user's review. The
 * lists come from data.json (shareChannels, strategyCategories, strategies, hospitals).
 */
package apiserver;

import static apiserver.ApiServer.ERROR;
import static apiserver.ApiServer.address;
import static apiserver.ApiServer.data;
import static apiserver.ApiServer.on;

import apiserver.ApiServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AutoApi {
    /** 使用次数，按 Category（首页各入口、标签页、引导广告） */
    static final Map<String, Integer> counters = new ConcurrentHashMap<>();

    static void init() {
        // 统计计数：应用不读回复；Count 不传时记一次
        on("Users/AddCounter", r -> {
            counters.merge(r.p("Category"), r.p("Count").isEmpty() ? 1 : Integer.parseInt(r.p("Count")), Integer::sum);
            return null;
        });
        // 分享渠道，按分享类型 ID（自检类型：1 妇科自检，0 看懂报告）；分享链接在本服务器上
        on("Users/GetAllShareChannl", r -> {
            JsonArray channels = data.getAsJsonObject("shareChannels").getAsJsonArray(r.p("ID"));
            if (channels == null)
                throw new Fail(ERROR, "没有这个分享类型");
            JsonArray list = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("ShareLink", address + c.get("ShareLink").getAsString());
                list.add(c);
            }
            return list;
        });
        on("DeseaseStrategy/GetDiseaseStrategyCategory", r -> data.get("strategyCategories"));
        on("DeseaseStrategy/GetDiseaseStrategyInfoByCategory", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("strategies"))
                if (e.getAsJsonObject().get("CategoryId").getAsString().equals(r.p("CategoryId")))
                    list.add(e);
            return list;
        });
        // 能否写点评：1 可以，0 该医院不接受点评；数据为纯数字
        on("Hospital/GetHospitalIsPJ", r -> {
            r.user();
            JsonObject hospital = data.getAsJsonObject("hospitals").getAsJsonObject(r.p("ID"));
            if (hospital == null)
                throw new Fail(ERROR, "该医院不存在");
            return hospital.get("IsPJ").getAsInt();
        });
    }

    /** How often the app counted this Category (a test reads it: nothing in the app does). */
    public static int counted(String category) {
        return counters.getOrDefault(category, 0);
    }
}
