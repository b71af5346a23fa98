/*
 * Shadows for TabHost, TabSpec, TabActivity and ActivityGroup declare no @Implementation methods,
 * so calls on them reach the real framework code. EmbeddedActivities keeps one child activity per
 * tab id in a map: the first startActivity for an id builds the child and drives it to resumed,
 * while later calls only make it current. getCurrentActivity, getCurrentId and getActivity read
 * that state, so they return null until startActivity has run.
 */
package com.app.sister;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric, the app's host here, replaces TabHost with a shadow that never starts a tab's
 * activity, and cannot launch embedded activities at all. These shadows (named in
 * robolectric.properties) let the real TabActivity code run and start each tab's activity with
 * Robolectric's own controller, as a child of the tab host.
 */
public class HostShadows {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {
        /**
         * The LocalActivityManager being shadowed; its private mParent field is the activity that
         * hosts the tabs.
         */
        @RealObject
        LocalActivityManager real;
        /**
         * Each tab id keeps one activity for the life of the manager, so switching back to a tab
         * reuses it.
         */
        private final Map<String, Activity> activities = new HashMap<>();
        private Activity current;
        private String currentId;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            Activity activity = activities.get(id);
            if (activity == null) {
                Activity parent = ReflectionHelpers.getField(real, "mParent");
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                activity = controller.get();
                // The parent is set before create, so the child already sees its host while it is
                // being created.
                Shadows.shadowOf(activity).setParent(parent);
                // postCreate gets null, as no saved state is restored for a tab.
                controller.create().start().postCreate(null).resume();
                activities.put(id, activity);
            }
            current = activity;
            currentId = id;
            // The real TabHost puts this window's decor view into the tab's content.
            return activity.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            return activities.get(id);
        }
    }
}
