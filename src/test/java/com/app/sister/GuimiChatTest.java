/*
 * Drives the expert chat end to end inside Robolectric, against a test server that the static
 * block starts once when the class loads. The first test walks the points gate. The unlock prompt
 * is refused for lack of points, then a topic posted for the same account earns them, and the next
 * send prompts again and succeeds. After that a text and a gallery picture appear in the message
 * list, and a report is filed from the menu. The second test logs out from settings while a chat
 * is still open and expects that chat to finish when it is shown again.
 */
package com.app.sister;

import static com.app.sister.GuimiScreens.experts;
import static com.app.sister.GuimiScreens.pick;
import static com.app.sister.GuimiScreens.row;
import static com.app.sister.Screens.answer;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.control.PhotoSelectorActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A chat with an expert, unlocked with points, with text, a picture and a report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuimiChatTest {
    static {
        TestServer.start();
    }

    @Test
    public void chatWithAnExpertAfterTheUnlockSendsTextAndAPictureAndReports() throws Exception {
        // One picture is seeded before launch so the photo selector later shows exactly one item
        // to pick.
        GuimiScreens.gallery(1);
        HomeActivity home = loggedIn("13721000051");
        PullToRefreshListView experts = experts(home);
        // Row 2 is the third expert on the first page, and the chat title must carry that expert's
        // name.
        row(experts, 2).findViewById(R.id.linear_buttonchat).performClick();
        ChatActivity chat = next(ChatActivity.class);
        assertEquals("张伟", text(chat, R.id.t_title));
        // The unlock dialog comes up after the chat opens rather than with it, so the test waits
        // for it before reading it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("私信专家需要打赏5积分，是否打赏？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting without enough points only gives a refusal toast, so the chat stays locked.
        toast("积分不足，打赏需要5积分");

        // points earned by posting a topic (from this account), then the unlock when sending
        topic(me(), "701", "求推荐医生");
        type(chat, R.id.edittext_content, "医生你好");
        // The current dialog is kept so the wait below spots the new prompt by identity, because a
        // null check would already pass on this stale one.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        click(chat, R.id.button_send);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        answer(DialogInterface.BUTTON_POSITIVE);
        toast("打赏成功，可以调戏咯");
        // The first send only triggered the unlock, so the message is sent again, and the list
        // then holds exactly that one message.
        click(chat, R.id.button_send);
        ListView messages = (ListView) chat.findViewById(R.id.listview_chat);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("医生你好", text(messages.getAdapter().getView(0, null, messages), R.id.t_content));
        assertEquals("", text(chat, R.id.edittext_content));

        click(chat, R.id.button_picture);
        PhotoSelectorActivity selector = next(PhotoSelectorActivity.class);
        GridView photos = (GridView) selector.findViewById(R.id.gridview_photo);
        // The selector fills its grid after opening, and one item matches the single seeded
        // picture.
        waitFor(() -> photos.getAdapter().getCount() == 1);
        photos.performItemClick(null, 0, 0);
        click(selector, R.id.btn_right2);
        // Returning hands the selector's result back to the chat, which appends the picture as
        // message index 1.
        Screens.returnTo(chat, selector);
        assertEquals(2, messages.getAdapter().getCount());
        // A non-null drawable shows the image was actually decoded, which relies on the native
        // graphics mode declared on the class.
        assertNotNull(((ImageView) messages.getAdapter().getView(1, null, messages).findViewById(R.id.im_message)).getDrawable());

        click(chat, R.id.btn_right2);
        // The report menu is built after the click, so the test waits until the advertising option
        // is listed before picking it.
        waitFor(() -> Screens.menu().contains("广告"));
        pick("广告");
        toast("感谢您的举报，我们会尽快处理。");
    }

    @Test
    public void chatDrawnAfterLoggingOutClosesInsteadOfCrashing() throws Exception {
        // The topic belongs to another account, so its menu offers a private message to the
        // poster.
        topic(phone("13721000052"), "701", "有人一起跑步吗");
        loggedIn("13721000053");
        // Starting home again with the saved login stands in for reopening the app.
        HomeActivity home = Screens.start(); // the app opened again, still logged in
        TopicInfoActivity topic = GuimiTopicTest.openTopic(home, "有人一起跑步吗");
        tap(topic.findViewById(R.id.btn_right2));
        pick("私信");
        ChatActivity chat = next(ChatActivity.class);
        // Pending work settles first so that typing and sending don't race the chat's own loading.
        Screens.settled();
        type(chat, R.id.edittext_content, "周末跑吗");
        click(chat, R.id.button_send);
        ListView messages = (ListView) chat.findViewById(R.id.listview_chat);
        assertEquals(1, messages.getAdapter().getCount());

        // The logout happens while the chat is still on the back stack.
        click(Screens.settings(home), R.id.button_userabout_logout);
        TribeTest.backTo(chat); // back on the chat, its list is drawn again
        // Redrawing the message list with no logged-in user must end the activity, and a crash
        // would fail the test before this wait.
        waitFor(chat::isFinishing);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failing one, so the shared end-of-test step is
        // never skipped.
        Screens.endTest();
    }
}
