package com.belderix.mx_device_panel_king;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.openPanel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The drinking machine panels (King, Titan) against a device stand-in on the broker stand-in: what
 * they show, their quick grids, flush, winter mode, smart mode and filter reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkingMachinePanelsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        HeaterPanelRig.start();
    }

    @AfterClass
    public static void stopHosts() {
        HeaterPanelRig.stop();
    }

    @Before
    public void pointAppAtCloud() {
        HeaterPanelRig.pointAppAtCloud();
    }

    private static <A extends Activity> A open(String id, String series, Map<String, Object> state, DeviceStandIn[] device) throws Exception {
        state.put("ConnectType", "online");
        state.put("WifiVersion", "1.0.0");
        device[0] = addDevice(id, series, "WaterDispenser", state);
        DeviceBean.DataBean bean = dataBean(id, series);
        connect(bean);
        return openPanel(bean);
    }

    /** Starts the screen that the panel opened last. */
    private static FragmentActivity next() throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Thread.sleep(310);
        return page;
    }

    private static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void titanShowsTdsAndOutletTemperatureAndSendsGridFlushWinterModeAndFilterReset() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("K01", "E0");
        state.put("K02", 1);
        state.put("K03", 0);
        state.put("K04", 5);
        state.put("K06", 6);
        state.put("K07", 3);
        state.put("K09", 35);
        state.put("K0F", 80);
        state.put("K13", 0);
        state.put("K15", 0);
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("TI-1", "Titan", state, device);
        TextView tds = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> "35".equals(tds.getText().toString()));
        // K06 6 is the tea preset: the outlet temperature shows 85 degrees
        assertEquals(85, ((IndicatorSeekBar) panel.findViewById(R.id.indicator_temp)).getProgress());

        pick(panel.findViewById(R.id.gr_quantity), 1);
        awaitDevice(device[0], r -> r.get("K07").getAsInt() == 2);
        pick(panel.findViewById(R.id.gr_temp), 6);
        awaitDevice(device[0], r -> r.get("K06").getAsInt() == 7);
        panel.findViewById(R.id.tv_rinse).performClick();
        assertEquals(panel.getString(R.string.will_fl), confirm(panel));
        awaitDevice(device[0], r -> r.get("K03").getAsInt() == 1);
        panel.findViewById(R.id.win_switch).findViewById(R.id.rl_root).performClick();
        awaitDevice(device[0], r -> r.get("K15").getAsInt() == 1);

        panel.findViewById(R.id.tv_filter).performClick();
        FragmentActivity filter = next();
        TextView reset = filter.findViewById(R.id.tv_reset);
        idleUntil(() -> filter.getString(R.string.filter_reset).contentEquals(reset.getText()));
        reset.performClick();
        assertEquals(filter.getString(R.string.sure_clear), confirm(filter));
        awaitDevice(device[0], r -> r.get("K13").getAsInt() == 3);
    }
}
