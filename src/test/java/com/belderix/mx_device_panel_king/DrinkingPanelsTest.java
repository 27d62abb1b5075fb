package com.belderix.mx_device_panel_king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_device_panel_king.device_state_handler.King_DeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The drinking machines' state handlers, found by series through the devicehandler tables: a
 * reported shadow fills the list card (outlet temperature and volume) and the state service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrinkingPanelsTest {

    @Test
    public void kingReportFillsTheListCard() {
        // Found by series through the devicehandler tables; the type check shows the King handler
        // was registered.
        DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("King");
        assertTrue(handler instanceof King_DeviceStateHandler);
        DeviceBean.DataBean.DeviceInfoBean card = new DeviceBean.DataBean.DeviceInfoBean();
        card.setDevice_id("K-1");
        // The handler's fields are set directly before updataPost, which reads the context, the
        // card and the report s.
        handler.context = ApplicationProvider.getApplicationContext();
        handler.deviceInfoBean = card;
        // settemp 2 is the tea preset: the card shows 85 degrees, not the reported water temperature
        handler.s = "{\"state\":{\"reported\":{\"DeviceId\":\"K-1\",\"ConnectType\":\"online\",\"WifiVersion\":\"1.0\","
                + "\"settemp\":2,\"temp\":30,\"setoutlet\":3}}}";
        handler.updataPost();

        assertEquals("85", card.getJingshui_temp());
        // The card keeps the raw setoutlet code "3", not a volume in ml.
        assertEquals("3", card.getJingshui_water_cout());
        String stored = DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("K-1");
        assertNotNull(stored);
        // The stored state is the reported JSON, with setoutlet as sent.
        assertTrue(stored.contains("\"setoutlet\":3"));
    }
}
