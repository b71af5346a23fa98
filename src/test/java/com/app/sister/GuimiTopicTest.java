/*
 * End-to-end Robolectric tests of the guimi tab, topic screens, comments and new topics, run
 * against TestServer, which the static block starts once before any test. Each test seeds server
 * data through TestServer, logs a user in, and drives the screens through Screens and
 * GuimiScreens. It then checks both what the screen shows and what the server stored, read back
 * with topicSeen and commentSeen. Because the app loads over the network, checks poll with waitFor
 * instead of asserting at once. openTopic, picker and newTopicIntent are shared entry paths that
 * several tests build on.
 */
package com.app.sister;

import static com.app.sister.GuimiScreens.find;
import static com.app.sister.GuimiScreens.header;
import static com.app.sister.GuimiScreens.pick;
import static com.app.sister.GuimiScreens.row;
import static com.app.sister.GuimiScreens.rows;
import static com.app.sister.GuimiScreens.texts;
import static com.app.sister.Screens.answer;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.menu;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.pull;
import static com.app.sister.Screens.started;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.waitFor;
import static com.app.sister.TestServer.call;
import static com.app.sister.TestServer.comment;
import static com.app.sister.TestServer.me;
import static com.app.sister.TestServer.phone;
import static com.app.sister.TestServer.topic;
import static com.app.sister.TestServer.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.control.PhotoSelectorActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.guimi.GuimiActivity;
import com.app.sister.activity.guimi.HotTopicListActivity;
import com.app.sister.activity.guimi.NewTopicActivity;
import com.app.sister.activity.guimi.ShowImgActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeMessageActivity;
import com.app.sister.view.ImgView;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Topics, their comments, a new topic, and the guimi tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuimiTopicTest {
    static {
        // Runs once, when the class loads and before any test method, so every test finds the
        // server up.
        TestServer.start();
    }

    @Test
    public void guimiTabShowsMessageCountHotTagsAndTopicsOfATag() throws Exception {
        // The value phone returns is what the seeding calls take as the acting user, here the
        // poster.
        String poster = phone("13721000011");
        topic(poster, "702", "经期可以运动吗");
        String love = topic(poster, "701", "异地恋怎么维持");
        String mobile = "13721000012";
        TestServer.replies(phone(mobile), poster, poster, poster); // three unread replies to the user
        HomeActivity home = Screens.start();
        Screens.login(home, mobile);
        GuimiActivity guimi = (GuimiActivity) tab(home, 1);
        // The right button's label carries the unread reply count, and the three seeded replies
        // make it 消息(3).
        waitFor(() -> "消息(3)".equals(text(guimi, R.id.btn_right2)));
        click(guimi, R.id.btn_right2);
        started(TribeMessageActivity.class);

        click(guimi, R.id.textview_tab_hot);
        View tags = guimi.findViewById(R.id.linearlayout_hottag);
        // The hot tags are compared as an exact ordered list, so their order must match what the
        // server sends.
        waitFor(() -> texts(tags).equals(List.of("情感", "健康", "美容")));
        PullToRefreshListView hot = (PullToRefreshListView) guimi.findViewById(R.id.listview_hottopic);
        // find pages the hot list until the title shows; the click goes to the row's topic area,
        // which hands the topic id to TopicInfoActivity as extra "id".
        row(hot, find(hot, "异地恋怎么维持")).findViewById(R.id.linearlayout_topic).performClick();
        assertEquals(love, started(TopicInfoActivity.class).getStringExtra("id"));

        ((ViewGroup) tags).getChildAt(1).performClick();
        // Child 1 of the tag strip is the second tag, 健康, whose list screen takes the tag as its
        // title.
        HotTopicListActivity health = next(HotTopicListActivity.class);
        assertEquals("健康", text(health, R.id.t_title));
        PullToRefreshListView list = (PullToRefreshListView) health.findViewById(R.id.listview_hottopic);
        View row = row(list, find(list, "经期可以运动吗"));
        assertEquals("经期护理", text(row, R.id.textview_tribename));
        // Every row loaded so far must belong to the group 经期护理; the topic seeded with group 702
        // is one of them, as the TribeID check below confirms.
        for (int i = 0; i < rows(list); i++) {
            assertEquals("经期护理", text(row(list, i), R.id.textview_tribename));
        }
        // The row's group area, not its topic area, opens the group page with the group's id.
        row.findViewById(R.id.linearlayout_tribe).performClick();
        assertEquals("702", started(TribeInfoActivity.class).getStringExtra("TribeID"));
    }

    @Test
    public void topicWithPagedCommentsCareCollectShareMessageAndReport() throws Exception {
        String poster = phone("13721000021");
        String id = topic(poster, "701", "第一次约会穿什么");
        // 21 comments, so a first page of 20 leaves exactly one for the second page.
        for (int i = 1; i <= 21; i++) {
            comment(poster, id, "第" + i + "条", "");
        }
        TopicInfoActivity topic = openTopic(loggedIn("13721000022"), "第一次约会穿什么");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        View head = header(comments);
        // header returns the live header view, so its texts can be polled until the topic has
        // loaded.
        waitFor(() -> "第一次约会穿什么".equals(text(head, R.id.t_title)) && rows(comments) == 20);
        assertEquals("第一次约会穿什么的内容", text(head, R.id.t_info));
        assertEquals("姐妹0021 · 楼主", text(head, R.id.t_username));
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.linear_bottom)).getChildCount());
        // Pulling up loads the next page; row index 20 is then the 21st comment, in posting order.
        pull(comments, false);
        waitFor(() -> rows(comments) == 21);
        assertEquals("第21条", text(row(comments, 20), R.id.t_info1));

        // The like count updates on screen at once, while IsCare is polled because the server
        // request finishes later.
        head.findViewById(R.id.linear_like).performClick();
        assertEquals("1", text(head, R.id.t_like));
        waitFor(() -> topicSeen(id).get("IsCare").getAsInt() == 1);
        // A second click takes the like back, and CareCount returns to 0.
        head.findViewById(R.id.linear_like).performClick();
        assertEquals("0", text(head, R.id.t_like));
        waitFor(() -> topicSeen(id).get("CareCount").getAsInt() == 0);

        tap(topic.findViewById(R.id.btn_right2));
        // The menu of a topic posted by someone else; the poster's own menu at the end of the
        // new-topic test offers 删除 instead of 私信 and 举报.
        assertEquals(List.of("分享", "收藏", "私信", "举报"), menu());
        pick("收藏");
        waitFor(() -> topicSeen(id).get("IsCollection").getAsInt() == 1);
        tap(topic.findViewById(R.id.btn_right2));
        // Once collected, the same menu entry reads 取消收藏.
        pick("取消收藏");
        waitFor(() -> topicSeen(id).get("IsCollection").getAsInt() == 0);

        Screens.share(() -> {
            tap(topic.findViewById(R.id.btn_right2));
            pick("分享");
        });
        tap(topic.findViewById(R.id.btn_right2));
        pick("私信");
        // 私信 opens a chat with the poster's user id.
        assertEquals(userId(poster), started(ChatActivity.class).getStringExtra("id"));
        tap(topic.findViewById(R.id.btn_right2));
        pick("举报");
        // Reporting opens a second menu of reasons, and picking one ends in a thank-you toast.
        assertEquals(List.of("广告", "色情低俗", "人身攻击", "其他"), menu());
        pick("广告");
        toast("感谢您的举报，我们会尽快处理。");
    }

    @Test
    public void commentWithPhotosReplyLikeReportDeleteAndViewImages() throws Exception {
        String poster = phone("13721000031");
        String id = topic(poster, "702", "熬夜后怎么补救");
        comment(poster, id, "早点睡", "");
        // Three gallery pictures, so the picker grid is expected to show exactly three tiles.
        GuimiScreens.gallery(3);
        TopicInfoActivity topic = openTopic(loggedIn("13721000032"), "熬夜后怎么补救");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        waitFor(() -> rows(comments) == 1 && "早点睡".equals(text(row(comments, 0), R.id.t_info1)));

        // reply to the poster's comment
        tap(row(comments, 0));
        pick("回复");
        // Replying pre-fills the box with @ and the commenter's name; the sent text then becomes
        // the reply, //, and that quote joined to the original comment.
        assertEquals("@姐妹0031：", text(topic, R.id.e_comment));
        ((TextView) topic.findViewById(R.id.e_comment)).append("好的");
        tap(topic.findViewById(R.id.b_public));
        waitFor(() -> rows(comments) == 2);
        assertEquals("好的//@姐妹0031：早点睡", text(row(comments, 1), R.id.t_info2));

        // a comment with two photos from the gallery, uploaded to the object storage
        PhotoSelectorActivity selector = picker(topic);
        GridView photos = (GridView) selector.findViewById(R.id.gridview_photo);
        // The grid is filled asynchronously from the fake media store, one tile per picture.
        waitFor(() -> photos.getAdapter().getCount() == 3);
        // Tiles 0 and 1 are selected; btn_right2 confirms, and returnTo hands the result back to
        // the topic screen.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 0);
        click(selector, R.id.btn_right2);
        Screens.returnTo(topic, selector);
        assertEquals("2/3张图片", text(topic, R.id.textview_max_select_photo));
        Screens.type(topic, R.id.e_comment, "我的早餐");
        tap(topic.findViewById(R.id.b_public));
        waitFor(() -> rows(comments) == 3);
        View mine = row(comments, 2);
        assertEquals("我的早餐", text(mine, R.id.t_info2));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.imageView5).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.imageView6).getVisibility());
        JsonObject stored = commentSeen(id, 2);
        // ImgContent of the second stored image is a URL; downloading and decoding it proves the
        // upload holds a real picture, which native graphics mode can decode.
        String url = stored.getAsJsonArray("Imgs").get(1).getAsJsonObject().get("ImgContent").getAsString();
        assertTrue(BitmapFactory.decodeStream(new URL(url).openStream()).getWidth() > 0);
        mine.findViewById(R.id.imageView5).performClick();
        // Tapping the second image slot opens the viewer at 2 of 2.
        assertEquals("2/2", text(next(ShowImgActivity.class), R.id.textview_index));

        // like the poster's comment, report it; delete my own
        row(comments, 0).findViewById(R.id.linearlayout_praise1).performClick();
        // The like counts per comment: only comment 0's CareCount is polled.
        waitFor(() -> commentSeen(id, 0).get("CareCount").getAsInt() == 1);
        tap(row(comments, 0));
        pick("举报");
        pick("广告");
        toast("感谢您的举报，我们会尽快处理。");
        tap(row(comments, 2));
        pick("删除");
        // On this confirmation the negative button is the one that deletes; the toast and the
        // removed row follow at once, while the server flag is polled.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(comments));
        // The deleted comment still appears in the server's list at index 2, now flagged
        // IsDeleted.
        waitFor(() -> commentSeen(id, 2).get("IsDeleted").getAsInt() == 1);
    }

    @Test
    public void commentWithFormCharactersArrivesWholeAndThePickerClosesWhatItReads() throws Exception {
        String id = topic(phone("13760000001"), "701", "早餐怎么吃");
        GuimiScreens.gallery(2);
        // Queries may come from background threads while waitFor iterates on the test thread, so a
        // copy-on-write list avoids concurrent modification.
        List<Cursor> cursors = new CopyOnWriteArrayList<>();
        // Fetches the provider that gallery just registered, then registers over it a wrapper that
        // records every cursor it hands out.
        ContentProvider store = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                Cursor read = store.query(uri, columns, where, args, order);
                cursors.add(read);
                return read;
            }
            // getType is not forwarded; the wrapper only needs query.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        TopicInfoActivity topic = openTopic(loggedIn("13760000002"), "早餐怎么吃");
        PullToRefreshListView comments = (PullToRefreshListView) topic.findViewById(R.id.list_comment);
        // +, &, = and % all carry meaning in URL-encoded form bodies, so the text proves the
        // comment reaches the server and the list unchanged.
        Screens.type(topic, R.id.e_comment, "豆浆+油条 & 鸡蛋=100%");
        tap(topic.findViewById(R.id.b_public));
        waitFor(() -> rows(comments) == 1 && !text(row(comments, 0), R.id.t_info2).isEmpty());
        assertEquals("豆浆+油条 & 鸡蛋=100%", commentSeen(id, 0).get("Content").getAsString());
        assertEquals("豆浆+油条 & 鸡蛋=100%", text(row(comments, 0), R.id.t_info2));

        // the picker reads the recent photos, the albums, then one album: each read is closed
        PhotoSelectorActivity selector = picker(topic);
        ListView albums = (ListView) selector.findViewById(R.id.listview_album);
        waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
        // Opening the album at position 1 makes the third read; all three cursors must then be
        // closed.
        albums.performItemClick(null, 1, 1);
        waitFor(() -> cursors.size() == 3 && cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void newTopicWithAPhotoFromAGroupPageThenDeletedByItsPoster() throws Exception {
        GuimiScreens.gallery(2);
        // The user starts outside the group, so the 发帖 tap below first asks them to join.
        TribeInfoActivity group = TribeTest.groupPage(loggedIn("13721000041"), "经期护理");
        waitFor(() -> Screens.texts(group).contains("经期护理"));
        tap(group.right2); // 发帖: one not in the group is asked to join first
        answer(DialogInterface.BUTTON_POSITIVE);
        NewTopicActivity post = next(NewTopicActivity.class);
        ((ViewGroup) post.findViewById(R.id.linear_img)).getChildAt(0).performClick();
        // The popup's b_pick entry starts a gallery pick for a result, which is checked to be
        // ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.b_pick).performClick();
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result names picture 2, which the fake media store answers with the second file.
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")));
        assertEquals(2, ((ViewGroup) post.findViewById(R.id.linear_img)).getChildCount()); // the photo and "+"
        Screens.type(post, R.id.e_title, "晒晒我的护肤品");
        Screens.type(post, R.id.e_info, "用了一个月");
        tap(post.findViewById(R.id.btn_right2));
        // The screen finishes once the server accepts the topic.
        waitFor(post::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(group.isNewTopicRefresh); // back on the group page, its list reloads and shows the topic
        TribeTest.backTo(group);
        ListView topics = ((PullToRefreshListView) group.findViewById(R.id.listView_tribe)).getRefreshableView();
        // Polls until the reloaded group list contains a row with the new title.
        waitFor(() -> TribeTest.row(topics, "晒晒我的护肤品") > 0);

        TribeTest.clickRow(topics, "晒晒我的护肤品");
        TopicInfoActivity topic = next(TopicInfoActivity.class);
        View head = header((PullToRefreshListView) topic.findViewById(R.id.list_comment));
        waitFor(() -> "用了一个月".equals(text(head, R.id.t_info)));
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.linear_bottom)).getChildCount());
        String id = topic.getTopicID();
        // The stored image's URL is downloaded and decoded, proving the photo was uploaded.
        String url = topicSeen(id).getAsJsonArray("Imgs").get(0).getAsJsonObject().get("ImgContent").getAsString();
        assertTrue(BitmapFactory.decodeStream(new URL(url).openStream()).getWidth() > 0);

        tap(topic.findViewById(R.id.btn_right2));
        // The poster's own topic offers 删除 in place of 私信 and 举报.
        assertEquals(List.of("分享", "收藏", "删除"), menu());
        pick("删除");
        // As with comments, the negative button confirms the delete.
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(topic::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Read after the screen finishes, the server reports the topic as deleted.
        assertEquals(1, topicSeen(id).get("IsDeleted").getAsInt());
    }

    @Test
    public void newTopicSentAgainAfterAFailureLeavesOutTheRemovedPhoto() throws Exception {
        // One picture, answered as media/1.
        GuimiScreens.gallery(1);
        NewTopicActivity post = (NewTopicActivity) Screens.open(newTopicIntent(loggedIn("13721000042")));
        ViewGroup strip = (ViewGroup) post.findViewById(R.id.linear_img);
        strip.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.b_pick).performClick();
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Screens.type(post, R.id.e_title, "发错了图");
        Screens.type(post, R.id.e_info, "只要文字");
        call(me(), "Tribe/ExitTribe", "TribeId=702"); // meanwhile the user left the group elsewhere
        tap(post.findViewById(R.id.btn_right2));
        // The first send is refused because the user has left the group.
        toast("加入该小组后才可以发帖");

        ((ImgView) strip.getChildAt(0)).img_delete.performClick(); // the photo is taken off
        // Only the "+" tile remains once the photo is deleted.
        assertEquals(1, strip.getChildCount());
        call(me(), "Tribe/JoinTribe", "TribeID=702");
        tap(post.findViewById(R.id.btn_right2));
        waitFor(post::isFinishing);
        // Element 0 of the user's topics is taken as the one just sent; its stored Imgs must be
        // empty, so the removed photo was not uploaded.
        String id = JsonParser.parseString(call(me(), "UserCenter/GetPersonTopic", "")).getAsJsonArray()
                .get(0).getAsJsonObject().get("TopicID").getAsString();
        assertEquals(0, topicSeen(id).getAsJsonArray("Imgs").size());
    }

    @Test
    public void newTopicKeepsTheCameraPhotoWhenTheProcessDiedMeanwhile() throws Exception {
        Intent start = newTopicIntent(loggedIn("13721000043"));
        // The same intent is kept, so the recreated screen gets the same extras.
        ActivityController<NewTopicActivity> screen = Robolectric.buildActivity(NewTopicActivity.class, start).setup();
        NewTopicActivity post = screen.get();
        ((ViewGroup) post.findViewById(R.id.linear_img)).getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.b_take).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        Bundle saved = new Bundle();
        // The screen is stopped and its state saved as it would be before the process dies; the
        // first instance is not used again.
        screen.pause().stop().saveInstanceState(saved);
        // the camera saves its photo; the app's process was killed meanwhile and its screen comes back for the result
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                TestServer.picture(5));
        // A fresh instance restored from the saved Bundle must know the camera's output file from
        // saved state alone.
        NewTopicActivity back = Robolectric.buildActivity(NewTopicActivity.class, start).setup(saved).get();
        // Data is null, so the screen has to rely on the EXTRA_OUTPUT path it saved.
        shadowOf(back).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(2, ((ViewGroup) back.findViewById(R.id.linear_img)).getChildCount()); // the photo and "+"
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        Screens.endTest();
    }

    /** 经期护理's page → 发帖, joining the group when asked; the new topic screen's intent. */
    static Intent newTopicIntent(HomeActivity home) {
        // The group page must show its name before its right button is tapped.
        TribeInfoActivity group = TribeTest.groupPage(home, "经期护理");
        waitFor(() -> Screens.texts(group).contains("经期护理"));
        tap(group.right2);
        // The positive answer joins the group, after which the new-topic screen starts.
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the started intent is returned; callers open the screen themselves, with whatever
        // controller they need.
        return started(NewTopicActivity.class);
    }

    /** Guimi tab → 热门话题 → the topic with this title, once its loads (the topic, its comments) are answered. */
    static TopicInfoActivity openTopic(HomeActivity home, String title) {
        // Tab 1 is the guimi tab.
        GuimiActivity guimi = (GuimiActivity) tab(home, 1);
        click(guimi, R.id.textview_tab_hot);
        PullToRefreshListView hot = (PullToRefreshListView) guimi.findViewById(R.id.listview_hottopic);
        row(hot, find(hot, title)).findViewById(R.id.linearlayout_topic).performClick();
        TopicInfoActivity topic = next(TopicInfoActivity.class);
        // settled is called so the topic and comment loads are answered before the caller looks at
        // the screen.
        Screens.settled();
        return topic;
    }

    /** Comment i of a topic as the server shows it to a logged-out reader. */
    static JsonObject commentSeen(String topicId, int i) {
        // An empty token reads as logged out; the list also keeps deleted comments, which stay at
        // their index.
        return JsonParser.parseString(call("", "GirlFriend/GetTopicUserComment", "RelationID=" + topicId))
                .getAsJsonArray().get(i).getAsJsonObject();
    }

    /** The topic as the server shows it to the user of this phone. */
    static JsonObject topicSeen(String id) {
        // me() acts as the logged-in user, so per-user fields such as IsCare and IsCollection
        // refer to them.
        return JsonParser.parseString(call(me(), "GirlFriend/GetTopicDetailByID26", "TopicID=" + id)).getAsJsonObject();
    }

    /** Opens the comment box's photo picker from its "+" tile. */
    static PhotoSelectorActivity picker(TopicInfoActivity topic) {
        // This reveals the photo grid, whose tile 0 is the "+" tile that opens the picker.
        click(topic, R.id.btn_messagemore);
        GridView grid = (GridView) topic.findViewById(R.id.gridview_selectphoto);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageview_comment).performClick();
        return next(PhotoSelectorActivity.class);
    }
}
