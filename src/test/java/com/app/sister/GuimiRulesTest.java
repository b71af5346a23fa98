/*
 * Pins the guards the guimi screens keep, for a logged-out user, for the author of a comment, for
 * another user and for an expert facing himself. Topics, comments and accounts are seeded straight
 * on the test server, and the app is then driven through the screens. Each test asserts the
 * visible refusal, whether that is the login screen, a toast or the menu's contents. It also reads
 * the server back to show that nothing was changed.
 */
package com.app.sister;

import static com.app.sister.GuimiScreens.experts;
import static com.app.sister.GuimiScreens.header;
import static com.app.sister.GuimiScreens.row;
import static com.app.sister.GuimiScreens.rows;
import static com.app.sister.GuimiTopicTest.commentSeen;
import static com.app.sister.GuimiTopicTest.openTopic;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.login;
import static com.app.sister.Screens.menu;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.started;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.call;
import static com.app.sister.TestServer.comment;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.AssessActivity;
import com.app.sister.activity.guimi.BrotherInfoActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the guimi screens rest on: a logged-out user is sent to log in, a comment's menu depends
 * on whose it is, empty comments and ratings are refused before any request, nobody chats with
 * himself.
 */
@RunWith(RobolectricTestRunner.class)
public class GuimiRulesTest {
    static {
        TestServer.start();
    }

    @Test
    public void loggedOutUserIsSentToLogInInsteadOfActing() throws Exception {
        String poster = phone("13721000061");
        String id = topic(poster, "701", "护垫要天天用吗");
        comment(poster, id, "不用", "");
        // The poster is another account, and the app starts with no login at all.
        HomeActivity home = start();
        PullToRefreshListView experts = experts(home);
        row(experts, 0).findViewById(R.id.linearlayout_praise).performClick();
        // Each started check takes the login intent the guarded action produced, and the final
        // null check shows that nothing else was launched.
        started(LoginActivity.class);
        row(experts, 0).findViewById(R.id.linear_buttonchat).performClick();
        started(LoginActivity.class);

        TopicInfoActivity topic = openTopic(home, "护垫要天天用吗");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        // Both the row count and the row's text are awaited so the clicks land on the loaded
        // comment.
        waitFor(() -> rows(comments) == 1 && "不用".equals(text(row(comments, 0), R.id.t_info1)));
        // The header carries the topic's like button, which is guarded the same way as a row's
        // praise.
        header(comments).findViewById(R.id.linear_like).performClick();
        started(LoginActivity.class);
        row(comments, 0).findViewById(R.id.linearlayout_praise1).performClick();
        started(LoginActivity.class);
        type(topic, R.id.e_comment, "我也想知道");
        tap(topic.findViewById(R.id.b_public));
        started(LoginActivity.class);
        // The comment typed while logged out was not posted, so there is still one row.
        assertEquals(1, rows(comments));
        // The server still reports no likes on the comment, so neither praise reached it.
        assertEquals(0, commentSeen(id, 0).get("CareCount").getAsInt());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ownCommentOffersDeleteAndAnothersReport() throws Exception {
        String poster = phone("13721000071");
        String id = topic(poster, "702", "痛经吃什么好");
        comment(poster, id, "红糖姜茶", "");
        HomeActivity home = loggedIn("13721000072");
        // The account's own comment is posted through the server after the seeded one, so it is
        // row 1.
        comment(me(), id, "热水袋", "");
        TopicInfoActivity topic = openTopic(home, "痛经吃什么好");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        waitFor(() -> rows(comments) == 2);
        tap(row(comments, 0));
        // Another user's comment offers reply, private message and report, while one's own offers
        // only delete.
        assertEquals(List.of("回复", "私信", "举报"), menu());
        tap(row(comments, 1));
        assertEquals(List.of("删除"), menu());
    }

    @Test
    public void placeholderLeftByDeletingTheOnlyCommentOffersNoMenu() throws Exception {
        String poster = phone("13721000073");
        String id = topic(poster, "701", "卸妆油好用吗");
        HomeActivity home = loggedIn("13721000074");
        comment(me(), id, "好用", "");
        TopicInfoActivity topic = openTopic(home, "卸妆油好用吗");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        waitFor(() -> rows(comments) == 1);
        ListView list = comments.getRefreshableView();
        // Adapter positions start with the header views, so at is the position of the only
        // comment.
        int at = list.getHeaderViewsCount();
        View shown = list.getAdapter().getView(at, null, list);
        tap(shown);
        GuimiScreens.pick("删除");
        // The delete prompt is answered with its negative button, after which the row shows the
        // placeholder.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        // the list draws the placeholder row in the view that showed the comment
        View placeholder = list.getAdapter().getView(at, shown, list);
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.linear_empty).getVisibility());
        // The latest dialog is kept to prove that tapping the placeholder opens no new menu.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        tap(placeholder);
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyCommentOrRatingIsRefusedBeforeAnyRequest() throws Exception {
        String poster = phone("13721000081");
        String id = topic(poster, "701", "防晒霜怎么选");
        comment(poster, id, "看成分", "");
        HomeActivity home = loggedIn("13721000082");
        TopicInfoActivity topic = openTopic(home, "防晒霜怎么选");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        waitFor(() -> rows(comments) == 1);
        // Sending from an empty box is refused with the input-required toast.
        tap(topic.findViewById(R.id.b_public));
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        // a reply with nothing after "@name："
        tap(row(comments, 0));
        GuimiScreens.pick("回复");
        // The toast is reset so the next assertion cannot pass on the first refusal.
        ShadowToast.reset();
        tap(topic.findViewById(R.id.b_public));
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(comments));

        PullToRefreshListView experts = experts(home);
        // Two header views plus row 3 opens the fourth expert, the one queried on the server
        // below.
        experts.getRefreshableView().performItemClick(null, 2 + 3, 0);
        BrotherInfoActivity info = next(BrotherInfoActivity.class);
        waitFor(() -> "待评价".equals(text(info, R.id.btn_right2)));
        click(info, R.id.btn_right2);
        AssessActivity assess = next(AssessActivity.class);
        // Text of spaces only must be refused just like empty text.
        type(assess, R.id.e_info, "   ");
        click(assess, R.id.b_commit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // After the refusal the rating screen stays open.
        assertFalse(assess.isFinishing());
        // The server's detail for that expert still carries "IsPJ":1, matching the unchanged
        // button, and the topic keeps its single seeded comment.
        assertTrue(call(me(), "GirlFriend/GetBrotherDetailByID", "BrotherID=604").contains("\"IsPJ\":1"));
        assertEquals(1, GuimiTopicTest.topicSeen(id).get("CommentCount").getAsInt());
    }

    @Test
    public void talkingToOneselfIsRefused() throws Exception {
        HomeActivity home = start();
        login(home, "13720000003"); // the expert 张伟 on his own phone
        PullToRefreshListView experts = experts(home);
        // Earlier launches are cleared so the null check below sees only what the chat tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(experts, 2).findViewById(R.id.linear_buttonchat).performClick();
        // Tapping chat on one's own row gives a toast instead of opening a chat.
        assertEquals("自言自语不好玩哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Two header views plus row 2 opens the logged-in expert's own profile.
        experts.getRefreshableView().performItemClick(null, 2 + 2, 0);
        BrotherInfoActivity info = next(BrotherInfoActivity.class);
        waitFor(() -> "张伟".equals(text(info, R.id.t_name)));
        // On one's own profile the message button is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.b_send).getVisibility());
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }
}
