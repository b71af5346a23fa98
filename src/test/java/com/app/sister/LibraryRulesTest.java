/*
 * Checks three guards of the article screen under Robolectric: one for a logged-out reader, one
 * for a blank comment, and one for an article reply that carries no data. Each test reaches an
 * article through LibraryTest's library and article helpers. The first two then read the server's
 * own copy with server(n), so a zero count proves no request changed it. Each test works on a
 * different article (rows 4, 5 and 3), and tearDown resets the shared screen state before the next
 * test.
 */
package com.app.sister;

import static com.app.sister.LibraryTest.article;
import static com.app.sister.LibraryTest.careCount;
import static com.app.sister.LibraryTest.library;
import static com.app.sister.LibraryTest.server;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tap;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.type;
import static org.junit.Assert.assertEquals;

import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules the library screens rest on: a logged-out reader cannot comment or favourite, an empty
 * comment is refused before any request, a reply with no article keeps the one shown. (The last
 * page's notice is in LibraryTest's list test.)
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    static {
        // Runs once when the class loads, so the server is up before the first test opens a
        // screen.
        TestServer.start();
    }

    @Test
    public void loggedOutReaderIsSentToLogInBeforeCommentingOrFavouriting() {
        // start() clears isLogin and currUser, so this reader is logged out.
        KnowledgeDetailActivity article = article(library(start()), 4);
        type(article, R.id.editText_content, "想问问");
        tap(article.findViewById(R.id.button_send));
        // Sending while logged out opens the login screen with the extra isType set to "1" instead
        // of posting the comment.
        assertEquals("1", next(LoginActivity.class).getIntent().getStringExtra("isType"));

        // tap first advances the looper a second, so the app's half-second double-tap guard does
        // not swallow this second tap.
        tap(article.findViewById(R.id.linear_like));
        assertEquals("当前用户未登录，无法进行关心操作", ShadowToast.getTextOfLatestToast());
        assertEquals("0", careCount(article));
        // Both counts come back from the server itself; zero means neither tap made a request.
        assertEquals(0, server(4).get("CommentCount").getAsInt());
        assertEquals(0, server(4).get("CareCount").getAsInt());
    }

    @Test
    public void emptyCommentIsRefusedBeforeAnyRequest() throws IOException {
        // A fresh logged-in account, so the refusal can only come from the comment text, not from
        // the login check.
        KnowledgeDetailActivity article = article(library(loggedIn("13740000011")), 5);
        // Spaces only: the app treats this the same as an empty box.
        type(article, R.id.editText_content, "   ");
        tap(article.findViewById(R.id.button_send));
        toast("请输入评论内容");   // the app's own check: the server would answer "评论内容不能为空"
        assertEquals(0, server(5).get("CommentCount").getAsInt());
    }

    @Test
    public void articleReplyWithNoDataKeepsTheArticleShown() {
        KnowledgeDetailActivity article = article(library(start()), 3);
        String title = text(article, R.id.textView_knowledge_title);
        // the server answers the detail's reload with success and "data":null
        HttpResponseListener model = ReflectionHelpers.getField(
                ReflectionHelpers.getField(article, "knowledgeDetailPresenter"), "knowledgeDetailModel");
        // Calls the model's listener directly with the body "null", a success code and the detail
        // request's id, as a reply to a reload would arrive.
        model.httpResponse("null", HttpParam.RESPON_SUCCESS, "成功", true, HttpParam.ID.GET_KNOWLEDGE_DETAIL_BY_ID);
        // The title is unchanged, so the empty reply did not clear the article already shown.
        assertEquals(title, text(article, R.id.textView_knowledge_title));
    }

    @After
    public void tearDown() {
        // Pauses open screens and resets process-wide state so nothing leaks into the next test.
        Screens.endTest();
    }
}
