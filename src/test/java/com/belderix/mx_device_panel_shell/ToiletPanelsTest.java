package com.belderix.mx_device_panel_shell;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
import static com.belderix.heater_panels.HeaterPanelRig.confirm;
import static com.belderix.heater_panels.HeaterPanelRig.connect;
import static com.belderix.heater_panels.HeaterPanelRig.dataBean;
import static com.belderix.heater_panels.HeaterPanelRig.idleUntil;
import static com.belderix.heater_panels.HeaterPanelRig.openPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
import com.belderix.mx_device_panel_shell.widget.ToiletFilterView;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The smart toilet panels (Shell, high and low end) against a device stand-in on the broker stand-in:
 * wash, warm-air dry, filter reset, users and the seat heat of the user's settings; the low end's
 * report and notice, and a report that carries only some properties.
 */
@RunWith(RobolectricTestRunner.class)
public class ToiletPanelsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        HeaterPanelRig.start();
    }

    @AfterClass
    public static void stopHosts() {
        HeaterPanelRig.stop();
    }

    /**
     * Opens the panel once the device's first report has come in, as a tap on a listed device that
     * shows its state (the panel asks the shop for the filter link of the reported product).
     */
    private static FragmentActivity openReported(DeviceBean.DataBean bean) throws Exception {
        connect(bean);
        idleUntil(() -> !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState(bean.getDevice_id()).isEmpty());
        return openPanel(bean);
    }

    @Test
    public void shellWashesDriesResetsItsFilterAndKeepsUsersWithTheirSeatHeat() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ConnectType", "online");
        state.put("WifiVersion", "1.0.0");
        state.put("K01", "E0");
        state.put("K02", 0);
        // water pressure 2, nozzle position 2, water temperature 1, wind temperature 2, seat heat 1
        state.put("K03", "00022121");
        state.put("K22", "1");
        state.put("K12", "20");
        state.put("K31", 80);
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("user_name", "guest");
        guest.put("K03", "00022121");
        state.put("user_set", Collections.singletonList(guest));
        DeviceStandIn device = addDevice("SH-1", "ShellHE", "SmartToilet", state);
        DeviceBean.DataBean bean = dataBean("SH-1", "ShellHE");
        FragmentActivity panel = openReported(bean);
        TextView user = panel.findViewById(R.id.tv_user_select);
        idleUntil(() -> panel.getString(R.string.guest_mode).contentEquals(user.getText()));

        panel.findViewById(R.id.btn_hip_wash).performClick();
        awaitDevice(device, r -> r.has("K21") && r.get("K21").getAsInt() == 17);
        panel.findViewById(R.id.btn_dry_by_warm_wind).performClick();
        awaitDevice(device, r -> r.has("K21") && r.get("K21").getAsInt() == 10);
        panel.findViewById(R.id.mFilter).findViewById(R.id.tv_reset).performClick();
        assertEquals(panel.getString(R.string.sure_clear), confirm(panel));
        awaitDevice(device, r -> r.has("K21") && r.get("K21").getAsInt() == 21);

        // a new user: added to the device's list and made the current one
        user.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.toilet_add_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.ed_name)).setText("Ann");
        create.findViewById(R.id.vt_sure).performClick();
        awaitDevice(device, r -> r.get("K02").getAsInt() == 1 && r.getAsJsonArray("user_set").size() == 2);
        idleUntil(() -> "Ann".contentEquals(user.getText()));

        // her seat heat, in the settings that the panel opens for the current user
        panel.findViewById(R.id.btn_param_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DevicePanel_Shell_ToiletParamSettingActivity.class, next).setup().get();
        ((IndicatorSeekBar) settings.findViewById(R.id.seekbar_seat_temp)).setProgress(2);
        settings.findViewById(R.id.save_setting).performClick();
        awaitDevice(device, r -> r.get("K03").getAsString().charAt(7) == '2'
                && r.getAsJsonArray("user_set").get(1).getAsJsonObject().get("K03").getAsString().charAt(7) == '2');
    }

    /** A toilet with the guest alone: the guest's settings saved on the users screen go to the device, and its report back reaches the guest's page. */
    @Test
    public void shellUsersScreenSavesTheGuestsSettings() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ConnectType", "online");
        state.put("K02", 0);
        state.put("K03", "00022121");
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("user_name", "guest");
        guest.put("K03", "00022121");
        state.put("user_set", Collections.singletonList(guest));
        DeviceStandIn device = addDevice("SH-2", "ShellHE", "SmartToilet", state);
        DeviceBean.DataBean bean = dataBean("SH-2", "ShellHE");
        connect(bean);
        idleUntil(() -> !DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("SH-2").isEmpty());
        // opened as the panel's user settings choice does
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DevicePanel_Shell_ToiletUserActivity.class).putExtra("deviceId", "SH-2");
        FragmentActivity users = Robolectric.buildActivity(DevicePanel_Shell_ToiletUserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((IndicatorSeekBar) users.findViewById(R.id.seekbar_seat_temp)).setProgress(2);
        Thread.sleep(310); // the client lets one command through each 300 ms
        users.findViewById(R.id.save_setting).performClick();
        awaitDevice(device, r -> r.getAsJsonArray("user_set").get(0).getAsJsonObject().get("K03").getAsString().charAt(7) == '2');
        idleUntil(() -> DeviceStateServiceFactory.getInstance().getDeviceStateService().getDeviceState("SH-2").contains("00222122"));
        assertEquals(false, users.findViewById(R.id.save_setting).isEnabled());
    }

    @Test
    public void usersPageOfAnOfflineDeviceSaysSoAndCloses() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        addDevice("SH-3", "ShellHE", "SmartToilet", Map.of("ConnectType", "offline", "K02", 0, "K03", "00022121"));
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.device_offline2),
                HeaterPanelRig.confirmOnUsersPage(DevicePanel_Shell_ToiletUserActivity.class, dataBean("SH-3", "ShellHE")));
    }

    @Test
    public void shellLowShowsItsReportAndMergesAPartialOneOntoIt() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        // not in split mode (K22 bit 0), the filter switched on (K12 bit 5) with 80 % left
        addDevice("SL-1", "ShellLE", "SmartToilet", Map.of("K22", "1", "K12", "20", "K31", 80));
        DeviceBean.DataBean bean = dataBean("SL-1", "ShellLE");
        FragmentActivity panel = openReported(bean);
        TextView left = panel.findViewById(R.id.mFilter).findViewById(R.id.tv_value);
        String surplus = panel.getString(R.string.surplus);
        idleUntil(() -> (surplus + "80%").contentEquals(left.getText()));
        TextView notice = panel.findViewById(R.id.noticeScrollerView).findViewById(R.id.tv_text);
        assertEquals(panel.getString(R.string.toilet_tip_normal), notice.getText().toString());

        // a report of the filter alone, handed to the series' handler as the list does (the panel
        // shows it at once): the cached state keeps the rest, so the filter stays switched on
        DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler("ShellLE");
        handler.context = ApplicationProvider.getApplicationContext();
        handler.deviceInfoBean = bean.getDevice_info();
        handler.s = "{\"state\":{\"reported\":{\"DeviceId\":\"SL-1\",\"K31\":50}}}";
        handler.updataPost();
        assertEquals(surplus + "50%", left.getText().toString());
    }

    /** A filter row switched off leaves its reset switched off too. */
    @Test
    public void disabledFilterRowCannotBeReset() {
        ToiletFilterView filter = new ToiletFilterView(ApplicationProvider.getApplicationContext());
        filter.setEnabled(false);
        assertFalse(filter.getTvReset().isEnabled());
    }
}
