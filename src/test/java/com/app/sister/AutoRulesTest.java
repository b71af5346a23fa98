/*
 * These tests cover the rules of the self-check web screens: ResultActivity's page address and its
 * login hand-over, HospitalReviewDetailActivity's write-review button, and how the web-host
 * screens' WebViewClient handles links. Screens are built directly with Robolectric from intents
 * assembled by result() and detail(), and read through AutoTest's loaded, web and js helpers. The
 * first test logs in midway, so its later addresses carry that user's id and token.
 */
package com.app.sister;

import static com.app.sister.AutoTest.js;
import static com.app.sister.AutoTest.loaded;
import static com.app.sister.AutoTest.web;
import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.settled;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.type;
import static com.app.sister.TestServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.app.sister.activity.auto.ApplicationForPeopleActivity;
import com.app.sister.activity.auto.HospitalReviewActivity;
import com.app.sister.activity.auto.HospitalReviewCommentActivity;
import com.app.sister.activity.auto.HospitalReviewDetailActivity;
import com.app.sister.activity.auto.ResultActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.user.User;
import com.app.sister.config.SisterConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The rules the self-check screens rest on: the result page's address, the "写点评" button, the links
 * the web host's pages keep in their WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRulesTest {
    static {
        TestServer.start();
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }

    @Test
    public void resultAddressCarriesTheLoginOnlyWhenLoggedInAndTheSavedMarkOnlyThen() throws Exception {
        start();
        // This is a regex for the result address: \Q and \E quote the fixed parts, and only the v
        // value takes digits. The quote is left open so callers append to it and close it. For
        // example, page + "\E" matches AUTOURL + "result.html?id=12&v=1234&api=" followed by the
        // sister.api property.
        String page = "\\Q" + SisterConfig.AUTOURL + "result.html?id=12&v=\\E\\d+\\Q&api=" + System.getProperty("sister.api");
        // The screen is kept as a controller so it can be paused and resumed around the login.
        ActivityController<ResultActivity> fresh = result("12", null, "0").setup();
        assertTrue(loaded(fresh.get()).matches(page + "\\E"));
        // logged out, a result from the list is not marked as saved
        assertTrue(loaded(result("12", "77", "0").setup().get()).matches(page + "\\E"));

        // the page's login link: the login screen returns to the page, which then gets the login
        String mobile = "13750000011";
        TestServer.account(mobile);
        // The page's Login call opens the login screen with isType "1".
        js(fresh.get(), "Login");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("1", login.getIntent().getStringExtra("isType"));
        // The screen is paused before logging in and resumed after, so its resume step is what
        // sees the new login.
        fresh.pause();
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        Screens.waitFor(login::isFinishing);
        fresh.resume();
        User me = app().currUser;
        // After resuming, the last load is the call that hands the id and token to the page, not
        // the page itself.
        assertEquals("javascript:setLogin('" + me.getUser_id() + "','" + me.getUser_token() + "')", loaded(fresh.get()));

        String withLogin = "&userID=" + me.getUser_id() + "&token=" + me.getUser_token();
        // The screen is only created, because a full setup would resume it and leave the setLogin
        // call as the last load.
        assertTrue(loaded(result("12", null, "0").create().get()).matches(page + withLogin + "\\E"));
        // The parameters keep a fixed order. First come id, v and api. Then age, for type "1"
        // only. Then userID and token. Last, for a result opened from the list, isSave and
        // saveResultID.
        assertTrue(loaded(result("2", "77", "1").create().get())
                .matches(page.replace("id=12", "id=2") + "&age=19-25" + withLogin + "&isSave=1&saveResultID=77\\E"));
    }

    @Test
    public void writeReviewButtonShowsLoggedOutOrWhenTheServerAllowsAndHidesWhenItRefuses() throws Exception {
        start();
        // While logged out, the button is shown and leads to the login screen.
        HospitalReviewDetailActivity loggedOut = detail("801");
        assertTrue(loggedOut.right2.isShown());
        loggedOut.right2.performClick();
        next(LoginActivity.class);

        loggedIn("13750000012");
        HospitalReviewDetailActivity allowed = detail("801");
        // settled() comes before the check, because the server's answer about this hospital
        // decides whether the button shows.
        settled();
        assertTrue(allowed.right2.isShown());
        HospitalReviewDetailActivity refused = detail("802");
        settled();
        // For hospital 802 the server's reply hides the button.
        assertFalse(refused.right2.isShown());
    }

    @Test
    public void webHostPagesKeepOnlyTheirHostsLinksAndHandOthersOnEvenWithNoAppForThem() {
        start();
        String web = System.getProperty("sister.web");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> type : Arrays.asList(HospitalReviewDetailActivity.class,
                HospitalReviewCommentActivity.class, HospitalReviewActivity.class, ApplicationForPeopleActivity.class)) {
            Activity screen = Robolectric.buildActivity(type, new Intent().putExtra("id", "801")).setup().get();
            WebViewClient client = shadowOf(web(screen)).getWebViewClient();
            // The page first loaded is kept for comparison. The empty loop below drains earlier
            // started intents, so the next intent read is the one the link caused.
            String page = loaded(screen);
            // another host's page opens in the browser, not here with the bridge
            while (app.getNextStartedActivity() != null) {
            }
            // A link to another host leaves the WebView unchanged and goes out as an ACTION_VIEW
            // intent with the same address.
            client.shouldOverrideUrlLoading(web(screen), "http://other.example/a.html");
            assertEquals(page, loaded(screen));
            Intent out = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(Uri.parse("http://other.example/a.html"), out.getData());
            // A page on the sister.web host loads in the same WebView.
            client.shouldOverrideUrlLoading(web(screen), web + "hospital.html?p=2");
            assertEquals(web + "hospital.html?p=2", loaded(screen));
            // a phone link with no app to take it leaves the screen as it was
            app.checkActivities(true);
            client.shouldOverrideUrlLoading(web(screen), "tel:01012345678");
            app.checkActivities(false);
            assertEquals(web + "hospital.html?p=2", loaded(screen));
        }
    }

    /**
     * The result screen as the self-check (no id) or the saved results list (id) starts it; age only
     * for type "1". Logged in, it is only created: on resume it calls into the page after loading it.
     */
    private static ActivityController<ResultActivity> result(String maskID, String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("maskID", maskID).putExtra("id", id).putExtra("shareType", type);
        // Only type "1" carries an age.
        if (type.equals("1")) {
            intent.putExtra("age", "19-25");
        }
        return Robolectric.buildActivity(ResultActivity.class, intent);
    }

    private static HospitalReviewDetailActivity detail(String hospital) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalReviewDetailActivity.class)
                .putExtra("id", hospital);
        return Robolectric.buildActivity(HospitalReviewDetailActivity.class, intent).setup().get();
    }
}
