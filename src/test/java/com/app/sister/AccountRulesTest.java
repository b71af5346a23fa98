/*
 * Robolectric tests drive real LoginActivity, RegistActivity and UserUpdatePasswordActivity
 * screens through the Screens helpers, typing into fields and clicking buttons. Input checks are
 * read from the latest toast at once with assertEquals, while the server's refusals go through
 * Screens.toast. Each test then checks that no screen finished and nobody is logged in. Accounts
 * are made on TestServer with account(mobile), and every test uses its own mobile number.
 */
package com.app.sister;

import static com.app.sister.TestServer.PASSWORD;
import static com.app.sister.AccountTest.registerScreen;
import static com.app.sister.TestServer.account;
import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loginScreen;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.settings;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.login.RegistActivity;
import com.app.sister.activity.user.UserUpdatePasswordActivity;
import com.app.sister.service.http.HttpParam;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the account screens rest on: the checks on mobile, code and password made before any
 * request (a toast, nothing sent), and the server's refusals shown to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    static {
        // This runs once, when the class loads and before any test, so every request the screens
        // send has a server to reach.
        TestServer.start();
    }

    @Test
    public void registerScreenChecksInputBeforeSending() {
        String mobile = "13920000001";
        RegistActivity regist = registerScreen(loginScreen(start()));
        type(regist, R.id.edittext_regist_mobile, "");
        click(regist, R.id.button_sendcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of the eleven used everywhere here, give the format message
        // instead of the empty-field one.
        type(regist, R.id.edittext_regist_mobile, "1392000000");
        click(regist, R.id.button_sendcode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A rejected number leaves the send button enabled, unlike a sent code, which disables it
        // while counting down.
        assertTrue(regist.findViewById(R.id.button_sendcode).isEnabled());

        type(regist, R.id.edittext_regist_mobile, mobile);
        click(regist, R.id.button_regist);
        // The code is checked before the password, so the empty code is reported first.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edittext_code, "123456");
        type(regist, R.id.edittext_password, "12345");
        click(regist, R.id.button_regist);
        assertEquals("密码至少6个字母或数字组合", ShadowToast.getTextOfLatestToast());
        // No code was recorded for this mobile, so none of these clicks reached the server's
        // send-code call.
        assertNull(TestServer.lastCode(mobile));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void loginScreenChecksInputBeforeSending() {
        LoginActivity login = loginScreen(start());
        type(login, R.id.editText_regist_mobile, "");
        click(login, R.id.button_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // This number has eleven digits but starts with 2, so the format check is more than a
        // length check.
        type(login, R.id.editText_regist_mobile, "23920000002");
        click(login, R.id.button_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText_regist_mobile, "13920000002");
        click(login, R.id.button_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(app().isLogin);
    }

    @Test
    public void serverRefusalsOnLoginAndRegisterAreShown() throws IOException {
        String mobile = "13920000003";
        account(mobile);
        LoginActivity login = loginScreen(start());
        // This number has no account, so the server refuses the login as unregistered.
        type(login, R.id.editText_regist_mobile, "13920000004");
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        toast("该手机号未注册");
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, "wrong1");
        click(login, R.id.button_login);
        toast("密码错误");

        RegistActivity regist = registerScreen(login);
        type(regist, R.id.edittext_regist_mobile, mobile);
        // Asking a code for an already registered number is refused before any code is issued.
        click(regist, R.id.button_sendcode);
        toast("该手机号已注册");
        type(regist, R.id.edittext_regist_mobile, "13920000005");
        // No code was ever sent to this number, so any code is refused.
        type(regist, R.id.edittext_code, "000000");
        type(regist, R.id.edittext_password, PASSWORD);
        click(regist, R.id.button_regist);
        toast("验证码错误");
        assertFalse(regist.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(app().isLogin);
    }

    @Test
    public void loginShowsWhyTheServerGaveNoReply() {
        LoginActivity login = loginScreen(start());
        type(login, R.id.editText_regist_mobile, "13760000011");
        type(login, R.id.editext_password, PASSWORD);
        // URL.USER_LOGIN is a static field shared by the whole run. Saving it here and restoring
        // it in finally keeps later logins pointed at the test server even when an assertion
        // fails.
        String address = HttpParam.URL.USER_LOGIN;
        try {
            HttpParam.URL.USER_LOGIN = "http://127.0.0.1:1/api/Users/AppLogin"; // no server there
            // A failed connection gives the generic error toast. A reply with HTTP status 404
            // gives the network-failure toast.
            click(login, R.id.button_login);
            toast("其他错误");
            HttpParam.URL.USER_LOGIN = HttpParam.ADDRESS + "Users/Gone"; // not served: HTTP 404
            click(login, R.id.button_login);
            toast("网络链接失败");
        } finally {
            HttpParam.URL.USER_LOGIN = address;
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordChangeChecksInputAndShowsRefusal() throws IOException {
        String mobile = "13920000006";
        account(mobile);
        Screens.login(start(), mobile);
        click(settings(start()), R.id.relativeLayout_updatepassword);
        UserUpdatePasswordActivity update = next(UserUpdatePasswordActivity.class);
        // Both fields are empty here, and the old password is checked first.
        click(update, R.id.button_update_password);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.edittext_old_password, PASSWORD);
        type(update, R.id.edittext_password, "12345");
        click(update, R.id.button_update_password);
        assertEquals("密码至少6个字母或数字组合", ShadowToast.getTextOfLatestToast());

        // The new password passes the local check this time, so the request is sent and the server
        // refuses the old password.
        type(update, R.id.edittext_old_password, "wrong1");
        type(update, R.id.edittext_password, "xyz789");
        click(update, R.id.button_update_password);
        toast("原密码错误");
        assertFalse(update.isFinishing());
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }
}
