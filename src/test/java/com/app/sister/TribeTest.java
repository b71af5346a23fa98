/*
 * Runs the group ("tribe") screens from a logged-in start against the local server. It covers the
 * tribe home's banners, joined and recommended groups, the category search, a group's page and
 * card, the create and edit screens, and the inbox of replies. Other users and their topics and
 * comments are made straight at the server with TestServer helpers, before or during a test. The
 * screens are then driven by clicks and checked against the texts their views bind. The static
 * helpers at the end find rows by their text, replay the system's pause and resume and its picture
 * results, and are shared with TribeRulesTest.
 */
package com.app.sister;

import static com.app.sister.Screens.app;
import static com.app.sister.Screens.badge;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.TestServer.call;
import static com.app.sister.TestServer.comment;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.GuimiActivity;
import com.app.sister.activity.guimi.NewTopicActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.tribe.SelectTribeTypeActivity;
import com.app.sister.activity.tribe.TribeCreateActivity;
import com.app.sister.activity.tribe.TribeDetailInfoActivity;
import com.app.sister.activity.tribe.TribeEditActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeMessageActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The groups ("tribes"), from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TribeTest {
    static {
        TestServer.start();
    }

    @After
    public void end() {
        Screens.endTest();
    }

    @Test
    public void tribeHomeBannersJoinVisitAndLeave() throws Exception {
        // Another phone posts in group 702 before this user logs in, so that group holds a topic
        // this user has not seen.
        topic(phone("13730000102"), "702", "经期小贴士");
        HomeActivity home = Screens.loggedIn("13730000101");
        GuimiActivity guimi = (GuimiActivity) tab(home, 1);

        // the carousel: one dot a banner; a banner opens its group
        ViewGroup dots = (ViewGroup) guimi.findViewById(R.id.listimageinfo);
        // Two dots mean both banners from the server's start data have loaded.
        Screens.waitFor(() -> dots.getChildCount() == 2);
        ViewGroup pager = (ViewGroup) guimi.findViewById(R.id.vp);
        // Each pager page carries its banner bean as its tag, so the banner for group 701 is found
        // wherever it sits in the carousel.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ("701".equals(((GuimiTopImageBean) pager.getChildAt(i).getTag()).getRelationID()))
                pager.getChildAt(i).performClick();
        assertEquals("701", next(TribeInfoActivity.class).getIntent().getStringExtra("TribeID"));

        // join a recommended group: it is one of mine, marked for the other's new topic
        Screens.waitFor(() -> row(guimi, R.id.linear_recommendtribe, "经期护理") != null);
        // Joining from the recommended row moves the group into the user's joined groups.
        row(guimi, R.id.linear_recommendtribe, "经期护理").findViewById(R.id.button_addjoin).performClick();
        Screens.waitFor(() -> row(guimi, R.id.linearlayout_myjointribe, "经期护理") != null);
        assertEquals("（1）", text(guimi, R.id.textview_mytribecount));
        View mine = row(guimi, R.id.linearlayout_myjointribe, "经期护理");
        // The unread mark shows because of the other phone's topic.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.textview_notreadermessagecoun).getVisibility());

        // open it: the visit is recorded, so back on the tribe home the mark is gone
        mine.performClick();
        assertEquals("702", next(TribeInfoActivity.class).getIntent().getStringExtra("TribeID"));
        // Pausing and resuming the tribe home makes it load its lists again.
        backTo(guimi);
        // Waiting for a view other than mine proves the joined list was rebuilt, not only read
        // again.
        Screens.waitFor(() -> row(guimi, R.id.linearlayout_myjointribe, "经期护理") != mine);
        assertEquals(View.GONE, row(guimi, R.id.linearlayout_myjointribe, "经期护理")
                .findViewById(R.id.textview_notreadermessagecoun).getVisibility());

        // leave it by a long press: the press asks to unfollow and does not open the group
        longPress(row(guimi, R.id.linearlayout_myjointribe, "经期护理"));
        // Drains every activity started since the long press, and none of them may be the group
        // page.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(TribeInfoActivity.class.getName(), i.getComponent().getClassName());
        // Confirms the unfollow dialog the long press opened.
        Screens.answer(AlertDialog.BUTTON_POSITIVE);
        toast("取消关注成功");
        Screens.waitFor(() -> row(guimi, R.id.linearlayout_myjointribe, "经期护理") == null);
        assertEquals("（0）", text(guimi, R.id.textview_mytribecount));
        // The server agrees the user has no groups left.
        assertTrue(call(me(), "Tribe/GetTribeIndex", "").contains("\"MyTribeList\":[]"));
    }

    @Test
    public void fewerBannersOnReturn() throws Exception {
        GuimiActivity guimi = (GuimiActivity) tab(Screens.loggedIn("13730000111"), 1);
        ViewGroup dots = (ViewGroup) guimi.findViewById(R.id.listimageinfo);
        Screens.waitFor(() -> dots.getChildCount() == 2);
        Screens.settled();
        // Writing "{}" both reads the current entry and blanks it for a moment; the entry is then
        // rewritten from that copy with the second banner of list "1" removed, leaving one.
        String banners = TestServer.setData("banners", "{}");
        JsonObject fewer = JsonParser.parseString(banners).getAsJsonObject();
        fewer.getAsJsonArray("1").remove(1);
        TestServer.setData("banners", fewer.toString());
        try {
            backTo(guimi); // the banners shown last time, while the new ones load
            Screens.settled();
            backTo(guimi); // the one banner left
            Screens.waitFor(() -> dots.getChildCount() == 1);
            ViewGroup pager = (ViewGroup) guimi.findViewById(R.id.vp);
            for (int i = 0; i < pager.getChildCount(); i++)
                assertEquals("701", ((GuimiTopImageBean) pager.getChildAt(i).getTag()).getRelationID());
        } finally {
            // Puts the original banners back for later tests in the same JVM.
            TestServer.setData("banners", banners);
        }
    }

    @Test
    public void browseCategoriesAndJoinFromTheList() throws Exception {
        HomeActivity home = Screens.loggedIn("13730000201");
        tab(home, 1).findViewById(R.id.btn_search_tribe).performClick();
        next(TribeSearchTribeType.class);
        // The search screen opens both from the tribe home and from the first tab; the later one
        // is the one driven below.
        tab(home, 0).findViewById(R.id.linear_selecttribe).performClick();
        TribeSearchTribeType search = next(TribeSearchTribeType.class);

        ListView types = (ListView) search.findViewById(R.id.listview_type);
        ListView groups = ((PullToRefreshListView) search.findViewById(R.id.listView_tribe)).getRefreshableView();
        // The categories must come in exactly this order, and the group list first holds the group
        // 恋爱那些事, so both lists have loaded.
        Screens.waitFor(() -> rows(types).equals(List.of("情感", "健康", "美容")) && row(groups, "恋爱那些事") > 0);
        clickRow(types, "健康");
        // Choosing 健康 replaces the list with that category's groups, so the group from the first
        // category disappears.
        Screens.waitFor(() -> row(groups, "经期护理") > 0 && row(groups, "恋爱那些事") < 0);

        View join = groups.getAdapter().getView(row(groups, "经期护理"), null, groups).findViewById(R.id.button_addjoin);
        // The member count is read before the tap so the increase can be checked.
        String members = call(me(), "Tribe/GetTribeCard", "TribeId=702");
        tap(join);
        Screens.waitFor(() -> call(me(), "Tribe/GetTribeCard", "TribeId=702").contains("\"IsJoin\":1"));
        assertEquals(1, app().currUser.getGroupCount());
        assertEquals(count(members) + 1, count(call(me(), "Tribe/GetTribeCard", "TribeId=702")));
        // Row texts are joined by newlines, so the new count must be a line of its own; a
        // UsersCount of 5 before the join looks for "\n6\n".
        assertTrue(rows(groups).get(row(groups, "经期护理")).contains("\n" + (count(members) + 1) + "\n"));
    }

    @Test
    public void groupPageTopicsJoinToPostOpenTopicAndCard() throws Exception {
        String other = phone("13730000302");
        String topic = topic(other, "701", "周末约会去哪");
        for (int i = 0; i < 5; i++) // read often: a hot topic
            call(other, "GirlFriend/GetTopicDetailByID26", "TopicID=" + topic);
        TribeInfoActivity info = groupPage(Screens.loggedIn("13730000301"), "恋爱那些事");
        ListView topics = ((PullToRefreshListView) info.findViewById(R.id.listView_tribe)).getRefreshableView();
        // Row 1 is the page's header, with the group's name, intro and hot topic, so this waits
        // for both the header and the list.
        Screens.waitFor(() -> row(topics, "周末约会去哪") > 1 && rows(topics).get(1).startsWith("恋爱那些事"));
        List<String> header = List.of(rows(topics).get(1).split("\n"));
        assertTrue(header.toString(), header.containsAll(List.of("恋爱那些事", "聊聊恋爱中的甜蜜和烦恼", "周末约会去哪")));

        // posting asks to join first, then opens the new topic screen; the new topic tops the list
        info.right2.performClick();
        // Posting before joining asks to join first.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加入该小组后才可以发帖", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("加入成功");
        NewTopicActivity post = next(NewTopicActivity.class);
        assertEquals("701", post.getIntent().getStringExtra("TribeID"));
        Screens.type(post, R.id.e_title, "第一次约会穿什么");
        Screens.type(post, R.id.e_info, "求建议");
        tap(post.right2);
        // The new-topic screen closes itself once the post is sent.
        Screens.waitFor(post::isFinishing);
        backTo(info);
        // Position 2 is the first item after the headers, so the new topic tops the list.
        Screens.waitFor(() -> row(topics, "第一次约会穿什么") == 2);

        clickRow(topics, "周末约会去哪");
        assertEquals(topic, next(TopicInfoActivity.class).getIntent().getStringExtra("id"));
        // The card opened from the page's header carries the same group id.
        assertEquals("701", card(info).getIntent().getStringExtra("TribeID"));
    }

    @Test
    public void backFromLaterPagesTheListStartsAgainWithTheNewest() throws Exception {
        String other = phone("13730000312");
        // Twenty-one topics are more than the first page shows, so the oldest only appears after a
        // later page loads.
        for (int i = 0; i < 21; i++)
            topic(other, "702", "经期问答" + i);
        TribeInfoActivity info = groupPage(Screens.loggedIn("13730000311"), "经期护理");
        PullToRefreshListView list = (PullToRefreshListView) info.findViewById(R.id.listView_tribe);
        ListView topics = list.getRefreshableView();
        Screens.waitFor(() -> row(topics, "经期问答20") == 2);
        Screens.settled();
        // A pull at the list's end loads the next page, which holds 经期问答0.
        Screens.pull(list, false);
        Screens.waitFor(() -> row(topics, "经期问答0") > 0);

        // A topic added while the user reads the detail must top the list on return, which shows
        // the page reloads from the first page rather than keeping the later ones.
        topic(other, "702", "今天的新话题");
        clickRow(topics, "经期问答0");
        next(TopicInfoActivity.class);
        backTo(info);
        Screens.waitFor(() -> row(topics, "今天的新话题") == 2);
    }

    @Test
    public void joinOnThePageLeaveAndJoinOnTheCard() throws Exception {
        TribeInfoActivity info = groupPage(Screens.loggedIn("13730000401"), "经期护理");
        View join = info.findViewById(R.id.button_addjoin);
        // The join button shows only once the page knows the user is not a member.
        Screens.waitFor(() -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        toast("加入成功");
        TribeDetailInfoActivity card = card(info);
        Screens.waitFor(() -> Screens.texts(card).contains("经期护理"));
        assertTrue(Screens.texts(card).containsAll(List.of("类别：健康", "2016-01-12", "经期健康知识交流")));
        card.findViewById(R.id.button_tribeexis).performClick();
        toast("退出成功");
        // Leaving closes the card.
        assertTrue(card.isFinishing());
        assertTrue(call(me(), "Tribe/GetTribeCard", "TribeId=702").contains("\"IsJoin\":0"));

        // A second card opened from the same page shows the left state and offers joining again.
        TribeDetailInfoActivity again = card(info);
        Screens.waitFor(() -> Screens.texts(again).contains("申请加入"));
        tap(again.findViewById(R.id.button_tribejosin));
        toast("加入成功");
        assertEquals(View.VISIBLE, again.findViewById(R.id.button_tribeexis).getVisibility());
        assertTrue(call(me(), "Tribe/GetTribeCard", "TribeId=702").contains("\"IsJoin\":1"));
        assertEquals(1, app().currUser.getGroupCount());
    }

    @Test
    public void createGroupWithLogoAndCategory() throws Exception {
        HomeActivity home = Screens.loggedIn("13730000501");
        // Ten points pay for a first group, as the confirm dialog says, and spending them leaves a
        // score of zero below.
        points(me(), 10);
        tab(home, 1).findViewById(R.id.linearlayout_createtribe).performClick();
        TribeCreateActivity create = next(TribeCreateActivity.class);
        Button button = (Button) create.findViewById(R.id.button_userabout_logout);
        Screens.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("创建部落", button.getText().toString());

        pickLogo(create);
        category(create, "美容");
        Screens.type(create, R.id.editText_tribename, "护肤交流");
        Screens.type(create, R.id.e_info, "一起聊聊护肤");
        Screens.waitFor(() -> { // while the logo uploads, create only says so
            tap(button);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("创建小组需消耗10积分", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("创建成功");
        TribeInfoActivity info = next(TribeInfoActivity.class);
        String card = call(me(), "Tribe/GetTribeCard", "TribeId=" + info.getIntent().getStringExtra("TribeID"));
        assertTrue(card, card.contains("\"Name\":\"护肤交流\"") && card.contains("\"CategoryName\":\"美容\"")
                && card.contains("\"UserType\":1"));
        // The logo the screen uploaded is what the server stored for the new group.
        assertStored(card);
        // The ten points spent leave nothing in the user's score.
        assertTrue(call(me(), "Tribe/GetMyTribeInfo", "").contains("\"UserScore\":0"));
    }

    @Test
    public void editOwnGroupFromItsCard() throws Exception {
        HomeActivity home = Screens.loggedIn("13730000601");
        // The group is created straight at the server in category 1, which the edit screen shows
        // as 情感.
        group(me(), "闺蜜下午茶");
        TribeDetailInfoActivity card = ownCard(home, "闺蜜下午茶");
        card.right2.performClick();

        TribeEditActivity edit = next(TribeEditActivity.class);
        Screens.waitFor(() -> text(edit, R.id.editText_tribename).equals("闺蜜下午茶"));
        assertEquals("情感", text(edit, R.id.textview_tribename));
        pickLogo(edit);
        category(edit, "健康");
        Screens.type(edit, R.id.editText_tribename, "闺蜜夜谈");
        Screens.type(edit, R.id.e_info, "睡前聊聊天");
        Screens.waitFor(() -> { // while the logo uploads, save only says so
            tap(edit.findViewById(R.id.button_userabout_logout));
            return edit.isFinishing();
        });
        toast("保存成功");
        // Returning to the card makes it load again, so it shows the saved values.
        backTo(card);
        Screens.waitFor(() -> Screens.texts(card).containsAll(List.of("闺蜜夜谈", "类别：健康", "睡前聊聊天")));
        assertStored(call(me(), "Tribe/GetTribeCard", "TribeId=" + card.getIntent().getStringExtra("TribeID")));
    }

    /**
     * Picks a logo as a person would: the photo menu, the gallery, the crop. Robolectric has neither, so
     * their answers are handed back as the system would (the crop's bitmap in "data").
     */
    static void pickLogo(Activity screen) {
        // Tapping the photo opens a popup menu, and its pick button starts the gallery request.
        tap(screen.findViewById(R.id.imageview_photo));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.b_pick).performClick();
        // The request is taken from the shadow and its intent passed back with receiveResult, so
        // the screen's result handler matches it to its own request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is a file Uri in the data, and the screen answers by asking for a
        // crop.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/photo.jpg"))));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A solid 400 by 400 bitmap in the "data" extra plays the crop's answer.
        Bitmap cropped = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.MAGENTA);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /** Picks a category in SelectTribeTypeActivity; the screen shows it. */
    static void category(Activity screen, String name) {
        tap(screen.findViewById(R.id.linearLayout_tribetype));
        SelectTribeTypeActivity types = next(SelectTribeTypeActivity.class);
        ListView list = (ListView) types.findViewById(R.id.listView_tribetype);
        Screens.waitFor(() -> list.getAdapter() != null && row(list, name) >= 0);
        clickRow(list, name);
        // returnTo takes the user back from the category screen to the screen that opened it.
        Screens.returnTo(screen, types);
        assertEquals(name, text(screen, R.id.textview_tribename));
    }

    /** The group's logo is the uploaded one, in the stand-in's object storage. */
    static void assertStored(String group) throws IOException {
        String logo = JsonParser.parseString(group).getAsJsonObject().get("ImageUrl").getAsString();
        // The logo must live on the object storage host, under a tribe_image path.
        assertTrue(logo, logo.startsWith("http://" + System.getProperty("sister.oss") + "/") && logo.contains("/tribe_image/"));
        HttpURLConnection stored = (HttpURLConnection) new URL(logo).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getInputStream().readAllBytes().length > 0);
        // Exactly one PUT arrived, so the upload that ran during the waiting loop was not sent
        // again on create or save.
        assertEquals(1, uploads(new URL(logo).getPath())); // the logo is sent once
    }

    /** How often the stand-in's object storage received this path (apiserver.ApiServer.puts). */
    static int uploads(String path) {
        try {
            // The same system class loader lookup as TestServer, so the count comes from the
            // JVM-wide server.
            return (Integer) Class.forName("apiserver.ApiServer", true, ClassLoader.getSystemClassLoader())
                    .getMethod("puts", String.class).invoke(null, path);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A person holds a finger on the view until it long-presses, then lifts it. */
    static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, and the up event is stamped a second later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper's clock by a second lets the long-press timeout fire while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs what the lift posted, such as the unfollow dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repliesToMyPostsOpenMarksReadAndDelete() throws Exception {
        String mobile = "13730000701";
        String mine = phone(mobile), other = phone("13730000702"), third = phone("13730000703");
        String myTopic = topic(mine, "701", "我的话题"), theirs = topic(other, "701", "她的话题");
        String myComment = comment(mine, theirs, "我也想知道", "");
        comment(mine, myTopic, "自己顶一下", ""); // one's own is no reply
        // These two are the replies: the other's comment on my topic and the third's reply to my
        // comment, while my own comment does not count, so the badge shows 2.
        comment(other, myTopic, "写得好", "");
        comment(third, theirs, "同问", myComment);
        HomeActivity home = Screens.start();
        Screens.login(home, mobile);
        // Resuming the home screen after the login makes it fetch the unread counts.
        backTo(home);
        Screens.waitFor(() -> "2".equals(badge(1).getText().toString()));
        GuimiActivity guimi = (GuimiActivity) tab(home, 1);
        Screens.waitFor(() -> "消息(2)".equals(guimi.right2.getText().toString()));

        guimi.right2.performClick();
        TribeMessageActivity box = next(TribeMessageActivity.class);
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.listView_message)).getRefreshableView();
        Screens.waitFor(() -> row(list, "她的话题") > 0 && row(list, "我的话题") > 0);
        // Row 0 is the list's header; the reply to my comment is listed before the comment on my
        // topic.
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("姐妹0703回复你:同问\n"));
        assertTrue(rows(list).get(2), rows(list).get(2).startsWith("姐妹0702:写得好\n"));

        // opening one marks it read: both tabs count one less
        clickRow(list, "她的话题");
        assertEquals(theirs, next(TopicInfoActivity.class).getIntent().getStringExtra("id"));
        backTo(guimi);
        Screens.waitFor(() -> "消息(1)".equals(guimi.right2.getText().toString()));
        backTo(home);
        Screens.waitFor(() -> "1".equals(badge(1).getText().toString()));

        // delete the other after the confirm dialog
        int i = row(list, "我的话题");
        // The long-press listener is called directly with a freshly bound row view and the same
        // index as position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除消息", shadowOf(delete).getMessage().toString());
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> row(list, "我的话题") < 0);
        // The deleted message is gone on the server too, not only from the list.
        Screens.waitFor(() -> !call(me(), "Tribe/GetTopicComment_223", "pageIndex=1").contains("写得好"));
        backTo(home);
        // The badge hides once no unread replies remain.
        Screens.waitFor(() -> badge(1).getVisibility() == View.GONE);
    }

    /** From the tribe home (the guimi tab), a recommended group's page. */
    static TribeInfoActivity groupPage(HomeActivity home, String name) {
        Activity guimi = tab(home, 1);
        Screens.waitFor(() -> row(guimi, R.id.linear_recommendtribe, name) != null);
        // The recommended row's photo opens the group's page.
        row(guimi, R.id.linear_recommendtribe, name).findViewById(R.id.imageview_photo).performClick();
        return next(TribeInfoActivity.class);
    }

    /** A group page's card, opened from its header. */
    static TribeDetailInfoActivity card(TribeInfoActivity page) {
        // Tapping the page's header opens its card.
        tap(page.findViewById(R.id.linear_toptribe));
        return next(TribeDetailInfoActivity.class);
    }

    /** From the tribe home, the card of a group the user owns (its page, then the header). */
    static TribeDetailInfoActivity ownCard(HomeActivity home, String name) {
        Activity guimi = tab(home, 1);
        Screens.waitFor(() -> row(guimi, R.id.linearlayout_myjointribe, name) != null);
        row(guimi, R.id.linearlayout_myjointribe, name).performClick();
        TribeDetailInfoActivity card = card(next(TribeInfoActivity.class));
        // 编辑 shows once the card knows the user owns the group.
        Screens.waitFor(() -> Screens.texts(card).contains("编辑"));
        return card;
    }

    /** The texts of each row of a list as its adapter binds them (headers too), one line a text. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Each row is bound afresh with getView(i, null, list), so the texts are what the adapter
        // binds now, whatever is on screen; trim drops the final newline.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(textsOf(list.getAdapter().getView(i, null, list)).trim());
        return rows;
    }

    /** The position of the first item (below the headers) showing this text as one of its lines, or -1. */
    static int row(ListView list, String text) {
        List<String> rows = rows(list);
        // The search starts after the headers, and padding with newlines makes it match whole
        // lines only, so 护肤 does not match a line 护肤心得.
        for (int i = list.getHeaderViewsCount(); i < rows.size(); i++)
            if (("\n" + rows.get(i) + "\n").contains("\n" + text + "\n"))
                return i;
        return -1;
    }

    static void clickRow(ListView list, String text) {
        int i = row(list, text);
        // performItemClick gets the freshly bound view with the same index as position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** UsersCount of a group as the server gives it. */
    private static int count(String group) {
        return JsonParser.parseString(group).getAsJsonObject().get("UsersCount").getAsInt();
    }

    /** The user comes back to this screen from one it started: the system pauses and resumes it. */
    static void backTo(Activity screen) {
        // The activity's own Instrumentation is reached through its private field, so pause and
        // resume run the screen's onPause and onResume the way the system calls them.
        Instrumentation system = ReflectionHelpers.getField(screen, "mInstrumentation");
        system.callActivityOnPause(screen);
        system.callActivityOnResume(screen);
    }

    /** The row of a list (a LinearLayout of rows) that shows this name, or null. */
    static View row(Activity screen, int list, String name) {
        ViewGroup rows = (ViewGroup) screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (("\n" + textsOf(rows.getChildAt(i))).contains("\n" + name + "\n"))
                return rows.getChildAt(i);
        return null;
    }

    private static String textsOf(View view) {
        // TextView is checked first, so a Button or other TextView subclass counts as one text and
        // no children are searched.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Earns at least these points by posting topics. */
    static void points(String login, int points) {
        // One topic is posted for every five points asked for, rounded up: 10 makes two topics and
        // 12 makes three.
        for (int i = 0; i < points; i += 5)
            topic(login, "701", "攒积分" + i);
    }

    /** A group (情感) this login creates, with the points it costs; returns its id. */
    static String group(String login, String name) {
        JsonObject rule = JsonParser.parseString(call(login, "Tribe/GetMyTribeInfo", "")).getAsJsonObject();
        // TribeRule is indexed by the number of groups already owned, so a user with none reads
        // entry 0 for the cost of the first group.
        points(login, rule.getAsJsonArray("TribeRule").get(rule.get("MyGroupCount").getAsInt()).getAsInt());
        // The group goes in category 1 with an empty logo, and the id comes back through call.
        return call(login, "Tribe/CreateTribe", "name=" + name + "&categoryid=1&intro=" + name + "的小组&logo=");
    }
}
