package com.app.sister;

import static com.app.sister.AutoTest.js;
import static com.app.sister.AutoTest.loaded;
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

import android.content.Intent;

import com.app.sister.activity.auto.HospitalReviewDetailActivity;
import com.app.sister.activity.auto.ResultActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.user.User;
import com.app.sister.config.SisterConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules issue 10's jobs rest on: the result page's address, the "写点评" button. */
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
        String page = "\\Q" + SisterConfig.AUTOURL + "result.html?id=12&v=\\E\\d+\\Q&api=" + System.getProperty("sister.api");
        ActivityController<ResultActivity> fresh = result("12", null, "0").setup();
        assertTrue(loaded(fresh.get()).matches(page + "\\E"));
        // logged out, a result from the list is not marked as saved
        assertTrue(loaded(result("12", "77", "0").setup().get()).matches(page + "\\E"));

        // the page's login link: the login screen returns to the page, which then gets the login
        String mobile = "13750000011";
        TestServer.account(mobile);
        js(fresh.get(), "Login");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("1", login.getIntent().getStringExtra("isType"));
        fresh.pause();
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        Screens.waitFor(login::isFinishing);
        fresh.resume();
        User me = app().currUser;
        assertEquals("javascript:setLogin('" + me.getUser_id() + "','" + me.getUser_token() + "')", loaded(fresh.get()));

        String withLogin = "&userID=" + me.getUser_id() + "&token=" + me.getUser_token();
        assertTrue(loaded(result("12", null, "0").create().get()).matches(page + withLogin + "\\E"));
        assertTrue(loaded(result("2", "77", "1").create().get())
                .matches(page.replace("id=12", "id=2") + "&age=19-25" + withLogin + "&isSave=1&saveResultID=77\\E"));
    }

    @Test
    public void writeReviewButtonShowsLoggedOutOrWhenTheServerAllowsAndHidesWhenItRefuses() throws Exception {
        start();
        HospitalReviewDetailActivity loggedOut = detail("801");
        assertTrue(loggedOut.right2.isShown());
        loggedOut.right2.performClick();
        next(LoginActivity.class);

        loggedIn("13750000012");
        HospitalReviewDetailActivity allowed = detail("801");
        settled();
        assertTrue(allowed.right2.isShown());
        HospitalReviewDetailActivity refused = detail("802");
        settled();
        assertFalse(refused.right2.isShown());
    }

    /**
     * The result screen as the self-check (no id) or the saved results list (id) starts it; age only
     * for type "1". Logged in, it is only created: on resume it calls into the page after loading it.
     */
    private static ActivityController<ResultActivity> result(String maskID, String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("maskID", maskID).putExtra("id", id).putExtra("shareType", type);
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
