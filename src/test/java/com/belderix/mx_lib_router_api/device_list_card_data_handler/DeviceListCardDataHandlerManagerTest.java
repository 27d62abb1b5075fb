/*
 * Checks the list-card registry through its singleton manager. addItemType is called once per
 * series with a callback, and the test collects each (view type, layout) pair that callback
 * reports. The series with a handler yields exactly one pair, whose layout is CardHandler's and
 * whose view type getDefItemViewType then returns. An unknown series adds nothing and maps to view
 * type 0.
 */
package com.belderix.mx_lib_router_api.device_list_card_data_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Each series' list card gets its own view type and layout from its @DeviceListCardDataFlag table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListCardDataHandlerManagerTest {

    /**
     * Public, static and with the default constructor; the last assertion expects the manager to
     * return an instance of this class for "RegistryTest".
     */
    public static class CardHandler extends DeviceListCardDataHandler {
        @Override
        public int getItemLayoutResId() {
            // Any framework layout id works here; the test only compares it with the layout the
            // callback reports.
            return android.R.layout.simple_list_item_1;
        }

        /**
         * Left empty, since no binding is exercised by this test.
         */
        @Override
        public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback callback) {
        }
    }

    @Test
    public void seriesCardRegistersItsLayoutAsItsViewType() {
        // Each entry is {viewType, layoutResId} from one callback call.
        List<int[]> added = new ArrayList<>();
        DeviceListCardDataHandlerManager manager = DeviceListCardDataHandlerManager.getInstance();

        manager.addItemType("RegistryTest", (type, layoutResId) -> added.add(new int[]{type, layoutResId}));
        // An unknown series must not invoke the callback, so the list still holds one entry
        // afterwards.
        manager.addItemType("NoSuchSeries", (type, layoutResId) -> added.add(new int[]{type, layoutResId}));

        assertEquals(1, added.size());
        assertEquals(android.R.layout.simple_list_item_1, added.get(0)[1]);
        assertEquals(added.get(0)[0], manager.getDefItemViewType("RegistryTest"));
        // 0 is the view type expected for a series with no handler.
        assertEquals(0, manager.getDefItemViewType("NoSuchSeries"));
        assertTrue(manager.getDeviceListCardDataHandler("RegistryTest") instanceof CardHandler);
    }
}
