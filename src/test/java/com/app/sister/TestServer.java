/*
 * Gives every test one shared API server per JVM, plus helpers that talk to it directly over HTTP
 * the way a second phone would. start loads apiserver.ApiServer through the system class loader,
 * starts it once on a free port and keeps the port in a system property. It then derives the
 * "sister.api", "sister.oss" and "sister.web" addresses from that port. The server's other static
 * methods are reached reflectively through invoke. The HTTP helpers build on each other: post
 * sends a form and unzips the reply, reply and call add a login's form values and parse the JSON,
 * and account, phone, topic, comment and replies create users and content through them.
 */
package com.app.sister;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Runs the stand-in API server (stubs/apiserver) once for the whole test JVM and points the app at
 * it through the "sister.api" property. Robolectric loads classes anew in each sandbox, so the
 * server is reached through the JVM's own class loader, and the port is kept in a system property.
 */
public class TestServer {
    /**
     * A null value under this key means no server has been started in this JVM yet.
     */
    private static final String PORT = "apiserver.port";
    static final String PASSWORD = "abc123";

    private static Class<?> server() throws ReflectiveOperationException {
        // The system class loader gives the same Class object in every sandbox, so the server's
        // static state and the lock taken on it in start are shared by all tests.
        return Class.forName("apiserver.ApiServer", true, ClassLoader.getSystemClassLoader());
    }

    /** Starts the server if this JVM has none yet and sets "sister.api"; returns the port. */
    public static int start() {
        try {
            Class<?> server = server();
            // The server class is one object for the whole JVM, so locking on it stops two callers
            // from both finding no port and starting two servers.
            synchronized (server) {
                if (System.getProperty(PORT) == null) {
                    // Passing 0 lets the server pick a free port, and the port it returns is what
                    // gets stored.
                    Object port = server.getMethod("start", int.class).invoke(null, 0);
                    System.setProperty(PORT, String.valueOf(port));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // These addresses are set on every call, also when the server was already running, so a
        // new sandbox gets them even though another sandbox started the server.
        System.setProperty("sister.api", "http://127.0.0.1:" + System.getProperty(PORT) + "/api/");
        System.setProperty("sister.oss", "127.0.0.1:" + System.getProperty(PORT));
        // the web pages' host (SisterConfig.SISTER_HTML_URL): this machine
        System.setProperty("sister.web", "http://127.0.0.1:" + System.getProperty(PORT) + "/web/");
        return Integer.parseInt(System.getProperty(PORT));
    }

    /** The last verification code the server "sent" to this mobile (it writes it to its log). */
    public static String lastCode(String mobile) {
        return invoke("lastCode", mobile);
    }

    /** Makes the server offer other start data (an entry of data.json, as JSON); returns the old entry. */
    public static String setData(String key, String json) {
        return invoke("setData", key, json);
    }

    private static String invoke(String method, String... args) {
        try {
            // Every method reached here takes only String parameters, so the signature is built as
            // one String per argument; setData("banners", "{}") looks up setData(String, String).
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return (String) server().getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account registered earlier (on another phone), straight at the server. */
    static void account(String mobile) throws IOException {
        // Registration needs the code the server made for this mobile, so the code is requested
        // first and read back with lastCode.
        post("Users/GetVerifyCode", "Mobile=" + mobile + "&SceneType=1");
        post("Users/AppRegister", "Mobile=" + mobile + "&VerifyCode=" + TestServer.lastCode(mobile)
                + "&Password=" + PASSWORD);
    }

    /** Posts a form straight to the server, as another phone would; returns the reply's JSON text. */
    static String post(String action, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sister.api") + action)
                .openConnection();
        // With output enabled HttpURLConnection sends a POST, and the form is written as the raw
        // body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        // The body is always read through GZIPInputStream, so this helper only handles replies the
        // server compresses.
        try (InputStream in = new GZIPInputStream(connection.getInputStream())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Another phone: an account registered and logged in straight at the server; returns its login as form values. */
    static String phone(String mobile) throws IOException {
        account(mobile);
        JsonObject user = JsonParser.parseString(post("Users/AppLogin", "Mobile=" + mobile + "&Password=" + PASSWORD))
                .getAsJsonObject().getAsJsonObject("data");
        // The login comes back as "userId=<id>&token=<token>", the shape that userId, reply and
        // call expect.
        return "userId=" + user.get("userId").getAsString() + "&token=" + user.get("token").getAsString();
    }

    /** The user id in a login's form values. */
    static String userId(String login) {
        // Skips the seven characters of "userId=" and stops at the first '&'; for
        // "userId=42&token=t" it returns "42".
        return login.substring(7, login.indexOf('&'));
    }

    /** The login of the user logged in on this phone, as form values. */
    static String me() {
        return "userId=" + Screens.app().currUser.getUser_id() + "&token=" + Screens.app().currUser.getUser_token();
    }

    /** The server's whole reply to this login's call. */
    static JsonObject reply(String login, String action, String form) {
        try {
            // The login's values are appended after the action's own form, so every helper that
            // goes through here acts as that user.
            return JsonParser.parseString(post(action, form + "&" + login)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Calls the server with this login, as that phone would; returns the reply's data (it must succeed). */
    static String call(String login, String action, String form) {
        JsonObject reply = reply(login, action, form);
        // The whole reply is the failure message, so a refused call shows the server's own
        // message.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
        JsonElement data = reply.get("data");
        // A primitive such as a new topic's id comes back as its plain string; objects and arrays
        // come back as JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /** A topic of this login's in a group, with one picture, joining the group first (posting needs it); its id. */
    static String topic(String login, String group, String title) {
        // The join's answer is ignored, so a login that already belongs to the group can still
        // post.
        reply(login, "Tribe/JoinTribe", "TribeID=" + group); // one already in is told so
        // The picture travels as Base64 inside a JSON array, and the array is URL-encoded below so
        // its quotes and brackets survive in the form body.
        String picture = "[{\"ImgExt\":\"jpg\",\"ImgContent\":\"" + Base64.getEncoder().encodeToString(picture(0)) + "\"}]";
        return call(login, "GirlFriend/CreateTopic", "TribeId=" + group + "&Title=" + title + "&Content=" + title
                + "的内容&ImgsContent=" + URLEncoder.encode(picture, StandardCharsets.UTF_8));
    }

    /** A comment of this login's on a topic (a reply to parent, when given); returns its id. */
    static String comment(String login, String topic, String text, String parent) {
        return call(login, "GirlFriend/DoComment", "RelationID=" + topic + "&CommentType=0&Content=" + text
                + "&ParentId=" + parent + "&ImgPaths=");
    }

    /** Unread replies to a user: a topic of this login's, and a comment on it from each of the others; the topic's id. */
    static String replies(String login, String... others) {
        String topic = topic(login, "701", "新人报到");
        for (String other : others) {
            comment(other, topic, "欢迎", "");
        }
        return topic;
    }

    /** A photo as a camera saves it (a JPEG of noise, over 10 KB). */
    static byte[] picture(int seed) {
        // A fixed seed gives the same bytes for the same seed on every run, and noise compresses
        // poorly, which keeps the JPEG large.
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // The bound 0x1000000 limits each value to 24 bits, one random RGB color for each
                // pixel.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
