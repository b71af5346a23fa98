/*
 * This is a single test method run by hand. It prints the port TestServer listens on, builds
 * InitActivity through setup() and shows the screen the app reaches as picture 1. If that screen
 * is the guide, it presses the enter button found by guideButton and shows the next screen as
 * picture 2. NATIVE graphics mode gives Robolectric real rendering, which the PNG pictures need.
 */
package com.app.sister;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.sister.activity.auto.YinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches InitActivity as the launcher would, follows the app to the screen it
 * routes to, and shows each screen (its visible texts, and a PNG under target/). Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in on port " + TestServer.start());
        Activity screen = Screens.follow(Robolectric.buildActivity(InitActivity.class).setup().get());
        show(screen, 1);
        if (screen instanceof YinActivity) {
            guideButton(screen).performClick();
            screen = Screens.follow(screen);
            show(screen, 2);
        }
    }

    /** The enter button on the guide's last page. */
    static View guideButton(Activity guide) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager);
        // The pager moves to its last page first, and its last child is then taken as that page.
        // The button is that page's last child view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ViewGroup page = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        return page.getChildAt(page.getChildCount() - 1);
    }

    private static void show(Activity screen, int n) throws Exception {
        String file = "target/start-" + n + ".png";
        Screens.picture(screen, file);
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + file + ")");
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
