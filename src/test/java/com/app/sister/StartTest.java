package com.app.sister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.AutoActivity;
import com.app.sister.activity.auto.YinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        TestServer.start();
    }

    /** A new process: AppConfig keeps the first context it is given for the whole process. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
    }

    @Test
    public void firstRunShowsGuideThenHomeTabsAndSecondStartGoesHome() {
        Activity guide = Screens.follow(Robolectric.buildActivity(InitActivity.class).setup().get());
        assertTrue(guide instanceof YinActivity);

        AppStart.guideButton(guide).performClick();
        HomeActivity home = (HomeActivity) Screens.follow(guide);
        assertEquals(4, HomeActivity.tabHost.getTabWidget().getTabCount());
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof AutoActivity);

        Screens.waitFor(() -> AppConfig.getAppConfig(home).get(AppConfig.TEMP_SP_VERSIONCODE) != null);
        Activity again = Screens.follow(Robolectric.buildActivity(InitActivity.class).setup().get());
        assertTrue(again instanceof HomeActivity);
    }
}
