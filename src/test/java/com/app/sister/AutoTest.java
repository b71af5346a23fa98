/*
 * Tests of the self-check tab from the app's start cover the home tiles, banners and menu, the
 * flow from option page through diagnosis to result, disease strategies, and the hospital and
 * apply pages. js() finds a bridge method by name and argument count and calls it, and loaded()
 * reads the WebView's last load. pageAddress() rebuilds a screen only up to create, to see its
 * first address. tap() pairs each tile click with the intent it started and the server's counter
 * for that tile. Tests that change the server's data restore it in finally.
 */
package com.app.sister;

import static com.app.sister.Screens.app;
import static com.app.sister.Screens.click;
import static com.app.sister.Screens.loggedIn;
import static com.app.sister.Screens.next;
import static com.app.sister.Screens.settled;
import static com.app.sister.Screens.start;
import static com.app.sister.Screens.tab;
import static com.app.sister.Screens.text;
import static com.app.sister.Screens.texts;
import static com.app.sister.Screens.toast;
import static com.app.sister.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.ApplicationForPeopleActivity;
import com.app.sister.activity.auto.AutoActivity;
import com.app.sister.activity.auto.DiseaseStrategyActivity;
import com.app.sister.activity.auto.DiseaseStrategyInfoActivity;
import com.app.sister.activity.auto.HospitalReviewActivity;
import com.app.sister.activity.auto.HospitalReviewCommentActivity;
import com.app.sister.activity.auto.HospitalReviewDetailActivity;
import com.app.sister.activity.auto.NewAutoActivity;
import com.app.sister.activity.auto.ResultActivity;
import com.app.sister.activity.auto.SelectAutoOptionActivity;
import com.app.sister.activity.guimi.BrotherActivity;
import com.app.sister.activity.library.KnowledgeLibraryActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.activity.user.UserMyDiagniseResultActivity;
import com.app.sister.bean.auto.DiseaseStrategyBean;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.system.MenuDB;
import com.app.sister.bean.system.MenuModel;
import com.app.sister.bean.user.User;
import com.app.sister.config.SisterConfig;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.view.LoadDialogDiagnosis;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The self-check screens from the app's start, against the stand-in server. WebView runs no
 * JavaScript here: the tests call the page's bridge object ("android") as the page would and read the
 * addresses the screens load.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTest {
    static {
        TestServer.start();
    }

    /**
     * This is the web host's base address, given to the run as a system property. Pages from it
     * load directly in the screens' WebViews.
     */
    static final String WEB = System.getProperty("sister.web");

    @After
    public void tearDown() {
        Screens.endTest();
    }

    @Test
    public void homeShowsBannersMenuLabelsAndCountedTilesAndBackAsksToExit() {
        HomeActivity home = start();
        AutoActivity auto = (AutoActivity) tab(home, 0);
        ViewPager banners = (ViewPager) auto.findViewById(R.id.vp);
        // two banners of type 3: the carousel pads them to four pages, one dot each
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        assertEquals(2, ((ViewGroup) auto.findViewById(R.id.listimageinfo)).getChildCount());
        // The menu labels come from the server, so the test waits for the first one before reading
        // the sixth.
        waitFor(() -> "私密自检".equals(text(auto, R.id.textview_menu1)));
        assertEquals("疾病攻略", text(auto, R.id.textview_menu6));
        DBHelper db = new DBHelper(auto);
        List<MenuModel> stored = new MenuDB(db).getAll();
        db.closeDB();
        // All six menu entries are also kept in the local MenuDB.
        assertEquals(6, stored.size());

        View first = null;
        // The padded carousel can hold several views for one banner, and the loop keeps the last
        // one whose tag has relation id 701.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if ("701".equals(((GuimiTopImageBean) banners.getChildAt(i).getTag()).getRelationID())) {
                first = banners.getChildAt(i);
            }
        }
        tap(first, "1", TribeInfoActivity.class);
        // started holds the intent that tap() recorded.
        assertEquals("701", started.getStringExtra("TribeID"));

        // These two tiles open the same self-check screen and differ only in the type extra and
        // the counted category.
        tap(auto.findViewById(R.id.linear_gynaecology), "4", NewAutoActivity.class);
        assertEquals("1", started.getStringExtra("type"));
        tap(auto.findViewById(R.id.linearlayout_tests), "16", NewAutoActivity.class);
        assertEquals("0", started.getStringExtra("type"));
        tap(auto.findViewById(R.id.linear_brother), "6", BrotherActivity.class);
        tap(auto.findViewById(R.id.linear_selecttribe), "7", TribeSearchTribeType.class);
        tap(auto.findViewById(R.id.linear_library), "8", KnowledgeLibraryActivity.class);
        tap(auto.findViewById(R.id.linear_disease_strategy), "5", DiseaseStrategyActivity.class);
        tap(auto.findViewById(R.id.linearlayout_hospital_review), "17", HospitalReviewActivity.class);
        tap(auto.findViewById(R.id.linearlayout_application_for_people), "18", ApplicationForPeopleActivity.class);
        // my results need a login: logged out, the tile leads to it
        tap(auto.findViewById(R.id.linear_autoresult), null, LoginActivity.class);
        // This tile starts nothing and only shows a toast.
        click(auto, R.id.linearlayout_auto_default);
        toast("乖啦~静静等待新功能上线");

        // Back on the self-check tab asks before exiting. Confirming finishes the home screen and
        // sets the app's doExit flag.
        auto.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
        assertTrue(app().doExit);
    }

    @Test
    public void carouselIsRebuiltWhenTheServerSendsFewerBanners() {
        AutoActivity auto = (AutoActivity) tab(start(), 0);
        ViewPager banners = (ViewPager) auto.findViewById(R.id.vp);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4);
        settled();
        // setData's return value is taken as the banner data it replaced. The server briefly holds
        // an empty object, then a copy with the second type-3 banner removed.
        JsonObject all = JsonParser.parseString(TestServer.setData("banners", "{}")).getAsJsonObject();
        JsonObject one = all.deepCopy();
        one.getAsJsonArray("3").remove(1);
        TestServer.setData("banners", one.toString());
        try {
            // the first return shows the stored two and stores the server's one, the next shows it
            for (int i = 0; i < 2; i++) {
                TribeTest.backTo(auto);
                settled();
            }
            // With one banner the carousel is not padded: it shows one page and one dot.
            assertEquals(1, banners.getAdapter().getCount());
            assertEquals(1, ((ViewGroup) auto.findViewById(R.id.listimageinfo)).getChildCount());
        } finally {
            // The data is restored in finally, so a failure still leaves the other tests their two
            // banners.
            TestServer.setData("banners", all.toString());
        }
    }

    @Test
    public void selfCheckPageTakesAnOptionThenDiagnosesAndOpensTheResult() {
        click(tab(start(), 0), R.id.linear_gynaecology);
        NewAutoActivity check = next(NewAutoActivity.class);
        assertTrue(loaded(check).startsWith(SisterConfig.AUTOURL + "gynaecology.html?"));
        // The page runs from a copy the screen writes under its files directory.
        assertTrue(new File(check.getFilesDir(), "website/gynaecology.html").exists());

        // The trailing 1 comes back unchanged in the funFromjs call after the option page closes.
        js(check, "fun1FromAndroid", "age.html", 1);
        SelectAutoOptionActivity option = next(SelectAutoOptionActivity.class);
        assertEquals(SisterConfig.AUTOURL + "age.html", loaded(option));
        js(option, "closeWindows", "19-25");
        Screens.returnTo(check, option);
        assertEquals("javascript:funFromjs('19-25',1)", loaded(check));

        js(check, "showDiagnosis", "2", "19-25");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadDialogDiagnosis
                && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's animation thread is read now, while the dialog is still the latest, so it
        // can be watched after the result screen takes over.
        Thread animation = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "thread");
        ResultActivity result = next(ResultActivity.class);
        // The self-check screen finishes as the result opens.
        assertTrue(check.isFinishing());
        // the dismissed dialog's animation ends
        waitFor(() -> !animation.isAlive());
        assertEquals("2", result.getIntent().getStringExtra("maskID"));
        assertEquals("19-25", result.getIntent().getStringExtra("age"));
        assertEquals("1", result.getIntent().getStringExtra("shareType"));
        assertTrue(loaded(result).startsWith(SisterConfig.AUTOURL + "result.html?id=2&"));
    }

    @Test
    public void resultSharesOpensItsStrategyAndTheSavedResultIsListed() throws Exception {
        AutoActivity auto = (AutoActivity) tab(loggedIn("13750000003"), 0);
        click(auto, R.id.linear_gynaecology);
        js(next(NewAutoActivity.class), "showDiagnosis", "3", "26-35");
        ResultActivity result = next(ResultActivity.class);
        User me = app().currUser;
        // While logged in, the resumed result's last load is the setLogin call, so the page
        // address is read from a created copy.
        assertEquals("javascript:setLogin('" + me.getUser_id() + "','" + me.getUser_token() + "')", loaded(result));
        Uri page = pageAddress(result);
        assertEquals(me.getUser_id(), page.getQueryParameter("userID"));

        // Sharing waits until the screen's shareList field has been filled.
        waitFor(() -> ReflectionHelpers.getField(result, "shareList") != null);
        Screens.share(() -> js(result, "showShare", "", "", "", ""));

        // raiders opens the strategy screen for disease 902, with the given name shown among its
        // texts.
        js(result, "raiders", "902", "3", "细菌性阴道病");
        DiseaseStrategyInfoActivity strategy = next(DiseaseStrategyInfoActivity.class);
        assertTrue(texts(strategy).contains("细菌性阴道病"));
        assertTrue(pageAddress(strategy).toString().startsWith(WEB + "strategy.html?id=902&p=3&token="));

        // the page saves the new result itself (at its api address, with the login it was given)
        assertEquals(System.getProperty("sister.api"), page.getQueryParameter("api"));
        // This posts as the page itself would, using the user id and token from its own query.
        String saved = TestServer.post("Diagnosis/SaveDiagnosisResult", "DiagnosisId=1&ResultId=3&userId="
                + page.getQueryParameter("userID") + "&token=" + page.getQueryParameter("token"));
        // This pulls the new id out of the JSON reply: a reply containing "data":"42" gives 42.
        String id = saved.replaceAll(".*\"data\":\"(\\d+)\".*", "$1");

        click(auto, R.id.linear_autoresult);
        UserMyDiagniseResultActivity mine = next(UserMyDiagniseResultActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listView_mydiagnise);
        // This new user has exactly one saved result.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping it reopens ResultActivity as a saved result, with result id 3, isSave 1 and the
        // saved id.
        list.performItemClick(null, 0, 0);
        Uri again = pageAddress(next(ResultActivity.class));
        assertEquals("3", again.getQueryParameter("id"));
        assertEquals("1", again.getQueryParameter("isSave"));
        assertEquals(id, again.getQueryParameter("saveResultID"));
    }

    @Test
    public void strategiesByCategoryOpenTheStrategyPage() {
        click(tab(start(), 0), R.id.linear_disease_strategy);
        DiseaseStrategyActivity strategies = next(DiseaseStrategyActivity.class);
        ListView types = (ListView) strategies.findViewById(R.id.listview_type);
        ListView diseases = (ListView) strategies.findViewById(R.id.listview_disease);
        // Before anything is clicked, there are two categories and the first one shows its three
        // diseases.
        waitFor(() -> types.getAdapter().getCount() == 2 && diseases(diseases).equals("霉菌性阴道炎,细菌性阴道病,滴虫性阴道炎"));

        // Choosing the second category replaces the disease list.
        types.performItemClick(null, 1, 1);
        waitFor(() -> diseases(diseases).equals("痛经,月经不调"));
        diseases.performItemClick(null, 0, 0);
        DiseaseStrategyInfoActivity strategy = next(DiseaseStrategyInfoActivity.class);
        assertTrue(texts(strategy).contains("痛经"));
        // The address carries disease id 911 and then the p parameter.
        assertTrue(loaded(strategy).startsWith(WEB + "strategy.html?id=911&p="));
    }

    @Test
    public void hospitalPagesAreOnThisMachineAndTheirBridgeCallsWork() throws Exception {
        AutoActivity auto = (AutoActivity) tab(loggedIn("13750000005"), 0);
        User me = app().currUser;
        String login = "&userid=" + me.getUser_id() + "&token=" + me.getUser_token();
        click(auto, R.id.linearlayout_hospital_review);
        HospitalReviewActivity hospitals = next(HospitalReviewActivity.class);
        // Before a city is chosen, CityID, lat and lng are sent empty after a numeric parameter.
        assertTrue(loaded(hospitals).matches("\\Q" + WEB + "hospital.html?\\E\\d+&CityID=&lat=&lng="));
        // Choosing a city sets the title button's text and app().cityID.
        js(hospitals, "setCityInfo", "110100", "北京");
        waitFor(() -> "北京".equals(hospitals.right2.getText().toString()));
        assertEquals("110100", app().cityID);
        // The title button then asks the page to show its city picker.
        hospitals.right2.performClick();
        assertEquals("javascript:showHospitalCity()", loaded(hospitals));

        js(hospitals, "goHospitalDetail", "801");
        HospitalReviewDetailActivity detail = next(HospitalReviewDetailActivity.class);
        // Detail pages take the hospital id, a number and the login as lower-case userid and
        // token.
        assertTrue(pageAddress(detail).toString().matches("\\Q" + WEB + "hostpitalInfo.html?id=801&\\E\\d+\\Q" + login + "\\E"));
        settled();
        assertTrue(detail.right2.isShown());
        assertEquals("写点评", detail.right2.getText().toString());
        detail.right2.performClick();
        HospitalReviewCommentActivity comment = next(HospitalReviewCommentActivity.class);
        assertEquals(WEB + "comments.html?HospitalID=801" + login, loaded(comment));
        // getUserID returns the user id to the page.
        assertEquals(me.getUser_id(), js(comment, "getUserID"));
        // Going to a hospital's detail from its comment page closes the comment page.
        js(comment, "goHospitalDetail", "801");
        assertTrue(comment.isFinishing());

        // From the detail page, the comment screen opens with the hospital id as its id extra.
        js(detail, "goHospitalComment", "801");
        assertEquals("801", next(HospitalReviewCommentActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void applyForConsultationOpensTheApplyPageOnThisMachine() {
        click(tab(start(), 0), R.id.linearlayout_application_for_people);
        ApplicationForPeopleActivity apply = next(ApplicationForPeopleActivity.class);
        assertEquals(WEB + "apply.html", loaded(apply));
        // closeWindows with no argument finishes the apply screen.
        js(apply, "closeWindows");
        assertTrue(apply.isFinishing());
    }

    /** The intent of the last screen tap() saw started. */
    private static Intent started;

    /**
     * Taps a view on the self-check home: it starts a screen of the type and, with a category,
     * the server counts the tile once more (Users/AddCounter).
     */
    private static void tap(View view, String category, Class<? extends Activity> screen) {
        // The loop drains earlier started intents, so the intent read after the click belongs to
        // this tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // With no category nothing is counted, and before stays 0.
        int before = category == null ? 0 : counted(category);
        view.performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        if (category != null) {
            // The count is read until it is one higher, for example 4 before the click and 5
            // after.
            waitFor(() -> counted(category) == before + 1);
        }
    }

    /** How often the server counted this Category (apiserver.AutoApi.counted). */
    static int counted(String category) {
        try {
            // This loads apiserver.AutoApi through the system class loader, not the loader running
            // this test. It then opens the private static counted method with setAccessible and
            // calls it with no instance.
            Method counted = Class.forName("apiserver.AutoApi", true, ClassLoader.getSystemClassLoader())
                    .getDeclaredMethod("counted", String.class);
            counted.setAccessible(true);
            return (Integer) counted.invoke(null, category);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
    }

    static WebView web(Activity screen) {
        View web = screen.findViewById(R.id.web);
        // Screens name their WebView either web or webView1.
        return (WebView) (web != null ? web : screen.findViewById(R.id.webView1));
    }

    /** The address the screen's WebView loaded last (a page, or a javascript: call into it). */
    static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /**
     * The page address the screen opens with. Screens that pass the login on resume call into the
     * page after loading it, so this is read from a second copy of the screen, only created.
     */
    static Uri pageAddress(Activity screen) {
        // The copy is only created, so the resume-time call into the page never happens and the
        // last load is the page itself.
        return Uri.parse(loaded(Robolectric.buildActivity(screen.getClass(), screen.getIntent()).create().get()));
    }

    /** Calls the page's bridge object ("android") as the page's script would. */
    static Object js(Activity screen, String method, Object... args) {
        Object bridge = shadowOf(web(screen)).getJavascriptInterface("android");
        // The first public method with this name and argument count is taken. Parameter types are
        // not compared, so invoke unboxes a boxed argument such as Integer 1 for an int parameter.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    // This lets invoke reach the method even when the bridge's class is not
                    // public.
                    m.setAccessible(true);
                    return m.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // A wrong name or argument count fails here instead of calling nothing.
        throw new AssertionError("no bridge method " + method);
    }

    private static String diseases(ListView list) {
        // The names are joined with commas in list order: two items give 痛经,月经不调.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DiseaseStrategyBean) list.getAdapter().getItem(i)).getDiseaseName());
        }
        return String.join(",", names);
    }
}
