package com.belderix.heater_panels;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.chooseTemperature;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.hosts;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.listCard;
import static com.belderix.heater_panels.HeaterPanelRig.openPanel;
import static com.belderix.heater_panels.HeaterPanelRig.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_device_panel_base.widget.PeriodTimeDialog;
import com.belderix.mx_device_panel_first.R;
import com.belderix.mx_device_panel_flash_s.Device_Panel_Flash_S_OrderActivity;
import com.belderix.mx_device_panel_tetris.activity.DevicePanelTetrisSelfAdaptionActivity;
import com.belderix.mx_device_panel_tetris.activity.Device_Panel_Tetris_OrderTetrisActivity;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.widget.FilterViewSuixin;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManager;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.HeaterPanelRoutes;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The electric heater panels (First, Flash_S, Peterpan, Tetris) and their appointment screens against a
 * device stand-in on the broker stand-in and the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricHeaterPanelsTest {

    /**
     * Runs once for the class, so every test shares the same hosts, signed-in account and token.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        HeaterPanelRig.start();
    }

    @AfterClass
    public static void stopHosts() {
        // Stops the MQTT clients that connect saved for each device before the hosts, so no client
        // is left talking to a stopped broker.
        HeaterPanelRig.stop();
    }

    @Before
    public void pointAppAtCloud() {
        // Robolectric gives each test a fresh application, so the data store, base host and token
        // are set again before every test.
        HeaterPanelRig.pointAppAtCloud();
    }

    /**
     * Returns a new ordered map on each call, so a test can remove keys without changing any other
     * test's state. RealTemp 50 is the value open waits for. SetTemp 45, FilterLifeLeft 80 and
     * AppointmentOneHour 7 are what later assertions read back.
     */
    private static Map<String, Object> state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("Power", 1);
        state.put("RealTemp", 50);
        state.put("SetTemp", 45);
        state.put("Mode", 1);
        state.put("PowerWatt", 1);
        state.put("Status", 1);
        state.put("ErrorCode", "00");
        state.put("HotWaterQuantity", 60);
        state.put("OutWaterEnableSwitch", 1);
        state.put("EnLargeSwitch", 0);
        state.put("FilterEnableSwitch", 1);
        state.put("FilterLifeLeft", 80);
        state.put("UpkeepLifeLeft", 70);
        state.put("InstantHeatingMode", 0);
        state.put("SeasonMode", 0);
        state.put("HighSterilizationMode", 0);
        state.put("AppointmentOneHour", 7);
        state.put("AppointmentOneMinute", 0);
        state.put("AppointmentOneSwitch", 1);
        state.put("AppointmentOneTemp", 50);
        state.put("AppointmentTwoHour", 0);
        state.put("AppointmentTwoMinute", 0);
        state.put("AppointmentTwoSwitch", 0);
        state.put("WifiVersion", "1.0.0");
        return state;
    }

    /** Opens the series' panel for a new device and waits until it shows the reported water temperature. */
    private static <A extends Activity> A open(String id, String series, DeviceStandIn[] device) throws Exception {
        // Uses the default state from state().
        return open(id, series, device, state());
    }

    /**
     * The device comes back through the one-element array because the return value is the panel.
     * The order matters: product, device and binding, connection, then panel. The panel must be
     * opened after the client is connected, or the first report would have no handler to reach.
     */
    private static <A extends Activity> A open(String id, String series, DeviceStandIn[] device, Map<String, Object> state) throws Exception {
        HeaterPanelRig.addProductWithFilterLinks(series, "ElectricWaterHeater");
        device[0] = addDevice(id, series, "ElectricWaterHeater", state);
        DeviceBean.DataBean bean = dataBean(id, series);
        connect(bean);
        A panel = openPanel(bean);
        TextView temp = panel.findViewById(R.id.tv_temp);
        // The panel is ready only once the reported RealTemp of 50 is shown.
        idleUntil(() -> "50".equals(temp.getText().toString()));
        return panel;
    }

    @Test
    public void firstSetsPowerWattTemperatureModeAndAppointments() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("FI-1", "First", device);
        AtomicReference<DeviceBean.DataBean> clicked = new AtomicReference<>();
        // Binds the list card with clicked::set, so a tap on the card records the bean it was
        // bound with.
        View card = listCard(dataBean("FI-1", "First"), clicked);
        card.findViewById(R.id.card_chuxia_device).performClick();
        assertEquals("FI-1", clicked.get().getDevice_id());

        // Pressing the 3000 button should move PowerWatt from the reported 1 to 2.
        press(panel.findViewById(R.id.radio_3000));
        awaitDevice(device[0], r -> r.get("PowerWatt").getAsInt() == 2);
        panel.findViewById(R.id.tv_temp_setting).performClick();
        // In this test the temperature wheel lands on its index plus 30: index 25 sends 55 here,
        // and index 30 sends 60 for the appointment below.
        chooseTemperature(25);
        awaitDevice(device[0], r -> r.get("SetTemp").getAsInt() == 55);
        GridView modes = panel.findViewById(R.id.gr_mode_dre);
        // Item 1 is tapped with position and id both 1. Only a change away from the reported Mode
        // 1 is checked.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        awaitDevice(device[0], r -> r.get("Mode").getAsInt() != 1);
        press(panel.findViewById(R.id.switch_on));
        // The reported Power is 1, so the pressed switch should send 0.
        awaitDevice(device[0], r -> r.get("Power").getAsInt() == 0);

        // appointments: the first one's switch and temperature
        panel.findViewById(R.id.radio_yy).performClick();
        // The panel starts the appointment screen through the application, so the intent is taken
        // from the application's shadow and then built with its extras.
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        FragmentActivity order = (FragmentActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        TextView hour = order.findViewById(R.id.vt_yuyue_time_1);
        // Waits for the reported AppointmentOneHour 7 to show, so the screen holds the device's
        // appointment before it is changed.
        idleUntil(() -> hour.getText().toString().contains("7"));
        // Outlasts the client's 300 ms spacing between commands, so the switch command is not held
        // back behind anything the new screen sent.
        Thread.sleep(310);
        press(order.findViewById(R.id.switch_on_yuyue1));
        // The first appointment was reported on (1), so the press should send 0.
        awaitDevice(device[0], r -> r.get("AppointmentOneSwitch").getAsInt() == 0);
        order.findViewById(R.id.ral_yuyueTemp).performClick();
        chooseTemperature(30);
        awaitDevice(device[0], r -> r.get("AppointmentOneTemp").getAsInt() == 60);
    }

    @Test
    public void firstTakesAPowerOnReportWithoutStatusOrTemperature() throws Exception {
        // Without Status and RealTemp the panel never shows 50, so open's wait can't be used here.
        Map<String, Object> state = state();
        state.remove("Status");
        state.remove("RealTemp");
        DeviceStandIn device = addDevice("FI-2", "First", "ElectricWaterHeater", state);
        DeviceBean.DataBean bean = dataBean("FI-2", "First");
        connect(bean);
        // Waits instead for the state service to hold a non-empty state for FI-2 before the panel
        // opens, so the first report is already in.
        idleUntil(() -> !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("FI-2").isEmpty());
        FragmentActivity panel = openPanel(bean);
        press(panel.findViewById(R.id.switch_on));
        awaitDevice(device, r -> r.get("Power").getAsInt() == 0);
    }

    @Test
    public void flashSResetsFiltersAndConfirmsTurningTheOutletOff() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("FS-1", "Flash_S", device);
        panel.findViewById(R.id.sw_csdd).performClick();
        // confirm returns the dialog's question, which must be the turn-off prompt, and taps its
        // sure button.
        assertEquals(panel.getString(R.string.close_turnoff), confirm(panel));
        awaitDevice(device[0], r -> r.get("OutWaterEnableSwitch").getAsInt() == 0);
        ((FilterViewSuixin) panel.findViewById(R.id.filter)).getTvReset().performClick();
        confirm(panel);
        // FilterLifeRest is not in the reported state at first, so has() keeps get() from
        // returning null before the reset arrives.
        awaitDevice(device[0], r -> r.has("FilterLifeRest") && r.get("FilterLifeRest").getAsInt() == 1);
        ((FilterViewSuixin) panel.findViewById(R.id.filter_nd)).getTvReset().performClick();
        confirm(panel);
        awaitDevice(device[0], r -> r.has("UpkeepRest") && r.get("UpkeepRest").getAsInt() == 1);
    }

    /** Taps on the Flash_S pickers before the device's first report leave the panel and its appointment screen open. */
    @Test
    public void flashSPickersTappedBeforeTheFirstReportKeepTheScreensOpen() {
        pickersTappedBeforeTheFirstReportKeepTheScreensOpen(dataBean("FS-2", "Flash_S"), Device_Panel_Flash_S_OrderActivity.class); // no report of it has come yet
    }

    /** Taps on the Tetris pickers before the device's first report leave the panel and its appointment screen open. */
    @Test
    public void tetrisPickersTappedBeforeTheFirstReportKeepTheScreensOpen() {
        pickersTappedBeforeTheFirstReportKeepTheScreensOpen(dataBean("TE-2", "Tetris"), Device_Panel_Tetris_OrderTetrisActivity.class); // no report of it has come yet
    }

    /**
     * Opens the panel with no device added and no client connected, so every tap runs before any
     * state exists. The order screen's class is passed in rather than read from the intent.
     */
    private static void pickersTappedBeforeTheFirstReportKeepTheScreensOpen(DeviceBean.DataBean bean, Class<? extends Activity> orderScreen) {
        FragmentActivity panel = openPanel(bean);
        panel.findViewById(R.id.tv_temp_setting).performClick();
        panel.findViewById(R.id.radio_yy).performClick();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        FragmentActivity order = (FragmentActivity) Robolectric.buildActivity(orderScreen, next).setup().get();
        order.findViewById(R.id.ral_order1).performClick();
        // The first appointment row must open the period picker even without a report.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PeriodTimeDialog);
        order.findViewById(R.id.ral_order2).performClick();
        order.findViewById(R.id.ral_yuyueTemp).performClick();
        // Passes only if none of the taps closed either screen.
        assertFalse(panel.isFinishing() || order.isFinishing());
    }

    /** A First or Flash_S card bound again for a device that has not reported yet shows none of the previous device's temperatures. */
    @Test
    public void cardsReboundForAnUnreportedDeviceDropTheOldTemperatures() {
        // Binds one holder twice, first for a device with temperatures and then for a fresh device
        // with none. Both temperature fields must end up empty, so no text from the first binding
        // remains.
        Application app = ApplicationProvider.getApplicationContext();
        for (String series : new String[]{"First", "Flash_S"}) {
            DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(series);
            View view = LayoutInflater.from(app).inflate(card.getItemLayoutResId(), null);
            BaseViewHolder holder = new BaseViewHolder(view);
            DeviceBean.DataBean reported = dataBean(series + "-card-1", series);
            reported.getDevice_info().setRealTemp("50");
            reported.getDevice_info().setSuiSetTemp("45");
            card.onDeviceDataHandler(app, holder, reported, clicked -> { });
            card.onDeviceDataHandler(app, holder, dataBean(series + "-card-2", series), clicked -> { });
            // The series is the assertion message, so a failure names the card that kept the old
            // text.
            assertEquals(series, "", ((TextView) view.findViewById(R.id.vt_dianre_temp)).getText().toString());
            assertEquals(series, "", ((TextView) view.findViewById(R.id.suixin_setTemp)).getText().toString());
        }
    }

    @Test
    public void peterpanBoostsCapacity() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("PP-1", "Peterpan", device);
        // EnLargeSwitch is reported 0, so pressing it should send 1.
        press(panel.findViewById(R.id.sw_enlarge));
        awaitDevice(device[0], r -> r.get("EnLargeSwitch").getAsInt() == 1);
        TextView set = panel.findViewById(R.id.tv_setTemp);
        // The set temperature still shows the reported 45 after the capacity change.
        assertTrue(set.getText().toString().startsWith("45"));
    }

    @Test
    public void peterpanWithoutFilterSwitchShowsTheFilterLife() throws Exception {
        // a heater that does not report FilterEnableSwitch: its filter is not thereby disabled
        Map<String, Object> state = state();
        state.remove("FilterEnableSwitch");
        // The device array is thrown away because only the panel is checked.
        FragmentActivity panel = open("PP-2", "Peterpan", new DeviceStandIn[1], state);
        FilterViewSuixin filter = panel.findViewById(R.id.filter);
        TextView life = filter.findViewById(com.belderix.mx_lib_base.R.id.tv_filter_left);
        // The reported FilterLifeLeft of 80 must appear as a percentage.
        idleUntil(() -> life.getText().toString().endsWith("80%"));
        // The reset button stays enabled even though no filter switch was reported.
        assertTrue(filter.getTvReset().isEnabled());
    }

    @Test
    public void heatersWithoutFilterSwitchShowTheFilterLife() throws Exception {
        // a heater that does not report FilterEnableSwitch: its filter is not thereby disabled
        Map<String, Object> state = state();
        // One map without the switch serves both series.
        state.remove("FilterEnableSwitch");
        for (String series : new String[]{"Tetris", "Flash_S"}) {
            // The ids become Tetris-3 and Flash_S-3, so each series gets its own device.
            FragmentActivity panel = open(series + "-3", series, new DeviceStandIn[1], state);
            FilterViewSuixin filter = panel.findViewById(R.id.filter);
            TextView life = filter.findViewById(com.belderix.mx_lib_base.R.id.tv_filter_left);
            idleUntil(() -> life.getText().toString().endsWith("80%"));
            assertTrue(filter.getTvReset().isEnabled());
        }
    }

    @Test
    public void tetrisModesAndItsElectricityChart() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("TE-1", "Tetris", device);
        GridView modes = panel.findViewById(R.id.gr_mode_dre);
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        // Grid item 1 should set SeasonMode from the reported 0 to 1, and item 2
        // HighSterilizationMode.
        awaitDevice(device[0], r -> r.get("SeasonMode").getAsInt() == 1);
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        awaitDevice(device[0], r -> r.get("HighSterilizationMode").getAsInt() == 1);

        // the chart reads the day's electricity of the panel's device
        HeaterPanelRoutes.reportUsage(hosts.cloud, "TE-1", LocalDate.now().atTime(9, 30), 0, 0, 0, 1.5);
        // Two readings, 1.5 and 0.5, land in the same bucket, so the chart should show their sum
        // of 2.0.
        HeaterPanelRoutes.reportUsage(hosts.cloud, "TE-1", LocalDate.now().atTime(9, 50), 0, 0, 0, 0.5);
        // The upkeep button starts the chart screen, whose intent is read the same way as the
        // appointment screen's.
        press(panel.findViewById(R.id.radio_upkeep));
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        DevicePanelTetrisSelfAdaptionActivity chart = Robolectric.buildActivity(
                DevicePanelTetrisSelfAdaptionActivity.class, next).setup().get();
        // Reading 9:30 gives hour 9, 9 / 2 = 4, plus 1 for the zero point gives entry 5. Twelve
        // buckets plus that point make 13 entries.
        LineChart line = chart.findViewById(R.id.chart_water);
        // the zero point, then twelve two-hour buckets: 9:30 and 9:50 fall in the fifth
        idleUntil(() -> line.getData() != null && line.getData().getDataSetByIndex(0).getEntryCount() == 13
                && line.getData().getDataSetByIndex(0).getValues().get(5).getY() == 2.0f);
    }
}
