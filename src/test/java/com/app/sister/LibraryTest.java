/*
 * Walks the knowledge library as a user would: the article list and its paging, one article's
 * favourite, comments and share, search by tag and keyword, and topic types. Every test enters
 * through library(), which opens the library from the home tab and waits until both first-page
 * loads are answered. Tests then reach articles with article() or opened(), which wait until the
 * server's title is shown. The static helpers are shared with LibraryRulesTest. They find views by
 * walking the visible view tree, scroll lists so rows get laid out, and replay a touch gesture on
 * the pull-to-refresh list. Server state is checked through server(n), read as a logged-out
 * reader.
 */
package com.app.sister;

import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.texts;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static com.app.sister.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.activity.library.KnowledgeLibraryActivity;
import com.app.sister.activity.library.KnowledgeLibrarySearchActivity;
import com.app.sister.activity.library.KnowledgeLibrarySearchResultActivity;
import com.app.sister.activity.library.KnowledgeLibrarySelectTypeActivity;
import com.app.sister.activity.library.KnowledgeTopicActivity;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The knowledge library screens, from the self-check home (首页 → 知识库). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static {
        TestServer.start();
    }

    @Test
    public void articleListPagesWithItsDateBarToTheLastPage() {
        KnowledgeLibraryActivity library = library(start());
        ListView list = list(library, R.id.listView_library);
        // The adapter holds one item besides the articles, so 1 + 10 means a first page of ten.
        waitFor(() -> list.getAdapter().getCount() == 1 + 10);
        // the date bar, then each row: its day header (first of the day), topic (first of the topic that day), title
        assertEquals(Arrays.asList("2016-03-08", "2016-03-08", "私处护理", "白带的颜色说明什么",
                "正常白带清亮透明，颜色和气味的变化可能是炎症的信号。", "妇科疾病", "霉菌性阴道炎的常见症状"),
                texts(library).subList(2, 9));

        // The second page adds three more articles, 13 in all.
        pullUp(library, R.id.listView_library);
        waitFor(() -> list.getAdapter().getCount() == 1 + 13);
        // Scrolling to the last row moves the first visible row onto a later day than the first
        // page's.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(library).contains("滴虫性阴道炎要夫妻同治"));
        // The first visible row's date is not the first page's day, and the bar at the top must
        // show that same date.
        String firstShown = text(list.getChildAt(0), R.id.textview_createddate);
        assertFalse("2016-03-08".equals(firstShown));
        assertEquals(firstShown, text(library, R.id.textview_createddate));

        // A third pull finds nothing more: the toast says so and the count stays at 1 + 13.
        pullUp(library, R.id.listView_library);
        toast("已加载全部数据");
        assertEquals(1 + 13, list.getAdapter().getCount());
    }

    @Test
    public void articleShowsItsHeaderAndPageAndIsFavouritedUnfavouritedAndShared() throws IOException {
        // Logged in, since favouriting needs a user.
        KnowledgeLibraryActivity library = library(loggedIn("13740000001"));
        KnowledgeDetailActivity article = article(library, 2);
        assertEquals("妇科疾病", text(article, R.id.t_title));
        assertEquals("2016-03-08 08:00:00", text(article, R.id.textView_knowledge_time));
        assertEquals("（0）", text(article, R.id.textview_libray_detailMessage));
        // The value returned by start() is used as the port in the expected page URL for article
        // id 2.
        assertEquals("http://127.0.0.1:" + TestServer.start() + "/library/article.html?id=2",
                shadowOf((WebView) article.findViewById(R.id.webView_library_detail)).getLastLoadedUrl());

        // the article has no comments: its "no comments" footer stays one after the like reloads it
        WebView page = article.findViewById(R.id.webView_library_detail);
        String shown = shadowOf(page).getLastLoadedUrl();
        // Blanking the page first makes a reload visible: the wait below passes only once the
        // article URL is loaded again.
        page.loadUrl("about:blank");
        tap(article.findViewById(R.id.linear_like));
        toast("收藏成功");
        // Waits for both the server's CareCount of 1 and the page reload, since the two arrive
        // separately.
        waitFor(() -> server(2).get("CareCount").getAsInt() == 1 && shown.equals(shadowOf(page).getLastLoadedUrl()));
        // Still one footer after the reload, so reloading does not stack a second "no comments"
        // footer.
        assertEquals(1, ((ListView) article.findViewById(R.id.listView_comments)).getFooterViewsCount());
        // Reopening reads the favourite back from the server: a count of 1 and the pressed star
        // drawable.
        KnowledgeDetailActivity again = article(library, 2);
        assertEquals("1", text(again, R.id.textView_care_count));
        assertEquals(R.drawable.knowledge_stars_down, shadowOf(((ImageView) again.findViewById(R.id.img_care))
                .getDrawable()).getCreatedFromResId());
        tap(again.findViewById(R.id.linear_like));
        toast("取消成功");
        waitFor(() -> "0".equals(careCount(again)) && server(2).get("CareCount").getAsInt() == 0);

        // share sets the tapped platform, runs the tap and waits for the success toast.
        Screens.share(() -> tap(again.findViewById(R.id.btn_right2)));
    }

    @Test
    public void commentsKeepTheirDraftAndOfferMessageReportAndDelete() throws IOException {
        // Another account comments on article 1 straight at the server, so the reader has someone
        // else's comment to open a menu on.
        String other = TestServer.phone("13740000003");
        TestServer.call(other, "GirlFriend/DoComment", "RelationID=1&CommentType=1&Content=说得对");

        KnowledgeLibraryActivity library = library(loggedIn("13740000002"));
        KnowledgeDetailActivity article = article(library, 1);
        type(article, R.id.editText_content, "我也想知道");
        // Leaving the screen keeps the typed text as a draft for article 1 only; article 3 opens
        // with an empty box.
        article.finish();
        assertEquals("", ((EditText) article(library, 3).findViewById(R.id.editText_content)).getText().toString());
        KnowledgeDetailActivity again = article(library, 1);
        assertEquals("我也想知道", ((EditText) again.findViewById(R.id.editText_content)).getText().toString());
        tap(again.findViewById(R.id.button_send));
        toast("评论成功");
        // The count goes from (1) to (2): the other account's comment plus this one.
        waitFor(() -> "（2）".equals(text(again, R.id.textview_libray_detailMessage))
                && row(again, "我也想知道") != null);
        assertEquals("", ((EditText) again.findViewById(R.id.editText_content)).getText().toString());
        // After sending, the draft stored under this article's key is emptied.
        assertEquals("", AppConfig.getAppConfig(again).get("temp_comment_library1"));

        // another's comment: a private message, or a report with the server's report types
        assertEquals(Arrays.asList("私信", "举报"), menu(again, "说得对"));
        // Entry 0 is the private message; the chat screen gets the other user's id and name.
        choose(0);
        ChatActivity chat = next(ChatActivity.class);
        assertEquals(TestServer.userId(other), chat.getIntent().getStringExtra("id"));
        assertEquals("姐妹0003", text(chat, R.id.t_title));
        menu(again, "说得对");
        // Entry 1 opens the list of report types, and choose(0) then picks the first type.
        choose(1);
        choose(0);
        toast("感谢您的举报，我们会尽快处理。");

        // one's own: delete, after the confirmation
        assertEquals(Arrays.asList("删除"), menu(again, "我也想知道"));
        choose(0);
        // The button that confirms the delete here is the dialog's negative button.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> "（1）".equals(text(again, R.id.textview_libray_detailMessage))
                && row(again, "我也想知道") == null);
        // The server count is back to one, so the delete reached the server and not just the list.
        assertEquals(1, server(1).get("CommentCount").getAsInt());
    }

    @Test
    public void tagsAndKeywordsFindArticles() {
        KnowledgeLibraryActivity library = library(start());
        click(library, R.id.linearLayout_search);
        KnowledgeLibrarySearchActivity search = next(KnowledgeLibrarySearchActivity.class);
        // pick also checks the search screen closes once a tag is tapped.
        pick(search, "痛经");
        assertEquals(7, ((ViewGroup) search.findViewById(R.id.view_wordwrap)).getChildCount());
        KnowledgeLibrarySearchResultActivity results = next(KnowledgeLibrarySearchResultActivity.class);
        ListView list = list(results, R.id.listView_library);
        waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        assertTrue(texts(results).containsAll(Arrays.asList("经期可以运动吗", "痛经的缓解方法")));

        type(results, R.id.editText_library_search, "白带");
        ((EditText) results.findViewById(R.id.editText_library_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1 + 3);
        // Position 0 is the list's extra item, so position 3 is the third result.
        list.performItemClick(null, 3, 0);
        assertEquals("细菌性阴道病与白带异味", text(opened(), R.id.textView_knowledge_title));
    }

    @Test
    public void topicTypesLeadToOneTopicsArticles() {
        KnowledgeLibraryActivity library = library(start());
        click(library, R.id.linear_layout);
        KnowledgeLibrarySelectTypeActivity types = next(KnowledgeLibrarySelectTypeActivity.class);
        // pick returns the texts shown before the tap, so this checks the full list of types
        // offered.
        assertTrue(pick(types, "孕育知识").containsAll(Arrays.asList("私处护理", "经期健康", "孕育知识", "妇科疾病")));
        KnowledgeTopicActivity topic = next(KnowledgeTopicActivity.class);
        ListView list = list(topic, R.id.listView_library);
        waitFor(() -> list.getAdapter().getCount() == 1 + 3);
        assertEquals("孕育知识", text(topic, R.id.t_title));
        assertTrue(texts(topic).containsAll(Arrays.asList("备孕前要做哪些检查", "叶酸该怎么补")));
        list.performItemClick(null, 1, 0);
        assertEquals("备孕前要做哪些检查", text(opened(), R.id.textView_knowledge_title));
    }

    @After
    public void tearDown() {
        Screens.endTest();
    }

    /** 首页 → 知识库, once both its loads of the first page (on create and on resume) are answered. */
    static KnowledgeLibraryActivity library(HomeActivity home) {
        // Tab 0 is the first home tab; its linear_library entry starts the library.
        click(tab(home, 0), R.id.linear_library);
        KnowledgeLibraryActivity library = next(KnowledgeLibraryActivity.class);
        // More than one item means at least one article has arrived.
        waitFor(() -> list(library, R.id.listView_library).getAdapter().getCount() > 1);
        // Also waits for the second load, so a late reply cannot replace the list in the middle of
        // a test.
        Screens.settled();
        return library;
    }

    /** Opens the article in this row of the library (from 1) and waits for it. */
    static KnowledgeDetailActivity article(KnowledgeLibraryActivity library, int row) {
        // Rows count from 1 because position 0 is the list's extra item.
        list(library, R.id.listView_library).performItemClick(null, row, 0);
        return opened();
    }

    /** The article screen just started, once the server's article is shown. */
    static KnowledgeDetailActivity opened() {
        KnowledgeDetailActivity article = next(KnowledgeDetailActivity.class);
        // The title is filled in only when the detail reply is handled, so a non-empty title marks
        // the article as loaded.
        waitFor(() -> !text(article, R.id.textView_knowledge_title).isEmpty());
        return article;
    }

    static ListView list(Activity screen, int id) {
        // The pull-to-refresh view wraps a ListView; tests read the adapter and children of that
        // inner list.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    static String careCount(Activity article) {
        return text(article, R.id.textView_care_count);
    }

    /** The article as the server gives it to a logged-out reader. */
    static JsonObject server(int article) {
        // An empty first argument makes the call as a logged-out reader; the reply is parsed into
        // a JSON object whose counts the tests read.
        return JsonParser.parseString(TestServer.call("", "GirlFriend/GetKnowledgeDetailByID", "KnowledgeID=" + article))
                .getAsJsonObject();
    }

    /** Waits for an entry with this text, taps it and checks the screen closes; returns the texts it showed. */
    static List<String> pick(Activity screen, String entry) {
        // Entries come from a reply, so the wait comes before reading the texts.
        waitFor(() -> withText(screen, entry) != null);
        List<String> shown = texts(screen);
        ((View) withText(screen, entry).getParent()).performClick();
        assertTrue(screen.isFinishing());
        return shown;
    }

    /** The first shown TextView with this text, or null. */
    static TextView withText(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    private static TextView withText(View view, String text) {
        // Depth-first in layout order, so the first match wins; views that are not shown are
        // passed over even when their text matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The comment row showing this text (scrolled into view), or null. */
    static View row(KnowledgeDetailActivity article, String comment) {
        ListView comments = article.findViewById(R.id.listView_comments);
        // A ListView only lays out rows near the visible part, so each position is selected and
        // the looper idled before its children are searched.
        for (int p = 0; p < comments.getCount(); p++) {
            comments.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < comments.getChildCount(); i++) {
                TextView info = comments.getChildAt(i).findViewById(R.id.t_info);
                if (info != null && comment.equals(info.getText().toString())) {
                    return comments.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps a comment row and returns the entries of the menu it opens. */
    static List<String> menu(KnowledgeDetailActivity article, String comment) {
        // The row is tapped and the menu is read from whichever alert dialog was shown last.
        tap(row(article, comment));
        return Screens.menu();
    }

    /** Picks an entry of the list dialog shown last. */
    static void choose(int index) {
        // Always the latest alert dialog, so choose must follow the tap that opened it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Drags the list up from its end, as a finger would, to load the next page. */
    static void pullUp(Activity screen, int id) {
        PullToRefreshListView view = screen.findViewById(id);
        ListView list = view.getRefreshableView();
        // Scrolls to the end first, as a finger pulling up would start there.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px above the bottom and ends 100 dp higher; at density 1.5 that is 150
        // px.
        float y = view.getHeight() - 5, to = y - 100 * view.getResources().getDisplayMetrics().density;
        // DOWN, two MOVEs (halfway, then the end) and UP, 50 ms apart, all with downTime t so the
        // view reads them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (y + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
