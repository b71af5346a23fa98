package com.app.sister;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/**
 * Runs the stand-in API server (stubs/apiserver) once for the whole test JVM and points the app at
 * it through the "sister.api" property. Robolectric loads classes anew in each sandbox, so the
 * server is reached through the JVM's own class loader, and the port is kept in a system property.
 */
public class TestServer {
    private static final String PORT = "apiserver.port";
    static final String PASSWORD = "abc123";

    private static Class<?> server() throws ReflectiveOperationException {
        return Class.forName("apiserver.ApiServer", true, ClassLoader.getSystemClassLoader());
    }

    /** Starts the server if this JVM has none yet and sets "sister.api"; returns the port. */
    public static int start() {
        try {
            Class<?> server = server();
            synchronized (server) {
                if (System.getProperty(PORT) == null) {
                    Object port = server.getMethod("start", int.class).invoke(null, 0);
                    System.setProperty(PORT, String.valueOf(port));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sister.api", "http://127.0.0.1:" + System.getProperty(PORT) + "/api/");
        System.setProperty("sister.oss", "127.0.0.1:" + System.getProperty(PORT));
        // the web pages' host (SisterConfig.SISTER_HTML_URL): this machine
        System.setProperty("sister.web", "http://127.0.0.1:" + System.getProperty(PORT) + "/web/");
        return Integer.parseInt(System.getProperty(PORT));
    }

    /** The last verification code the server "sent" to this mobile (it writes it to its log). */
    public static String lastCode(String mobile) {
        return call("lastCode", mobile);
    }

    /** Makes the server offer other start data (an entry of data.json, as JSON); returns the old entry. */
    public static String setData(String key, String json) {
        return call("setData", key, json);
    }

    private static String call(String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return (String) server().getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account registered earlier (on another phone), straight at the server. */
    static void account(String mobile) throws IOException {
        post("Users/GetVerifyCode", "Mobile=" + mobile + "&SceneType=1");
        post("Users/AppRegister", "Mobile=" + mobile + "&VerifyCode=" + TestServer.lastCode(mobile)
                + "&Password=" + PASSWORD);
    }

    /** Posts a form straight to the server, as another phone would; returns the reply's JSON text. */
    static String post(String action, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sister.api") + action)
                .openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = new GZIPInputStream(connection.getInputStream())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
