/*
 * Covers password reset, QQ and WeChat sign-in that ends by binding a phone, the bind screen's
 * agreement link, and the toasts for bad input and server refusals. Screens are opened straight
 * from intents with Screens.open, or followed from the login screen. returnTo hands back their
 * results so the login screen sees what a finished screen returned. sendCode asks for a code and
 * reads it from the test server with lastCode. clickForToast counts shown toasts, so each check
 * reads the toast caused by its own click. The sign-in identities set on Tencent and ShareSDK are
 * cleared after each test.
 */
package com.app.sister;

import static com.app.sister.AccountTest.assertLoggedIn;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.sister.activity.login.BoundPhoneNumberActivity;
import com.app.sister.activity.login.ForgetPasswordActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.login.PrivateRolesActivity;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reset a password, QQ / WeChat sign-in with phone binding, the agreement; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static {
        TestServer.start();
    }

    @After
    public void noSignInIdentity() {
        // Cleared so an identity set by one test never signs in during the next.
        Tencent.setSignInIdentity(null, null);
        ShareSDK.setSignInIdentity(null);
    }

    @Test
    public void resetForgottenPasswordLogsInAndTheNewOneWorks() {
        String mobile = "13800000401";
        register(mobile, "oldpass1");
        openLogin().findViewById(R.id.btn_left).performClick(); // backing out of login logs out
        assertFalse(SisterApplication.getInstance().isLogin);

        LoginActivity login = openLogin();
        login.findViewById(R.id.textview_forget_pwd).performClick();
        Activity forget = Screens.follow(login);
        // The code the server issued for this mobile is typed back as a user would.
        type(forget, R.id.edittext_code, sendCode(forget, mobile));
        type(forget, R.id.edittext_password, "newpass1");
        assertEquals("密码重置成功", clickForToast(forget, R.id.button_update_password));
        // The login screen receives the reset screen's result and ends up logged in as this
        // mobile.
        returnTo(login, forget);
        assertLoggedIn(login, mobile);

        LoginActivity again = openLogin();
        type(again, R.id.editText_regist_mobile, mobile);
        type(again, R.id.editext_password, "oldpass1");
        // The old password is now refused and only the new one logs in.
        assertEquals("密码错误", clickForToast(again, R.id.button_login));
        type(again, R.id.editext_password, "newpass1");
        assertEquals("登录成功", clickForToast(again, R.id.button_login));
    }

    @Test
    public void qqSignInThenBindPhoneLogsIn() {
        // With a QQ identity set, the app opens the bind screen instead of logging in.
        Tencent.setSignInIdentity("qq-openid-501", "qq-token");
        LoginActivity login = openLogin();
        login.findViewById(R.id.button_login_qq).performClick();
        Activity bind = Screens.follow(login);
        assertTrue(bind instanceof BoundPhoneNumberActivity);
        assertFalse(SisterApplication.getInstance().isLogin);

        bindPhone(login, bind, "13800000501");
    }

    @Test
    public void weChatSignInThenBindPhoneLogsInAndNextSignInNeedsNoBinding() {
        // A WeChat identity whose id is then bound to a phone.
        ShareSDK.setSignInIdentity(new PlatformDb("wx-502", "微信姐妹", "", "女", "wx-token"));
        LoginActivity login = openLogin();
        login.findViewById(R.id.button_login_wechat).performClick();
        bindPhone(login, Screens.follow(login), "13800000502");

        LoginActivity again = openLogin();
        again.findViewById(R.id.button_login_wechat).performClick();
        Screens.waitFor(again::isFinishing);
        // The same WeChat id signs in a second time without starting the bind screen, since its
        // phone is already bound.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInLeavesUserLoggedOut() {
        LoginActivity login = openLogin();
        // No identity is set, so both sign-ins end as cancelled.
        login.findViewById(R.id.button_login_qq).performClick();
        login.findViewById(R.id.button_login_wechat).performClick();
        // A condition that is always true just idles the main looper once.
        Screens.waitFor(() -> true);
        assertFalse(SisterApplication.getInstance().isLogin);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // the sign-in buttons work again after a cancel
        ShareSDK.setSignInIdentity(new PlatformDb("wx-503", "微信姐妹", "", "女", "wx-token"));
        login.findViewById(R.id.button_login_wechat).performClick();
        // After a cancel, the same button signs in once an identity is set.
        assertTrue(Screens.follow(login) instanceof BoundPhoneNumberActivity);
    }

    @Test
    public void bindScreenOpensUserAgreement() {
        Activity bind = openBind();
        bind.findViewById(R.id.textview_message).performClick();
        Activity roles = Screens.follow(bind);
        assertTrue(roles instanceof PrivateRolesActivity);
        assertTrue(Screens.texts(roles).contains("用户协议"));
        assertTrue(String.join("", Screens.texts(roles)).contains("即表示您已阅读并同意本协议"));
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        Activity forget = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        // Ten digits, one short, so the mobile is refused locally.
        type(forget, R.id.edittext_regist_mobile, "1380000060");
        assertEquals("请输入正确的手机号", clickForToast(forget, R.id.button_sendcode));
        // Still enabled, so no countdown started and no code was asked for.
        assertTrue(forget.findViewById(R.id.button_sendcode).isEnabled());
        assertEquals("请输入正确的手机号", clickForToast(forget, R.id.button_update_password));
        type(forget, R.id.edittext_regist_mobile, "13800000601");
        assertEquals("请输入验证码", clickForToast(forget, R.id.button_update_password));
        type(forget, R.id.edittext_code, "123456");
        type(forget, R.id.edittext_password, "12345");
        // Five characters, under the six required.
        assertEquals("密码至少6个字母或数字组合", clickForToast(forget, R.id.button_update_password));
        // No dialog was ever shown, so none of these checks sent a request.
        assertNull(ShadowDialog.getLatestDialog()); // a request would show the loading dialog
    }

    @Test
    public void serverRefusalsAreShown() {
        String mobile = "13800000701";
        register(mobile, "secret7");

        Activity forget = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        String code = sendCode(forget, mobile);
        // Types a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(forget, R.id.edittext_code, "000000".equals(code) ? "111111" : "000000");
        type(forget, R.id.edittext_password, "newpass7");
        assertEquals("验证码错误", clickForToast(forget, R.id.button_update_password));
        assertFalse(forget.isFinishing());

        Activity bind = openBind();
        type(bind, R.id.edittext_regist_mobile, mobile);
        // The mobile registered above already belongs to an account, so the server refuses to bind
        // it.
        assertEquals("该手机号已被绑定", clickForToast(bind, R.id.button_sendcode));
    }

    /** Registers through the login screen's "注册" and is logged in. */
    static void register(String mobile, String password) {
        LoginActivity login = openLogin();
        // btn_right2 on the login screen opens registration.
        login.findViewById(R.id.btn_right2).performClick();
        Activity regist = Screens.follow(login);
        type(regist, R.id.edittext_code, sendCode(regist, mobile));
        type(regist, R.id.edittext_password, password);
        regist.findViewById(R.id.button_regist).performClick();
        // Registration finishes and its result is handed to the login screen, which logs in.
        returnTo(login, regist);
        assertLoggedIn(login, mobile);
    }

    /** Binds the mobile on the bind screen the login screen opened, and checks the login that follows. */
    private static void bindPhone(LoginActivity login, Activity bind, String mobile) {
        type(bind, R.id.edittext_code, sendCode(bind, mobile));
        assertEquals("绑定成功", clickForToast(bind, R.id.button_regist));
        returnTo(login, bind);
        assertLoggedIn(login, mobile);
    }

    private static LoginActivity openLogin() {
        return (LoginActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The bind screen as the login screen opens it after a third-party sign-in. */
    private static Activity openBind() {
        Bundle extras = new Bundle();
        // The bind screen reads IntegrateId from its extras; this id is never signed in anywhere,
        // so no account holds it.
        extras.putString("IntegrateId", "qq-openid-none");
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), BoundPhoneNumberActivity.class).putExtras(extras));
    }

    /** Types the mobile, asks for a code and returns the code the server "sent". */
    private static String sendCode(Activity screen, String mobile) {
        type(screen, R.id.edittext_regist_mobile, mobile);
        assertEquals("验证码发送成功，请注意查收！", clickForToast(screen, R.id.button_sendcode));
        // The server's last code for this mobile, read only after the send toast confirms it was
        // issued.
        return TestServer.lastCode(mobile);
    }

    /** Clicks and waits for the next toast; returns its text. */
    private static String clickForToast(Activity screen, int id) {
        // Counted before the click, so a toast already showing is not taken as this click's
        // answer.
        int before = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        Screens.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
