/*
 * Drives the app under Robolectric. Every wait idles the main looper, so replies the app's threads
 * post back are handled, and screens are followed by reading the next started intent and building
 * that activity. waitFor is the base loop. next, started, follow and open build screens from
 * intents, settled waits on the app's HTTP pool, and tap spaces taps a second apart. Screens built
 * through next go into a static list, so endTest can pause them. endTest also resets the
 * process-wide AppConfig and last-tap time before the next test.
 */
package com.app.sister;

import static com.app.sister.TestServer.PASSWORD;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.YinActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.user.UserCenterSetActivity;
import com.app.sister.util.ThreadPoolUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a person would under Robolectric: waits for its threads, follows started screens. */
public class Screens {
    /**
     * Holds only controllers built by next; screens from open or follow are not kept, so endTest
     * never pauses them.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Idles the main looper until the condition holds (the app's threads post back to it). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // A 15-second wall-clock limit, since the app's threads run in real time while the looper
        // is idled.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check so replies already posted are handled first.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short sleep lets the worker threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen, and creates that screen. */
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, which can only capture
        // effectively final variables.
        waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    /**
     * Starts the app as the launcher does and follows it to the screen it routes to, through the
     * guide when it shows.
     */
    public static Activity launch() {
        // a new process: screens started before it and never opened are not followed
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // setup() runs create, start and resume, so InitActivity routes at once; follow then
        // builds the screen it started.
        Activity screen = follow(Robolectric.buildActivity(InitActivity.class).setup().get());
        // When the guide shows, its button leads on, and that screen is followed in turn.
        if (screen instanceof YinActivity) {
            AppStart.guideButton(screen).performClick();
            screen = follow(screen);
        }
        return screen;
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    public static void returnTo(Activity caller, Activity screen) {
        waitFor(screen::isFinishing);
        // Passes the finished screen's result code and result intent back to the caller, as its
        // result callback would receive them.
        Shadows.shadowOf(caller).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
    }

    public static Activity open(Intent intent) {
        try {
            // asSubclass throws a ClassCastException if the component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Returning here skips the whole subtree of a hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lays the screen out at phone size and writes a PNG of it (needs native graphics). */
    public static void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures with exact specs of 480 by 800 before layout, so the drawing has a fixed size
        // whatever the default display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Screens left open are paused, as the system does (their countdowns stop), and AppConfig's
     * process-wide instance, which keeps the first test's context and files, is dropped, as is the
     * time of the last tap (the next test's clock starts again from zero).
     */
    static void endTest() {
        // a reply that comes back after the test would reach the next test's screens
        settled();
        // Pauses every screen that next built; the list is then cleared.
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
        screens.clear();
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
        // At -500 a first tap at clock 0 is already 500 ms after the "last" tap, so it gets past
        // the half-second guard.
        ReflectionHelpers.setStaticField(com.app.sister.util.Util.class, "lastClickTime", -500L);
    }

    static SisterApplication app() {
        return SisterApplication.getInstance();
    }

    /**
     * Starts the app as the launcher does (a new process: nothing in memory) and goes to the home
     * tabs, through the guide when it shows.
     */
    static HomeActivity start() {
        // Clears the login state an earlier test may have set, so launch routes as for a
        // logged-out user.
        app().isLogin = false;
        app().currUser = null;
        return (HomeActivity) Screens.launch();
    }

    /** Waits for the app to start a screen of this type (skipping any others); its intent, the screen not shown. */
    static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            // Drains started intents in order, and those of other types are dropped for good; a
            // later call cannot see them.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the app to start a screen of this type (skipping any others) and shows it. */
    static <T extends Activity> T next(Class<T> type) {
        // setup() takes the screen to resumed, as a shown screen would be.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Waits until the app's requests are answered and their replies handled. */
    static void settled() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolUtil.HTTP_THREAD_POOL;
        // Both no task running and none queued; checking only one could pass while a request is
        // just being handed over.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // One more idle handles replies the last task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home tab (0 首页 … 3 我的) and returns its screen. */
    static Activity tab(HomeActivity home, int index) {
        home.getTabWidget().getChildTabViewAt(index).performClick();
        // The tabs host child activities, so the current one of the local manager is the tab just
        // tapped.
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** 我的 while logged out (or with an expired session) leads to the login screen. */
    static LoginActivity loginScreen(HomeActivity home) {
        tab(home, 3);
        return next(LoginActivity.class);
    }

    /** 我的 → 设置, for a logged-in user. */
    static UserCenterSetActivity settings(HomeActivity home) {
        click(tab(home, 3), R.id.relativeLayout_set);
        return next(UserCenterSetActivity.class);
    }

    /** Logs in on the login screen with the test password; returns the screen once it closes. */
    static LoginActivity login(HomeActivity home, String mobile) {
        LoginActivity login = loginScreen(home);
        type(login, R.id.editText_regist_mobile, mobile);
        type(login, R.id.editext_password, PASSWORD);
        click(login, R.id.button_login);
        // The login screen finishes only after a successful login.
        Screens.waitFor(login::isFinishing);
        return login;
    }

    /** A new account (made straight at the server) logged in through the app; returns the home tabs. */
    static HomeActivity loggedIn(String mobile) throws IOException {
        // The account exists at the server before the app is started and logged in with it.
        TestServer.account(mobile);
        HomeActivity home = start();
        login(home, mobile);
        return home;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** A person taps the view a moment after the last tap (the app ignores a second tap within half a second). */
    static void tap(View view) {
        // Advances the looper clock a full second, past the half-second guard, before clicking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The items of the menu dialog now showing. */
    static List<String> menu() {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /** Taps a button of the dialog now showing. */
    static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A person pulls the list down (refresh) or up (the next page). */
    static void pull(PullToRefreshListView list, boolean down) {
        // startRefreshing is private, so it is called by reflection; true refreshes and false
        // loads the next page.
        ReflectionHelpers.callInstanceMethod(list, "startRefreshing",
                ReflectionHelpers.ClassParameter.from(boolean.class, down));
    }

    /** The count badge on a home tab's indicator. */
    static TextView badge(int tab) {
        return (TextView) HomeActivity.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.textview_tab_count);
    }

    static void toast(String text) {
        // Passes at once if the latest toast already has this text, even one shown before the
        // action that should cause it.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the share sheet as the action does, and a person taps a platform there: shared. */
    static void share(Runnable action) {
        // The tapped platform is restored to 0 in finally, so a failing action does not leave it
        // set for later tests.
        OnekeyShare.setTappedPlatform(4);
        try {
            action.run();
            toast("分享成功");
        } finally {
            OnekeyShare.setTappedPlatform(0);
        }
    }

}
