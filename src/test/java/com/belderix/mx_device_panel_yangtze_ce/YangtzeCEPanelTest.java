package com.belderix.mx_device_panel_yangtze_ce;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.listCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
import com.belderix.mx_device_panel_yangtze_ce.activity.DevicePanel_YangtzeCE_FilterDetailActivity;
import com.belderix.mx_device_panel_yangtze_ce.activity.DevicePanel_YangtzeCE_SmartModeTinaActivity;
import com.belderix.mx_device_panel_yangtze_ce.activity.DevicePanel_YangtzeCE_WaterConsumptionActivity;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.PurifierPanelRoutes;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The YangtzeCE drinking machine against a device stand-in on the broker stand-in: its state handler and
 * list card, and the screens that its main page opens (smart mode, filter detail, water use), started with
 * the extras that the sibling panels' main pages give them.
 */
@RunWith(RobolectricTestRunner.class)
public class YangtzeCEPanelTest {

    /**
     * Hosts are started once for the class; each test uses its own device id so devices added by
     * earlier tests do not clash.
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

    /** A YangtzeCE device reporting the state, its client opened as the device list does, its state stored. */
    private static DeviceBean.DataBean device(String id, Map<String, Object> state, DeviceStandIn[] device) throws Exception {
        state.put("ConnectType", "online");
        state.put("WifiVersion", "1.0.0");
        // the machine reports its K81 array in every message (the bean holds it as a non-null lateinit)
        state.put("K81", new int[]{0, 0});
        // The device is added under series YangtzeCE and category WaterDispenser.
        device[0] = addDevice(id, "YangtzeCE", "WaterDispenser", state);
        DeviceBean.DataBean bean = dataBean(id, "YangtzeCE");
        connect(bean);
        // Returns only once the state service's entry for this id is non-empty, so every screen
        // opened afterwards starts from a reported state.
        idleUntil(() -> !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(id).isEmpty());
        return bean;
    }

    private static <A extends Activity> A open(Class<A> screen, DeviceBean.DataBean bean) throws InterruptedException {
        // Every page gets the same four extras: the id, the bean itself, the product id from its
        // device info, and tag 2.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
        intent.putExtra("deviceId", bean.getDevice_id());
        intent.putExtra("databean", bean);
        intent.putExtra("product_id", bean.getDevice_info().getProduct_id());
        intent.putExtra("tag", 2);
        // setup takes the activity through create, start and resume, so it is on screen when
        // returned.
        A page = Robolectric.buildActivity(screen, intent).setup().get();
        // the client lets one command through each 300 ms
        Thread.sleep(310);
        return page;
    }

    @Test
    public void stateHandlerFillsTheListCardWithTemperatureAndVolume() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("SetTemp", 2);
        state.put("SetOutlet", 1);
        state.put("OutputTemp", 85);
        state.put("SmartMode", false);
        DeviceBean.DataBean bean = device("YCE-1", state, new DeviceStandIn[1]);
        AtomicReference<DeviceBean.DataBean> clicked = new AtomicReference<>();
        // listCard builds the list card for the bean and puts the bean that a tap on the card
        // hands back into clicked.
        View card = listCard(bean, clicked);
        // SetTemp 2 is the 85 degree preset, SetOutlet 1 the 210 ml one
        assertEquals("85", ((TextView) card.findViewById(R.id.vt_jing_temp)).getText().toString().replaceAll("\\D", ""));
        assertEquals("210 ml", ((TextView) card.findViewById(R.id.vt_shuiliang)).getText().toString());
        card.findViewById(R.id.card_jingshui_device).performClick();
        // assertSame checks that the very bean passed in comes back, not an equal copy.
        assertSame(bean, clicked.get());
    }

    @Test
    public void listCardOfAMachineInSmartModeWithoutASmartVolumeShowsItsSetVolume() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("SetOutlet", 1);
        state.put("SmartMode", true);
        state.put("SmartTempSet", 60);
        // SmartMode is on with a smart temperature but no SmartOutletSet, which the card has to
        // cope with.
        DeviceBean.DataBean bean = device("YCE-6", state, new DeviceStandIn[1]);
        View card = listCard(bean, new AtomicReference<>());
        // no SmartOutletSet reported yet: the card keeps SetOutlet 1, the 210 ml preset
        assertEquals("210 ml", ((TextView) card.findViewById(R.id.vt_shuiliang)).getText().toString());
    }

    @Test
    public void smartModeKeepsTemperatureAndVolumeInTheirRangesAndSendsThem() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("SmartMode", true);
        state.put("SmartTempSet", 30);
        // Both smart values lie below their ranges: 30 against a lower end of 45, and 80 against a
        // lower end of 150.
        state.put("SmartOutletSet", 80);
        state.put("InputTemp", 5);
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity smart = open(DevicePanel_YangtzeCE_SmartModeTinaActivity.class, device("YCE-2", state, device));
        IndicatorSeekBar temp = smart.findViewById(R.id.seekbar_temp);
        IndicatorSeekBar water = smart.findViewById(R.id.seekbar_water);
        // reported values below the ranges show as their lower ends
        assertEquals(45, temp.getProgress());
        assertEquals(150, water.getProgress());
        // One tap down at each lower end must leave both values there; the sure button must be
        // visible, and its tap sends them.
        smart.findViewById(R.id.subtract_temp).performClick();
        smart.findViewById(R.id.subtract_water).performClick();
        assertEquals(View.VISIBLE, smart.findViewById(R.id.vt_sure).getVisibility());
        smart.findViewById(R.id.vt_sure).performClick();
        // The values sent are the lower ends, 45 and 150, not the reported 30 and 80.
        awaitDevice(device[0], r -> r.get("SmartTempSet").getAsInt() == 45 && r.get("SmartOutletSet").getAsInt() == 150);

        // A hundred taps up on each is more than either range needs, whatever its step, so both
        // must stop at the top: 99 and 1000.
        for (int i = 0; i < 100; i++) {
            smart.findViewById(R.id.add_temp).performClick();
            smart.findViewById(R.id.add_water).performClick();
        }
        smart.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device[0], r -> r.get("SmartTempSet").getAsInt() == 99 && r.get("SmartOutletSet").getAsInt() == 1000);
    }

    @Test
    public void winterModeSwitchesOnlyWhileTheInletWaterIsCold() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        // An inlet of 5 is below the 10 degree limit, so the first tap on the switch is allowed to
        // send.
        state.put("InputTemp", 5);
        state.put("WinterMode", 0);
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity smart = open(DevicePanel_YangtzeCE_SmartModeTinaActivity.class, device("YCE-3", state, device));
        // The tappable root of the switch_on row, looked up by the base library's id.
        View winter = smart.findViewById(R.id.switch_on).findViewById(com.belderix.mx_lib_base.R.id.rl_root);
        winter.performClick();
        awaitDevice(device[0], r -> r.get("WinterMode").getAsInt() == 1);

        // with the inlet at 10 degrees or more the page only explains, and sends nothing
        device[0].report(Collections.singletonMap("InputTemp", 12));
        // The cached state stores the key as inputTemp, so the wait ends once that text with 12 is
        // there.
        idleUntil(() -> DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("YCE-3").contains("\"inputTemp\":12"));
        winter.performClick();
        // Tapping now only opens the tip prompt; confirm answers it and gives back the
        // winter_mode_switch_tip text.
        assertEquals(smart.getString(R.string.winter_mode_switch_tip), confirm(smart));
        Thread.sleep(310);
        assertEquals(1, device[0].getReported().get("WinterMode").getAsInt());
    }

    @Test
    public void filterResetAsksAndSendsTheReset() throws Exception {
        Map<String, Object> state = new LinkedHashMap<>();
        // The device reports MAXFilterLife and MAXFilterReset; the wait below lets the reset label
        // reach the filter_reset text before it is tapped.
        state.put("MAXFilterLife", 60);
        state.put("MAXFilterReset", 0);
        DeviceStandIn[] device = new DeviceStandIn[1];
        FragmentActivity filter = open(DevicePanel_YangtzeCE_FilterDetailActivity.class, device("YCE-4", state, device));
        TextView reset = filter.findViewById(R.id.tv_reset);
        idleUntil(() -> filter.getString(R.string.filter_reset).contentEquals(reset.getText()));
        reset.performClick();
        assertEquals(filter.getString(R.string.sure_clear), confirm(filter));
        awaitDevice(device[0], r -> r.get("MAXFilterReset").getAsInt() == 3);
    }

    @Test
    public void filterResetTappedBeforeTheMachineHasReportedStillAsks() throws Exception {
        // the screen is open before any report of the machine has reached the app
        FragmentActivity filter = open(DevicePanel_YangtzeCE_FilterDetailActivity.class, dataBean("YCE-7", "YangtzeCE"));
        filter.findViewById(R.id.tv_reset).performClick();
        // The test passes if the reset prompt shows and can be answered with no report behind it.
        confirm(filter);
    }

    @Test
    public void waterUseShowsTheCloudTotalInLitres() throws Exception {
        DeviceBean.DataBean bean = device("YCE-5", new LinkedHashMap<>(), new DeviceStandIn[1]);
        PurifierPanelRoutes.waterUsed(HeaterPanelRig.hosts.cloud, "YCE-5", LocalDate.now().toString(), 2.5, 0);
        DevicePanel_YangtzeCE_WaterConsumptionActivity use = open(DevicePanel_YangtzeCE_WaterConsumptionActivity.class, bean);
        TextView total = use.findViewById(R.id.tv_total_water);
        // the dispenser's total comes in millilitres
        idleUntil(() -> "2.50 L".contentEquals(total.getText()));
    }
}
