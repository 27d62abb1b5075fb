package com.belderix.heater_panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.devicefactory.DeviceStateHandlerDispatcher;
import com.belderix.mx_lib_base.devicefactory.StartDetialOperate;
import com.belderix.mx_lib_base.devicefactory.base.DeviceStateHandler;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.interfaces.IRequestHostBean;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManager;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.stubs.hosts.DeviceStandIn;
import com.belderix.stubs.hosts.StandInHosts;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The stand-in hosts for the heater panel tests, and the device list's side of a panel: a device bound
 * to a signed-in account, its MQTT client opened and fed to the series' state handler the way the
 * device list does, its panel opened by its series' special flag.
 */
public final class HeaterPanelRig {
    public static StandInHosts hosts;
    public static String token;

    private HeaterPanelRig() {
    }

    public static void start() throws Exception {
        hosts = new StandInHosts().start(0, 0);
        String account = "heater@example.test";
        hosts.cloud.dispatch(hosts.cloud.request("POST", "/api/app/captcha", null,
                com.google.gson.JsonParser.parseString("{\"account\":\"" + account + "\"}"), null));
        JsonObject session = hosts.cloud.dispatch(hosts.cloud.request("POST", "/api/app/session/", null,
                com.google.gson.JsonParser.parseString("{\"account\":\"" + account + "\",\"pin\":\""
                        + hosts.cloud.captchaFor(account) + "\",\"verify\":\"captcha\"}"), null));
        token = session.getAsJsonObject("data").get("accessToken").getAsString();
    }

    public static void stop() {
        BaseApplication.getMqttClientMap().values().forEach(MxMqttClient::stop);
        hosts.stop();
    }

    /** Points the app at the cloud stand-in through its own setting, signed in. */
    public static void pointAppAtCloud() {
        DataStoreUtils.INSTANCE.init(ApplicationProvider.getApplicationContext());
        DataStoreUtils.INSTANCE.setAppBaseHost(hosts.cloud.getBaseUrl());
        BaseLibManager.setToken(token);
    }

    /** A device of the series that reports the given state, bound to the account. */
    public static DeviceStandIn addDevice(String id, String series, String category, Map<String, ?> reported) throws Exception {
        DeviceStandIn device = hosts.addDevice(id, series, category, reported);
        hosts.cloud.deviceReportsBindCode(id, "bind-" + id);
        JsonObject bound = hosts.cloud.dispatch(hosts.cloud.request("GET", "/api/app/device/bindStatus",
                "bindCode=bind-" + id, null, token));
        assertEquals(bound.toString(), 0, bound.getAsJsonObject("meta").get("code").getAsInt());
        return device;
    }

    /** The series' product with the shop links of its two filters, as the cloud gives them to the filter buy buttons. */
    public static void addProductWithFilterLinks(String series, String category) {
        JsonObject product = new JsonObject();
        product.addProperty("id", "p-" + series);
        product.addProperty("category", category);
        product.addProperty("name", series);
        product.addProperty("modelName", series + "-1");
        product.addProperty("seriesName", series);
        JsonObject links = new JsonObject();
        // the front filter's link stands under its name in the cloud's language
        links.addProperty("\u524d\u7f6e\u8fc7\u6ee4\u5668", hosts.cloud.getBaseUrl() + "files/buy-front.html");
        links.addProperty("filter", hosts.cloud.getBaseUrl() + "files/buy-scale.html");
        product.add("filter_link", links);
        hosts.cloud.addProduct(product);
    }

    public static DeviceBean.DataBean dataBean(String id, String series) {
        DeviceBean.DataBean bean = new DeviceBean.DataBean();
        DeviceBean.DataBean.DeviceInfoBean info = new DeviceBean.DataBean.DeviceInfoBean();
        info.setDevice_id(id);
        info.setProduct_series(series);
        info.setModelid(series + "-model");
        info.setDevice_alias("");
        info.setProduct_id("p-" + series);
        info.setIs_online(true);
        bean.setDevice_id(id);
        bean.setDevice_info(info);
        return bean;
    }

    /** Opens the device's MQTT client as the device list does and hands each message to its series' handler. */
    public static MxMqttClient connect(DeviceBean.DataBean bean) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HttpRequestManager.getInstance().getDeviceHost(ApplicationProvider.getApplicationContext(), bean.getDevice_id(),
                new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        answer.set(response);
                    }

                    @Override
                    public void onHttpFail(int httpStatusCode, String errorMsg) {
                    }

                    @Override
                    public void onServerFail(JSONObject errorResult) {
                    }
                });
        idleUntil(() -> answer.get() != null);
        MxMqttClient client = new MxMqttClient(JSON.parseObject(answer.get().getString("data"), HostBean.class));
        Handler main = new Handler(Looper.getMainLooper());
        client.startConnect(new MxMqttClient.IConnectListener() {
            @Override
            public void onMessageArrived(String topic, String message) {
                main.post(() -> {
                    String series = bean.getDevice_info().getProduct_series();
                    DeviceStateHandler handler = DeviceStateHandlerDispatcher.getInstance().getDeviceStateHandler(series);
                    handler.context = ApplicationProvider.getApplicationContext();
                    handler.deviceInfoBean = bean.getDevice_info();
                    handler.s = message;
                    handler.topic = topic;
                    handler.updataPost();
                });
            }

            @Override
            public void onConnectionLost() {
            }

            @Override
            public void onReConnected(IRequestHostBean hostBean) {
            }
        });
        BaseApplication.saveMqttClientByDeviceId(bean.getDevice_id(), client);
        idleUntil(client::isConnect);
        return client;
    }

    /** Opens the device's page the way a click on its list card does: by its series' special flag. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openPanel(DeviceBean.DataBean bean) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new StartDetialOperate().toDetail(bean.getDevice_info().getProduct_series(), false, bean, list, bean.getDevice_id());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull("no page for " + bean.getDevice_info().getProduct_series(), intent);
        try {
            Class<A> page = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A panel = Robolectric.buildActivity(page, intent).setup().get();
            // the client lets one command through each 300 ms, and the panel may have just asked for the state
            Thread.sleep(310);
            return panel;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Binds the series' list card for the device and returns its view. */
    public static View listCard(DeviceBean.DataBean bean, AtomicReference<DeviceBean.DataBean> clicked) {
        String series = bean.getDevice_info().getProduct_series();
        DeviceListCardDataHandler card = DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler(series);
        Application app = ApplicationProvider.getApplicationContext();
        View view = LayoutInflater.from(app).inflate(card.getItemLayoutResId(), null);
        card.onDeviceDataHandler(app, new BaseViewHolder(view), bean, clicked::set);
        return view;
    }

    /** A user's tap: a control that sends only when pressed sees it as one. */
    public static void press(View v) {
        v.setPressed(true);
        v.performClick();
    }

    /** Confirms the last confirmation dialog of the page and returns its question. */
    public static String confirm(FragmentActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof CommonDialog ? (CommonDialog) f : dialog;
        }
        assertNotNull("no confirmation dialog", dialog);
        String question = ((TextView) dialog.requireView().findViewById(com.belderix.mx_lib_base.R.id.tv_title)).getText().toString();
        dialog.requireView().findViewById(com.belderix.mx_lib_base.R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return question;
    }

    /** Opens the device's users page ("deviceId" extra) once its first report is in, and confirms the dialog that it shows. */
    public static <A extends FragmentActivity> String confirmOnUsersPage(Class<A> page, DeviceBean.DataBean bean) throws Exception {
        connect(bean);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page).putExtra("deviceId", bean.getDevice_id());
        A users = Robolectric.buildActivity(page, intent).setup().get();
        idleUntil(() -> users.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialog));
        String question = confirm(users);
        assertTrue(users.isFinishing());
        return question;
    }

    /** Picks the temperature at the index in the open temperature dialog and confirms it. */
    public static void chooseTemperature(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no temperature dialog", dialog);
        WheelView<?> wheel = dialog.findViewById(com.belderix.mx_device_panel_base.R.id.wheelview_choice_temp);
        wheel.setSelection(index);
        dialog.findViewById(com.belderix.mx_device_panel_base.R.id.ral_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the hosts answer on their own threads). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the device has taken the desired state that the panel published. */
    public static void awaitDevice(DeviceStandIn device, Predicate<JsonObject> reported) throws InterruptedException {
        // a control that the panel watches leaves on a timer that posts it to the main looper
        boolean got = false;
        for (int i = 0; i < 500 && !got; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            got = device.awaitReported(reported, 20);
        }
        assertTrue("device did not get " + device.getReported(), got);
        // the client lets one command through each 300 ms
        Thread.sleep(310);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
