package com.app.sister;

import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.texts;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.user.UserCenterActivity;
import com.app.sister.activity.user.UserCenterFoundActivity;
import com.app.sister.activity.user.UserMyPointActivity;
import com.app.sister.activity.user.UserSystemMessage;
import com.app.sister.bean.user.FoundBean;
import com.app.sister.bean.user.SystemMessageModel;
import com.app.sister.bean.user.User;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Issue 6, the user centre jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    static {
        TestServer.start();
    }

    /** The data file's system messages: every new account has them all unread. */
    static final int MESSAGES = 12;

    @Test
    public void centreShowsSummaryAndAsksLoggedOutUserToLogIn() throws IOException {
        loggedIn("13710000001");
        assertTrue(ShadowToast.showedToast("应用后台运行超时，自动跳转到登录页面"));
        Activity center = center(start());
        assertTrue(texts(center).contains("ID : " + app().currUser.getUser_id()));
        assertTrue(texts(center).contains("姐妹0001"));
        assertEquals(String.valueOf(MESSAGES), text(center, R.id.textView_unreadcount));
    }

    @Test
    public void foundEntryFollowsSwitchAndOpensDownloadAddresses() throws IOException {
        loggedIn("13710000002");
        Activity center = center(start());
        assertEquals(View.VISIBLE, center.findViewById(R.id.relativeLayout_found).getVisibility());
        click(center, R.id.relativeLayout_found);
        UserCenterFoundActivity found = next(UserCenterFoundActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.listview_found);
        ListView rows = list.getRefreshableView();
        // two headers (the pull row and the carousel), then a page of ten apps; pulling up adds the rest
        waitFor(() -> rows.getCount() == 2 + 10 && ((ViewGroup) found.findViewById(R.id.listimageinfo)).getChildCount() == 2);
        pull(list, false);
        waitFor(() -> rows.getCount() == 2 + 10 + 1);

        rows.performItemClick(null, 2, 2);
        assertViews(found, "/apps/app3.apk");
        ViewGroup carousel = (ViewGroup) found.findViewById(R.id.vp);
        waitFor(() -> carousel.getChildCount() > 0);
        for (int i = 0; i < carousel.getChildCount(); i++)
            if ("2".equals(((FoundBean) carousel.getChildAt(i).getTag()).getId()))
                carousel.getChildAt(i).performClick();
        assertViews(found, "/apps/app2.apk");

        // switched off: this visit still shows the entry, and hides it from the next on
        String on = TestServer.setData("otherAppSwitch", "0");
        try {
            Activity again = center(start());
            waitFor(() -> "".equals(AppConfig.getAppConfig(again).get("temp_sp_is_show_found")));
            assertEquals(View.GONE, center(start()).findViewById(R.id.relativeLayout_found).getVisibility());
        } finally {
            TestServer.setData("otherAppSwitch", on);
        }
    }

    @Test
    public void pointsAreTheServersForTheUsersActions() throws IOException {
        loggedIn("13710000006");
        String topic = id(act("GirlFriend/CreateTopic", "TribeId=701&Title=积分&Content=发话题&ImgsContent="));
        act("GirlFriend/DoComment", "ParentId=&Content=评论&RelationID=" + topic + "&CommentType=0");
        click(center(start()), R.id.relativeLayout_my_point);
        UserMyPointActivity points = next(UserMyPointActivity.class);
        waitFor(() -> "7".equals(text(points, R.id.textView_point)));
    }

    @Test
    public void systemMessagesListPageDeleteAndCountUnread() throws IOException {
        loggedIn("13710000007");
        HomeActivity home = start();
        waitFor(() -> badge(3).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(MESSAGES), badge(3).getText().toString());
        click(center(home), R.id.relativeLayout_my_msg);
        UserSystemMessage screen = next(UserSystemMessage.class);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.list_system_message);
        ListView rows = list.getRefreshableView();
        // the newest page, newest at the bottom; pulling down brings the older ones in above it
        waitFor(() -> rows.getCount() == 1 + 10);
        assertEquals("感谢你的反馈，我们会尽快改进", message(rows, 10).getContent());
        pull(list, true);
        waitFor(() -> rows.getCount() == 1 + MESSAGES);
        assertEquals("欢迎加入姐妹，快去完善你的个人资料吧", message(rows, 1).getContent());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, MESSAGES, MESSAGES);
        confirm();
        toast("删除成功");
        assertEquals(1 + MESSAGES - 1, rows.getCount());
        assertFalse(rows.getAdapter().getItem(MESSAGES - 1) == null);

        // all listed, so none is unread any more
        home = start();
        Activity center = center(home);
        assertEquals(View.GONE, center.findViewById(R.id.textView_unreadcount).getVisibility());
        assertEquals(View.GONE, badge(3).getVisibility());
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }

    /** 我的, once it shows the logged-in user's summary. */
    static UserCenterActivity center(HomeActivity home) {
        UserCenterActivity center = (UserCenterActivity) tab(home, 3);
        waitFor(() -> texts(center).stream().anyMatch(t -> t.startsWith("ID : ")));
        return center;
    }

    /** Posts a form straight to the server with the logged-in user's id and token, as the app would. */
    static String act(String action, String form) throws IOException {
        User user = app().currUser;
        return post(action, "userId=" + user.getUser_id() + "&token=" + user.getUser_token() + "&" + form);
    }

    /** The data of a reply (a plain value, such as a new id). */
    static String id(String reply) {
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pulls the list down (fromStart) or up, as the gesture does. */
    static void pull(PullToRefreshListView list, boolean fromStart) {
        ReflectionHelpers.callInstanceMethod(list, "startRefreshing", ClassParameter.from(boolean.class, fromStart));
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static SystemMessageModel message(ListView rows, int position) {
        return (SystemMessageModel) rows.getAdapter().getItem(position);
    }

    /** The screen opened its download address (a tap starts the viewer of the address). */
    static void assertViews(Activity screen, String path) {
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + TestServer.start() + path, view.getDataString());
    }

    /** The count badge on a home tab's indicator. */
    static TextView badge(int tab) {
        return (TextView) HomeActivity.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.textview_tab_count);
    }
}
