/*
 * Drives the singleton router from the test application. build(path) or
 * buildBySpecialFlag(context, flag) picks a target, and navigation(context, flags) starts it,
 * which Robolectric's shadow application records. Known routes start TargetActivity with the given
 * extras. An unknown path starts nothing, while an unknown special flag already throws
 * IllegalArgumentException in buildBySpecialFlag, before navigation.
 */
package com.belderix.mx_lib_router_api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The router finds its generated tables on the class path and opens the routed Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MXRouterManagerTest {

    /**
     * Both "/router_test/TargetActivity" and the "RouterTest" flag are expected to resolve to this
     * class.
     */
    public static class TargetActivity extends Activity {
    }

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void opensActivityByPathWithExtras() {
        // FLAG_ACTIVITY_NEW_TASK is passed because the start comes from the Application context
        // rather than an Activity.
        MXRouterManager.getInstance().build("/router_test/TargetActivity")
                .withString("device_id", "dev-1")
                .navigation(app, Intent.FLAG_ACTIVITY_NEW_TASK);

        // getNextStartedActivity removes the recorded intent from the shadow's queue and returns
        // it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev-1", started.getStringExtra("device_id"));
    }

    @Test
    public void opensActivityBySpecialFlag() {
        MXRouterManager.getInstance().buildBySpecialFlag(app, "RouterTest")
                .navigation(app, Intent.FLAG_ACTIVITY_NEW_TASK);

        assertEquals(TargetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownPathOpensNothing() {
        MXRouterManager.getInstance().build("/router_test/NoSuchActivity").navigation(app, Intent.FLAG_ACTIVITY_NEW_TASK);

        // null here means no start was recorded at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownSpecialFlagThrows() {
        MXRouterManager.getInstance().buildBySpecialFlag(app, "NoSuchSeries");
    }
}
