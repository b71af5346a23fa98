/*
 * Checks the rules groups rest on, both through the screens and straight at the server. It covers
 * how many groups a user may create and with what points, which input the create and edit screens
 * reject, that a full group can be neither joined nor posted in, and that a group's owner cannot
 * leave it. Each test logs in a fresh number through Screens and seeds points, groups or members
 * with the TestServer and TribeTest helpers. It then checks the button label, toast or dialog the
 * screen shows against the message the server gives when it refuses the same call.
 */
package com.app.sister;

import static com.app.sister.Screens.next;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.TestServer.call;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.reply;
import static com.app.sister.TribeTest.category;
import static com.app.sister.TribeTest.clickRow;
import static com.app.sister.TribeTest.group;
import static com.app.sister.TribeTest.ownCard;
import static com.app.sister.TribeTest.pickLogo;
import static com.app.sister.TribeTest.points;
import static com.app.sister.TribeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.tribe.TribeCreateActivity;
import com.app.sister.activity.tribe.TribeDetailInfoActivity;
import com.app.sister.activity.tribe.TribeEditActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the groups rest on. */
@RunWith(RobolectricTestRunner.class)
public class TribeRulesTest {
    static {
        // Sets the server properties before Robolectric starts the app in any test of this class.
        TestServer.start();
    }

    @After
    public void end() {
        // Runs after every test, failed ones included.
        Screens.endTest();
    }

    @Test
    public void createButtonFollowsGroupsOwnedAndPoints() throws Exception {
        HomeActivity home = Screens.loggedIn("13730001001");
        // With no points the create button carries the shortage label, and tapping it must open no
        // dialog.
        Button tooFew = createButton(home);
        assertEquals("积分不足", tooFew.getText().toString());
        tap(tooFew);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // points posts topics until at least this many points are earned, enough here for a first
        // group.
        points(me(), 10);
        assertEquals("创建部落", createButton(home).getText().toString());

        // group earns the points each new group costs by itself, reading the cost from the
        // server's rule for the current group count.
        for (String name : new String[] {"小组一", "小组二", "小组三"})
            group(me(), name);
        points(me(), 40);
        // After three groups the label reports how many the user owns, even with points in hand,
        // and the server refuses a fourth.
        assertEquals("已创建3个部落", createButton(home).getText().toString());
        // refused asserts code 0 before the message is read, so a fourth group that went through
        // fails here.
        assertEquals("最多只能创建3个小组", refused(me(), "Tribe/CreateTribe", "name=小组四&categoryid=1&intro=第四个").get("msg").getAsString());
    }

    @Test
    public void createAndEditCheckTheirInput() throws Exception {
        HomeActivity home = Screens.loggedIn("13730001101");
        points(me(), 10);
        Button create = createButton(home);
        Activity screen = (Activity) create.getContext();
        // The checks come in the screen's order, logo, name, category and intro, and each one is
        // met in turn so the next message appears.
        assertEquals("请上传小组头像", tapFor(create));
        pickLogo(screen);
        // While the logo uploads, a tap only reports the upload; the loop taps until another toast
        // shows, which must be the name check.
        Screens.waitFor(() -> !tapFor(create).equals("头像正在上传中"));
        assertEquals("小组名称至少2-10个字符", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editText_tribename, "护肤");
        assertEquals("请选择类别", tapFor(create));
        category(screen, "美容");
        type(screen, R.id.e_info, "护肤");
        assertEquals("简介描述至少3个字符", tapFor(create));
        // None of the rejected inputs reached the confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String group = group(me(), "护肤同好");
        // A group made straight at the server appears on the tribe home only after the home is
        // resumed.
        TribeTest.backTo(tab(home, 1)); // back on the tribe home
        ownCard(home, "护肤同好").right2.performClick();
        TribeEditActivity edit = next(TribeEditActivity.class);
        Screens.waitFor(() -> text(edit, R.id.editText_tribename).equals("护肤同好"));
        Button save = (Button) edit.findViewById(R.id.button_userabout_logout);
        // A single letter padded with spaces is refused with the same length message.
        type(edit, R.id.editText_tribename, " a ");
        assertEquals("小组名称至少2-10个字符", tapFor(save));
        type(edit, R.id.editText_tribename, "护肤同好会");
        type(edit, R.id.e_info, "ab");
        assertEquals("简介描述至少3个字符", tapFor(save));
        // Neither refused save reached the server, so the card still holds the original name.
        assertTrue(call(me(), "Tribe/GetTribeCard", "TribeId=" + group).contains("\"Name\":\"护肤同好\""));
    }

    @Test
    public void aFullGroupCannotBeJoinedNorPostedIn() throws Exception {
        // The loop has no body: it registers new phones ending 1201, 1202 and so on and joins each
        // to group 703 until the server refuses one, so the group ends full whatever its starting
        // count.
        for (int i = 1; reply(phone("1373000120" + i), "Tribe/JoinTribe", "TribeID=703").get("code").getAsInt() == 1; i++)
            ;
        // This number ends in 1200, which the loop never uses because it starts at 1, so this user
        // is not already a member.
        HomeActivity home = Screens.loggedIn("13730001200");
        tab(home, 1).findViewById(R.id.btn_search_tribe).performClick();
        TribeSearchTribeType search = next(TribeSearchTribeType.class);
        ListView types = (ListView) search.findViewById(R.id.listview_type);
        ListView groups = ((PullToRefreshListView) search.findViewById(R.id.listView_tribe)).getRefreshableView();
        Screens.waitFor(() -> row(types, "美容") >= 0);
        clickRow(types, "美容");
        Screens.waitFor(() -> row(groups, "护肤心得") > 0);
        View item = groups.getAdapter().getView(row(groups, "护肤心得"), null, groups);
        tap(item.findViewById(R.id.button_addjoin));
        item.findViewById(R.id.linear_tribecenter).performClick();

        TribeInfoActivity info = next(TribeInfoActivity.class);
        Screens.waitFor(() -> Screens.texts(info).contains("护肤心得"));
        // The page of a full group hides its join button.
        assertEquals(View.GONE, info.findViewById(R.id.button_addjoin).getVisibility());
        info.right2.performClick();
        // Posting on a full group's page shows this toast instead of asking to join.
        toast("小组已满，暂无法加入和发帖");
        TribeDetailInfoActivity card = TribeTest.card(info);
        Screens.waitFor(() -> Screens.texts(card).contains("人数已满"));
        tap(card.findViewById(R.id.button_tribejosin));
        // The server refuses the join and the post with its own messages, matching what the
        // screens show.
        assertEquals("小组已满，暂无法加入", refused(me(), "Tribe/JoinTribe", "TribeID=703").get("msg").getAsString());
        assertEquals("加入该小组后才可以发帖",
                refused(me(), "GirlFriend/CreateTopic", "TribeId=703&Title=想加入&Content=想加入&ImgsContent=").get("msg").getAsString());
        // No join went through, so the user's group count stays at zero.
        assertEquals(0, Screens.app().currUser.getGroupCount());
    }

    @Test
    public void theOwnerCannotLeave() throws Exception {
        HomeActivity home = Screens.loggedIn("13730001301");
        String group = group(me(), "主人的小组");
        Activity guimi = tab(home, 1);
        Screens.waitFor(() -> row(guimi, R.id.linearlayout_myjointribe, "主人的小组") != null);
        row(guimi, R.id.linearlayout_myjointribe, "主人的小组").performLongClick();
        // A long press on an owned group opens no unfollow dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TribeDetailInfoActivity card = ownCard(home, "主人的小组");
        // The owner's card hides the exit button.
        assertEquals(View.GONE, card.findViewById(R.id.button_tribeexis).getVisibility());
        assertEquals("小组创建者不能退出小组", refused(me(), "Tribe/ExitTribe", "TribeId=" + group).get("msg").getAsString());
    }

    /** From the tribe home, the create screen's button once it shows. */
    private static Button createButton(HomeActivity home) {
        // Every call opens a new create screen from the tribe home.
        tab(home, 1).findViewById(R.id.linearlayout_createtribe).performClick();
        Button button = (Button) next(TribeCreateActivity.class).findViewById(R.id.button_userabout_logout);
        // The button stays hidden until the screen has its data, so waiting returns it with its
        // final label.
        Screens.waitFor(() -> button.getVisibility() == View.VISIBLE);
        return button;
    }

    /** Taps and returns the toast it shows. */
    private static String tapFor(Button button) {
        // The reset keeps an older toast from being read as this tap's; the result is null when
        // the tap shows none.
        ShadowToast.reset();
        tap(button);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A call the server refuses; returns its reply. */
    private static JsonObject refused(String login, String action, String form) {
        JsonObject reply = reply(login, action, form);
        // Code 0 is the server's refusal, and the reply is returned so the test can read its
        // message.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply;
    }
}
