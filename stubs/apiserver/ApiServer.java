/*
 * Stand-in for the app's API server (HttpParam.ADDRESS + "Controller/Action"): a small working
 * replacement that keeps its accounts, tokens and verification codes in memory and starts from the
 * data in data.json beside this file.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Speaks HttpHelper's protocol: form POSTs to /api/Controller/Action whose keys and values are
 * URL-encoded (UTF-8), answered with HTTP 200 and a gzip body {"code","msg","data","islast"}.
 * Code 1 is success, -1 a bad or expired token, any other code an error with its message.
 * Verification codes are written to the log (System.out) in place of a text message.
 * <p>
 * Run: java -cp classes:gson.jar apiserver.ApiServer [port] [data.json]
 */
public class ApiServer {

    public static final int OK = 1;
    public static final int BAD_TOKEN = -1;
    public static final int ERROR = 0;
    /** HttpParam.RESPON_LOGIN_FAIL */
    public static final int LOGIN_FAIL = 4;
    /** 验证码有效期：5 分钟 */
    static final long CODE_TTL = 5 * 60 * 1000L;
    static final String DEFAULT_DATA = "stubs/apiserver/data.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();

    /** 启动数据（data.json） */
    static JsonObject data;
    /** 接口表："Controller/Action" -> 处理 */
    static final Map<String, Api> API = new HashMap<>();

    /** 账号，按 userId */
    static final Map<String, Account> accounts = new HashMap<>();
    static int nextUserId = 10001;
    /** 验证码，按 手机号#场景 */
    static final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** 每个手机号最后收到的验证码 */
    static final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    static int nextId = 100001;
    /** Object storage (OSSCommon's PUTs): bytes by path; every path outside /api/ is an object. */
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** How often each object path was PUT (a test reads it: nothing in the app does). */
    static final Map<String, Integer> puts = new ConcurrentHashMap<>();
    /** This server's own address, "http://127.0.0.1:port" */
    static String address;

    interface Api {
        Object handle(Req r);
    }

    /** An error reply: code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success reply with its own message (plain returned objects answer "成功"); islast 1 unless a page says 0. */
    static class Reply {
        final String msg;
        final Object data;
        final int islast;

        Reply(String msg, Object data) {
            this(msg, data, 1);
        }

        Reply(String msg, Object data, int islast) {
            this.msg = msg;
            this.data = data;
            this.islast = islast;
        }
    }

    static class Account {
        String userId, mobile, password, token, nickName, photo = "", integrateId;
        int groupCount;
        /** 积分 */
        int score;
        /** 性别 (0 女) 和是否专家 (1 是) */
        int sex, isBrother;
        /** 保存的自检结果，按保存顺序 */
        final List<Map<String, Object>> results = new ArrayList<>();
    }

    record Code(String value, long time) {
    }

    /** One request: its form values and the caller's login. */
    static class Req {
        final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The page asked for: pageIndex (or PageIndex), from 1. */
        int pageIndex() {
            String v = params.containsKey("PageIndex") ? p("PageIndex") : p("pageIndex");
            return v.isEmpty() ? 1 : Integer.parseInt(v);
        }

        /** The caller's account when logged in with a valid token, else null (for what anyone may read). */
        Account optUser() {
            Account a = accounts.get(p("userId"));
            return a != null && a.token != null && a.token.equals(p("token")) ? a : null;
        }

        /** The logged-in account (userId + token), or code -1. */
        Account user() {
            Account a = accounts.get(p("userId"));
            if (a == null || a.token == null || !a.token.equals(p("token")))
                throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
            return a;
        }
    }

    static void on(String path, Api api) {
        API.put(path, api);
    }

    static {
        // ---------- 启动 ----------
        on("Upgrade/GetZiJianUpgrade", r -> {
            JsonObject bundle = data.getAsJsonObject("pageBundle");
            String version = bundle.get("UpgradeVersion").getAsString();
            boolean newer = Integer.parseInt(version) > Integer.parseInt(r.p("UpgradeVersion"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UpgradeVersion", version);
            m.put("UpgradeUrl", newer ? bundle.get("UpgradeUrl").getAsString() : "");
            return m;
        });
        on("Users/AppAutoLogin", r -> userInfo(r.user()));
        on("Users/CheckAppUpdate", r -> data.get("appVersion"));
        on("UserCenter/GetSysMsgCount", r -> {
            Account a = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("NickName", a.nickName);
            m.put("Photo", a.photo);
            m.put("UnReadCount", UserApi.unread(a));
            m.put("BrotherSex", a.sex);
            m.put("IsBrother", a.isBrother);
            return m;
        });
        on("AdvertDetail/GetAdvertDetail", r -> data.get("adverts"));

        // ---------- 账号 ----------
        on("Users/GetVerifyCode", r -> {
            String mobile = r.p("Mobile"), scene = r.p("SceneType");
            Account a = byMobile(mobile);
            if (a != null && !"2".equals(scene))
                throw new Fail(ERROR, "1".equals(scene) ? "该手机号已注册" : "该手机号已被绑定");
            if (a == null && "2".equals(scene))
                throw new Fail(ERROR, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(mobile + "#" + scene, new Code(code, System.currentTimeMillis()));
            lastCodes.put(mobile, code);
            System.out.println("[ApiServer] 短信 " + mobile + "：验证码 " + code + "（场景 " + scene + "）");
            return new Reply("验证码已发送", null);
        });
        on("Users/AppRegister", r -> {
            String mobile = r.p("Mobile");
            if (byMobile(mobile) != null)
                throw new Fail(ERROR, "该手机号已注册");
            useCode(mobile, 1, r.p("VerifyCode"));
            Account a = newAccount();
            a.mobile = mobile;
            a.password = r.p("Password");
            a.nickName = "姐妹" + mobile.substring(Math.max(0, mobile.length() - 4));
            return new Reply("注册成功", login(a));
        });
        on("Users/AppLogin", r -> {
            Account a = byMobile(r.p("Mobile"));
            if (a == null)
                throw new Fail(LOGIN_FAIL, "该手机号未注册");
            if (a.password == null || !a.password.equals(r.p("Password")))
                throw new Fail(LOGIN_FAIL, "密码错误");
            return new Reply("登录成功", login(a));
        });
        on("Users/ResetPassword", r -> {
            Account a = byMobile(r.p("Mobile"));
            if (a == null)
                throw new Fail(ERROR, "该手机号未注册");
            useCode(a.mobile, 2, r.p("VerifyCode"));
            a.password = r.p("Password");
            return new Reply("密码重置成功", login(a));
        });
        on("Users/AppIntegrateLogin231", r -> {
            String id = r.p("IntegrateId");
            Account a = null;
            for (Account x : accounts.values())
                if (id.equals(x.integrateId))
                    a = x;
            if (a == null) {
                a = newAccount();
                a.integrateId = id;
                a.nickName = r.p("NickName");
                a.photo = r.p("ImgUrl");
            }
            return new Reply("登录成功", login(a));
        });
        on("Users/BindPhone", r -> {
            String mobile = r.p("ContactPhone"), id = r.p("IntegrateId");
            Account a = null;
            for (Account x : accounts.values())
                if (!id.isEmpty() && id.equals(x.integrateId))
                    a = x;
            if (a == null)
                throw new Fail(ERROR, "第三方账号不存在，请重新登录");
            if (byMobile(mobile) != null)
                throw new Fail(ERROR, "该手机号已被绑定");
            useCode(mobile, 3, r.p("VerifyCode"));
            a.mobile = mobile;
            return new Reply("绑定成功", login(a));
        });
        on("Users/JpushLogin", r -> null);
        on("Users/SetPwdByOldPwd", r -> {
            Account a = r.user();
            if (a.password == null || !a.password.equals(r.p("OldPassword")))
                throw new Fail(ERROR, "原密码错误");
            a.password = r.p("NewPassword");
            return new Reply("密码修改成功", null);
        });

        // ---------- 自检结果 ----------
        // 结果页自己保存登录用户的新结果；名称和类型来自数据文件 (diagnosisResults)
        on("Diagnosis/SaveDiagnosisResult", r -> {
            Account a = r.user();
            JsonObject known = data.getAsJsonObject("diagnosisResults").getAsJsonObject(r.p("ResultId"));
            if (known == null)
                throw new Fail(ERROR, "没有这个自检结果");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ID", nextId());
            m.put("DiagnosisId", r.p("DiagnosisId"));
            m.put("ResultId", r.p("ResultId"));
            m.put("ResultType", known.get("ResultType").getAsInt());
            m.put("ResultName", known.get("ResultName").getAsString());
            m.put("CreateDate", now());
            a.results.add(m);
            return new Reply("保存成功", m.get("ID"));
        });
        on("DiagnosisResult/GetUserDiagnosisResult", r -> {
            List<Map<String, Object>> list = new ArrayList<>(r.user().results);
            java.util.Collections.reverse(list);
            return list;
        });
        on("DiagnosisResult/DeleteUserDiagnosisResult", r -> {
            if (!r.user().results.removeIf(m -> m.get("ID").equals(r.p("ID"))))
                throw new Fail(ERROR, "该结果已删除");
            return new Reply("删除成功", null);
        });

        // ---------- 各区域 ----------
        Content.init();
        AutoApi.init();
        LibraryApi.init();
        TribeApi.init();
        GuimiApi.init();
        UserApi.init();
    }

    /** One page (pageIndex, from 1) of the list, with islast set when nothing follows it. */
    static Reply page(List<?> all, Req r, int size) {
        int from = Math.min(all.size(), (r.pageIndex() - 1) * size), to = Math.min(all.size(), from + size);
        return new Reply("成功", new ArrayList<>(all.subList(from, to)), to >= all.size() ? 1 : 0);
    }

    /** An id for something the server makes (topics, comments, cares, ...): unique across all kinds. */
    static synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** The time now, as the app reads it ("yyyy-MM-dd HH:mm:ss"). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Stores an object in the object storage (as an upload would) and returns its address. */
    static String store(String key, byte[] bytes) {
        objects.put("/" + key, bytes);
        return address + "/" + key;
    }

    static Account byMobile(String mobile) {
        for (Account a : accounts.values())
            if (mobile.equals(a.mobile))
                return a;
        return null;
    }

    static Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        accounts.put(a.userId, a);
        return a;
    }

    /** A login: a new token, and the user's info as JsonUserInfo reads it. */
    static Map<String, Object> login(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return userInfo(a);
    }

    static Map<String, Object> userInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", a.token);
        m.put("userId", a.userId);
        m.put("Mobile", a.mobile);
        m.put("NickName", a.nickName);
        m.put("Photo", a.photo);
        m.put("GroupCount", a.groupCount);
        m.put("IsBindMobile", a.mobile == null ? 0 : 1);
        return m;
    }

    /** Checks a verification code of the scene and uses it up. */
    static void useCode(String mobile, int scene, String given) {
        String key = mobile + "#" + scene;
        Code c = codes.get(key);
        if (c == null || !c.value().equals(given))
            throw new Fail(ERROR, "验证码错误");
        codes.remove(key);
        if (System.currentTimeMillis() - c.time() > CODE_TTL)
            throw new Fail(ERROR, "验证码已过期，请重新获取");
    }

    /** The last verification code sent to this mobile, or null. */
    public static String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Test hook: replaces one entry of the start data (data.json) with this JSON; returns the old entry's JSON. */
    public static String setData(String key, String json) {
        String old = GSON.toJson(data.get(key));
        data.add(key, GSON.fromJson(json, JsonElement.class));
        return old;
    }

    /** How often this object path was uploaded. */
    public static int puts(String path) {
        return puts.getOrDefault(path, 0);
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with data.json; returns the port. */
    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    static int start(int port, String dataFile) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8),
                JsonObject.class);
        Content.load();
        GuimiApi.load();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", ApiServer::serve);
        server.createContext("/", ApiServer::storage);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    /** Object storage: PUT stores the body at the path, GET serves it. */
    static void storage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("PUT".equals(ex.getRequestMethod())) {
            objects.put(path, ex.getRequestBody().readAllBytes());
            puts.merge(path, 1, Integer::sum);
            ex.sendResponseHeaders(200, -1);
        } else if (objects.containsKey(path)) {
            byte[] bytes = objects.get(path);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } else {
            ex.sendResponseHeaders(404, -1);
        }
        ex.close();
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Api api = API.get(path);
        if (api == null) {
            System.out.println("[ApiServer] 404 " + path);
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty())
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object result = api.handle(new Req(params));
            Reply ok = result instanceof Reply ? (Reply) result : new Reply("成功", result);
            reply.put("code", OK);
            reply.put("msg", ok.msg);
            reply.put("data", ok.data);
            reply.put("islast", ok.islast);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", null);
            reply.put("islast", 1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        System.out.println("[ApiServer] " + path + " -> " + reply.get("code") + " " + reply.get("msg"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Content-Encoding", "gzip");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = ex.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("[ApiServer] http://127.0.0.1:" + port + "/api/");
    }
}
