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
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.mx_device_panel_apple.activity.DevicePanel_Apple_FilterDetailActivity;
import com.belderix.mx_device_panel_ares.activity.DevicePanel_Ares_FilterDetialActivity;
import com.belderix.mx_device_panel_boxer.activity.DevicePanel_Boxer_FilterDetailActivity;
import com.belderix.mx_device_panel_boxer_rfid.activity.DevicePanel_Boxer_RFID_FilterDetailActivity;
import com.belderix.mx_device_panel_mask.activity.DevicePanel_Mask_FilterDetialActivity;
import com.belderix.mx_device_panel_platte.activity.DevicePanel_Platte_FilterDetialActivity;
import com.belderix.mx_device_panel_suez.activity.DevicePanel_Suez_FilterDetailActivity;
import com.belderix.mx_device_panel_venus.activity.DevicePanel_Venus_FilterDetialActivity;
import com.belderix.mx_device_panel_zhujiang.activity.ZhujiangFilterDetialActivity;
import com.belderix.mx_device_panel_ares.activity.DevicePanel_Ares_WaterPurifyAresActivity;
import com.belderix.mx_device_panel_boxer.activity.DevicePanel_Boxer_WaterPurifyBoxerHighActivity;
import com.belderix.mx_device_panel_boxer.activity.DevicePanel_Boxer_WaterPurifyBoxerLowActivity;
import com.belderix.mx_device_panel_boxer_rfid.activity.DevicePanel_Boxer_RFID_WaterPurificationActivity;
import com.belderix.mx_device_panel_boxerplus.activity.DevicePanel_BoxerPlus_FilterDetailActivity;
import com.belderix.mx_device_panel_engine.activity.DevicePanel_Engine_FilterDetailActivity;
import com.belderix.mx_device_panel_ep.activity.DevicePanel_Ep_FilterDetailActivity;
import com.belderix.mx_device_panel_freshpro.activity.DevicePanel_FreshPro_FilterDetailActivity;
import com.belderix.mx_device_panel_lemon.activity.DevicePanel_Lemon_FilterDetailActivity;
import com.belderix.mx_device_panel_taihu.activity.DevicePanel_TaiHu_FilterDetailActivity;
import com.belderix.mx_device_panel_ares.device_state_handler.Ares_DeviceStateHandler;
import com.belderix.mx_device_panel_base.widget.FailerDialog;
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
import com.belderix.mx_lib_base.devicefactory.StartDetialOperate;
import com.belderix.mx_module_home.adapter.DeviceAdapter;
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
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.PurifierPanelRoutes;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.belderix.mx_device_panel_ares.activity.DevicePanel_Ares_WaterConsumptionActivity;
import com.belderix.mx_device_panel_boxer.activity.DevicePanel_Boxer_WaterConsumptionBoxerHighActivity;
import com.belderix.mx_device_panel_boxer.activity.DevicePanel_Boxer_WaterConsumptionBoxerLowActivity;
import com.belderix.mx_device_panel_boxer_rfid.activity.DevicePanel_Boxer_RFID_WaterConsumptionActivity;
import com.belderix.mx_device_panel_boxerplus.activity.DevicePanel_BoxerPlus_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_clover.activity.DevicePanel_Clover_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_ep.activity.DevicePanel_Ep_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_freshpro.activity.DevicePanel_FreshPro_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_lemon.activity.DevicePanel_Lemon_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_mask.activity.DevicePanel_Mask_WaterConsumptionMaskActivity;
import com.belderix.mx_device_panel_platte.activity.DevicePanel_Platte_WaterConsumptionMaskActivity;
import com.belderix.mx_device_panel_suez.activity.DevicePanel_Suez_WaterConsumptionActivity;
import com.belderix.mx_device_panel_taihu.activity.DevicePanel_TaiHu_WaterConsumptionBaseActivity;
import com.belderix.mx_device_panel_venus.activity.DevicePanel_Venus_WaterConsumptionVenusActivity;
import com.belderix.mx_device_panel_zhujiang.activity.DevicePanel_Zhujiang_WaterConsumptionZhujiangActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        // One map serves as the initial report for Sanxia, Venus, ZhuJiang and Ares; it holds TDS
        // 35, filter lives of 60 and 80, reset flags of 0, Wash 0 and State 1.
        Map<String, Object> reported = new HashMap<>();
        reported.put("ConnectType", "online");
        reported.put("TDS", 35);
        reported.put("ROLife", 80);
        reported.put("PC5in1Life", 60);
        reported.put("CPLife", 60);
        reported.put("ROFilterReset", 0);
        reported.put("PC5in1FilterReset", 0);
        reported.put("Wash", 0);
        reported.put("State", 1);
        reported.put("ErrorCode", "E00");
        sanxia = device("PUR-SX", "Sanxia", reported);
        venus = device("PUR-VE", "Venus", reported);
        zhujiang = device("PUR-ZJ", "ZhuJiang", reported);
        ares = device("PUR-AR", "Ares", reported);
        // Suez reports under its own key names (OutTDS, Suez51l, SuezROl and the rs flags), so it
        // needs a separate map.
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
        // Stops the hosts that start() brought up, after every test of the class has run.
        hosts.stop();
    }

    @Before
    public void pointAppAtCloud() {
        PurifierPanelHarness.pointAppAtCloud();
    }

    /** Opens the panel, waits for the reported value (TDS, or a filter's life), confirms a rinse and waits for it at the device. */
    private static <T extends FragmentActivity> void showsTdsAndRinses(Class<T> panel, DeviceStandIn device, MxMqttClient client,
            String series, int tdsView, String tds, Predicate<JsonObject> rinseSent) throws Exception {
        // The controller is kept so the activity can be destroyed before its client is stopped.
        ActivityController<T> controller = open(panel, device.getDeviceId(), series);
        T activity = controller.get();
        TextView shown = activity.findViewById(tdsView);
        // endsWith accepts any label before the value; for example Ares passes its filter-life
        // view with "60%".
        idleUntil(series + " report shown", () -> shown.getText().toString().endsWith(tds));
        activity.findViewById(R.id.tv_rinse).performClick();
        // A rinse is published only after its dialog is confirmed, so confirmDialog has to follow
        // the click.
        confirmDialog(activity);
        // awaitReported waits up to 10,000 ms and returns whether the predicate matched; the
        // series name makes the assertion message say which panel failed.
        assertTrue(series + " rinse sent", device.awaitReported(rinseSent, 10_000));
        controller.destroy();
        // The client that the caller created in the argument list is stopped here, after the
        // screen is gone.
        PurifierPanelHarness.stop(client);
    }

    @Test
    public void venusPanelShowsTheShadowAndStartsARinse() throws Exception {
        // Venus shows TDS 35 from the shared report, and its rinse is Wash = 1.
        showsTdsAndRinses(DevicePanel_Venus_WaterPurifyVenusActivity.class, venus, connect("PUR-VE", "Venus"), "Venus",
                R.id.tv_tds, "35", r -> r.get("Wash").getAsInt() == 1);
    }

    /** A Venus whose report has no TDS, State or Wash keeps its panel showing the report and still starts a rinse. */
    @Test
    public void venusReportWithoutTdsStateOrWashStillStartsARinse() throws Exception {
        Map<String, Object> state = new HashMap<>();
        state.put("ConnectType", "online");
        state.put("CPLife", 60);
        state.put("ROLife", 80);
        // No TDS, State or Wash key is seeded, only the connection and two filter lives.
        DeviceStandIn device = device("PUR-VE2", "Venus", state);
        MxMqttClient client = connect("PUR-VE2", "Venus");
        ActivityController<DevicePanel_Venus_WaterPurifyVenusActivity> controller =
                open(DevicePanel_Venus_WaterPurifyVenusActivity.class, "PUR-VE2", "Venus");
        DevicePanel_Venus_WaterPurifyVenusActivity activity = controller.get();
        // With no TDS to wait for, the first filter's life label (CPLife 60 gives "60%") proves
        // that the report reached the panel.
        TextView life = activity.findViewById(R.id.first_filter).findViewById(com.belderix.mx_lib_base.R.id.tv_filter_left);
        idleUntil("Venus report shown", () -> life.getText().toString().endsWith("60%"));
        activity.findViewById(R.id.tv_rinse).performClick();
        confirmDialog(activity);
        // The has check is needed because this device's report had no Wash key, and Gson's get
        // returns null for an absent key.
        assertTrue("Venus rinse sent", device.awaitReported(r -> r.has("Wash") && r.get("Wash").getAsInt() == 1, 10_000));
        controller.destroy();
        PurifierPanelHarness.stop(client);
    }

    @Test
    public void zhujiangPanelShowsTheShadowAndStartsARinse() throws Exception {
        showsTdsAndRinses(DevicePanel_Zhujiang_WaterPurifyZhujiangActivity.class, zhujiang, connect("PUR-ZJ", "ZhuJiang"),
                "ZhuJiang", R.id.tv_tds, "35", r -> r.get("Wash").getAsInt() == 1);
    }

    /** A report under this device that carries another device's id leaves the reset dialog on this device's flag. */
    @Test
    public void zhujiangFilterResetKeepsToItsOwnDevicesReport() {
        // The second argument is the device the report is filed under; this first report is ZJ-2's
        // own, with its reset flag 0, and it is posted before the screen opens.
        DeviceStateServiceFactory.getInstance().getDeviceStateService()
                .postValue("{\"state\":{\"reported\":{\"DeviceId\":\"ZJ-2\",\"CPLife\":70,\"CPFilterReset\":0}}}", "ZJ-2");
        FragmentActivity screen = open(ZhujiangFilterDetialActivity.class, "ZJ-2", "ZhuJiang").get();
        // Filed under ZJ-2 but naming ZJ-9, with flag 1; the screen must not take this flag as
        // ZJ-2's.
        DeviceStateServiceFactory.getInstance().getDeviceStateService()
                .postValue("{\"state\":{\"reported\":{\"DeviceId\":\"ZJ-9\",\"CPLife\":70,\"CPFilterReset\":1}}}", "ZJ-2");
        ((FilterView) screen.findViewById(R.id.first_filter)).getTvReset().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken as the last fragment that the fragment manager holds after the main
        // looper has idled.
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        // The sure_clear title means the dialog still follows ZJ-2's flag of 0.
        assertEquals(screen.getString(R.string.sure_clear),
                ((TextView) dialog.requireView().findViewById(com.belderix.mx_lib_base.R.id.tv_title)).getText().toString());
    }

    @Test
    public void suezPanelShowsTheShadowAndStartsARinse() throws Exception {
        // Suez shows OutTDS 42 in its tv_temp view, and its rinse is the boolean fl turning true.
        showsTdsAndRinses(DevicePanel_Suez_WaterPurifySuezActivity.class, suez, connect("PUR-SU", "Suez"), "Suez",
                R.id.tv_temp, "42", r -> r.get("fl").getAsBoolean());
    }

    @Test
    public void aresPanelShowsTheShadowAndStartsARinse() throws Exception {
        // no registry names the series: its own handler is given to the client; the panel shows no TDS, its first filter is CB
        showsTdsAndRinses(DevicePanel_Ares_WaterPurifyAresActivity.class, ares, connect("PUR-AR", "Ares", new Ares_DeviceStateHandler()),
                "Ares", com.belderix.mx_lib_base.R.id.tv_filter_left, "60%", r -> r.get("Wash").getAsInt() == 1);
        // its reports of normal work (E00) raise no fault dialog
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof FailerDialog));
    }

    /** Each series' state handler fills the device's card fields from a report, and its list card shows them. */
    @Test
    public void listCardsShowWhatTheStateHandlersTookFromTheReport() {
        Context context = ApplicationProvider.getApplicationContext();
        // Covers seventeen series; each one must have both a state handler and a list card handler
        // registered under the same name.
        for (String series : new String[]{"Sanxia", "Suez", "Venus", "ZhuJiang", "BoxerLE", "BoxerHE", "Boxer_RFID", "Mask", "Platte", "Clover",
                "Apple", "Boxer_plus", "Engine", "EP", "FreshPro", "Lemon", "TaiHu"}) {
            DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler(series);
            DeviceBean.DataBean bean = PurifierPanelHarness.dataBean("CARD-" + series, series);
            // The handler's fields are filled directly with what a client would give it: context,
            // device id, device info, topic and the raw message.
            handler.context = context;
            handler.deviceId = bean.getDevice_id();
            handler.deviceInfoBean = bean.getDevice_info();
            handler.topic = "$aws/things/" + bean.getDevice_id() + "/shadow/update/accepted";
            // The report carries the TDS, OutTDS, InputTemp and SetTemp keys at once, so each
            // series finds whichever reading it takes.
            handler.s = "{\"state\":{\"reported\":{\"DeviceId\":\"" + bean.getDevice_id()
                    + "\",\"ConnectType\":\"online\",\"TDS\":18,\"OutTDS\":18,\"InputTemp\":18,\"SetTemp\":40,\"WifiVersion\":\"2.0\"}}}";
            // Parses s and writes the readings into the bean's device info, from which the card
            // later reads.
            handler.updataPost();
            String shown = bean.getDevice_info().getChu_temp();
            // A null chu_temp means the handler took nothing from the report.
            assertNotNull(series, shown);

            // Marked online so the card binds as for a live device.
            bean.getDevice_info().setIs_online(true);
            DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(series);
            View view = LayoutInflater.from(context).inflate(card.getItemLayoutResId(), null);
            List<String> opened = new ArrayList<>();
            // The click callback records the device id it receives, so the test can see what a tap
            // would open.
            card.onDeviceDataHandler(context, new BaseViewHolder(view), bean, clicked -> opened.add(clicked.getDevice_id()));
            TextView value = view.findViewById(R.id.vt_chu_temp);
            // the card of a purifier that heats shows its inlet temperature (with its unit) instead
            value = value != null ? value : view.findViewById(R.id.vt_jing_temp);
            // startsWith allows a unit after the value, as on the cards of heating purifiers.
            assertTrue(series, value.getText().toString().startsWith(shown));
            view.performClick(); // a tap on the card
            // Exactly one open, with this bean's id, for a single tap.
            assertEquals(series, Collections.singletonList(bean.getDevice_id()), opened);
        }
    }

    /** An EP card bound again for a device that has not reported yet shows none of the previous device's TDS. */
    @Test
    public void epCardReboundForAnUnreportedDeviceDropsTheOldTds() {
        Context context = ApplicationProvider.getApplicationContext();
        DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler("EP");
        View view = LayoutInflater.from(context).inflate(card.getItemLayoutResId(), null);
        // One holder is bound twice, as a recycled list row would be.
        BaseViewHolder holder = new BaseViewHolder(view);
        DeviceBean.DataBean reported = PurifierPanelHarness.dataBean("CARD-EP-1", "EP");
        // The first device has a reading of "18".
        reported.getDevice_info().setChu_temp("18");
        card.onDeviceDataHandler(context, holder, reported, clicked -> { });
        // The second device's info has no chu_temp set, so the card must clear the text left from
        // the first binding.
        card.onDeviceDataHandler(context, holder, PurifierPanelHarness.dataBean("CARD-EP-2", "EP"), clicked -> { });
        assertEquals("", ((TextView) view.findViewById(R.id.vt_chu_temp)).getText().toString());
    }

    /** Venus, ZhuJiang, Suez, BoxerHE and Clover cards bound again for a device that has not reported yet show none of the previous device's reading. */
    @Test
    public void cardsReboundForAnUnreportedDeviceDropTheOldReading() {
        Context context = ApplicationProvider.getApplicationContext();
        for (String series : new String[]{"Venus", "ZhuJiang", "Suez", "BoxerHE", "Clover"}) {
            DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(series);
            View view = LayoutInflater.from(context).inflate(card.getItemLayoutResId(), null);
            BaseViewHolder holder = new BaseViewHolder(view);
            // Each series is checked online and offline, reusing the same holder, so the offline
            // pass starts from a holder that already went through both bindings.
            for (boolean online : new boolean[]{true, false}) {
                DeviceBean.DataBean reported = PurifierPanelHarness.dataBean("CARD-" + series + "-1", series);
                reported.getDevice_info().setIs_online(online);
                reported.getDevice_info().setChu_temp("18");
                card.onDeviceDataHandler(context, holder, reported, clicked -> { });
                DeviceBean.DataBean unreported = PurifierPanelHarness.dataBean("CARD-" + series + "-2", series);
                unreported.getDevice_info().setIs_online(online);
                card.onDeviceDataHandler(context, holder, unreported, clicked -> { });
                // The series name in the message tells which card kept the old reading.
                assertEquals(series, "", ((TextView) view.findViewById(R.id.vt_chu_temp)).getText().toString());
            }
        }
    }

    /** The classic device list joins a Suez card to its handler: a tap on the card opens the Suez panel. */
    @Test
    public void suezCardInTheDeviceListOpensItsPanel() {
        // A bare FragmentActivity hosts the list, so only the adapter and the handler wiring are
        // under test.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter holds a single Suez bean for the shared device PUR-SU.
        DeviceAdapter adapter = new DeviceAdapter(list, new ArrayList<>(Collections.singletonList(PurifierPanelHarness.dataBean("PUR-SU", "Suez"))));
        // a device's click opens its panel by its series, as the device list does
        adapter.setOnDeviceClickListener((bean, series, deviceId) -> new StartDetialOperate().toDetail(series, false, bean, list, bean.getDevice_id()));
        RecyclerView recycler = new RecyclerView(list);
        recycler.setLayoutManager(new LinearLayoutManager(list));
        recycler.setAdapter(adapter);
        list.setContentView(recycler);
        // Measuring and laying out at a fixed size creates the first row, so getChildAt(0) is not
        // null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.getChildAt(0).performClick();
        // The started intent is read from the hosting activity's shadow; null means the tap opened
        // nothing.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertNotNull("the card opened nothing", opened);
        assertEquals(DevicePanel_Suez_WaterPurifySuezActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Taps the filter's buy button until the screen has the link from the cloud, and returns the link that it opens. */
    private static String buyLink(String what, FragmentActivity screen, FilterView filter) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] buy = new Intent[1];
        idleUntil(what + " buy link", () -> {
            // The link arrives from the cloud after the screen opens, so each retry taps again; an
            // earlier tap may start nothing or an intent without the extra, and that intent is
            // consumed and dropped.
            filter.getTvBuy().performClick();
            buy[0] = shadowOf(screen).getNextStartedActivity();
            return buy[0] != null && buy[0].getStringExtra("shopaddress") != null;
        });
        // Once the link is there, the tap must have opened the filter web view.
        assertEquals(FilterWebViewActivity.class.getName(), buy[0].getComponent().getClassName());
        return buy[0].getStringExtra("shopaddress");
    }

    /** The Sanxia and Ares panels' filter button opens their filter screen, which offers the product's buy link. */
    @Test
    public void sanxiaAndAresFilterScreensFromTheirPanelsOfferTheBuyLink() throws Exception {
        // Each row holds the panel class, the shared device's id and its series.
        Object[][] panels = {{DevicePanel_Sanxia_WaterPurifySanxiaActivity.class, "PUR-SX", "Sanxia"},
                {DevicePanel_Ares_WaterPurifyAresActivity.class, "PUR-AR", "Ares"}};
        for (Object[] p : panels) {
            String id = (String) p[1];
            String series = (String) p[2];
            // Ares is connected with its own state handler, as in
            // aresPanelShowsTheShadowAndStartsARinse.
            MxMqttClient client = series.equals("Ares") ? connect(id, series, new Ares_DeviceStateHandler()) : connect(id, series);
            @SuppressWarnings("unchecked")
            ActivityController<? extends FragmentActivity> panel = open((Class<? extends FragmentActivity>) p[0], id, series);
            panel.get().findViewById(R.id.tv_filter_detail).performClick();
            Intent next = shadowOf(panel.get()).getNextStartedActivity();
            // The filter screen's class is loaded by the name the intent carries, so one loop
            // serves both panels' own filter screens.
            FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
            String link = buyLink(series, screen, screen.findViewById(R.id.first_filter));
            // Only the prefix is fixed; the file that follows depends on the product.
            assertTrue(series, link.startsWith(hosts.cloud.getBaseUrl() + "files/buy-"));
            panel.destroy();
            PurifierPanelHarness.stop(client);
        }
    }

    /**
     * Reads the life label inside a FilterView; callers compare its end, such as "60%", so any
     * prefix is ignored.
     */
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
        // Here the TDS must equal "35" exactly, unlike the endsWith check in the shared helper.
        idleUntil("TDS shown", () -> "35".equals(tds.getText().toString()));
        assertTrue(lifeText(activity.findViewById(R.id.first_filter)).endsWith("60%"));
        // ROLife is the only 80 in the shared report, so the second filter is the RO one.
        assertTrue(lifeText(activity.findViewById(R.id.second_filter)).endsWith("80%"));
        TextView rinse = activity.findViewById(R.id.tv_rinse);
        // The rinse can be started only while the button is enabled, and it must be enabled before
        // the test taps it.
        assertTrue(rinse.isEnabled());

        rinse.performClick();
        confirmDialog(activity);
        // The confirmed rinse reaches the device as Wash = 1.
        assertTrue(sanxia.awaitReported(r -> r.get("Wash").getAsInt() == 1, 10_000));
        // the rinse comes back as reported state: the button is off while it runs
        idleUntil("rinse shown", () -> !rinse.isEnabled());
        // a rinse that the device runs by itself (state 2) can be cancelled
        sanxia.report(Collections.singletonMap("State", 2));
        // The button comes back enabled and now reads as the cancel text.
        idleUntil("cancel offered", () -> rinse.isEnabled() && activity.getString(R.string.cancle_rinse).equals(rinse.getText().toString()));
        Thread.sleep(310); // the client lets one command through each 300 ms
        rinse.performClick();
        confirmDialog(activity);
        // Cancelling publishes Wash = 0.
        assertTrue(sanxia.awaitReported(r -> r.get("Wash").getAsInt() == 0, 10_000));
        panel.destroy();
        PurifierPanelHarness.stop(client);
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
        // ROLife 80 in the shared report gives the RO filter's "80%".
        idleUntil("RO life shown", () -> lifeText(ro).endsWith("80%"));

        ro.getTvReset().performClick();
        confirmDialog(activity);
        // A confirmed reset publishes ROFilterReset = 3.
        assertTrue(sanxia.awaitReported(r -> r.get("ROFilterReset").getAsInt() == 3, 10_000));
        // the device holds the reset as pending (1): the same button now undoes it
        sanxia.report(Collections.singletonMap("ROFilterReset", 1));
        idleUntil("undo offered", () -> activity.getString(R.string.cancel_filter_reset).equals(ro.getTvReset().getText().toString()));
        // The same 300 ms command gate as in the rinse test: without the pause, the undo could be
        // held back.
        Thread.sleep(310);
        ro.getTvReset().performClick();
        confirmDialog(activity);
        // Undoing the pending reset publishes 4.
        assertTrue(sanxia.awaitReported(r -> r.get("ROFilterReset").getAsInt() == 4, 10_000));

        ro.getTvBuy().performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterWebViewActivity.class.getName(), buy.getComponent().getClassName());
        // The RO filter's buy link is the buy-ro.html file under the cloud's base URL.
        assertEquals(hosts.cloud.getBaseUrl() + "files/buy-ro.html", buy.getStringExtra("shopaddress"));
        screen.destroy();
        PurifierPanelHarness.stop(client);
    }

    /** Boxer LE and HE (HE extends LE): filter life from the reported counters; rinse start, then cancel. */
    @Test
    public void boxerPanelsShowFilterLifeAndToggleTheRinse() throws Exception {
        Map<String, Object> state = new HashMap<>();
        state.put("ConnectType", "online");
        state.put("err", 0);
        state.put("st", "S");
        // fl is seeded as the string "false"; the test later reads it with getAsBoolean.
        state.put("fl", "false");
        state.put("CBPAt", 4320); // half its time: 50% left, below the 80% its water leaves
        // The water counter is set apart from the time counter, so the 50% shown comes from the
        // time.
        state.put("CBPAw", 730);
        // The RO and CB filters start with no use counted.
        for (String counter : new String[]{"ROt", "ROw", "CBt", "CBw"}) {
            state.put(counter, 0);
        }
        DeviceStandIn boxer = device("PUR-BX", "BoxerLE", state);
        MxMqttClient client = connect("PUR-BX", "BoxerLE");
        // Flips after each panel: the LE panel must offer a rinse and send fl true, then the HE
        // panel, seeing fl true reported, must offer the cancel and send fl false.
        boolean rinseOn = true;
        for (Class<? extends FragmentActivity> panel : java.util.Arrays.asList(DevicePanel_Boxer_WaterPurifyBoxerLowActivity.class,
                DevicePanel_Boxer_WaterPurifyBoxerHighActivity.class)) {
            ActivityController<? extends FragmentActivity> screen = open(panel, "PUR-BX", "BoxerLE");
            FragmentActivity activity = screen.get();
            FilterView cbpa = activity.findViewById(R.id.first_filter);
            idleUntil("CBPA life shown", () -> lifeText(cbpa).endsWith("50%"));
            TextView rinse = activity.findViewById(R.id.tv_rinse);
            String offered = activity.getString(rinseOn ? R.string.auto_rinse : R.string.cancle_rinse);
            idleUntil("rinse offered", () -> offered.equals(rinse.getText().toString()));
            // Both panels publish through one client, so the pause keeps the second command clear
            // of the 300 ms gate.
            Thread.sleep(310);
            rinse.performClick();
            confirmDialog(activity);
            // A final copy of rinseOn for the lambda, since rinseOn itself changes in the loop.
            boolean expected = rinseOn;
            assertTrue(panel.getSimpleName(), boxer.awaitReported(r -> r.get("fl").getAsBoolean() == expected, 10_000));
            rinseOn = !rinseOn;
            screen.destroy();
        }
        PurifierPanelHarness.stop(client);
    }

    /** Boxer LE: a rinse tapped before the device's first report asks to start one (nothing to send yet). */
    @Test
    public void boxerPanelAsksToRinseBeforeAnyReport() throws Exception {
        // Only ConnectType is reported, so the panel has no rinse state yet; no client is
        // connected.
        device("PUR-BX0", "BoxerLE", Collections.singletonMap("ConnectType", "online"));
        ActivityController<DevicePanel_Boxer_WaterPurifyBoxerLowActivity> screen =
                open(DevicePanel_Boxer_WaterPurifyBoxerLowActivity.class, "PUR-BX0", "BoxerLE");
        screen.get().findViewById(R.id.tv_rinse).performClick();
        // The test passes if the tap and the confirmation raise nothing; it awaits no report, as
        // nothing is published.
        confirmDialog(screen.get());
        screen.destroy();
    }

    /** Boxer RFID: outlet temperature and filter life from the report, and a rinse. */
    @Test
    public void boxerRfidPanelShowsTheShadowAndStartsARinse() throws Exception {
        Map<String, Object> state = new HashMap<>();
        state.put("ConnectType", "online");
        state.put("err", 0);
        state.put("temp", 25);
        state.put("st", "S");
        state.put("fl", "false");
        // Each filter gets an sn, a time counter t and a water counter w, all for one filter
        // fitted and no use.
        for (String filter : new String[]{"CBPA", "RO", "CB"}) {
            state.put(filter + "sn", 1);
            state.put(filter + "t", 0);
            state.put(filter + "w", 0);
        }
        DeviceStandIn rfid = device("PUR-RF", "Boxer_RFID", state);
        // The temperature view must end with "25", and the rinse is the boolean fl turning true.
        showsTdsAndRinses(DevicePanel_Boxer_RFID_WaterPurificationActivity.class, rfid, connect("PUR-RF", "Boxer_RFID"), "Boxer_RFID",
                R.id.tv_temp, "25", r -> r.get("fl").getAsBoolean());
    }

    /** Boxer RFID filter screen: a CBPA filter spent by its time (its water not) offers its reset, which resets the CBPA filter. */
    @Test
    public void boxerRfidFilterScreenResetsACbpaFilterSpentByTime() throws Exception {
        Map<String, Object> state = new HashMap<>();
        state.put("ConnectType", "online");
        state.put("err", 0);
        // st is "L" here, where the other Boxer tests use "S".
        state.put("st", "L");
        for (String filter : new String[]{"CBPA", "RO", "CB"}) {
            state.put(filter + "sn", 1);
            state.put(filter + "t", 0);
            state.put(filter + "w", 0);
            // Each filter's rs flag starts at 0.
            state.put(filter + "rs", 0);
        }
        state.put("CBPAt", 9000); // past its 8640 hours
        state.put("ROt", 12960); // half its time: 50% left
        DeviceStandIn rfid = device("PUR-RF2", "Boxer_RFID", state);
        MxMqttClient client = connect("PUR-RF2", "Boxer_RFID");
        ActivityController<DevicePanel_Boxer_RFID_FilterDetailActivity> screen =
                open(DevicePanel_Boxer_RFID_FilterDetailActivity.class, "PUR-RF2", "Boxer_RFID");
        DevicePanel_Boxer_RFID_FilterDetailActivity activity = screen.get();
        FilterView ro = activity.findViewById(R.id.second_filter);
        idleUntil("RO life shown", () -> lifeText(ro).endsWith("50%"));
        FilterView cbpa = activity.findViewById(R.id.first_filter);
        // The reset must be enabled before it is tapped.
        assertTrue("CBPA reset offered", cbpa.getTvReset().isEnabled());
        cbpa.getTvReset().performClick();
        confirmDialog(activity);
        // This series resets with a boolean, so the value must be a JSON boolean that is true, not
        // a number.
        assertTrue(rfid.awaitReported(r -> r.get("CBPArs").getAsJsonPrimitive().isBoolean() && r.get("CBPArs").getAsBoolean(), 10_000));
        screen.destroy();
        PurifierPanelHarness.stop(client);
    }

    /**
     * The filter screens of the other panels (Kotlin ones of the purifiers whose main screen the tree lacks too):
     * a filter's life from the report, its reset published, its buy link. One report carries every panel's keys.
     */
    @Test
    public void filterScreensShowLifePublishAResetAndOpenTheBuyLink() throws Exception {
        Map<String, Object> state = new HashMap<>();
        state.put("ConnectType", "online");
        state.put("err", 0);
        state.put("TDS", 35);
        // One report holds the life and reset keys of every series below, so one map serves all
        // fifteen screens.
        for (String filter : new String[]{"CP", "RO", "GAC", "AIOFilter", "PC4in1", "PCR", "CB", "Suez51", "SuezRO"}) {
            // Suez filters use an l suffix (Suez51l), the others Life (CPLife, AIOFilterLife).
            state.put(filter + (filter.startsWith("Suez") ? "l" : "Life"), 70);
            // Reset keys drop "Filter" from the name before adding FilterReset, so AIOFilter gives
            // AIOFilterReset and CP gives CPFilterReset; Suez filters use rs, as in Suez51rs.
            state.put(filter.startsWith("Suez") ? filter + "rs" : filter.replace("Filter", "") + "FilterReset", 0);
        }
        // The Boxer RFID keys go into the same map.
        for (String filter : new String[]{"CBPA", "RO", "CB"}) {
            state.put(filter + "sn", 1);
            state.put(filter + "t", filter.equals("RO") ? 7776 : 2592); // 30% of its time used
            state.put(filter + "w", 0);
            state.put(filter + "rs", 0);
        }
        Object[][] screens = {{DevicePanel_Suez_FilterDetailActivity.class, "Suez"}, {DevicePanel_Venus_FilterDetialActivity.class, "Venus"},
                {ZhujiangFilterDetialActivity.class, "ZhuJiang"}, {DevicePanel_Ares_FilterDetialActivity.class, "Ares"},
                {DevicePanel_Boxer_FilterDetailActivity.class, "BoxerLE"}, {DevicePanel_Boxer_RFID_FilterDetailActivity.class, "Boxer_RFID"},
                {DevicePanel_Mask_FilterDetialActivity.class, "Mask"}, {DevicePanel_Platte_FilterDetialActivity.class, "Platte"},
                {DevicePanel_Apple_FilterDetailActivity.class, "Apple"}, {DevicePanel_BoxerPlus_FilterDetailActivity.class, "Boxer_plus"},
                {DevicePanel_Engine_FilterDetailActivity.class, "Engine"}, {DevicePanel_Ep_FilterDetailActivity.class, "EP"},
                {DevicePanel_FreshPro_FilterDetailActivity.class, "FreshPro"}, {DevicePanel_Lemon_FilterDetailActivity.class, "Lemon"},
                {DevicePanel_TaiHu_FilterDetailActivity.class, "TaiHu"}};
        // Failures are gathered per series, so every screen is tried and all failures are reported
        // at once.
        List<String> failed = new ArrayList<>();
        for (Object[] s : screens) {
            String series = (String) s[1];
            String id = "FD-" + series;
            // Each series gets its own device, FD- plus the series, from the shared map.
            DeviceStandIn device = device(id, series, state);
            // Null until connect succeeds, so the stop below runs only for a client that exists.
            MxMqttClient client = null;
            try {
                client = series.equals("Ares") ? connect(id, series, new Ares_DeviceStateHandler()) : connect(id, series);
                @SuppressWarnings("unchecked")
                ActivityController<? extends FragmentActivity> screen = open((Class<? extends FragmentActivity>) s[0], id, series);
                FragmentActivity activity = screen.get();
                FilterView first = activity.findViewById(R.id.first_filter);
                // Each screen's first filter must show 70%, the life seeded for every filter.
                idleUntil(series + " life shown", () -> lifeText(first).endsWith("70%"));
                first.getTvReset().performClick();
                confirmDialog(activity);
                // Any reported key ending in Reset or rs counts, if it is a boolean true or the
                // value "3", since series differ in both the key and the form of the flag.
                assertTrue(series + " reset sent", device.awaitReported(r -> r.entrySet().stream().anyMatch(e ->
                        (e.getKey().endsWith("Reset") || e.getKey().endsWith("rs")) && e.getValue().isJsonPrimitive()
                                && (e.getValue().getAsJsonPrimitive().isBoolean() ? e.getValue().getAsBoolean() : e.getValue().getAsString().equals("3"))), 10_000));
                // The first filter's buy link must lie under the cloud's files/buy- path.
                assertTrue(series, buyLink(series, activity, first).startsWith(hosts.cloud.getBaseUrl() + "files/buy-"));
                if (series.equals("EP") || series.equals("Apple")) { // the RO filters (second slot) and Apple's GAC filter buy by their own links
                    assertEquals(hosts.cloud.getBaseUrl() + "files/buy-ro.html", buyLink(series, activity, activity.findViewById(R.id.second_filter)));
                    if (series.equals("Apple"))
                        assertEquals(hosts.cloud.getBaseUrl() + "files/buy-gac.html", buyLink(series, activity, activity.findViewById(R.id.third_filter)));
                }
                screen.destroy();
            } catch (Throwable e) {
                failed.add(series + ": " + e);
            }
            // The client is stopped outside the try, so a failed series still releases it.
            if (client != null) {
                PurifierPanelHarness.stop(client);
            }
        }
        // The joined messages list each failed series with its error on its own line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void platteFilterResetIsSentForADeviceWithoutAResetFlag() throws Exception {
        // the device reports its filter life but no CPFilterReset: no reset is pending
        Map<String, Object> state = new HashMap<>();
        // The report holds only the connection and CPLife 70.
        state.put("ConnectType", "online");
        state.put("CPLife", 70);
        DeviceStandIn device = device("FD-Platte-2", "Platte", state);
        MxMqttClient client = connect("FD-Platte-2", "Platte");
        ActivityController<DevicePanel_Platte_FilterDetialActivity> screen =
                open(DevicePanel_Platte_FilterDetialActivity.class, "FD-Platte-2", "Platte");
        FilterView first = screen.get().findViewById(R.id.first_filter);
        idleUntil("CP life shown", () -> lifeText(first).endsWith("70%"));
        first.getTvReset().performClick();
        confirmDialog(screen.get());
        // The has check guards the initial report, which had no CPFilterReset; a confirmed reset
        // must publish it as 3.
        assertTrue(device.awaitReported(r -> r.has("CPFilterReset") && r.get("CPFilterReset").getAsInt() == 3, 10_000));
        screen.destroy();
        PurifierPanelHarness.stop(client);
    }

    @Test
    public void sanxiaWaterChartShowsTheCloudStatistics() throws Exception {
        PurifierPanelRoutes.waterUsed(hosts.cloud, "PUR-SX", LocalDate.now().toString(), 12, 30);
        ActivityController<DevicePanel_Sanxia_WaterConsumptionActivity> screen =
                open(DevicePanel_Sanxia_WaterConsumptionActivity.class, "PUR-SX", "Sanxia");
        DevicePanel_Sanxia_WaterConsumptionActivity activity = screen.get();
        BarChart chart = activity.findViewById(R.id.chart_water);
        TextView total = activity.findViewById(R.id.tv_total_water);
        // The total label must begin with 12.0.
        idleUntil("total shown", () -> total.getText().toString().startsWith("12.0"));
        // The bars count as filled once the data exists and its maximum is above 0.
        idleUntil("chart filled", () -> chart.getData() != null && chart.getData().getYMax() > 0);
        LineChart tds = activity.findViewById(R.id.line_jing_tds);
        // The TDS line chart fills from the same cloud data.
        idleUntil("TDS chart filled", () -> tds.getData() != null && tds.getData().getYMax() > 0);
        screen.destroy();
    }

    /** Water used ten days ago comes with the cloud's day statistics but is older than the week of bars: the bars show today's. */
    @Test
    public void sanxiaWaterChartLeavesOutADayBeforeItsWeek() throws Exception {
        // A device of its own, so no other test's water data mixes into this chart.
        device("PUR-SXD", "Sanxia", Collections.singletonMap("ConnectType", "online"));
        // Use from ten days ago is registered with the value 5, next to today's 12.
        PurifierPanelRoutes.waterUsed(hosts.cloud, "PUR-SXD", LocalDate.now().minusDays(10).toString(), 5, 30);
        PurifierPanelRoutes.waterUsed(hosts.cloud, "PUR-SXD", LocalDate.now().toString(), 12, 30);
        ActivityController<DevicePanel_Sanxia_WaterConsumptionActivity> screen =
                open(DevicePanel_Sanxia_WaterConsumptionActivity.class, "PUR-SXD", "Sanxia");
        BarChart chart = screen.get().findViewById(R.id.chart_water);
        idleUntil("chart filled", () -> chart.getData() != null && chart.getData().getYMax() > 0);
        // The bar at index 6, today's, must hold 12; the 5 from ten days ago appears on none of
        // the checked bars.
        assertEquals(12f, chart.getData().getDataSetByIndex(0).getValues().get(6).getY(), 0.01f);
        screen.destroy();
    }

    /** FreshPro's water screen reads each reply as the period it asked for, though the user chose another before it came back. */
    @Test
    public void freshProWaterScreenReadsEachReplyAsThePeriodItAskedFor() throws Exception {
        // Only ConnectType is reported; the screen's data all comes from the cloud.
        device("WP-FreshPro", "FreshPro", Collections.singletonMap("ConnectType", "online"));
        PurifierPanelRoutes.waterUsed(hosts.cloud, "WP-FreshPro", LocalDate.now().toString(), 12, 30);
        ActivityController<DevicePanel_FreshPro_WaterConsumptionBaseActivity> screen =
                open(DevicePanel_FreshPro_WaterConsumptionBaseActivity.class, "WP-FreshPro", "FreshPro");
        DevicePanel_FreshPro_WaterConsumptionBaseActivity activity = screen.get();
        BarChart chart = activity.findViewById(R.id.chart_water);
        // The first chart must be filled before the period is switched.
        idleUntil("chart filled", () -> chart.getData() != null && chart.getData().getYMax() > 0);
        // the month's use is asked for, then the day's TDS before the first reply is in: six months, this one 12 L
        activity.findViewById(R.id.radio_month).performClick();
        activity.findViewById(R.id.radio_tds_day).performClick();
        // The month view must end with six entries and a maximum of 12; the later TDS request must
        // not overwrite this chart's data.
        idleUntil("month's use charted", () -> chart.getData().getDataSetByIndex(0).getEntryCount() == 6 && Math.abs(chart.getData().getYMax() - 12f) < 0.01f);
        screen.destroy();
    }

    /** The other panels' water screens (the Kotlin ones too) chart the cloud's statistics. */
    @Test
    public void waterScreensChartTheCloudStatistics() throws Exception {
        Object[][] screens = {{DevicePanel_Suez_WaterConsumptionActivity.class, "Suez"}, {DevicePanel_Venus_WaterConsumptionVenusActivity.class, "Venus"},
                {DevicePanel_Zhujiang_WaterConsumptionZhujiangActivity.class, "ZhuJiang"}, {DevicePanel_Ares_WaterConsumptionActivity.class, "Ares"},
                {DevicePanel_Boxer_WaterConsumptionBoxerLowActivity.class, "BoxerLE"}, {DevicePanel_Boxer_WaterConsumptionBoxerHighActivity.class, "BoxerHE"},
                {DevicePanel_Boxer_RFID_WaterConsumptionActivity.class, "Boxer_RFID"}, {DevicePanel_Mask_WaterConsumptionMaskActivity.class, "Mask"},
                {DevicePanel_Platte_WaterConsumptionMaskActivity.class, "Platte"}, {DevicePanel_Clover_WaterConsumptionBaseActivity.class, "Clover"},
                {DevicePanel_BoxerPlus_WaterConsumptionBaseActivity.class, "Boxer_plus"}, {DevicePanel_Ep_WaterConsumptionBaseActivity.class, "EP"},
                {DevicePanel_FreshPro_WaterConsumptionBaseActivity.class, "FreshPro"}, {DevicePanel_Lemon_WaterConsumptionBaseActivity.class, "Lemon"},
                {DevicePanel_TaiHu_WaterConsumptionBaseActivity.class, "TaiHu"}};
        // Failures are gathered as in the filter screen test, so each series is tried.
        List<String> failed = new ArrayList<>();
        for (Object[] s : screens) {
            String series = (String) s[1];
            String id = "WC-" + series;
            // Each series gets its own device WC- plus the series, online, with today's use
            // registered at the cloud.
            device(id, series, Collections.singletonMap("ConnectType", "online"));
            PurifierPanelRoutes.waterUsed(hosts.cloud, id, LocalDate.now().toString(), 12, 30);
            try {
                @SuppressWarnings("unchecked")
                ActivityController<? extends android.app.Activity> screen = open((Class<? extends android.app.Activity>) s[0], id, series);
                // Chart<?> covers both bar and line charts, so each screen may use its own type
                // under the same id.
                com.github.mikephil.charting.charts.Chart<?> chart = screen.get().findViewById(R.id.chart_water);
                idleUntil(series + " chart filled", () -> chart.getData() != null && chart.getData().getYMax() > 0);
                screen.destroy();
            } catch (Throwable e) {
                failed.add(series + ": " + e);
            }
        }
        // An empty list means every series filled its chart.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
