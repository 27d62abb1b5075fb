/*
 * Checks that the dispatcher maps a series name to a handler through the devicehandler tables, and
 * that a handler's post reaches observers registered for the reported device id. ReportHandler
 * reads the device id from state.reported and posts the whole message under it. An observer bound
 * to a resumed Owner collects what arrives for dev-7. The test also checks that repeated lookups
 * return one instance and that the shipped tables are loaded, and a second test shows that an
 * unknown series yields null.
 */
package com.belderix.mx_lib_base.devicefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_router_api.deviceStateHandler.DeviceStateHandlerWareHouse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's state message reaches its series' handler through the generated devicehandler
 * tables, and the handler's post reaches the device's observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStateHandlerDispatcherTest {

    /** Handles a report the way the panels' handlers do: posts it under its device id. */
    public static class ReportHandler extends DeviceStateHandler {
        @Override
        public void updataPost() {
            // fastjson returns null for a missing key, so a message without state or reported
            // fails here with a NullPointerException.
            String deviceId = JSON.parseObject(s).getJSONObject("state").getJSONObject("reported").getString("DeviceId");
            // The message is posted unchanged, which lets the test compare what the observer
            // received by equality.
            DeviceStateServiceFactory.getInstance().getDeviceStateService().postValue(s, deviceId);
        }
    }

    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void stateMessageReachesTheSeriesHandler() {
        Owner owner = new Owner();
        // The state is set before observing, so the lifecycle is already active when the handler
        // posts.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> seen = new ArrayList<>();
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(owner, seen::add, "dev-7");
        String message = "{\"state\":{\"reported\":{\"DeviceId\":\"dev-7\",\"K04\":45}}}";

        DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("RegistryTest");
        handler.s = message;
        handler.updataPost();

        // Only the last entry is compared, so anything delivered for dev-7 before the post does
        // not affect the result.
        assertEquals(message, seen.get(seen.size() - 1));
        assertSame(handler, DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("RegistryTest"));
        // the given tables are loaded beside the test's
        assertEquals("com.belderix.mx_device_panel_titan.device_state_handler.Titan_DeviceStateHandler",
                DeviceStateHandlerWareHouse.deviceStateHandlerMap.get("Titan"));
        // The check is a lower bound rather than an exact size, so adding series to the tables
        // keeps this test passing.
        assertTrue(DeviceStateHandlerWareHouse.deviceStateHandlerMap.size() > 40);
    }

    @Test
    public void unknownSeriesHasNoHandler() {
        assertNull(DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("NoSuchSeries"));
    }
}
