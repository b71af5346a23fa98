package com.app.sister;

import java.util.Arrays;

/**
 * Runs the stand-in API server (stubs/apiserver) once for the whole test JVM and points the app at
 * it through the "sister.api" property. Robolectric loads classes anew in each sandbox, so the
 * server is reached through the JVM's own class loader, and the port is kept in a system property.
 */
public class TestServer {
    private static final String PORT = "apiserver.port";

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
}
