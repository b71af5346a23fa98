/*
 * End-to-end account tests start HomeActivity and walk through login, registration, settings or a
 * password change, checking each outcome against TestServer. assertLoggedIn and assertLoggedOut
 * gather what a session means here: the app's isLogin flag and currUser, the stored session cache,
 * the push alias and the chat user. Every test uses its own mobile number, and Screens.endTest
 * runs after each one. registerScreen is shared with AccountRulesTest.
 */
package com.app.sister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.login;
import static com.app.sister.Screens.loginScreen;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.settings;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.TestServer.PASSWORD;
import static com.app.sister.TestServer.account;
import static com.app.sister.TestServer.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.login.PrivateRolesActivity;
import com.app.sister.activity.login.RegistActivity;
import com.app.sister.activity.user.UserCenterSetActivity;
import com.app.sister.activity.user.UserUpdatePasswordActivity;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.user.User;
import com.app.sister.sqldb.DBHelper;
import com.easemob.chat.EMChatManager;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The accounts, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static {
        TestServer.start();
    }

    @Test
    public void registerWithCodeThenLoggedIn() {
        String mobile = "13910000001";
        LoginActivity login = loginScreen(start());
        RegistActivity regist = registerScreen(login);
        type(regist, R.id.edittext_regist_mobile, mobile);
        Button send = (Button) regist.findViewById(R.id.button_sendcode);
        send.performClick();
        toast("验证码发送成功，请注意查收！");
        // The countdown shows whole seconds below 60, such as 59s or 7s. The pattern takes an
        // optional digit from 1 to 5 and then one digit, so 60s would not match.
        Screens.waitFor(() -> send.getText().toString().matches("[1-5]?\\ds"));
        assertFalse(send.isEnabled());

        // This is the code the server issued for this mobile, read straight from TestServer.
        type(regist, R.id.edittext_code, TestServer.lastCode(mobile));
        type(regist, R.id.edittext_password, PASSWORD);
        click(regist, R.id.button_regist);
        // Control goes back from the register screen to the login screen, which must then finish
        // as logged in.
        Screens.returnTo(login, regist);
        assertLoggedIn(login, mobile);
    }

    @Test
    public void loginWithMobileAndPassword() throws IOException {
        String mobile = "13910000002";
        account(mobile);
        HomeActivity home = start();
        LoginActivity login = login(home, mobile);
        assertLoggedIn(login, mobile);
        // The last logged-in mobile is also kept in AppConfig.
        assertEquals(mobile, AppConfig.getAppConfig(login).get(AppConfig.TEMP_SP_LOGINED_MOBILE));
        assertFalse(home.isFinishing());
    }

    @Test
    public void nextStartRestoresSessionWithoutLoginScreen() throws IOException {
        String mobile = "13910000003";
        account(mobile);
        login(start(), mobile);
        String userId = app().currUser.getUser_id();
        // The alias is cleared first so that the wait below passes only if the next start sets it
        // again from the restored session.
        JPushInterface.setAlias(app(), null);

        // A second start(), with no login screen, must find the session the first one left.
        HomeActivity home = start();
        assertTrue(app().isLogin);
        assertEquals(userId, app().currUser.getUser_id());
        Screens.waitFor(() -> mobile.equals(JPushInterface.getAlias()));
        Activity center = tab(home, 3);
        // The user centre tab (index 3) fills in from the server, so the test waits for the ID
        // line before it checks the name.
        Screens.waitFor(() -> Screens.texts(center).contains("ID : " + userId));
        assertTrue(Screens.texts(center).contains("姐妹0003"));
    }

    @Test
    public void readAgreementFromRegisterScreen() {
        RegistActivity regist = registerScreen(loginScreen(start()));
        click(regist, R.id.textview_message);
        Activity roles = next(PrivateRolesActivity.class);
        assertEquals("用户协议", ((TextView) roles.findViewById(R.id.t_title)).getText().toString());
        assertTrue(((TextView) roles.findViewById(R.id.textview_roles)).getText().toString().contains("欢迎使用本应用"));
    }

    @Test
    public void logoutInSettingsClearsSession() throws IOException {
        String mobile = "13910000007";
        account(mobile);
        login(start(), mobile);
        UserCenterSetActivity set = settings(start());
        click(set, R.id.button_userabout_logout);
        // The settings screen closes itself on logout.
        assertTrue(set.isFinishing());
        assertLoggedOut();
        // After logout the alias no longer names this mobile, the chat user is gone and home is
        // back on its first tab.
        assertNotEquals(mobile, JPushInterface.getAlias());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals(0, HomeActivity.tabHost.getCurrentTab());

        // Opening the login screen from a fresh start still finds nobody logged in.
        loginScreen(start());
        assertFalse(app().isLogin);
    }

    @Test
    public void backingOutOfLoginScreenLogsOutLocally() throws IOException {
        String mobile = "13910000008";
        account(mobile);
        login(start(), mobile);
        // The same account logs in on another phone: this phone's stored token is no longer valid.
        post("Users/AppLogin", "Mobile=" + mobile + "&Password=" + PASSWORD);

        LoginActivity login = loginScreen(start());
        // The login screen opens with the expiry toast while the local session is still in place.
        // Only backing out of it clears the session.
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertTrue(app().isLogin);
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        // Backing out lands on HomeActivity, and by then the user is logged out.
        next(HomeActivity.class);
        assertLoggedOut();

        loginScreen(start());
        assertFalse(app().isLogin);
    }

    @Test
    public void changedPasswordReplacesOldOne() throws IOException {
        String mobile = "13910000009";
        account(mobile);
        login(start(), mobile);
        UserCenterSetActivity set = settings(start());
        click(set, R.id.relativeLayout_updatepassword);
        UserUpdatePasswordActivity update = next(UserUpdatePasswordActivity.class);
        type(update, R.id.edittext_old_password, PASSWORD);
        type(update, R.id.edittext_password, "xyz789");
        click(update, R.id.button_update_password);
        // The update screen closes itself when the change succeeds, and the success toast is read
        // only after that.
        Screens.waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging out here lets the login screen try both the old and the new password.
        click(set, R.id.button_userabout_logout);

        LoginActivity login = loginScreen(start());
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        toast("密码错误");
        assertFalse(app().isLogin);
        type(login, R.id.editext_password, "xyz789");
        click(login, R.id.button_login);
        assertLoggedIn(login, mobile);
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }

    static RegistActivity registerScreen(LoginActivity login) {
        // The login screen's right title button opens registration.
        click(login, R.id.btn_right2);
        return next(RegistActivity.class);
    }

    static void assertLoggedIn(LoginActivity login, String mobile) {
        // The login screen must finish before its result, the toast and the app state can be read.
        Screens.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Success is reported to the caller with RESULT_OK and a "login" extra set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
        User user = app().currUser;
        assertTrue(app().isLogin);
        assertEquals(mobile, user.getUser_mobile());
        // The stored session must hold the current user's token.
        assertTrue(stored().contains(user.getUser_token()));
        assertEquals(mobile, JPushInterface.getAlias());
        // The chat login uses the user id, while the push alias uses the mobile.
        assertEquals(user.getUser_id(), EMChatManager.getInstance().getCurrentUser());
    }

    static void assertLoggedOut() {
        assertFalse(app().isLogin);
        assertNull(app().currUser);
        // The login-user cache entry must be empty after logout.
        assertEquals("", stored());
    }

    /** The stored session (cache 13). */
    static String stored() {
        // Each call opens its own database helper and closes it before returning, so every check
        // reads what is stored at that moment.
        DBHelper db = new DBHelper(app());
        String session = new CaCheDB(db).findCaChe(CaCheDB.CaCheType.CACHE_LOGIN_USER_INFO);
        db.closeDB();
        return session;
    }

}
