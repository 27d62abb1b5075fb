/*
 * Drives the gas heater panel activities of the Amazon, Maria and Bali series and the device list
 * cards under Robolectric. Each test seeds a device's reported state with addDevice, connects a
 * DeviceBean.DataBean to it and opens the panel or card for that bean. A tap is checked on the
 * device side with awaitDevice, which waits until the device holds the new value. The screen side
 * is checked with idleUntil, which runs the main looper until a condition holds. The hosts behind
 * HeaterPanelRig are started once per class and shared by every test, so each test uses its own
 * device id, and usage and offline times are seeded on the cloud through HeaterPanelRoutes before
 * the panel that reads them opens.
 */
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.mx_device_panel_amazon.DevicePanelAmazon_WaterHeaterAmActivity;
import com.belderix.mx_device_panel_amazon.R;
import com.belderix.mx_device_panel_bali.activity.DevicePanel_Bali_WaterConsumptionActivity;
import com.belderix.mx_device_panel_bali.activity.DevicePanel_Bali_WaterHeaterActivity;
import com.belderix.mx_device_panel_bali.activity.DevicePanel_Bali_ZeroClodSettingActivity;
import com.belderix.mx_device_panel_maria.activity.DevicePanel_Maria_WaterHeaterMaActivity;
import com.belderix.mx_device_panel_maria.activity.DevicePanel_Maria_ZeroClodSettingMaActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.widget.FilterViewSuixin;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.HeaterPanelRoutes;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The gas heater panels (Amazon, Maria, Bali) against a device stand-in on the broker stand-in and the
 * cloud stand-in, and the list cards of every heater series that has no panel of its own here.
 */
@RunWith(RobolectricTestRunner.class)
public class GasHeaterPanelsTest {

    /**
     * Starts the shared hosts once for the whole class. They live across tests, so every test
     * picks a device id that no other test uses.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        HeaterPanelRig.start();
    }

    /**
     * Stops the hosts started in startHosts after the last test of the class.
     */
    @AfterClass
    public static void stopHosts() {
        HeaterPanelRig.stop();
    }

    /**
     * Points the app at the shared cloud host again before every test.
     */
    @Before
    public void pointAppAtCloud() {
        HeaterPanelRig.pointAppAtCloud();
    }

    /**
     * Builds a new insertion-ordered report of an Amazon heater at 42 degrees with 12 on the
     * outlet. Each call returns a new map, so tests that change keys such as SetTemp or
     * ConnectType don't affect one another.
     */
    private static Map<String, Object> amazonState() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("power", "1");
        state.put("SetTemp", 42);
        state.put("SysMode", 0);
        state.put("SysState", "00");
        state.put("OutLet", 12);
        state.put("cruise", 0);
        state.put("supercharge", 0);
        state.put("FilterLife", 80);
        state.put("FilterSet", 1);
        state.put("ErrorCode", "0000");
        state.put("WifiVersion", "1.0.0");
        return state;
    }

    @Test
    public void amazonShowsTheShadowAndPublishesItsControls() throws Exception {
        // Every test follows the same order: addDevice seeds the device, dataBean builds the app's
        // bean for that id, and connect runs before openPanel.
        DeviceStandIn device = addDevice("AM-1", "Amazon", "GasWaterHeater", amazonState());
        DeviceBean.DataBean bean = dataBean("AM-1", "Amazon");
        connect(bean);
        DevicePanelAmazon_WaterHeaterAmActivity panel = openPanel(bean);
        TextView temp = panel.findViewById(R.id.tv_temp);
        // The temperature text is filled from the device's report after the panel opens, so the
        // looper is idled until it reads 42 rather than checked at once.
        idleUntil(() -> "42".equals(temp.getText().toString()));
        Switch power = panel.findViewById(R.id.switch_on);
        assertTrue(power.isChecked());

        // the list card shows the same shadow, and a click on it asks to open the device
        AtomicReference<DeviceBean.DataBean> clicked = new AtomicReference<>();
        // listCard renders the card for the bean and stores whatever bean its click hands back in
        // clicked. assertSame then requires that very object, not an equal copy.
        View card = listCard(bean, clicked);
        // startsWith lets any unit text follow the number, so SetTemp 42 and OutLet 12 match
        // whatever the card appends.
        assertTrue(((TextView) card.findViewById(R.id.vt_ranre_set_temp)).getText().toString().startsWith("42"));
        assertTrue(((TextView) card.findViewById(R.id.vt_shuiliuliang)).getText().toString().startsWith("12"));
        card.findViewById(R.id.card_ranre_device).performClick();
        assertSame(bean, clicked.get());

        // temperature: 45 goes at once, 55 only after the high-temperature confirmation
        panel.findViewById(R.id.tv_temp_setting).performClick();
        // Index 10 makes the panel send SetTemp 45 with no dialog, and index 16 later sends 55
        // only after confirm. awaitDevice checks the value the device ends up holding.
        chooseTemperature(10);
        awaitDevice(device, r -> r.get("SetTemp").getAsInt() == 45);
        idleUntil(() -> "45".equals(temp.getText().toString()));
        Thread.sleep(510);
        panel.findViewById(R.id.tv_temp_setting).performClick();
        chooseTemperature(16);
        // confirm returns the message of the dialog it accepts, so this checks both that 55 raised
        // the high_temp_lock_using question and that accepting it let 55 go out.
        assertEquals(panel.getString(R.string.high_temp_lock_using), confirm(panel));
        awaitDevice(device, r -> r.get("SetTemp").getAsInt() == 55);

        // modes, pressure boost, filter reset
        GridView modes = panel.findViewById(R.id.gr_mode);
        // Clicks item position 1 with its own child view and id 1; the device's SysMode must then
        // become 1.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        awaitDevice(device, r -> r.get("SysMode").getAsInt() == 1);
        Switch boost = panel.findViewById(R.id.sw_add_power);
        boost.setPressed(true);
        boost.performClick();
        // One click on the boost switch, from a reported supercharge of 0, must leave the device
        // at 2.
        awaitDevice(device, r -> r.get("supercharge").getAsInt() == 2);
        FilterViewSuixin filter = panel.findViewById(R.id.filter);
        filter.getTvReset().performClick();
        assertEquals(panel.getString(R.string.sure_clear), confirm(panel));
        // amazonState has no FilterReset key, so has() guards the lookup until the reset arrives
        // with value 1.
        awaitDevice(device, r -> r.has("FilterReset") && r.get("FilterReset").getAsInt() == 1);

        // power off: the panel follows the device's answer
        power.setPressed(true);
        power.performClick();
        awaitDevice(device, r -> r.get("power").getAsInt() == 0);
        // The switch is read only after the device holds power 0, and the looper is idled until
        // the resulting report unchecks it.
        idleUntil(() -> !power.isChecked());
    }

    @Test
    public void amazonInFahrenheitRefusesRaisingAHighTargetWhileReserved() throws Exception {
        Map<String, Object> state = amazonState();
        state.put("SetTemp", 52);
        state.put("SysState", "80"); // bit 7: reservation on
        addDevice("AM-3", "Amazon", "GasWaterHeater", state);
        DeviceBean.DataBean bean = dataBean("AM-3", "Amazon");
        // tempUnit true is written before connect so the panel opens in Fahrenheit. The finally
        // block sets it back to false because the preference outlives this test and would change
        // the unit for later ones.
        SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", true);
        try {
            connect(bean);
            DevicePanelAmazon_WaterHeaterAmActivity panel = openPanel(bean);
            TextView temp = panel.findViewById(R.id.tv_temp);
            // 52 °C converts to 52 × 9 / 5 + 32 = 125.6, and the panel shows 125, so the displayed
            // value drops the fraction.
            idleUntil(() -> "125".equals(temp.getText().toString()));
            // 55 °C is above the reported 52 °C (shown as 125 °F): refused, not offered for confirmation
            panel.findViewById(R.id.tv_temp_setting).performClick();
            chooseTemperature(16);
            // Only the dialog's text is checked here; nothing waits for SetTemp 55 on the device.
            assertEquals(panel.getString(R.string.high_temp_cant), confirm(panel));
        } finally {
            SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", false);
        }
    }

    @Test
    public void offlineHeaterShowsHowLongTheCloudHasMissedIt() throws Exception {
        Map<String, Object> state = amazonState();
        // ConnectType offline in the report and goOffline on the cloud both mark AM-2 as missing,
        // the cloud one with a time 40 days back.
        state.put("ConnectType", "offline");
        addDevice("AM-2", "Amazon", "GasWaterHeater", state);
        HeaterPanelRoutes.goOffline(hosts.cloud, "AM-2", Instant.now().minus(40, ChronoUnit.DAYS));
        DeviceBean.DataBean bean = dataBean("AM-2", "Amazon");
        connect(bean);
        DevicePanelAmazon_WaterHeaterAmActivity panel = openPanel(bean);
        Switch power = panel.findViewById(R.id.switch_on);
        // A disabled power switch is the first sign that the panel took the device as offline. The
        // temperature then shows no_temp instead of a number.
        idleUntil(() -> !power.isEnabled());
        TextView temp = panel.findViewById(R.id.tv_temp);
        assertEquals(panel.getString(R.string.no_temp), temp.getText().toString());
        com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView notices = panel.findViewById(R.id.noticeScrollerView);
        // The notice view fills in later, so firstNotice is polled. Until some text view inside it
        // has text, it returns null, which never equals the expected string.
        idleUntil(() -> panel.getString(R.string.tip_checkdevice).equals(firstNotice(notices)));
    }

    /**
     * Returns the text of the first non-empty TextView inside notices, or null when there is none.
     */
    private static String firstNotice(View notices) {
        TextView text = findText(notices);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first search in child order. A TextView with text is returned at once, and a group is
     * searched child by child. Anything else, including an empty TextView, yields null, so the
     * search moves on to the next sibling.
     */
    private static TextView findText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void mariaZeroColdWaterSettingsPublishCruiseAndPreheat() throws Exception {
        // Maria reuses amazonState and adds the zero-cold-water keys heatintime, TempNL and
        // PreheatTemp. heatintime starts at 0 so that the preheat switch can be seen turning it to
        // 1.
        Map<String, Object> state = amazonState();
        state.put("heatintime", 0);
        state.put("TempNL", 3);
        state.put("PreheatTemp", 40);
        DeviceStandIn device = addDevice("MA-1", "Maria", "GasWaterHeater", state);
        DeviceBean.DataBean bean = dataBean("MA-1", "Maria");
        connect(bean);
        DevicePanel_Maria_WaterHeaterMaActivity panel = openPanel(bean);
        TextView temp = panel.findViewById(R.id.tv_temp);
        idleUntil(() -> "42".equals(temp.getText().toString()));
        // 55 goes after the high-temperature confirmation, even when a report comes in meanwhile
        panel.findViewById(R.id.tv_temp_setting).performClick();
        chooseTemperature(16);
        // A report of 45 arrives while the confirmation for 55 is still open. The label follows it
        // to 45, yet accepting the dialog must still send the 55 that was picked.
        device.report(Collections.singletonMap("SetTemp", 45));
        idleUntil(() -> "45".equals(temp.getText().toString()));
        assertEquals(panel.getString(R.string.high_temp_lock_using), confirm(panel));
        awaitDevice(device, r -> r.get("SetTemp").getAsInt() == 55);
        Switch power = panel.findViewById(R.id.switch_on);
        power.setPressed(true);
        power.performClick();
        awaitDevice(device, r -> r.get("power").getAsInt() == 0);

        Thread.sleep(510);
        panel.findViewById(R.id.tv_zero).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric records the started zero-cold-water activity without launching it, so the
        // test reads the intent and builds that activity from it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePanel_Maria_ZeroClodSettingMaActivity.class.getName(), next.getComponent().getClassName());
        DevicePanel_Maria_ZeroClodSettingMaActivity zero = Robolectric.buildActivity(
                DevicePanel_Maria_ZeroClodSettingMaActivity.class, next).setup().get();
        Switch cruise = zero.findViewById(R.id.all_trial);
        cruise.setPressed(true);
        cruise.performClick();
        // The cruise switch must turn the device's cruise from 0 to 1, sent from the separate
        // settings activity rather than the panel.
        awaitDevice(device, r -> r.get("cruise").getAsInt() == 1);
        Switch preheat = zero.findViewById(R.id.all_point_switch);
        preheat.setPressed(true);
        preheat.performClick();
        awaitDevice(device, r -> r.get("heatintime").getAsInt() == 1);
    }

    @Test
    public void baliShowsItsShadowAndTheCloudsGasAndWaterUse() throws Exception {
        // Bali reports under its own lower-case keys, such as sw, settemp, kw and tmr, instead of
        // the Amazon ones.
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("sw", 1);
        state.put("settemp", 40);
        state.put("mode", 1);
        state.put("err", 0);
        state.put("fltrs", 0);
        state.put("kw", 0);
        state.put("kwtemp", 35);
        state.put("tmr", 0);
        DeviceStandIn device = addDevice("BA-1", "Bali", "GasWaterHeater", state);
        // The two reports from today add up to 1500 + 500 = 2000 of water and 2.5 + 1.5 = 4.0 of
        // gas. These are the totals the consumption screen must show.
        HeaterPanelRoutes.reportUsage(hosts.cloud, "BA-1", LocalDateTime.now(), 1500, 2.5, 0, 0);
        HeaterPanelRoutes.reportUsage(hosts.cloud, "BA-1", LocalDateTime.now(), 500, 1.5, 0, 0);
        // a report two months old, which the charts of the last 30 days don't reach
        HeaterPanelRoutes.reportUsage(hosts.cloud, "BA-1", LocalDateTime.now().minusMonths(2), 0, 0, 0, 0);
        DeviceBean.DataBean bean = dataBean("BA-1", "Bali");
        connect(bean);
        DevicePanel_Bali_WaterHeaterActivity panel = openPanel(bean);
        TextView temp = panel.findViewById(R.id.tv_temp);
        idleUntil(() -> "40".equals(temp.getText().toString()));

        // its zero-cold-water settings send Bali's keys; the whole day comes back as one period
        panel.findViewById(R.id.tv_zero).performClick();
        Intent zeroCold = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(DevicePanel_Bali_ZeroClodSettingActivity.class.getName(), zeroCold.getComponent().getClassName());
        DevicePanel_Bali_ZeroClodSettingActivity zero = Robolectric.buildActivity(
                DevicePanel_Bali_ZeroClodSettingActivity.class, zeroCold).setup().get();
        // press is HeaterPanelRig's tap on a switch; this first one must set kw from 0 to 1.
        press(zero.findViewById(R.id.all_trial));
        awaitDevice(device, r -> r.get("kw").getAsInt() == 1);
        press(zero.findViewById(R.id.all_weather_switch));
        // After the weather switch the device must hold tmr of exactly 0xffffff. The period list
        // is then polled until its adapter holds a single row.
        awaitDevice(device, r -> r.get("tmr").getAsLong() == 0xffffff);
        RecyclerView periods = zero.findViewById(R.id.recyclerview_period);
        idleUntil(() -> periods.getAdapter().getItemCount() == 1);

        Switch power = panel.findViewById(R.id.switch_on);
        press(power);
        awaitDevice(device, r -> r.get("sw").getAsInt() == 0);

        // The info query opens the consumption activity, which is built from its recorded intent
        // in the same way as the settings screens.
        panel.findViewById(R.id.tv_info_query).performClick();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        DevicePanel_Bali_WaterConsumptionActivity use = Robolectric.buildActivity(
                DevicePanel_Bali_WaterConsumptionActivity.class, next).setup().get();
        TextView water = use.findViewById(R.id.tv_total_water);
        TextView gas = use.findViewById(R.id.tv_gas_water);
        // The gas label is polled because its figures come from the cloud after the activity is
        // built.
        idleUntil(() -> "4.00 m³".equals(gas.getText().toString()));
        // 2000 L of reported use
        assertEquals("2.00 KL", water.getText().toString());
        // the gas of the last 30 days, today's last
        LineChart gasDays = use.findViewById(R.id.line_yuan_tds);
        // The gas chart needs 30 daily entries with index 29, the last, at 4.0. The report from
        // two months back falls outside those days and adds nothing.
        idleUntil(() -> gasDays.getData() != null && gasDays.getData().getDataSetByIndex(0).getEntryCount() == 30
                && gasDays.getData().getDataSetByIndex(0).getValues().get(29).getY() == 4.0f);
        // The screen must still be open after reading all three reports.
        assertFalse(use.isFinishing());
    }

    @Test
    public void cardsOfTheHeatersWithoutAPanelShowTheirShadow() throws Exception {
        // Each series gets its own id, such as Dagger-1, so the loop's devices don't collide on
        // the shared hosts. The series name is passed as the assertion message to show which one
        // failed.
        for (String series : new String[]{"Dagger", "Ego", "Trigger", "MariaCE"}) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("SetTemp", 38);
            state.put("power", 1);
            addDevice(series + "-1", series, "GasWaterHeater", state);
            DeviceBean.DataBean bean = dataBean(series + "-1", series);
            connect(bean);
            // The card is rendered only after connect has filled the bean's device_info with a
            // setemp value, because listCard draws from that bean.
            idleUntil(() -> bean.getDevice_info().getSetemp() != null);
            View card = listCard(bean, new AtomicReference<>());
            assertTrue(series, ((TextView) card.findViewById(R.id.vt_ranre_set_temp)).getText().toString().startsWith("38"));
        }
    }
}
