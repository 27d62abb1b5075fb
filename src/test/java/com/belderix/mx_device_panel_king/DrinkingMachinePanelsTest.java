package com.belderix.mx_device_panel_king;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.openPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.belderix.stubs.hosts.HeaterPanelRoutes;
import com.github.mikephil.charting.charts.BarChart;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The drinking machine panels (King, Titan, Yangtze HK) against a device stand-in on the broker
 * stand-in: what they show, their quick grids, flush, winter mode, smart mode and filter reset.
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

    /** Picks the grid item as a tap does: on a screen that has drawn itself since it last changed. */
    private static void pick(GridView grid, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNotNull("grid item " + position + " is not drawn", grid.getChildAt(position));
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** A Titan report: TDS 35 (K09), the tea preset (K06 6), filter life 80% (K0F), no reset pending (K13 0). */
    private static Map<String, Object> titanState() {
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
        return state;
    }

    @Test
    public void titanShowsTdsAndOutletTemperatureAndSendsGridFlushWinterModeAndFilterReset() throws Exception {
        Map<String, Object> state = titanState();
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("TI-1", "Titan", state, device);
        TextView tds = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> "35".equals(tds.getText().toString()));
        // K06 6 is the tea preset: the outlet temperature shows 85 degrees
        assertEquals(85, ((IndicatorSeekBar) panel.findViewById(R.id.indicator_temp)).getProgress());

        pick(panel.findViewById(R.id.gr_quantity), 1);
        awaitDevice(device[0], r -> r.get("K07").getAsInt() == 2);
        assertEquals(200, ((IndicatorSeekBar) panel.findViewById(R.id.indicator_watercount)).getProgress());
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

    /** Titan's temperature, water and winter controls tapped before the device's first report leave its panel open. */
    @Test
    public void titanControlsTappedBeforeTheFirstReportKeepThePanelOpen() {
        FragmentActivity panel = openPanel(dataBean("TI-2", "Titan")); // no report of it has come yet
        for (int id : new int[]{R.id.add_water, R.id.subtract_water, R.id.add_water_right, R.id.subtract_water_right}) {
            panel.findViewById(id).performClick();
        }
        panel.findViewById(R.id.win_switch).findViewById(R.id.rl_root).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(panel.isFinishing());
    }

    /** A Titan whose report has no reset flag (K13): its filter screen still asks for and sends a reset. */
    @Test
    public void titanWithoutAResetFlagResetsItsFilter() throws Exception {
        Map<String, Object> state = titanState();
        state.remove("K13");
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("TI-3", "Titan", state, device);
        TextView tds = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> "35".equals(tds.getText().toString()));
        panel.findViewById(R.id.tv_filter).performClick();
        FragmentActivity filter = next();
        TextView life = filter.findViewById(R.id.first_filter).findViewById(com.belderix.mx_lib_base.R.id.tv_filter_left);
        idleUntil(() -> life.getText().toString().endsWith("80%"));
        filter.findViewById(R.id.tv_reset).performClick();
        assertEquals(filter.getString(R.string.sure_clear), confirm(filter));
        awaitDevice(device[0], r -> r.has("K13") && r.get("K13").getAsInt() == 3);
    }

    @Test
    public void kingSendsItsQuickGridFlushAndSmartModeWithinItsRange() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("settemp", 0);
        state.put("temp", 30);
        state.put("setoutlet", 1);
        state.put("st", "S");
        state.put("fl", "false");
        state.put("err", 0);
        state.put("cwn", 0);
        state.put("sme", false);
        state.put("smt", 98);
        state.put("smw", 990);
        state.put("we", 0);
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("KI-1", "King", state, device);
        TextView temp = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> temp.getText().toString().startsWith("30"));

        // the tea preset goes out with the volume that the other grid shows
        pick(panel.findViewById(R.id.gr_temp), 2);
        awaitDevice(device[0], r -> r.get("settemp").getAsInt() == 2 && r.get("setoutlet").getAsInt() == 1);
        assertEquals("85", temp.getText().toString().split(" ")[0]);
        pick(panel.findViewById(R.id.gr_quantity), 3);
        awaitDevice(device[0], r -> r.get("setoutlet").getAsInt() == 3 && r.get("settemp").getAsInt() == 2);
        panel.findViewById(R.id.tv_rinse).performClick();
        assertEquals(panel.getString(R.string.will_fl), confirm(panel));
        awaitDevice(device[0], r -> r.get("fl").getAsBoolean());

        // smart mode: 98 degrees and 990 ml step up to the limits 99 and 1000, and stay there
        panel.findViewById(R.id.tv_smart).performClick();
        FragmentActivity smart = next();
        IndicatorSeekBar water = smart.findViewById(R.id.seekbar_water);
        idleUntil(() -> water.getProgress() == 990);
        for (int i = 0; i < 3; i++) {
            smart.findViewById(R.id.add_temp).performClick();
            smart.findViewById(R.id.add_water).performClick();
        }
        smart.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device[0], r -> r.get("smt").getAsInt() == 99 && r.get("smw").getAsInt() == 1000 && r.get("sme").getAsBoolean());
        // the outlet water is 30 degrees: the smart mode switch only tells why it can't change
        smart.findViewById(R.id.switch_on).findViewById(R.id.rl_root).performClick();
        assertEquals(smart.getString(R.string.winter_mode_switch_tip), confirm(smart));
        assertEquals(0, device[0].getReported().get("we").getAsInt());
        assertEquals(View.GONE, smart.findViewById(R.id.vt_sure).getVisibility());
    }

    /** A King that has not reported a flush yet: the flush that its panel offers goes out. */
    @Test
    public void kingThatHasNotReportedAFlushStartsOne() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("KI-2", "King", new LinkedHashMap<>(Map.of("settemp", 0, "temp", 30, "st", "S", "err", 0)), device);
        TextView temp = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> temp.getText().toString().startsWith("30"));
        panel.findViewById(R.id.tv_rinse).performClick();
        assertEquals(panel.getString(R.string.will_fl), confirm(panel));
        awaitDevice(device[0], r -> r.has("fl") && r.get("fl").getAsBoolean());
    }

    /** King's water screen: use from before the chart's seven days, and period changes made before the last reply is in. */
    @Test
    public void kingWaterScreenChartsItsWeekAndKeepsEachReplyToItsPeriod() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("KI-3", "King", new LinkedHashMap<>(Map.of("settemp", 0, "temp", 30, "st", "S", "err", 0)), device);
        HeaterPanelRoutes.reportUsage(HeaterPanelRig.hosts.cloud, "KI-3", LocalDate.now().atStartOfDay(), 1.5, 0, 30, 0);
        HeaterPanelRoutes.reportUsage(HeaterPanelRig.hosts.cloud, "KI-3", LocalDate.now().minusDays(10).atStartOfDay(), 2, 0, 30, 0);
        panel.findViewById(R.id.tv_water_query).performClick();
        FragmentActivity water = next();
        BarChart chart = water.findViewById(R.id.chart_water);
        idleUntil(() -> chart.getData() != null && chart.getData().getYMax() > 0);
        // today's 1.5 L; the 2 L of ten days ago are not in the chart's week
        assertEquals(1.5f, chart.getData().getYMax(), 0.001f);

        water.findViewById(R.id.radio_month).performClick();
        water.findViewById(R.id.radio_week).performClick();
        for (int i = 0; i < 100; i++) { // the two replies come back while the screen shows the week
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(chart.getData());
    }

    @Test
    public void kingKongLeShowsItsOutletTemperatureWithoutTheHighWaterNotice() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("OutputTemp", 45);
        state.put("PureTDS", 20);
        state.put("K81", new int[]{4});
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("KL-1", "KingKongLE", state, device);
        assertEquals("com.belderix.mx_device_panel_kingkong.activity.DevicePanel_KingkongLE_DrinkingMachineTianActivity",
                panel.getClass().getName());
        TextView shown = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> String.valueOf(com.belderix.mx_lib_base.helper.PhilipsHelper.getF(45)).contentEquals(shown.getText()));
        // code 4 (water level high) is no notice on the LE: the panel tells that all is normal
        TextView notice = panel.findViewById(R.id.noticeScrollerView).findViewById(R.id.tv_text);
        assertEquals(panel.getString(R.string.normal_tip), notice.getText().toString());
    }

    @Test
    public void yangtzeHkGridSendsTheVolumeItShowsAndSmartModeTheWaterItShows() throws Exception {
        // the volume grid shows 500 ml (setoutlet 3), smart mode 300 ml of water
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("HK-1", "Yangtze_HK", new LinkedHashMap<>(Map.of("settemp", 0, "setoutlet", 3, "smw", 300)), device);
        TextView quality = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> panel.getString(R.string.you).contentEquals(quality.getText()));

        // tea (85) goes out with the 500 ml that the volume grid shows
        pick(panel.findViewById(R.id.gr_temp), 2);
        awaitDevice(device[0], r -> r.get("settemp").getAsInt() == 2 && r.get("setoutlet").getAsInt() == 3);

        // smart mode's water bar shows the device's 300 ml and sends the 310 ml that it shows next
        panel.findViewById(R.id.tv_smart).performClick();
        FragmentActivity smart = next();
        IndicatorSeekBar water = smart.findViewById(R.id.seekbar_water);
        idleUntil(() -> water.getProgress() == 300);
        smart.findViewById(R.id.add_water).performClick();
        smart.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device[0], r -> r.get("smw").getAsInt() == 310 && r.get("sme").getAsBoolean());
    }

    @Test
    public void yangtzeHkSmartModeStepsTheTemperatureFromTheReportedOne() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("HK-2", "Yangtze_HK", new LinkedHashMap<>(Map.of("settemp", 0, "smt", 70, "smw", 300)), device);
        TextView quality = panel.findViewById(R.id.tv_water_quality);
        idleUntil(() -> panel.getString(R.string.you).contentEquals(quality.getText()));
        panel.findViewById(R.id.tv_smart).performClick();
        FragmentActivity smart = next();
        IndicatorSeekBar temp = smart.findViewById(R.id.seekbar_temp);
        idleUntil(() -> temp.getProgress() == 70);
        // plus goes one degree up from the device's 70
        smart.findViewById(R.id.add_temp).performClick();
        assertEquals(71, temp.getProgress());
        smart.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device[0], r -> r.get("smt").getAsInt() == 71);

        // a target below the bar (none set) steps from the bar's 45
        device[0].report(Map.of("smt", 0));
        idleUntil(() -> temp.getProgress() == 45);
        smart.findViewById(R.id.add_temp).performClick();
        assertEquals(46, temp.getProgress());
    }

    @Test
    public void yangtzeHkWaterScreenDrawsThisWeeksUseInTheLastBar() throws Exception {
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity panel = open("HK-3", "Yangtze_HK", new LinkedHashMap<>(Map.of("settemp", 0)), device);
        HeaterPanelRoutes.reportUsage(HeaterPanelRig.hosts.cloud, "HK-3", LocalDate.now().atStartOfDay(), 1.5, 0, 30, 0);
        panel.findViewById(R.id.tv_water_query).performClick();
        FragmentActivity water = next();
        BarChart chart = water.findViewById(R.id.chart_water);
        idleUntil(() -> chart.getData() != null);
        water.findViewById(R.id.radio_week).performClick();
        // four weeks, this one last: its 1.5 L
        idleUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 4
                && chart.getData().getDataSetByIndex(0).getValues().get(3).getY() > 0);
        assertEquals(1.5f, chart.getData().getDataSetByIndex(0).getValues().get(3).getY(), 0.001f);

        // six months, this one last: its 1.5 L, not the month's number
        water.findViewById(R.id.radio_month).performClick();
        idleUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 6);
        assertEquals(1.5f, chart.getData().getDataSetByIndex(0).getValues().get(5).getY(), 0.001f);
    }

    /** The one filter card of the Yangtze drinking machines shows the RO filter's time and water, and resets that filter. */
    @Test
    public void yangtzeFilterCardResetsTheRoFilterItShows() throws Exception {
        for (String series : new String[]{"Yangtze_HK", "Yangtze_RFID"}) {
            DeviceStandIn[] device = new DeviceStandIn[1];
            FragmentActivity panel = open("RO-" + series, series, new LinkedHashMap<>(Map.of("settemp", 0, "ROt", 0, "ROw", 0)), device);
            panel.findViewById(R.id.tv_filter).performClick();
            FragmentActivity filter = next();
            TextView left = filter.findViewById(R.id.tv_filter_left);
            device[0].report(Map.of("ROt", 4380));
            idleUntil(() -> left.getText().toString().contains("50"));
            filter.findViewById(R.id.tv_reset).performClick();
            confirm(filter);
            awaitDevice(device[0], r -> r.has("ROrs") && r.get("ROrs").getAsBoolean());
            assertFalse(series, device[0].getReported().has("CBPArs"));
        }
    }
}
