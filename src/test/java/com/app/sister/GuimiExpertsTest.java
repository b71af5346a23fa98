/*
 * Checks the expert list reached from the self-check home, along with an expert's profile screen.
 * The first test reads the list's header and pages to 12 rows. It then filters by a tag, toggles
 * praise with counts that come back from the server, and opens a chat plus profiles from a row and
 * from the banner. The second test opens a profile from a star expert, praises, checks the
 * interview and message links through the intents they start, then submits a rating and sees it
 * listed. The third test recreates the list screen and checks that its fragment is attached only
 * once.
 */
package com.app.sister;

import static com.app.sister.GuimiScreens.experts;
import static com.app.sister.GuimiScreens.row;
import static com.app.sister.GuimiScreens.rows;
import static com.app.sister.GuimiScreens.texts;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.pull;
import static com.app.sister.Screens.started;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.AssessActivity;
import com.app.sister.activity.guimi.BrotherActivity;
import com.app.sister.activity.guimi.BrotherInfoActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.view.StarView;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The expert list and an expert's profile, from the self-check home. */
@RunWith(RobolectricTestRunner.class)
public class GuimiExpertsTest {
    static {
        TestServer.start();
    }

    @Test
    public void expertListPagesFiltersPraisesAndOpens() throws Exception {
        HomeActivity home = loggedIn("13721000001");
        PullToRefreshListView list = experts(home);
        Activity screen = (Activity) list.getContext();
        // The header lists the three star experts in the order the server returns them.
        assertEquals(List.of("李静", "王芳", "张伟"), texts(screen.findViewById(R.id.linaerlayout_starmaster)));
        assertEquals(List.of("全部", "妇科炎症", "孕产保健", "情感咨询", "皮肤护理"),
                texts(screen.findViewById(R.id.view_wordwrap)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageview_master_banner).getVisibility());

        // Pulling with false loads the next page, and a last row at index 11 holding the expected
        // expert shows the new page was appended after the first.
        pull(list, false);
        waitFor(() -> rows(list) == 12);
        assertTrue(texts(row(list, 11)).contains("冯雪"));

        // a tag shows its experts only
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.view_wordwrap);
        // Child 0 of the tag bar is the all-tags entry, so child 2 is the second real tag, which
        // narrows the list to three experts.
        tags.getChildAt(2).findViewById(R.id.button_searchtag).performClick();
        waitFor(() -> rows(list) == 3);
        assertEquals("王芳", text(row(list, 0), R.id.textview_brothername));

        // praise, then take it back: the count comes from the server
        View first = row(list, 0);
        first.findViewById(R.id.linearlayout_praise).performClick();
        // The count goes 0 to 1 to 0, proving the second tap withdraws the praise rather than
        // adding another.
        waitFor(() -> "1".equals(text(row(list, 0), R.id.textview_praisecount)));
        row(list, 0).findViewById(R.id.linearlayout_praise).performClick();
        waitFor(() -> "0".equals(text(row(list, 0), R.id.textview_praisecount)));

        row(list, 0).findViewById(R.id.linear_buttonchat).performClick();
        ChatActivity chat = next(ChatActivity.class);
        // The chat opened from the filtered list targets the chat user id of that list's first
        // expert.
        assertEquals("9002", chat.getChatUserID());

        ListView rows = list.getRefreshableView();
        // Item positions include the list's header views, so 3 here is data row 1, just as the
        // rules tests write 2 + n for row n.
        rows.performItemClick(row(list, 1), 3, 0);
        assertEquals("606", next(BrotherInfoActivity.class).getBrotherID());
        // The banner opens one fixed expert's profile regardless of which rows are shown.
        screen.findViewById(R.id.imageview_master_banner).performClick();
        assertEquals("601", next(BrotherInfoActivity.class).getBrotherID());
    }

    @Test
    public void expertProfileWithRatingsPraiseInterviewMessageAndRating() throws Exception {
        HomeActivity home = loggedIn("13721000002");
        // The star row sits in the list's screen, so it is reached through the root view.
        ViewGroup stars = (ViewGroup) experts(home).getRootView().findViewById(R.id.linaerlayout_starmaster);
        stars.getChildAt(0).performClick();
        BrotherInfoActivity info = next(BrotherInfoActivity.class);
        // Profile fields arrive from the server, so the name is awaited before the other fields
        // are read.
        waitFor(() -> "李静".equals(text(info, R.id.t_name)));
        assertEquals("妇科炎症", text(info, R.id.textview_specialty));
        assertEquals("妇产科副主任医师，从医十五年", text(info, R.id.textview_content));
        // The right button reads as awaiting a rating while this account has not yet rated the
        // expert.
        assertEquals("待评价", text(info, R.id.btn_right2));

        click(info, R.id.linearlayout_praise);
        waitFor(() -> "1".equals(text(info, R.id.textview_praisecount)));
        // The interview and message links are checked only through the extras of the intents they
        // start.
        click(info, R.id.textview_interview);
        assertEquals("1", started(KnowledgeDetailActivity.class).getStringExtra("KnowledgeID"));
        click(info, R.id.b_send);
        assertEquals("9001", started(ChatActivity.class).getStringExtra("id"));

        click(info, R.id.btn_right2);
        AssessActivity assess = next(AssessActivity.class);
        ((ViewGroup) assess.findViewById(R.id.r_assess)).getChildAt(3).performClick();
        type(assess, R.id.e_info, "讲得很清楚");
        click(assess, R.id.b_commit);
        // Coming back from the rating screen brings the success toast and a reload of the ratings
        // list.
        Screens.returnTo(info, assess);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        PullToRefreshListView ratings = (PullToRefreshListView) info.findViewById(R.id.listView_master);
        waitFor(() -> rows(ratings) == 1);
        assertEquals("讲得很清楚", text(row(ratings, 0), R.id.t_info));
        // The author name ends with the last four digits of the logged-in phone number.
        assertEquals("姐妹0002", text(row(ratings, 0), R.id.t_name));
        assertEquals(4, ((StarView) row(ratings, 0).findViewById(R.id.r_assess)).getValue());
    }

    @Test
    public void expertListShowsOnceAfterTheScreenIsRecreated() throws Exception {
        HomeActivity home = Screens.start();
        // The entry on the first home tab only produces an intent, and the screen is then built
        // from that intent so its lifecycle can be driven directly.
        click(Screens.tab(home, 0), R.id.linear_brother);
        ActivityController<BrotherActivity> screen = Robolectric.buildActivity(BrotherActivity.class,
                started(BrotherActivity.class)).setup();
        // Recreation must not add the list fragment a second time on top of the restored one.
        screen.recreate(); // e.g. the phone is turned
        Activity brother = screen.get();
        waitFor(() -> rows((PullToRefreshListView) brother.findViewById(R.id.list_brother)) == 10);
        // Exactly one child in the fragment container proves there is a single list after
        // recreation.
        assertEquals(1, ((ViewGroup) brother.findViewById(R.id.fragmentContent)).getChildCount());
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }
}
