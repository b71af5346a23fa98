/*
 * Robolectric tests that drive the user centre screens through the Screens helpers and check their
 * replies, mostly by the text of the latest toast or alert dialog, against a server started once
 * for the class. Each test logs in with a mobile number of its own and opens its screen by the
 * same taps a user would make. The stale-token test changes the login on the server in the middle
 * of a screen's load, then walks the whole path back through the login screen. Screens.endTest
 * runs after every test.
 */
package com.app.sister;

import static com.app.sister.Screens.answer;
import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.PASSWORD;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.post;
import static com.app.sister.TestServer.reply;
import static com.app.sister.UserCenterTest.center;
import static com.app.sister.UserCenterTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.user.UserMyPointActivity;
import com.app.sister.activity.user.UserMyProfileEditActivity;
import com.app.sister.activity.user.UserProblemReflectActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules the user centre screens rest on: the input checks of the edit and feedback screens (a
 * toast, nothing sent; the password screen's are in AccountRulesTest), and a refusal for a stale
 * token that sends the user to log in. The level-2 city pick that returns to the edit screen is
 * part of UserCenterTest's profile edit.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {
    static {
        // Being a static initializer, this runs once, when the class loads, before any of its
        // tests.
        TestServer.start();
    }

    @Test
    public void editScreenChecksNicknameAndAgeBeforeSaving() throws IOException {
        // The nickname passed in is the one the account starts with: "姐妹" followed by the mobile's
        // last four digits, so 0101 for 13710000101.
        UserMyProfileEditActivity edit = UserCenterTest.edit(profile(loggedIn("13710000101")), "姐妹0101");
        // " ab " is four characters with its spaces but only two without them, so the expected 3-8
        // toast shows the spaces are not counted. The age is valid, so the nickname is the only
        // rule that fails.
        type(edit, R.id.editText_nickname, " ab ");
        type(edit, R.id.editText_age, "20");
        click(edit, R.id.btn_right2);
        assertEquals("请输入3-8个字符", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editText_nickname, "小雨点");
        // A single space is refused as no age at all.
        type(edit, R.id.editText_age, " ");
        click(edit, R.id.btn_right2);
        assertEquals("请输入您的年龄", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen stays open instead of finishing as a save would.
        assertFalse(edit.isFinishing());
        // Reading the profile back from the server shows that neither refusal sent anything: the
        // old nickname and the empty age are unchanged.
        JsonObject saved = reply(me(), "Users/GetUserInfoByID", "").getAsJsonObject("data");
        assertEquals("姐妹0101", saved.get("NickName").getAsString());
        assertEquals("", saved.get("Age").getAsString());
    }

    @Test
    public void feedbackScreenRefusesEmptyTextAndSpecialCharacters() throws IOException {
        loggedIn("13710000102");
        click(Screens.settings(start()), R.id.relativeLayout_problemreflect);
        UserProblemReflectActivity feedback = next(UserProblemReflectActivity.class);
        // Text made only of spaces counts as empty.
        type(feedback, R.id.et_content, "  ");
        click(feedback, R.id.button_submit);
        assertEquals("反馈内容为空，请输入内容！", ShadowToast.getTextOfLatestToast());
        // '&' is enough to trip the special-character check.
        type(feedback, R.id.et_content, "价格&优惠");
        click(feedback, R.id.button_submit);
        assertEquals("反馈内容包含特殊字符，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The refused text is left in the field for the user to change.
        assertEquals("价格&优惠", text(feedback, R.id.et_content));
    }

    @Test
    public void staleTokenRefusalSendsUserToLogInAndKeepsTheNewLogin() throws IOException {
        String mobile = "13710000103";
        loggedIn(mobile);
        TestServer.topic(TestServer.me(), "701", "积分");
        // The points screen is opened while the first login's token is still current.
        click(center(start()), R.id.relativeLayout_my_point);
        // meanwhile the same account logs in on another phone: this phone's token is no longer valid
        post("Users/AppLogin", "Mobile=" + mobile + "&Password=" + PASSWORD);
        UserMyPointActivity points = next(UserMyPointActivity.class);
        // The alert only appears once the screen's request has come back, so the test waits for
        // it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive answer is what leads to the login screen.
        answer(DialogInterface.BUTTON_POSITIVE);

        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        toast("登录成功");
        // Returning to the points screen leaves the login screen behind it.
        Screens.returnTo(points, login);
        assertTrue(app().isLogin);
        // The points screen was kept alive behind the login screen, not rebuilt.
        assertFalse(points.isFinishing());
        // back in front, the points screen loads again with the new login
        ReflectionHelpers.callInstanceMethod(points, "onResume");
        waitFor(() -> "5".equals(text(points, R.id.textView_point)));
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        Screens.endTest();
    }
}
