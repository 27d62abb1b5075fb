package com.belderix.mx_device_panel_paros;

import static com.belderix.heater_panels.HeaterPanelRig.addDevice;
import static com.belderix.heater_panels.HeaterPanelRig.awaitDevice;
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
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belderix.heater_panels.HeaterPanelRig;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The smart toilet panel (Paros) against a device stand-in on the broker stand-in: its appointments
 * (smart sterilisation), where one that overlaps another is refused and a free one is published; wash,
 * warm-air dry, a new user and the seat heat of the user's settings, saved into the device's user list,
 * and the user deleted from it on the users screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ParosToiletTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // Starts the shared hosts once for the whole class; every test's addDevice, connect and
        // awaitDevice go through them.
        HeaterPanelRig.start();
    }

    @AfterClass
    public static void stopHosts() {
        HeaterPanelRig.stop();
    }

    @Test
    public void appointmentsRefuseAnOverlapAndPublishAFreeOne() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        // A LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ConnectType", "online");
        state.put("K01", "E0");
        state.put("K02", 0);
        // 1: on, 11:00 for 2 hours; 2: off, 12:00 for 1 hour; 3: off, 14:00 for 1 hour
        int[] appointments = {1, 22, 1, 0, 24, 0, 0, 28, 0};
        for (int i = 0; i < appointments.length; i++) {
            // i = 0 gives K23 and i = 8 gives K31, so appointment 1 is K23–K25, appointment 2 is
            // K26–K28 and appointment 3 is K29–K31.
            state.put("K" + (23 + i), appointments[i]);
        }
        DeviceStandIn device = addDevice("PA-1", "Paros", "SmartToilet", state);
        DeviceBean.DataBean bean = dataBean("PA-1", "Paros");
        connect(bean);
        Activity panel = openPanel(bean);
        panel.findViewById(R.id.tv_toilet_scheduled_appointment).performClick();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // The list is built from the intent that the panel's click started, so it gets the same
        // extras that the panel put in.
        Activity list = Robolectric.buildActivity(DevicePanel_Paros_Toilet_Scheduled_ListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.scheduled_task_rv);
        // Waits until the third row shows its start time, which proves the device's report has
        // reached the list before any switch is tapped.
        idleUntil(() -> "14:00".contentEquals(((TextView) row(rows, 2, R.id.scheduled_task_timing)).getText()));

        // 12:00 to 13:00 overlaps the first: refused, nothing sent
        Switch second = row(rows, 1, R.id.scheduled_task_switch);
        // The switch is put in the pressed state first, as a finger would leave it, and then
        // clicked.
        second.setPressed(true);
        second.performClick();
        assertFalse(second.isChecked());
        // The refusal is shown as a toast whose view is a TextView holding the conflict text.
        assertEquals(list.getString(R.string.duration_setting_conflict),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // 14:00 to 15:00 is free: switched on at the device
        Switch third = row(rows, 2, R.id.scheduled_task_switch);
        third.setPressed(true);
        third.performClick();
        // Appointment 3's keys (K29 to K31) must read on, start 28 and duration 0 at the device.
        awaitDevice(device, r -> r.get("K29").getAsInt() == 1 && r.get("K30").getAsInt() == 28 && r.get("K31").getAsInt() == 0);
        // K26 is appointment 2's switch; if it stays 0, the refused switch was never published.
        assertEquals(0, device.getReported().get("K26").getAsInt());
    }

    @Test
    public void parosWashesDriesAndKeepsUsersWithTheirSeatHeat() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ConnectType", "online");
        state.put("K01", "E0");
        state.put("K02", 0);
        // seat heat 1, air 2, water 1, nozzle 2, pressure 2
        int[] shifts = {1, 2, 1, 2, 2};
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("user_name", "guest");
        for (int i = 0; i < shifts.length; i++) {
            // "K0" + (3 + i) gives K03 to K07; this pattern works only while 3 + i stays below 10.
            state.put("K0" + (3 + i), shifts[i]);
            guest.put("K0" + (3 + i), shifts[i]);
        }
        // The device starts with a single user, the guest, whose entry carries the same five
        // values as the device's own keys.
        state.put("user_set", Collections.singletonList(guest));
        DeviceStandIn device = addDevice("PA-2", "Paros", "SmartToilet", state);
        DeviceBean.DataBean bean = dataBean("PA-2", "Paros");
        connect(bean);
        Activity panel = openPanel(bean);
        RecyclerView modes = panel.findViewById(R.id.function_mode_rv);

        // rear wash, then warm-air dry
        row(modes, 2, R.id.functionModeToggle).performClick();
        // The has check comes first, because the seeded report has no K16 and get would return
        // null.
        awaitDevice(device, r -> r.has("K16") && r.get("K16").getAsInt() == 0x11);
        row(modes, 4, R.id.functionModeToggle).performClick();
        // The dry mode replaces the wash mode in K16; the wait needs no has check, because the
        // previous wait proved that K16 exists.
        awaitDevice(device, r -> r.get("K16").getAsInt() == 0x0A);

        // a new user: added to the device's list and made the current one
        panel.findViewById(R.id.tv_user_select).performClick();
        // Idling the main looper lets the user dialog appear before ShadowDialog is asked for the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.toilet_add_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.ed_name)).setText("Ann");
        create.findViewById(R.id.vt_sure).performClick();
        // K02 becomes 1, the new user's index, and the user list grows from one entry to two.
        awaitDevice(device, r -> r.get("K02").getAsInt() == 1 && r.getAsJsonArray("user_set").size() == 2);

        // her seat heat, in the settings that the panel opens for the current user
        panel.findViewById(R.id.btn_param_setting).performClick();
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DevicePanel_Paros_ToiletParamSettingActivity.class, next).setup().get();
        ((IndicatorSeekBar) settings.findViewById(R.id.seekbar_seat_temp)).setProgress(2);
        settings.findViewById(R.id.save_setting).performClick();
        // into her entry of the device's user list: the device's report confirms it and the screen closes
        awaitDevice(device, r -> r.get("K03").getAsInt() == 2 && r.get("K02").getAsInt() == 1
                && r.getAsJsonArray("user_set").get(1).getAsJsonObject().get("K03").getAsInt() == 2);
        idleUntil(settings::isFinishing);

        // deleted on the users screen (her page comes first): out of the device's user list, the guest current
        panel.findViewById(R.id.tv_user_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.toilet_user_setting).performClick();
        next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // The users screen is a FragmentActivity built from the panel's started intent.
        FragmentActivity users = Robolectric.buildActivity(DevicePanel_Paros_ToiletUserActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete taps the first page, which per the comment above is Ann's.
        users.findViewById(R.id.delte_user).performClick();
        // the client lets one command through each 300 ms
        Thread.sleep(310);
        HeaterPanelRig.confirm(users);
        // After the delete, K02 points back at entry 0 and the only entry left is the guest.
        awaitDevice(device, r -> r.get("K02").getAsInt() == 0 && r.getAsJsonArray("user_set").size() == 1
                && "guest".equals(r.getAsJsonArray("user_set").get(0).getAsJsonObject().get("user_name").getAsString()));
    }

    @Test
    public void guestModeIsChosenOnADeviceWithoutAUserList() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ConnectType", "online");
        state.put("K01", "E0");
        // K02 is 1 yet the seed has no user_set, so the panel must fall back to showing guest
        // mode.
        state.put("K02", 1);
        DeviceStandIn device = addDevice("PA-3", "Paros", "SmartToilet", state);
        DeviceBean.DataBean bean = dataBean("PA-3", "Paros");
        connect(bean);
        Activity panel = openPanel(bean);
        TextView user = panel.findViewById(R.id.tv_user_select);
        idleUntil(() -> panel.getString(R.string.guest_mode).contentEquals(user.getText()));
        user.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing guest mode publishes K02 = 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_toilet_guest_mode).performClick();
        awaitDevice(device, r -> r.get("K02").getAsInt() == 0);
    }

    @Test
    public void usersPageOfAnOfflineDeviceSaysSoAndCloses() throws Exception {
        HeaterPanelRig.pointAppAtCloud();
        // The device is seeded as offline, so the users page has nothing to manage.
        addDevice("PA-4", "Paros", "SmartToilet", Map.of("ConnectType", "offline", "K01", "E0", "K02", 0));
        // confirmOnUsersPage opens the users page for the bean and returns the message that page
        // shows; it must be the offline text.
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.device_offline2),
                HeaterPanelRig.confirmOnUsersPage(DevicePanel_Paros_ToiletUserActivity.class, dataBean("PA-4", "Paros")));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V row(RecyclerView rows, int position, int id) {
        // Measuring and laying out the list at a fixed 1080 by 1920 creates the view holders;
        // without this, findViewHolderForAdapterPosition finds none and the chained itemView call
        // throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The unchecked cast lets each caller take the row's view as the type it assigns to, such
        // as Switch or TextView.
        return (V) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
