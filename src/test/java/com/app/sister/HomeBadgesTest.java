/*
 * A single Robolectric test of the home screen after a logged-in start. A first, logged-out launch
 * lets the home tabs cache the guide advert and the version code in the app database and config. A
 * registered user then starts again through InitActivity while the server holds seeded replies,
 * system messages and a newer version. TestServer.setData returns the value it replaces, which the
 * finally block restores so later tests see the server unchanged.
 */
package com.app.sister;

import static com.app.sister.Screens.badge;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.app.sister.activity.HomeActivity;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tabs show what the start path fetched. */
@RunWith(RobolectricTestRunner.class)
public class HomeBadgesTest {
    static {
        TestServer.start();
    }

    @Test
    public void loggedInStartShowsBadgesUpdatePromptAndGuideAdvert() throws Exception {
        // a logged-out start (guide pages on a first run): the home tabs fetch the guide advert for the next start
        Activity first = Screens.launch();
        // Opens the app database directly to poll its cache, and closes it again before
        // registering.
        DBHelper db = new DBHelper(first);
        // Both the advert cache and TEMP_SP_VERSIONCODE must be written before the second start,
        // which reads them.
        Screens.waitFor(() -> !StringUtils.isEmpty(new CaCheDB(db).findCaChe(CaCheDB.CaCheType.CACHE_ADVERT_DETAIL))
                && AppConfig.getAppConfig(first).get(AppConfig.TEMP_SP_VERSIONCODE) != null);
        db.closeDB();
        SignInTest.register("13800000901", "secret9");

        // VersionNo 3 produces the update dialog whose message is checked below.
        String version = TestServer.setData("appVersion", "{\"VersionNo\":\"3\"}");
        // two unread replies to the user's topic
        TestServer.replies(TestServer.me(), TestServer.phone("13730000902"), TestServer.phone("13730000903"));
        // four system messages, none read yet by the new account
        String sysMsgs = TestServer.setData("sysMessages", "[{\"MessageID\":\"1\"},{\"MessageID\":\"2\"},"
                + "{\"MessageID\":\"3\"},{\"MessageID\":\"4\"}]");
        try {
            // follow walks from InitActivity through the start path to the home screen.
            HomeActivity home = (HomeActivity) Screens.follow(Robolectric.buildActivity(InitActivity.class).setup().get());
            // Badge 1 counts the two replies and badge 3 the four system messages; the update
            // dialog is awaited at the same time.
            Screens.waitFor(() -> badge(3).getVisibility() == View.VISIBLE && badge(1).getVisibility() == View.VISIBLE
                    && ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("2", badge(1).getText().toString());
            assertEquals("4", badge(3).getText().toString());
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本（3），是否更新？", shadowOf(update).getMessage().toString());
            // The guide image shows because the first start cached the advert.
            assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_guide).getVisibility());
        } finally {
            TestServer.setData("appVersion", version);
            TestServer.setData("sysMessages", sysMsgs);
        }
    }
}
