package com.app.sister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 3's account jobs (1, 2, 3, 6, 7, 8) from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static {
        TestServer.start();
    }

    static final String PASSWORD = "abc123";
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void registerWithCodeThenLoggedIn() {
        String mobile = "13910000001";
        LoginActivity login = loginScreen(start());
        RegistActivity regist = registerScreen(login);
        type(regist, R.id.edittext_regist_mobile, mobile);
        Button send = (Button) regist.findViewById(R.id.button_sendcode);
        send.performClick();
        toast("验证码发送成功，请注意查收！");
        Screens.waitFor(() -> send.getText().toString().matches("[1-5]?\\ds"));
        assertFalse(send.isEnabled());

        type(regist, R.id.edittext_code, TestServer.lastCode(mobile));
        type(regist, R.id.edittext_password, PASSWORD);
        click(regist, R.id.button_regist);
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
        assertEquals(mobile, AppConfig.getAppConfig(login).get(AppConfig.TEMP_SP_LOGINED_MOBILE));
        assertFalse(home.isFinishing());
    }

    @Test
    public void nextStartRestoresSessionWithoutLoginScreen() throws IOException {
        String mobile = "13910000003";
        account(mobile);
        login(start(), mobile);
        String userId = app().currUser.getUser_id();
        JPushInterface.setAlias(app(), null);

        HomeActivity home = start();
        assertTrue(app().isLogin);
        assertEquals(userId, app().currUser.getUser_id());
        Screens.waitFor(() -> mobile.equals(JPushInterface.getAlias()));
        Activity center = tab(home, 3);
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
        assertTrue(set.isFinishing());
        assertLoggedOut();
        assertNotEquals(mobile, JPushInterface.getAlias());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals(0, HomeActivity.tabHost.getCurrentTab());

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
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertTrue(app().isLogin);
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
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
        Screens.waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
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
        endTest();
    }

    /**
     * Screens left open are paused, as the system does (their countdowns stop), and AppConfig's
     * process-wide instance, which keeps the first test's context and files, is dropped.
     */
    static void endTest() {
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
        screens.clear();
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
    }

    static SisterApplication app() {
        return SisterApplication.getInstance();
    }

    /**
     * Starts the app as the launcher does (a new process: nothing in memory) and goes to the home
     * tabs, through the guide when it shows.
     */
    static HomeActivity start() {
        app().isLogin = false;
        app().currUser = null;
        return (HomeActivity) Screens.launch();
    }

    /** Waits for the app to start a screen of this type (skipping any others) and shows it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                try {
                    if (type.isAssignableFrom(Class.forName(i.getComponent().getClassName()))) {
                        found[0] = i;
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        try {
            Class<T> screen = (Class<T>) Class.forName(found[0].getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, found[0]).setup();
            screens.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a home tab (0 首页 … 3 我的) and returns its screen. */
    static Activity tab(HomeActivity home, int index) {
        home.getTabWidget().getChildTabViewAt(index).performClick();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** 我的 while logged out (or with an expired session) leads to the login screen. */
    static LoginActivity loginScreen(HomeActivity home) {
        tab(home, 3);
        return next(LoginActivity.class);
    }

    static RegistActivity registerScreen(LoginActivity login) {
        click(login, R.id.btn_right2);
        return next(RegistActivity.class);
    }

    /** 我的 → 设置, for a logged-in user. */
    static UserCenterSetActivity settings(HomeActivity home) {
        click(tab(home, 3), R.id.relativeLayout_set);
        return next(UserCenterSetActivity.class);
    }

    /** Logs in on the login screen with the test password; returns the screen once it closes. */
    static LoginActivity login(HomeActivity home, String mobile) {
        LoginActivity login = loginScreen(home);
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        Screens.waitFor(login::isFinishing);
        return login;
    }

    static void assertLoggedIn(LoginActivity login, String mobile) {
        Screens.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
        User user = app().currUser;
        assertTrue(app().isLogin);
        assertEquals(mobile, user.getUser_mobile());
        assertTrue(stored().contains(user.getUser_token()));
        assertEquals(mobile, JPushInterface.getAlias());
        assertEquals(user.getUser_id(), EMChatManager.getInstance().getCurrentUser());
    }

    static void assertLoggedOut() {
        assertFalse(app().isLogin);
        assertNull(app().currUser);
        assertEquals("", stored());
    }

    /** The stored session (cache 13). */
    static String stored() {
        DBHelper db = new DBHelper(app());
        String session = new CaCheDB(db).findCaChe(CaCheDB.CaCheType.CACHE_LOGIN_USER_INFO);
        db.closeDB();
        return session;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void toast(String text) {
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An account registered earlier (on another phone), straight at the server. */
    static void account(String mobile) throws IOException {
        post("Users/GetVerifyCode", "Mobile=" + mobile + "&SceneType=1");
        post("Users/AppRegister", "Mobile=" + mobile + "&VerifyCode=" + TestServer.lastCode(mobile)
                + "&Password=" + PASSWORD);
    }

    static void post(String action, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sister.api") + action)
                .openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
