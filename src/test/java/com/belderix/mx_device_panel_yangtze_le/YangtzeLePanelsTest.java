/*
 * Tests the YangtzeLE water dispenser's state handler, list card and sub-screens against a device
 * and cloud run by HeaterPanelRig. Each test fills a state map and passes it to device(), which
 * registers the device, connects the app's bean and waits until the state service holds a report;
 * most tests then open one screen with open(). They check what the screen shows or, through
 * awaitDevice, what the device receives. The hosts start once for the whole class, so each test
 * uses a distinct device id.
 */
package com.belderix.mx_device_panel_yangtze_le;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.listCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
import com.belderix.mx_device_panel_yangtze_le.activity.DevicePanel_YangtzeLe_FilterDetailActivity;
import com.belderix.mx_device_panel_yangtze_le.activity.DevicePanel_YangtzeLe_SmartModeTinaActivity;
import com.belderix.mx_device_panel_yangtze_le.activity.DevicePanel_YangtzeLe_WaterConsumptionActivity;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.HeaterPanelRoutes;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The YangtzeLE drinking machine against a device stand-in on the broker stand-in: its state handler
 * and list card, and the sub-screens that its (absent) main screen opens: smart mode, winter mode,
 * filter reset and the water chart.
 */
@RunWith(RobolectricTestRunner.class)
public class YangtzeLePanelsTest {
    /**
     * Series name given to addDevice and dataBean; the filter test also derives its product_id
     * extra from it, as "p-YangtzeLE".
     */
    private static final String SERIES = "YangtzeLE";

    /**
     * Started once for the class, so every test shares the same hosts and needs its own device id.
     */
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

    /** A bound device whose state has reached the app through the series' state handler. */
    private static DeviceStandIn device(String id, Map<String, Object> state, DeviceBean.DataBean bean) throws Exception {
        // These puts change the caller's map in place, so it must be mutable; an immutable map
        // such as Map.of would throw here.
        state.put("ConnectType", "online");
        state.put("WifiVersion", "1.0.0");
        // the reported bean takes K81 as given (a lateinit array), so the device reports it
        state.put("K81", new int[]{0});
        // Registered as a "WaterDispenser" device of the series, with the completed state as its
        // first report.
        DeviceStandIn device = addDevice(id, SERIES, "WaterDispenser", state);
        connect(bean);
        // Returns only once the app's state service holds a report for this id, so screens opened
        // afterwards find state to show.
        idleUntil(() -> !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(id).isEmpty());
        return device;
    }

    /**
     * Builds the screen's intent and runs it through setup, which creates, starts and resumes the
     * activity.
     */
    private static <A extends Activity> ActivityController<A> open(Class<A> screen, String id, Intent extras) throws Exception {
        // The caller's extras are copied first, so the deviceId and databean set after them
        // replace any entries with the same keys.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtras(extras)
                .putExtra("deviceId", id).putExtra("databean", dataBean(id, SERIES));
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        // the client lets one command through each 300 ms
        Thread.sleep(310);
        return controller;
    }

    @Test
    public void listCardShowsOutletTemperatureAndVolumeAndInSmartModeItsSetpoints() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("OutputTemp", 85);
        state.put("SetOutlet", 2);
        state.put("SmartMode", false);
        state.put("SmartTempSet", 60);
        state.put("SmartOutletSet", 500);
        DeviceBean.DataBean bean = dataBean("LE-CARD", SERIES);
        // the handler fills the list's bean of the device; the card shows it
        DeviceStandIn device = device("LE-CARD", state, bean);
        // The handler copies OutputTemp, 85, into the list bean's temperature field; the card is
        // built only after that has happened.
        idleUntil(() -> "85".equals(bean.getDevice_info().getJingshui_temp()));
        // The card is built from the bean at the time of the call, so after a new report the test
        // builds it again rather than rereading this view.
        TextView volume = listCard(bean, new AtomicReference<>()).findViewById(R.id.vt_shuiliang);
        // SetOutlet 2 is shown as 300 ml.
        assertEquals("300 ml", volume.getText().toString());

        Map<String, Object> smart = new LinkedHashMap<>();
        smart.put("SmartMode", true);
        // Only SmartMode changes; the card switches from the outlet's 85 to the smart setpoints,
        // 60 degrees and 500 ml, that were already in the state.
        device.report(smart);
        idleUntil(() -> "60".equals(bean.getDevice_info().getJingshui_temp()));
        TextView temperature = listCard(bean, new AtomicReference<>()).findViewById(R.id.vt_jing_temp);
        // The first argument is the failure message, so a failed check prints the text that was
        // shown.
        assertTrue(temperature.getText().toString(), temperature.getText().toString().startsWith("60"));
        assertEquals("500 ml", ((TextView) listCard(bean, new AtomicReference<>()).findViewById(R.id.vt_shuiliang)).getText().toString());
    }

    @Test
    public void smartModeKeepsTemperatureAndVolumeInRangeAndSendsBoth() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("SmartMode", true);
        state.put("SmartTempSet", 97);
        state.put("SmartOutletSet", 170);
        state.put("InputTemp", 20);
        state.put("WinterMode", 0);
        DeviceStandIn device = device("LE-SMART", state, dataBean("LE-SMART", SERIES));
        ActivityController<DevicePanel_YangtzeLe_SmartModeTinaActivity> controller =
                open(DevicePanel_YangtzeLe_SmartModeTinaActivity.class, "LE-SMART", new Intent());
        DevicePanel_YangtzeLe_SmartModeTinaActivity screen = controller.get();
        IndicatorSeekBar temperature = screen.findViewById(R.id.seekbar_temp);
        IndicatorSeekBar volume = screen.findViewById(R.id.seekbar_water);
        // The seek bars start from the reported setpoints, 97 and 170.
        assertEquals(97, temperature.getProgress());
        assertEquals(170, volume.getProgress());
        // Three presses would take the temperature from 97 to 100, so a result of 99 shows it
        // stops at the top of its range; the volume goes down from 170 and stops at 150.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.add_temp).performClick();
            screen.findViewById(R.id.subtract_water).performClick();
        }
        // 99 degrees and 150 ml are the ends of the range
        assertEquals(99, temperature.getProgress());
        assertEquals(150, volume.getProgress());
        // Confirming sends both values, and the wait below requires both in one received report.
        screen.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device, r -> r.get("SmartTempSet").getAsInt() == 99 && r.get("SmartOutletSet").getAsInt() == 150);
        controller.pause().stop().destroy();
    }

    @Test
    public void winterModeIsOnlyANoticeWithAWarmInletAndIsSentWithAColdOne() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("InputTemp", 20);
        state.put("WinterMode", 0);
        DeviceStandIn device = device("LE-WINTER", state, dataBean("LE-WINTER", SERIES));
        ActivityController<DevicePanel_YangtzeLe_SmartModeTinaActivity> controller =
                open(DevicePanel_YangtzeLe_SmartModeTinaActivity.class, "LE-WINTER", new Intent());
        DevicePanel_YangtzeLe_SmartModeTinaActivity screen = controller.get();
        // The switch is tapped on its rl_root child.
        screen.findViewById(R.id.switch_on).findViewById(R.id.rl_root).performClick();
        // With the inlet at 20 the tap only raises a notice, whose message confirm returns;
        // nothing is sent.
        assertEquals(screen.getString(R.string.winter_mode_switch_tip), confirm(screen));

        Map<String, Object> cold = new LinkedHashMap<>();
        cold.put("InputTemp", 5);
        device.report(cold);
        // Waits for the cached state, stored with the key "inputTemp", to hold the new inlet value
        // of 5; tapping earlier would still be judged against 20.
        idleUntil(() -> DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("LE-WINTER").contains("\"inputTemp\":5"));
        screen.findViewById(R.id.switch_on).findViewById(R.id.rl_root).performClick();
        // With a cold inlet the same tap sends WinterMode 1 to the device.
        awaitDevice(device, r -> r.get("WinterMode").getAsInt() == 1);
        controller.pause().stop().destroy();
    }

    @Test
    public void filterScreenShowsTheLifeLeftAndResetsTheFilter() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("MAXFilterLife", 40);
        state.put("MAXFilterReset", 0);
        DeviceStandIn device = device("LE-FILTER", state, dataBean("LE-FILTER", SERIES));
        ActivityController<DevicePanel_YangtzeLe_FilterDetailActivity> controller = open(
                DevicePanel_YangtzeLe_FilterDetailActivity.class, "LE-FILTER", new Intent().putExtra("product_id", "p-" + SERIES));
        DevicePanel_YangtzeLe_FilterDetailActivity screen = controller.get();
        TextView life = screen.findViewById(R.id.first_filter).findViewById(R.id.tv_filter_left);
        // MAXFilterLife 40 is shown as the remaining life, a text ending in "40%".
        assertTrue(life.getText().toString(), life.getText().toString().endsWith("40%"));
        TextView reset = screen.findViewById(R.id.first_filter).findViewById(R.id.tv_reset);
        assertEquals(screen.getString(R.string.filter_reset), reset.getText().toString());
        reset.performClick();
        // The reset only goes out after the sure_clear confirmation is accepted.
        assertEquals(screen.getString(R.string.sure_clear), confirm(screen));
        // A confirmed reset reaches the device as MAXFilterReset 3.
        awaitDevice(device, r -> r.get("MAXFilterReset").getAsInt() == 3);
        controller.pause().stop().destroy();
    }

    @Test
    public void waterScreenShowsTheDispensedTotalAndTheDayChart() throws Exception {
        device("LE-WATER", new LinkedHashMap<>(), dataBean("LE-WATER", SERIES));
        // Records 1.5 of usage for the current time on the cloud, so the day view has one value to
        // show.
        HeaterPanelRoutes.reportUsage(HeaterPanelRig.hosts.cloud, "LE-WATER", LocalDateTime.now(), 1.5, 0, 30, 0);
        ActivityController<DevicePanel_YangtzeLe_WaterConsumptionActivity> controller = open(
                DevicePanel_YangtzeLe_WaterConsumptionActivity.class, "LE-WATER", new Intent().putExtra("tag", 2));
        DevicePanel_YangtzeLe_WaterConsumptionActivity screen = controller.get();
        TextView total = screen.findViewById(R.id.tv_total_water);
        BarChart chart = screen.findViewById(R.id.chart_water);
        // a dispenser reads millilitres: 1.5 L comes as 1500 ml and shows as 1.50 L
        idleUntil(() -> "1.50 L".equals(total.getText().toString()));
        // The chart is checked with a small tolerance because its maximum is a float.
        idleUntil(() -> chart.getData() != null && Math.abs(chart.getData().getYMax() - 1.5f) < 0.01f);
        controller.pause().stop().destroy();
    }

    /** A gas heater's monthly gas query that the cloud answers without data draws an empty month. */
    @Test
    public void gasScreenTakesAMonthWithoutData() throws Exception {
        device("LE-GAS", new LinkedHashMap<>(), dataBean("LE-GAS", SERIES));
        // The statistics route for this device answers with no data.
        HeaterPanelRig.hosts.cloud.on("GET", "/api/app/devices/LE-GAS/statistics", true, r -> null);
        ActivityController<DevicePanel_YangtzeLe_WaterConsumptionActivity> controller = open(
                DevicePanel_YangtzeLe_WaterConsumptionActivity.class, "LE-GAS", new Intent().putExtra("tag", 3));
        DevicePanel_YangtzeLe_WaterConsumptionActivity screen = controller.get();
        LineChart gas = screen.findViewById(R.id.line_yuan_tds);
        screen.findViewById(R.id.radio_tds_month).performClick();
        // Even with no data the month view builds a data set of six entries, which the wait
        // checks.
        idleUntil(() -> gas.getData() != null && gas.getData().getDataSetByIndex(0).getEntryCount() == 6);
        controller.pause().stop().destroy();
    }
}
