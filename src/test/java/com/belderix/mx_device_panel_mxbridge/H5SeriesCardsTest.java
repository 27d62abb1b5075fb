/*
 * Checks that an Ocean report ends up both in the device state service and on the list card built
 * for the same bean. The report goes to the handler that the dispatcher finds for the series name.
 * The handler's fields are filled before updataPost, and the card is built only after that call,
 * so the service already holds the report when the card is made.
 */
package com.belderix.mx_device_panel_mxbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
import com.belderix.mx_device_panel_h5.R;
import com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.ocean.Ocean_DeviceStateHandler;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The H5 series' state handlers and list cards, found by series through the devicehandler and
 * list-card tables: a reported shadow is merged into the state service and shown on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class H5SeriesCardsTest {

    @Test
    public void oceanReportReachesItsListCard() {
        Application app = ApplicationProvider.getApplicationContext();
        // The dispatcher's table decides the class, and checking the type here makes a wrong
        // mapping fail at once rather than as a text mismatch further down.
        DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("Ocean");
        assertTrue(handler instanceof Ocean_DeviceStateHandler);
        DeviceBean.DataBean bean = HeaterPanelRig.dataBean("O-1", "Ocean");
        // Context and device info come from the same bean the card is built from, so the handler
        // and the card refer to one device.
        handler.context = app;
        handler.deviceInfoBean = bean.getDevice_info();
        // SetTemp 2 is the 85 degree preset, SetOutlet 1 the 200 ml one
        handler.s = "{\"state\":{\"reported\":{\"DeviceId\":\"O-1\",\"ConnectType\":\"online\",\"WifiVersion\":\"1.0\","
                + "\"SetTemp\":2,\"SetOutlet\":1}}}";
        handler.updataPost();

        View card = HeaterPanelRig.listCard(bean, new AtomicReference<>());
        // The expectation is built from the same helper calls with 85 rather than from a fixed
        // string, so only the preset value is under test.
        assertEquals(PhilipsHelper.getF(85) + PhilipsHelper.getU(), ((TextView) card.findViewById(R.id.vt_jing_temp)).getText().toString());
        assertEquals("200 ml", ((TextView) card.findViewById(R.id.vt_shuiliang)).getText().toString());
        assertEquals(app.getString(R.string.online), ((TextView) card.findViewById(R.id.vt_jingshui_status)).getText().toString());
        // A substring check ties the test only to the SetOutlet property of the stored state, not
        // to its exact text.
        assertTrue(DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("O-1").contains("\"SetOutlet\":1"));
    }
}
