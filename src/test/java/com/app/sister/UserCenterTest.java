/*
 * Robolectric tests drive the app from a fresh HomeActivity start through the 我的 tab against
 * TestServer, covering the summary, the found-apps screen, profile and avatar editing,
 * collections, settings, self-check results, private messages, points and system messages. Each
 * test logs in its own account with loggedIn, so accounts never share data between tests. Server
 * data is swapped with TestServer.setData, which returns the previous value; a finally block
 * always writes that value back for the later tests. Screens are walked with the Screens helpers
 * (click, next, waitFor, pull) and checked through views, started intents and toasts. tearDown
 * calls Screens.endTest after every test.
 */
package com.app.sister;

import static com.app.sister.Screens.app;
import static com.app.sister.Screens.badge;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.pull;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.texts;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.call;
import static com.app.sister.TestServer.comment;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.ResultActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.user.UserAboutSisterActivity;
import com.app.sister.activity.user.UserCenterActivity;
import com.app.sister.activity.user.UserCenterFoundActivity;
import com.app.sister.activity.user.UserCenterSetActivity;
import com.app.sister.activity.user.UserContactUsActivity;
import com.app.sister.activity.user.UserMyCollectionActivity;
import com.app.sister.activity.user.UserMyDiagniseResultActivity;
import com.app.sister.activity.user.UserMyProfileActivity;
import com.app.sister.activity.user.UserMyProfileChooseCityActivity;
import com.app.sister.activity.user.UserMyProfileEditActivity;
import com.app.sister.activity.user.UserProblemReflectActivity;
import com.app.sister.activity.user.UserMyPointActivity;
import com.app.sister.activity.user.UserSystemMessage;
import com.app.sister.bean.auto.UserDiagnosisResultRefBean;
import com.app.sister.bean.user.FoundBean;
import com.app.sister.bean.user.JsonPersonCare;
import com.app.sister.bean.user.JsonPersonComment;
import com.app.sister.bean.user.JsonPersonTopic;
import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.bean.user.SystemMessageModel;
import com.app.sister.chat.EMConversationModel;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The user centre, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    static {
        // Runs once when the class loads, so the server is up before the first test. Later calls
        // to TestServer.start() in this class only read its return value as the port in the URLs
        // they build.
        TestServer.start();
    }

    /** The data file's system messages: every new account has them all unread. */
    static final int MESSAGES = 12;

    @Test
    public void centreShowsSummaryAndAsksLoggedOutUserToLogIn() throws IOException {
        // Each test passes a different phone number to loggedIn, so every test gets a new account
        // with its own unread messages and data.
        loggedIn("13710000001");
        // The test expects loggedIn to leave this toast behind, and checks it before the home
        // screen starts.
        assertTrue(ShadowToast.showedToast("应用后台运行超时，自动跳转到登录页面"));
        // center() waits for the "ID : " line, so these text checks never run against an empty
        // summary.
        Activity center = center(start());
        assertTrue(texts(center).contains("ID : " + app().currUser.getUser_id()));
        assertTrue(texts(center).contains("姐妹0001"));
        // The unread counter equals MESSAGES because a new account has every system message of the
        // data file unread.
        assertEquals(String.valueOf(MESSAGES), text(center, R.id.textView_unreadcount));
    }

    @Test
    public void foundEntryFollowsSwitchAndOpensDownloadAddresses() throws IOException {
        // The found entry is expected to be visible here because otherAppSwitch still holds its
        // stored value, which is only changed later in this test.
        loggedIn("13710000002");
        Activity center = center(start());
        assertEquals(View.VISIBLE, center.findViewById(R.id.relativeLayout_found).getVisibility());
        click(center, R.id.relativeLayout_found);
        UserCenterFoundActivity found = next(UserCenterFoundActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) found.findViewById(R.id.listview_found);
        ListView rows = list.getRefreshableView();
        // two headers (the pull row and the carousel), then a page of ten apps; pulling up adds the rest
        waitFor(() -> rows.getCount() == 2 + 10 && ((ViewGroup) found.findViewById(R.id.listimageinfo)).getChildCount() == 2);
        // The false argument pulls up, which loads the next page; the data has eleven apps, so the
        // count goes from 2 + 10 to 2 + 10 + 1.
        pull(list, false);
        waitFor(() -> rows.getCount() == 2 + 10 + 1);

        // Position 2 is the first row below the two header rows; the test expects that row to open
        // /apps/app3.apk.
        rows.performItemClick(null, 2, 2);
        assertViews(found, "/apps/app3.apk");
        ViewGroup carousel = (ViewGroup) found.findViewById(R.id.vp);
        waitFor(() -> carousel.getChildCount() > 0);
        // Every carousel child tagged with the FoundBean of id "2" is clicked. assertViews then
        // takes the next started activity, so the intent of the first such click is the one
        // checked.
        for (int i = 0; i < carousel.getChildCount(); i++)
            if ("2".equals(((FoundBean) carousel.getChildAt(i).getTag()).getId()))
                carousel.getChildAt(i).performClick();
        assertViews(found, "/apps/app2.apk");

        // switched off: this visit still shows the entry, and hides it from the next on
        String on = TestServer.setData("otherAppSwitch", "0");
        try {
            Activity again = center(start());
            // The config key becomes an empty string once this visit has read the switch as off.
            // Only after that does the next start() hide the entry.
            waitFor(() -> "".equals(AppConfig.getAppConfig(again).get("temp_sp_is_show_found")));
            assertEquals(View.GONE, center(start()).findViewById(R.id.relativeLayout_found).getVisibility());
        } finally {
            TestServer.setData("otherAppSwitch", on);
        }
    }

    @Test
    public void foundBannerSeenBeforeShowsItsPictureAgain() throws IOException {
        // The banner picture is uploaded to the server with a PUT before any screen asks for it.
        // The 200 check makes the test stop early if the upload fails.
        String picture = "http://127.0.0.1:" + TestServer.start() + "/banner/found.jpg";
        HttpURLConnection put = (HttpURLConnection) new URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(TestServer.picture(5));
        assertEquals(200, put.getResponseCode());
        // Writing "[]" is only a way to read the current app list, because setData returns the
        // previous value. The list is written back straight after, with every app's BannerImage
        // pointing at the uploaded picture. old restores the untouched list in finally.
        String old = TestServer.setData("otherApps", "[]");
        JsonArray apps = JsonParser.parseString(old).getAsJsonArray();
        for (JsonElement app : apps)
            app.getAsJsonObject().addProperty("BannerImage", picture);
        TestServer.setData("otherApps", apps.toString());
        try {
            loggedIn("13710000021");
            // the second visit finds the pictures in the loader's memory
            for (int visit = 0; visit < 2; visit++) {
                click(center(start()), R.id.relativeLayout_found);
                ViewGroup carousel = (ViewGroup) next(UserCenterFoundActivity.class).findViewById(R.id.vp);
                waitFor(() -> carousel.getChildCount() > 0 && shown(carousel));
            }
        } finally {
            TestServer.setData("otherApps", old);
        }
    }

    @Test
    public void profileShowsUserAndTakesNewAvatar() throws Exception {
        // profile() ignores its argument and starts the app again itself, so only the login done
        // by loggedIn matters here.
        UserMyProfileActivity profile = profile(loggedIn("13710000003"));
        waitFor(() -> "姐妹0003".equals(text(profile, R.id.textView_nickname)));
        ImageView avatar = (ImageView) profile.findViewById(R.id.circleImageView_headImg);
        // External storage is reported as mounted before the avatar is tapped, and the pick button
        // of the popup menu is pressed after the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        avatar.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.b_pick).performClick();
        // the gallery hands back a picture, the crop hands back its square
        File picture = new File(profile.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // answer() checks that each started activity has the expected action before replying with
        // RESULT_OK. The pick has to be answered before the crop, because the crop is only started
        // after the pick's result.
        answer(profile, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picture)));
        answer(profile, "com.android.camera.action.CROP",
                new Intent().putExtra("data", Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        toast("头像更新成功！");

        String address = "http://127.0.0.1:" + TestServer.start() + "/avatar/";
        // The server's address for the avatar lands in currUser once the upload finishes. The test
        // waits for it instead of reading it right after the toast.
        waitFor(() -> app().currUser.getUser_photo() != null && app().currUser.getUser_photo().startsWith(address));
        HttpURLConnection stored = (HttpURLConnection) new URL(app().currUser.getUser_photo()).openConnection();
        assertEquals(200, stored.getResponseCode());
        // A width of 400 shows that the server holds the cropped square and not the 600-pixel
        // gallery picture.
        assertEquals(400, BitmapFactory.decodeStream(stored.getInputStream()).getWidth());
        // A RoundedDrawable means the image loader has shown the new avatar. The summary on a
        // fresh start must show it as well.
        waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        ImageView summary = (ImageView) center(start()).findViewById(R.id.circleImageView_headImg);
        waitFor(() -> summary.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }

    @Test
    public void editedProfileIsSavedAndShown() throws IOException {
        UserMyProfileActivity profile = profile(loggedIn("13710000004"));
        UserMyProfileEditActivity edit = edit(profile, "姐妹0004");
        type(edit, R.id.editText_nickname, "小雨点");
        type(edit, R.id.editText_age, "26");
        type(edit, R.id.editText_skill, "瑜伽");

        click(edit, R.id.linearLayout_constellatory);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = picker.findViewById(R.id.scrollerNumberPicker_choose);
        // One wheel row is taken as 40 dp converted to pixels. The touch goes down at five rows
        // and is released at one row, a drag of four rows upward; at density 1.5 that is y = 300
        // to y = 60. The test expects that drag to settle on 狮子座.
        float row = 40 * edit.getResources().getDisplayMetrics().density;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5 * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, row, 0));
        picker.findViewById(R.id.textView_confirm).performClick();
        assertEquals("狮子座", text(edit, R.id.textView_constellatory));

        // a province opens its cities; a city goes back through the province screen to the edit screen
        click(edit, R.id.linearLayout_city);
        UserMyProfileChooseCityActivity provinces = next(UserMyProfileChooseCityActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.listView_citys);
        // Three provinces are expected from the data. Opening province 1 and backing out of it
        // first proves that a later city pick is not delivered to that closed screen.
        waitFor(() -> list.getCount() == 3);
        // backing out of another province's cities first: the system hands a pick to the screen
        // that asked for it, never to a closed one
        list.performItemClick(null, 1, 1);
        UserMyProfileChooseCityActivity closed = next(UserMyProfileChooseCityActivity.class);
        closed.onBackPressed();
        list.performItemClick(null, 2, 2);
        UserMyProfileChooseCityActivity cities = next(UserMyProfileChooseCityActivity.class);
        // mStartedActivity is the framework's own Activity field. False on the closed screen means
        // it started nothing after being backed out of.
        assertFalse((Boolean) ReflectionHelpers.getField(closed, "mStartedActivity"));
        ListView cityList = (ListView) cities.findViewById(R.id.listView_citys);
        waitFor(() -> cityList.getCount() == 3);
        cityList.performItemClick(null, 1, 1);
        // Screens.returnTo hands each finished screen's result back in turn: cities to provinces,
        // then provinces to the edit screen. The edit screen then shows province and city joined,
        // 广东深圳.
        Screens.returnTo(provinces, cities);
        Screens.returnTo(edit, provinces);
        assertEquals("广东深圳", text(edit, R.id.textView_city));

        // btn_right2 saves the edits. After the toast, the result is returned to the profile,
        // which is expected to show every edited field.
        click(edit, R.id.btn_right2);
        toast("修改成功");
        Screens.returnTo(profile, edit);
        waitFor(() -> "广东深圳".equals(text(profile, R.id.textView_city)));
        assertEquals("小雨点", text(profile, R.id.textView_nickname));
        assertEquals("26", text(profile, R.id.textView_age));
        assertEquals("狮子座", text(profile, R.id.textView_constellatory));
        assertEquals("瑜伽", text(profile, R.id.textView_skill));
    }

    @Test
    public void collectionListsOpensAndDeletesMyTopicsRepliesAndCollections() throws IOException {
        loggedIn("13710000005");
        // kept is created first and the topic to be deleted second. The newer topic therefore
        // lists at row 1, under the header row, and kept at row 2.
        String kept = TestServer.topic(TestServer.me(), "701", "留下的话题");
        TestServer.topic(TestServer.me(), "701", "要删的话题");
        // a library article (1) commented and collected first, so it lists below the topic
        call(me(), "GirlFriend/DoComment", "ParentId=&Content=说得好&RelationID=1&CommentType=1");
        comment(me(), kept, "我的回应", "");
        call(me(), "GirlFriend/DoCare", "RelationID=1&CareType=1&CollectionCategory=3");
        // CareType is 1 for the library article and 0 for the topic, both in collection category
        // 3.
        call(me(), "GirlFriend/DoCare", "RelationID=" + kept + "&CareType=0&CollectionCategory=3");
        click(center(start()), R.id.relativeLayout_my_collection);
        UserMyCollectionActivity screen = next(UserMyCollectionActivity.class);

        // Each page holds one header row plus its two items, hence the wait for a count of 1 + 2.
        ListView topics = page(screen, 0);
        waitFor(() -> topics.getCount() == 1 + 2);
        assertEquals("要删的话题", ((JsonPersonTopic) topics.getAdapter().getItem(1)).getTitle());
        assertEquals(kept, opened(topics, 2).getStringExtra("id"));
        delete(topics, 1);
        assertEquals("留下的话题", ((JsonPersonTopic) topics.getAdapter().getItem(1)).getTitle());

        click(screen, R.id.textView_response);
        ListView replies = page(screen, 1);
        waitFor(() -> replies.getCount() == 1 + 2);
        assertEquals("白带的颜色说明什么", ((JsonPersonComment) replies.getAdapter().getItem(2)).getRelationTitle());
        JsonPersonComment reply = (JsonPersonComment) replies.getAdapter().getItem(1);
        assertEquals("我的回应", reply.getContent());
        assertEquals("留下的话题", reply.getRelationTitle());
        Intent topic = opened(replies, 1);
        assertEquals(kept, topic.getStringExtra("id"));
        // A reply opens its topic at page "1" with selectedRows "0", as strings in the intent's
        // extras.
        assertEquals("1", topic.getStringExtra("pageIndex"));
        assertEquals("0", topic.getStringExtra("selectedRows"));
        delete(replies, 1);

        click(screen, R.id.textView_care);
        ListView collected = page(screen, 2);
        waitFor(() -> collected.getCount() == 1 + 2);
        assertEquals("白带的颜色说明什么", ((JsonPersonCare) collected.getAdapter().getItem(2)).getRelationTitle());
        assertEquals("留下的话题", ((JsonPersonCare) collected.getAdapter().getItem(1)).getRelationTitle());
        assertEquals(kept, opened(collected, 1).getStringExtra("id"));
        delete(collected, 1);
    }

    @Test
    public void settingsCheckVersionSendFeedbackAndShowAboutAndContact() throws IOException {
        loggedIn("13710000008");
        UserCenterSetActivity set = Screens.settings(start());
        click(set, R.id.relativeLayout_versionupdate);
        toast("当前已经是最新版本！");
        // VersionNo "3" makes the check find a newer version and ask with a dialog. The old value
        // is restored in finally, even if the dialog never appears.
        String version = TestServer.setData("appVersion", "{\"VersionNo\":\"3\"}");
        try {
            click(set, R.id.relativeLayout_versionupdate);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("发现新版本（3），是否更新？",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            TestServer.setData("appVersion", version);
        }

        click(set, R.id.relativeLayout_problemreflect);
        UserProblemReflectActivity feedback = next(UserProblemReflectActivity.class);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, R.id.button_submit);
        toast("提交反馈信息成功!");
        // A successful submit clears the feedback box, so the text is expected to be empty.
        assertEquals("", text(feedback, R.id.et_content));

        click(set, R.id.relativeLayout_aboutsister);
        Activity about = next(UserAboutSisterActivity.class);
        assertEquals("关于我们", text(about, R.id.t_title));
        assertFalse(text(about, R.id.textview_aboutMessage).isEmpty());
        click(set, R.id.relativeLayout_contactus);
        assertEquals("联系我们", text(next(UserContactUsActivity.class), R.id.t_title));
    }

    @Test
    public void selfCheckResultsListOpenAndDelete() throws IOException {
        loggedIn("13710000009");
        // the result page saves each result it shows
        call(me(), "Diagnosis/SaveDiagnosisResult", "DiagnosisId=1,5,9&ResultId=2");
        call(me(), "Diagnosis/SaveDiagnosisResult", "DiagnosisId=2,6&ResultId=12");
        click(tab(start(), 0), R.id.linear_autoresult);
        UserMyDiagniseResultActivity results = next(UserMyDiagniseResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.listView_mydiagnise);
        waitFor(() -> list.getCount() == 2);
        UserDiagnosisResultRefBean newest = (UserDiagnosisResultRefBean) list.getAdapter().getItem(0);
        assertEquals("轻度炎症", newest.getResultName());

        list.performItemClick(null, 0, 0);
        Intent result = next(ResultActivity.class).getIntent();
        // ResultId 12 of the newest result comes back as the maskID extra "12", together with the
        // item's own ID and shareType "0".
        assertEquals("12", result.getStringExtra("maskID"));
        assertEquals(newest.getID(), result.getStringExtra("id"));
        assertEquals("0", result.getStringExtra("shareType"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        toast("删除成功");
        waitFor(() -> list.getCount() == 1);
        // After the newest result is deleted, only the first saved result is left at row 0.
        assertEquals("疑似霉菌性阴道炎", ((UserDiagnosisResultRefBean) list.getAdapter().getItem(0)).getResultName());
    }

    @Test
    public void privateMessagesShowPartnersOpenChatDeleteAndCountUnread() throws IOException {
        // Two other accounts are created, and their user ids become the senders of the chat
        // messages.
        String friend = userId(phone("13710000011")), other = userId(phone("13710000012"));
        loggedIn("13710000010");
        arrive(friend, "在吗");
        arrive(other, "周末一起去爬山吧");
        arrive(other, "早上八点见");
        HomeActivity home = start();
        // Tab 2's badge counts all unread chat messages: 1 from friend plus 2 from other gives 3.
        assertEquals("3", badge(2).getText().toString());
        Activity letters = tab(home, 2);
        ListView rows = ((PullToRefreshListView) letters.findViewById(R.id.listView_private)).getRefreshableView();
        // The list holds a header plus one row per conversation. The wait also covers each
        // partner's user info, which is null until it has loaded.
        waitFor(() -> rows.getCount() == 1 + 2 && partner(rows, 1) != null && partner(rows, 2) != null);
        // Rows are found by user name through row(), not by a fixed position.
        View row = rows.getAdapter().getView(row(rows, other), null, rows);
        assertEquals("姐妹0012", ((TextView) row.findViewById(R.id.textView_msg_title)).getText().toString());
        assertEquals("早上八点见", ((TextView) row.findViewById(R.id.textView_msg_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.textView_msg_unreadcount)).getText().toString());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row(rows, other), 0);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getCount() == 1 + 1);
        // Deleting other's conversation removes its two unread messages, leaving friend's 1 on the
        // badge.
        assertEquals("1", badge(2).getText().toString());

        rows.performItemClick(null, row(rows, friend), 0);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals(friend, chat.getIntent().getStringExtra("id"));
        assertEquals("姐妹0011", chat.getIntent().getStringExtra("name"));
        // Opening friend's chat reads its last unread message, so after a fresh start the badge is
        // hidden.
        start();
        assertEquals(View.GONE, badge(2).getVisibility());
    }

    @Test
    public void pointsAreTheServersForTheUsersActions() throws IOException {
        loggedIn("13710000006");
        String topic = TestServer.topic(TestServer.me(), "701", "积分");
        comment(me(), topic, "评论", "");
        click(center(start()), R.id.relativeLayout_my_point);
        UserMyPointActivity points = next(UserMyPointActivity.class);
        // The point total is whatever the server gives for one topic plus one comment. The test
        // waits for "7" rather than reading it at once.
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

        // Position MESSAGES, which is 12, is the last row, the newest message. After the delete,
        // 12 rows remain and the last one, row 11, is expected to be message 9011.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, MESSAGES, MESSAGES);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        toast("删除成功");
        assertEquals(1 + MESSAGES - 1, rows.getCount());
        assertEquals("9011", message(rows, MESSAGES - 1).getMessageID());

        // all listed, so none is unread any more
        home = start();
        Activity center = center(home);
        assertEquals(View.GONE, center.findViewById(R.id.textView_unreadcount).getVisibility());
        assertEquals(View.GONE, badge(3).getVisibility());
    }

    @Test
    public void systemMessagesReadAgainAfterANewOneAreListedOnce() throws IOException {
        // Twenty messages make exactly two full pages. The old list is restored in finally.
        String old = TestServer.setData("sysMessages", messages(20));
        try {
            loggedIn("13710000023");
            click(center(start()), R.id.relativeLayout_my_msg);
            PullToRefreshListView list = (PullToRefreshListView) next(UserSystemMessage.class).findViewById(R.id.list_system_message);
            ListView rows = list.getRefreshableView();
            waitFor(() -> rows.getCount() == 1 + 10);
            pull(list, true);
            waitFor(() -> rows.getCount() == 1 + 20);
            // a new message arrives; pulling down on the last page reads that page again
            TestServer.setData("sysMessages", messages(21));
            // Screens.settled lets pending work finish before and after the pull. The count is
            // then checked directly instead of being waited for.
            Screens.settled();
            pull(list, true);
            Screens.settled();
            // The page re-read after message 21 arrives must not add rows, so the list stays at 1
            // + 20.
            assertEquals(1 + 20, rows.getCount());
        } finally {
            TestServer.setData("sysMessages", old);
        }
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }

    /** 我的, once it shows the logged-in user's summary. */
    static UserCenterActivity center(HomeActivity home) {
        // Tab 3 is 我的. The wait is for any text starting with "ID : ", which appears only once the
        // user's summary is filled in.
        UserCenterActivity center = (UserCenterActivity) tab(home, 3);
        waitFor(() -> texts(center).stream().anyMatch(t -> t.startsWith("ID : ")));
        return center;
    }

    private static SystemMessageModel message(ListView rows, int position) {
        return (SystemMessageModel) rows.getAdapter().getItem(position);
    }

    /** A chat message from another user arrives on this phone (unread until its chat is opened). */
    static void arrive(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setBody(new TextMessageBody(text));
        // The message is added to the local conversation with the sender, keyed by the sender's
        // user id, and is never sent through the server.
        EMChatManager.getInstance().getConversation(from).addMessage(message);
    }

    static JsonUserInfo2 partner(ListView rows, int position) {
        // Returns null until the row's partner info has loaded, which is why callers wait on it.
        return ((EMConversationModel) rows.getAdapter().getItem(position)).getUserInfo();
    }

    /** The row of the conversation with this user. */
    static int row(ListView rows, String userId) {
        // The loop starts at 1 to skip the header row. An AssertionError reports a missing
        // conversation instead of returning a bad position.
        for (int i = 1; i < rows.getCount(); i++)
            if (userId.equals(((EMConversationModel) rows.getAdapter().getItem(i)).getEmConversation().getUserName()))
                return i;
        throw new AssertionError("no conversation with " + userId);
    }

    /** 我的 → the profile, from a fresh start of a logged-in app. */
    static UserMyProfileActivity profile(HomeActivity ignored) {
        // Always starts the app again and goes through the centre's login area, whatever home
        // screen is passed in.
        click(center(start()), R.id.linearLayout_login);
        return next(UserMyProfileActivity.class);
    }

    /** The profile's 编辑, once it shows the user's nickname. */
    static UserMyProfileEditActivity edit(UserMyProfileActivity profile, String nickname) {
        click(profile, R.id.btn_right2);
        UserMyProfileEditActivity edit = next(UserMyProfileEditActivity.class);
        waitFor(() -> nickname.equals(text(edit, R.id.editText_nickname)));
        return edit;
    }

    /** Answers the screen the activity started for a result (checked by its action) with data. */
    static void answer(Activity activity, String action, Intent data) {
        // Takes the oldest activity started for a result that is still pending. It checks its
        // action, then delivers RESULT_OK with data to the activity as its result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    /** The list of a page of 我的收藏 (0 发起的, 1 回应的, 2 收藏的). */
    static ListView page(UserMyCollectionActivity screen, int index) {
        // "android:switcher:<pager id>:<index>" is the tag a FragmentPagerAdapter gives its pages.
        // The wait covers pages not yet added.
        String tag = "android:switcher:" + R.id.pager + ":" + index;
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View page = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((PullToRefreshListView) page.findViewById(R.id.listView_topic)).getRefreshableView();
    }

    /** Taps a row and returns the topic screen it opens (the row's topic as the screen's data). */
    static Intent opened(ListView rows, int position) {
        rows.performItemClick(null, position, position);
        return next(TopicInfoActivity.class).getIntent();
    }

    /** Long-presses a row, confirms, and waits for the list to lose it. */
    static void delete(ListView rows, int position) {
        // The count is read before the long press, so the wait is for exactly one row fewer.
        int count = rows.getCount();
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getCount() == count - 1);
    }

    /** The screen opened its download address (a tap starts the viewer of the address). */
    static void assertViews(Activity screen, String path) {
        // A tap is expected to start ACTION_VIEW on the full server address of the given path.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + TestServer.start() + path, view.getDataString());
    }

    /** n system messages as the data file lists them, the newest first. */
    static String messages(int n) {
        JsonArray list = new JsonArray();
        // Counts down so the newest message comes first. With n = 21 the ids run from 9121 down to
        // 9101, with contents 通知21 to 通知1, all with the same date.
        for (int i = n; i >= 1; i--) {
            JsonObject m = new JsonObject();
            m.addProperty("MessageID", String.valueOf(9100 + i));
            m.addProperty("Content", "通知" + i);
            m.addProperty("CreatedDate", "2016-04-01 10:00:00");
            list.add(m);
        }
        return list.toString();
    }

    /** Every page of the carousel shows the banner's (square) picture, none the wide placeholder. */
    static boolean shown(ViewGroup carousel) {
        for (int i = 0; i < carousel.getChildCount(); i++) {
            Drawable picture = ((ImageView) carousel.getChildAt(i)).getDrawable();
            // Any page that shows a non-bitmap drawable, or a bitmap whose width differs from its
            // height, makes the whole check false.
            if (!(picture instanceof BitmapDrawable) || ((BitmapDrawable) picture).getBitmap().getWidth()
                    != ((BitmapDrawable) picture).getBitmap().getHeight())
                return false;
        }
        return true;
    }
}
