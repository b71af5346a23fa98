/*
 * Drives the app's launch flow under Robolectric against the local API server, treating each start
 * as a fresh InitActivity and following wherever it routes. The first test checks a first launch:
 * it shows the guide screen, unpacks the bundled web pages and records flags in the cache table,
 * then the guide leads to the four home tabs, and a later start goes straight home. The second
 * test puts a newer zipped page bundle on the server and checks that a start hands its address to
 * UpdateService. It then runs that service by hand and checks that the pages and the cached
 * version change and that the next start asks for nothing. Cache values are always read through a
 * fresh DBHelper that is closed straight after.
 */
package com.app.sister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.sister.Screens.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.AutoActivity;
import com.app.sister.activity.auto.YinActivity;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.service.update.UpdateService;
import com.app.sister.sqldb.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // The static block runs before any test, so the server's port and the "sister.api"
        // properties exist before the app first reads them.
        TestServer.start();
    }

    /** A new process: AppConfig keeps the first context it is given for the whole process. */
    @Before
    public void newProcess() {
        // Without this reset a test would reuse the AppConfig built with an earlier test's
        // application and see that test's stored values.
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
    }

    @Test
    public void firstRunShowsGuideThenHomeTabsAndSecondStartGoesHome() {
        Activity guide = start();
        assertTrue(guide instanceof YinActivity);
        // the first start unpacks the asset website.zip and records it (10: "1", unpacked on the next start again)
        assertTrue(new File(guide.getFilesDir(), "website/gynaecology.html").exists());
        assertEquals("1", cache(guide, CaCheDB.CaCheType.INIT_AUTO_ZIP_SUCCESS));
        assertEquals("2", cache(guide, CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION));

        AppStart.guideButton(guide).performClick();
        // Clicking the guide button starts the home screen, and follow returns the activity that
        // click started.
        HomeActivity home = (HomeActivity) Screens.follow(guide);
        assertEquals(4, HomeActivity.tabHost.getTabWidget().getTabCount());
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof AutoActivity);

        // The second start waits until the home screen has stored TEMP_SP_VERSIONCODE, so it does
        // not race the first run's background work.
        Screens.waitFor(() -> AppConfig.getAppConfig(home).get(AppConfig.TEMP_SP_VERSIONCODE) != null);
        Activity again = start();
        assertTrue(again instanceof HomeActivity);
        // The second start moves the flag from "1" to "2", the second unpacking the earlier note
        // describes.
        assertEquals("2", cache(again, CaCheDB.CaCheType.INIT_AUTO_ZIP_SUCCESS));
        assertEquals("2", app().auto_version);
    }

    @Test
    public void newerPageBundleIsDownloadedUnpackedRecordedAndTheNextStartAsksWithIt() throws Exception {
        // Two starts come first so the first-run unpacking and its repeat are done and the cached
        // bundle version is "2" before a newer one is offered.
        start();
        start();
        String url = storeBundle("bundle/website-3.zip", "<!-- 3 -->");
        // setData returns the entry it replaced, and the finally block puts it back so later tests
        // in the same JVM see the original start data.
        String old = TestServer.setData("pageBundle", "{\"UpgradeVersion\":\"3\",\"UpgradeUrl\":\"" + url + "\"}");
        try {
            Activity third = start();
            Intent[] update = new Intent[1];
            // The one-element array lets the lambda keep the intent it found, and the wait polls
            // until the start has queued a service.
            Screens.waitFor(() -> (update[0] = shadowOf(third.getApplication()).getNextStartedService()) != null);
            assertEquals(url, update[0].getStringExtra("down_url"));
            // Robolectric does not run a started service by itself, so the test builds it from the
            // queued intent and delivers one start command to download and unpack the bundle.
            Robolectric.buildService(UpdateService.class, update[0]).create().startCommand(0, 1);
            Screens.waitFor(() -> "3".equals(cache(third, CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION)));
            String page = new String(Files.readAllBytes(new File(third.getFilesDir(), "website/gynaecology.html").toPath()),
                    StandardCharsets.UTF_8);
            assertTrue(page.endsWith("<!-- 3 -->"));

            // the server answers the version asked with "3" without a download
            Activity fourth = start();
            // settled lets the start's background work finish before the test checks that it
            // queued no service this time.
            Screens.settled();
            assertEquals("3", app().auto_version);
            assertNull(shadowOf(fourth.getApplication()).getNextStartedService());
        } finally {
            TestServer.setData("pageBundle", old);
        }
    }

    /** A start from the launcher; returns the screen it routes to. */
    private static Activity start() {
        return Screens.follow(Robolectric.buildActivity(InitActivity.class).setup().get());
    }

    private static String cache(Context context, int id) {
        // Each lookup opens its own helper and closes it in finally, so no database handle
        // outlives the call.
        DBHelper db = new DBHelper(context);
        try {
            return new CaCheDB(db).findCaChe(id);
        } finally {
            db.closeDB();
        }
    }

    /**
     * Puts a bundle into the stand-in's object storage, as its operator would: the repository's pages,
     * the self-check page ending with the mark. Returns its address.
     */
    private static String storeBundle(String key, String mark) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // Every file of src/main/website becomes a top-level entry, so the archive unpacks to
            // the same names the app serves, gynaecology.html among them.
            for (File page : new File("src/main/website").listFiles()) {
                out.putNextEntry(new ZipEntry(page.getName()));
                out.write(Files.readAllBytes(page.toPath()));
                if (page.getName().equals("gynaecology.html")) {
                    // The mark is written after the page's own bytes, which is why the test checks
                    // that the unpacked page ends with it.
                    out.write(mark.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        // start returns the port of the server already running instead of starting a second one,
        // so the bundle lives on the same server the app talks to.
        String url = "http://127.0.0.1:" + TestServer.start() + "/" + key;
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(zip.toByteArray());
        // A refused upload fails here, not later when the app tries to download the bundle.
        assertEquals(200, put.getResponseCode());
        return url;
    }
}
