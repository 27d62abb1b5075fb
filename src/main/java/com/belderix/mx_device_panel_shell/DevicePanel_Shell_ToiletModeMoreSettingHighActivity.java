/*
 * Shows four on/off settings of a toilet device and keeps them in step with the device over MQTT.
 * initView reads the device id, wraps that device's MQTT client in a FakeProxy with one key per
 * switch, binds the switches and registers a state observer. Each state payload for this device
 * either raises an offline dialog or feeds the switches through the proxy. A user toggle sends a
 * K11 command right away, carrying a mode code and that switch's key. The observer is removed by
 * device id in onDestroy.
 */
package com.belderix.mx_device_panel_shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.belderix.mx_device_panel_shell.bean.ShellMqttShadowBean;
import com.belderix.mx_device_panel_shell.bean.ToiletPropertyBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import org.json.JSONObject;

public class DevicePanel_Shell_ToiletModeMoreSettingHighActivity extends BaseDeviceControlPanelActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode codes sent with K11 come in close/open pairs where open is close plus one, e.g. save
     * electric is 2 when turned off and 3 when turned on.
     */
    private static final int MODE_AUTO_SAVE_ELECTRIC_OPEN = 3;
    private static final int MODE_AUTO_SAVE_ELECTRIC_CLOSE = 2;

    private static final int MODE_AUTO_LIGHT_SENSE_NIGHT_BULB_OPEN = 7;
    private static final int MODE_AUTO_LIGHT_SENSE_NIGHT_BULB_CLOSE = 6;

    private static final int MODE_AUTO_AUTO_FLUSH_OPEN = 9;
    private static final int MODE_AUTO_AUTO_FLUSH_CLOSE = 8;

    private static final int MODE_AUTO_FLIP_OVER_OPEN = 13;
    private static final int MODE_AUTO_FLIP_OVER_CLOSE = 12;


    private CommonTitleBar mCommonTitleBar;
    private Switch mSwAutoFlipOver;
    private Switch mSwAutoFlush;
    private Switch mSwLightSenseNightBulb;
    private Switch mSwSaveElectric;


    private CommonDialog mOfflineDialog;

    /**
     * Holds the latest reported properties, replaced on every accepted state payload.
     */
    protected ToiletPropertyBean toiletPropertyBean;

    private String mDeviceId;
    private MxMqttClient mxMqttClient;

    /**
     * Built in initFakeProperties before initEvent runs, so displayOnlinePanel can use it as soon
     * as payloads arrive.
     */
    private FakeProxy mFakeProxy;

    /**
     * Each key is passed to addKey, propertyFakeToShow and sendMessegeRightNow, which ties a
     * switch's outgoing command to its incoming display update.
     */
    private static String FAKE_AUTO_FLIP_OVER = "AutoFlipOver";
    private static String FAKE_AUTO_FLUSH = "AutoFlush";
    private static String FAKE_LIGHT_SENSE_NIGHT_BULB = "LightSenseNightBulb";
    private static String FAKE_SAVE_ELECTRIC = "SaveElectric";

    /**
     * The device id extra is read back in initView under the same "deviceId" key.
     */
    public static void skipFrom(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevicePanel_Shell_ToiletModeMoreSettingHighActivity.class);
        intent.putExtra("deviceId", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_mode_more_setting_high;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mDeviceId = getIntent().getStringExtra("deviceId");

        // The client is looked up per device id and reused by sendExtraMode for every command.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(mDeviceId);
        initFakeProperties(mxMqttClient);

        mCommonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getString(R.string.toilet_more_setting))
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        mSwAutoFlipOver = findViewById(R.id.sw_auto_flip_over);
        mSwAutoFlush = findViewById(R.id.sw_auto_flush);
        mSwLightSenseNightBulb = findViewById(R.id.sw_light_sense_night_bulb);
        mSwSaveElectric = findViewById(R.id.sw_save_electric);
        initEvent();

        // The null check lets a layout without the flip-over switch be used; the other three
        // switches are expected to exist.
        if (null != mSwAutoFlipOver) {
            mSwAutoFlipOver.setOnCheckedChangeListener(this);
        }
        mSwAutoFlush.setOnCheckedChangeListener(this);
        mSwLightSenseNightBulb.setOnCheckedChangeListener(this);
        mSwSaveElectric.setOnCheckedChangeListener(this);

    }

    private void initEvent() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String payload) {
                // Parsed with fastjson, with the Gson TypeToken used only to supply the generic
                // type; a null result or a missing state drops the payload.
                ShellMqttShadowBean<ToiletPropertyBean> shellMqttShadowBean = JSON.parseObject(payload, new TypeToken<ShellMqttShadowBean<ToiletPropertyBean>>() {
                }.getType());
                if (shellMqttShadowBean != null && shellMqttShadowBean.getState() != null) {
                    //属性的实体类，按照开发者自定义的属性封装在reported里
                    toiletPropertyBean = shellMqttShadowBean.getState().getReported();
                    if (toiletPropertyBean == null) {
                        return;
                    }

                    // Only reports whose device id matches this panel's id drive the UI.
                    if (TextUtils.equals(toiletPropertyBean.getmDeviceId(), mDeviceId)) {

                        // A null connect type counts as online; only a non-null value other than
                        // "online" or "Online", e.g. "offline", shows the dialog.
                        if (toiletPropertyBean.getmConnectType() != null && !TextUtils.equals(toiletPropertyBean.getmConnectType(), "online")
                                && !TextUtils.equals(toiletPropertyBean.getmConnectType(), "Online")) {
                            //显示离线
                            displayOffLinePanel();
                        } else {
                            //处理自己的业务
                            displayOnlinePanel(toiletPropertyBean);
                        }
                    }
                }
            }
        }, mDeviceId);
    }

    private void displayOffLinePanel() {
        // Skips while a dialog is already visible, so repeated offline reports don't stack
        // dialogs.
        if (mOfflineDialog != null && mOfflineDialog.isVisible()) return;
        mOfflineDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.device_offline2));
        bundle.putBoolean("isShowCancel", false);
        bundle.putInt("textColor", getResources().getColor(R.color.color_4D907C));
        mOfflineDialog.setArguments(bundle);
        mOfflineDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // With no cancel button, confirming is the only way out and closes the panel.
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        mOfflineDialog.show(getSupportFragmentManager(), mOfflineDialog.toString());

    }

    /**
     * Each switch is updated through propertyFakeToShow under its own key; in onTick a reported
     * value of 1 means on and any other value off. These setChecked calls also fire
     * onCheckedChanged, where the isPressed check keeps them from sending commands.
     */
    private void displayOnlinePanel(final ToiletPropertyBean toiletPropertyBean) {
        if (null != mSwAutoFlipOver) {
            mFakeProxy.propertyFakeToShow(FAKE_AUTO_FLIP_OVER, new FakeProxy.TimerDelayCallBack() {
                @Override
                public void onTick() {
                    mSwAutoFlipOver.setChecked(toiletPropertyBean.getmAutoFlipOver() == 1);
                }
            });
        }


        mFakeProxy.propertyFakeToShow(FAKE_AUTO_FLUSH, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mSwAutoFlush.setChecked(toiletPropertyBean.getmAutoFlush() == 1);
            }
        });

        mFakeProxy.propertyFakeToShow(FAKE_LIGHT_SENSE_NIGHT_BULB, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mSwLightSenseNightBulb.setChecked(toiletPropertyBean.getmNightLampSwitch() == 1);
            }
        });
        mFakeProxy.propertyFakeToShow(FAKE_SAVE_ELECTRIC, new FakeProxy.TimerDelayCallBack() {
            @Override
            public void onTick() {
                mSwSaveElectric.setChecked(toiletPropertyBean.getmEnergeConservation() == 1);
            }
        });
    }

    @Override
    public void onUpdate(JSONObject state) {

    }

    /**
     * Keys are registered before any propertyFakeToShow call or command uses them.
     */
    private void initFakeProperties(PropertyRecordMqttClient propertyRecordMqttClient) {
        mFakeProxy = new FakeProxy(propertyRecordMqttClient);
        mFakeProxy.addKey(FAKE_AUTO_FLIP_OVER);
        mFakeProxy.addKey(FAKE_AUTO_FLUSH);
        mFakeProxy.addKey(FAKE_LIGHT_SENSE_NIGHT_BULB);
        mFakeProxy.addKey(FAKE_SAVE_ELECTRIC);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // isPressed is true only during a user touch, so programmatic setChecked from state
        // updates is ignored, e.g. a report turning auto flush on sends nothing, while a user tap
        // sends 9.
        int id = buttonView.getId();
        if (id == R.id.sw_auto_flip_over) {
            if (mSwAutoFlipOver.isPressed()) {
                sendExtraMode(isChecked ? MODE_AUTO_FLIP_OVER_OPEN : MODE_AUTO_FLIP_OVER_CLOSE, FAKE_AUTO_FLIP_OVER);
            }
        } else if (id == R.id.sw_auto_flush) {
            if (mSwAutoFlush.isPressed()) {
                sendExtraMode(isChecked ? MODE_AUTO_AUTO_FLUSH_OPEN : MODE_AUTO_AUTO_FLUSH_CLOSE, FAKE_AUTO_FLUSH);
            }
        } else if (id == R.id.sw_light_sense_night_bulb) {
            if (mSwLightSenseNightBulb.isPressed()) {
                sendExtraMode(isChecked ? MODE_AUTO_LIGHT_SENSE_NIGHT_BULB_OPEN : MODE_AUTO_LIGHT_SENSE_NIGHT_BULB_CLOSE, FAKE_LIGHT_SENSE_NIGHT_BULB);
            }
        } else if (id == R.id.sw_save_electric) {
            if (mSwSaveElectric.isPressed()) {
                sendExtraMode(isChecked ? MODE_AUTO_SAVE_ELECTRIC_OPEN : MODE_AUTO_SAVE_ELECTRIC_CLOSE, FAKE_SAVE_ELECTRIC);
            }
        }
    }

    private void sendExtraMode(int extraMode, String fakeKey) {
        //开关切换后，立即发送消息
        mxMqttClient.sendMessegeRightNow(SendDataUtils.SendDataString("K11", extraMode, mDeviceId), new String[]{fakeKey});

    }

    @Override
    protected void onDestroy() {
        // Unregisters by the same device id used when registering in initEvent, stopping callbacks
        // to a destroyed activity.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(mDeviceId);
        super.onDestroy();
    }
}
