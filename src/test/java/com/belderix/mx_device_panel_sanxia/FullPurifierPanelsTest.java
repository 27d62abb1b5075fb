package com.belderix.mx_device_panel_sanxia;

import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.confirmDialog;
import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.connect;
import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.device;
import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.hosts;
import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.idleUntil;
import static com.belderix.mx_device_panel_sanxia.PurifierPanelHarness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_device_panel_ares.activity.DevicePanel_Ares_WaterPurifyAresActivity;
import com.belderix.mx_device_panel_ares.device_state_handler.Ares_DeviceStateHandler;
import com.belderix.mx_device_panel_sanxia.activity.DevicePanel_Sanxia_FilterDetialActivity;
import com.belderix.mx_device_panel_suez.activity.DevicePanel_Suez_WaterPurifySuezActivity;
import com.belderix.mx_device_panel_venus.activity.DevicePanel_Venus_WaterPurifyVenusActivity;
import com.belderix.mx_device_panel_zhujiang.activity.DevicePanel_Zhujiang_WaterPurifyZhujiangActivity;
import com.google.gson.JsonObject;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManager;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.chad.library.adapter.base.BaseViewHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import java.util.function.Predicate;
import com.belderix.mx_device_panel_sanxia.activity.DevicePanel_Sanxia_WaterConsumptionActivity;
import com.belderix.mx_device_panel_sanxia.activity.DevicePanel_Sanxia_WaterPurifySanxiaActivity;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.PurifierPanelRoutes;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * The full purifier panels: state from a reported shadow, rinse and filter resets as desired
 * state, filter history, buy links and charts from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullPurifierPanelsTest {
    private static DeviceStandIn sanxia, venus, zhujiang, ares, suez;

    @BeforeClass
    public static void startHosts() throws Exception {
        PurifierPanelHarness.start();
        Map<String, Object> reported = new HashMap<>();
        reported.put("ConnectType", "online");
        reported.put("TDS", 35);
        reported.put("ROLife", 80);
        reported.put("PC5in1Life", 60);
        reported.put("ROFilterReset", 0);
        reported.put("PC5in1FilterReset", 0);
        reported.put("Wash", 0);
        reported.put("State", 1);
        reported.put("ErrorCode", "E00");
        sanxia = device("PUR-SX", "Sanxia", reported);
        venus = device("PUR-VE", "Venus", reported);
        zhujiang = device("PUR-ZJ", "ZhuJiang", reported);
        ares = device("PUR-AR", "Ares", reported);
        Map<String, Object> suezState = new HashMap<>();
        suezState.put("ConnectType", "online");
        suezState.put("OutTDS", 42);
        suezState.put("Suez51l", 70);
        suezState.put("SuezROl", 90);
        suezState.put("Suez51rs", 0);
        suezState.put("SuezROrs", 0);
        suezState.put("fl", false);
        suezState.put("St", "W");
        suezState.put("Err", 0);
        suez = device("PUR-SU", "Suez", suezState);
    }

    @AfterClass
    public static void stopHosts() {
        hosts.stop();
    }

    @Before
    public void pointAppAtCloud() {
        PurifierPanelHarness.pointAppAtCloud();
    }

    /** Opens the panel, waits for the reported TDS, confirms a rinse and waits for it at the device. */
    private static <T extends FragmentActivity> void showsTdsAndRinses(Class<T> panel, DeviceStandIn device, MxMqttClient client,
            String series, int tdsView, String tds, Predicate<JsonObject> rinseSent) throws Exception {
        ActivityController<T> controller = open(panel, device.getDeviceId(), series);
        T activity = controller.get();
        TextView shown = activity.findViewById(tdsView);
        idleUntil(series + " TDS shown", () -> tds.equals(shown.getText().toString()));
        activity.findViewById(R.id.tv_rinse).performClick();
        confirmDialog(activity);
        assertTrue(series + " rinse sent", device.awaitReported(rinseSent, 10_000));
        controller.destroy();
        client.stop();
    }

    @Test
    public void venusPanelShowsTheShadowAndStartsARinse() throws Exception {
        showsTdsAndRinses(DevicePanel_Venus_WaterPurifyVenusActivity.class, venus, connect("PUR-VE", "Venus"), "Venus",
                R.id.tv_tds, "35", r -> r.get("Wash").getAsInt() == 1);
    }

    @Test
    public void zhujiangPanelShowsTheShadowAndStartsARinse() throws Exception {
        showsTdsAndRinses(DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.class, zhujiang, connect("PUR-ZJ", "ZhuJiang"),
                "ZhuJiang", R.id.tv_tds, "35", r -> r.get("Wash").getAsInt() == 1);
    }

    @Test
    public void suezPanelShowsTheShadowAndStartsARinse() throws Exception {
        showsTdsAndRinses(DevicePanel_Suez_WaterPurifySuezActivity.class, suez, connect("PUR-SU", "Suez"), "Suez",
                R.id.tv_temp, "42", r -> r.get("fl").getAsBoolean());
    }

    @Test
    public void aresPanelShowsTheShadowAndStartsARinse() throws Exception {
        // no registry names the series: its own handler is given to the client
        showsTdsAndRinses(DevicePanel_Ares_WaterPurifyAresActivity.class, ares, connect("PUR-AR", new Ares_DeviceStateHandler()),
                "Ares", R.id.tv_tds, "35", r -> r.get("Wash").getAsInt() == 1);
    }

    /** Each series' state handler fills the device's card fields from a report, and its list card shows them. */
    @Test
    public void listCardsShowWhatTheStateHandlersTookFromTheReport() {
        Context context = ApplicationProvider.getApplicationContext();
        for (String series : new String[]{"Sanxia", "Suez", "Venus", "ZhuJiang", "BoxerLE", "BoxerHE", "Boxer_RFID", "Mask", "Platte", "Clover"}) {
            DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler(series);
            DeviceBean.DataBean bean = PurifierPanelHarness.dataBean("CARD-" + series, series);
            handler.context = context;
            handler.deviceId = bean.getDevice_id();
            handler.deviceInfoBean = bean.getDevice_info();
            handler.topic = "$aws/things/" + bean.getDevice_id() + "/shadow/update/accepted";
            handler.s = "{\"state\":{\"reported\":{\"DeviceId\":\"" + bean.getDevice_id()
                    + "\",\"ConnectType\":\"online\",\"TDS\":18,\"OutTDS\":18,\"WifiVersion\":\"2.0\"}}}";
            handler.updataPost();
            String shown = bean.getDevice_info().getChu_temp();
            assertNotNull(series, shown);

            bean.getDevice_info().setIs_online(true);
            DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(series);
            View view = LayoutInflater.from(context).inflate(card.getItemLayoutResId(), null);
            List<String> opened = new ArrayList<>();
            card.onDeviceDataHandler(context, new BaseViewHolder(view), bean, clicked -> opened.add(clicked.getDevice_id()));
            assertEquals(series, shown, ((TextView) view.findViewById(R.id.vt_chu_temp)).getText().toString());
            view.findViewById(R.id.card_chuxia_device).performClick();
            assertEquals(series, Collections.singletonList(bean.getDevice_id()), opened);
        }
    }

    private static String lifeText(FilterView filter) {
        return ((TextView) filter.findViewById(com.belderix.mx_lib_base.R.id.tv_filter_left)).getText().toString();
    }

    @Test
    public void sanxiaPanelShowsTheShadowAndStartsARinse() throws Exception {
        MxMqttClient client = connect("PUR-SX", "Sanxia");
        ActivityController<DevicePanel_Sanxia_WaterPurifySanxiaActivity> panel =
                open(DevicePanel_Sanxia_WaterPurifySanxiaActivity.class, "PUR-SX", "Sanxia");
        DevicePanel_Sanxia_WaterPurifySanxiaActivity activity = panel.get();
        TextView tds = activity.findViewById(R.id.tv_tds);
        idleUntil("TDS shown", () -> "35".equals(tds.getText().toString()));
        assertTrue(lifeText(activity.findViewById(R.id.first_filter)).endsWith("60%"));
        assertTrue(lifeText(activity.findViewById(R.id.second_filter)).endsWith("80%"));
        TextView rinse = activity.findViewById(R.id.tv_rinse);
        assertTrue(rinse.isEnabled());

        rinse.performClick();
        confirmDialog(activity);
        assertTrue(sanxia.awaitReported(r -> r.get("Wash").getAsInt() == 1, 10_000));
        // the rinse comes back as reported state: the button is off while it runs
        idleUntil("rinse shown", () -> !rinse.isEnabled());
        panel.destroy();
        client.stop();
    }

    @Test
    public void sanxiaFilterDetailResetsShowsHistoryAndBuys() throws Exception {
        PurifierPanelRoutes.filterReplaced(hosts.cloud, "PUR-SX", "RO", "RO");
        MxMqttClient client = connect("PUR-SX", "Sanxia");
        ActivityController<DevicePanel_Sanxia_FilterDetialActivity> screen =
                open(DevicePanel_Sanxia_FilterDetialActivity.class, "PUR-SX", "Sanxia");
        DevicePanel_Sanxia_FilterDetialActivity activity = screen.get();
        RecyclerView history = activity.findViewById(R.id.recyclerview);
        idleUntil("history shown", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        FilterView ro = activity.findViewById(R.id.second_filter);
        idleUntil("RO life shown", () -> lifeText(ro).endsWith("80%"));

        ro.getTvReset().performClick();
        confirmDialog(activity);
        assertTrue(sanxia.awaitReported(r -> r.get("ROFilterReset").getAsInt() == 3, 10_000));

        ro.getTvBuy().performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(hosts.cloud.getBaseUrl() + "files/buy-f1.html", buy.getStringExtra("shopaddress"));
        screen.destroy();
        client.stop();
    }

    @Test
    public void sanxiaWaterChartShowsTheCloudStatistics() throws Exception {
        PurifierPanelRoutes.waterUsed(hosts.cloud, "PUR-SX", LocalDate.now().toString(), 120, 30);
        ActivityController<DevicePanel_Sanxia_WaterConsumptionActivity> screen =
                open(DevicePanel_Sanxia_WaterConsumptionActivity.class, "PUR-SX", "Sanxia");
        DevicePanel_Sanxia_WaterConsumptionActivity activity = screen.get();
        BarChart chart = activity.findViewById(R.id.chart_water);
        TextView total = activity.findViewById(R.id.tv_total_water);
        idleUntil("total shown", () -> total.getText().toString().startsWith("12.0"));
        idleUntil("chart filled", () -> chart.getData() != null && chart.getData().getYMax() > 0);
        screen.destroy();
    }
}
