/*
 * Screen for a device's smart mode: one switch and two seek bars with plus and minus buttons. Each
 * user change is sent at once over the device's MQTT client, as K14 for the switch, K0B for
 * temperature and K0C for water. Incoming state pushes for this deviceId write back into the same
 * controls, but every key's update goes as a callback through a FakeProxy built on the MQTT client
 * for K14, K0B and K0C. The fields tempProgress and waterProgress mirror the bars and are shared
 * by the button steps, the drag handler and the push callbacks.
 */
package com.belderix.mx_device_panel_titan.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.TitanMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnIndicatorTextChangeListener;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Titan_SmartModeTinaActivity extends BaseDeviceControlPanelActivity implements OnSeekChangeListener {

    private IndicatorSeekBar seekBarTemp,seekBarWater;
    /**
     * Starts at 45, the temperature bar's minimum set in initView.
     */
    private int tempProgress=45;
    private Switch s_switch;
    private TextView tvMode;
    private MxMqttClient mxMqttClient;
    private  CommonTitleBar commonTitleBar;
    protected String deviceId;
    private  ImageView add_temp,subtract_temp;
    protected LinearLayout mLinSeek;
    private  RelativeLayout lin_vt_tip;
    private  ImageView add_water,subtract_water;
    private TitanMqttBean.StateBean.ReportedBean reportedBean;
    /**
     * Starts at 100, the water bar's minimum; it is sent as 999 in place of 1000.
     */
    private  int waterProgress=100;
    private FakeProxy mFakeProxy;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_titan_activity_smart_mode_titan;
    }

    @Override
    public void initData() {
        // The client is looked up by deviceId; initFakeProperties receives it as a
        // PropertyRecordMqttClient, so MxMqttClient must be assignable to that type.
        this.mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        this.initFakeProperties(mxMqttClient);
        getData();


    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().
                        getString(R.string.intelligent_rem)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui)
                .builder();

        s_switch=findViewById(R.id.s_switch);
        // Each toggle, including setChecked from updateSwitch, runs sendSwitchState and sends K14.
        s_switch.setOnCheckedChangeListener((buttonView, isChecked) -> sendSwitchState(buttonView,isChecked));

        seekBarTemp = findViewById(R.id.seekbar_temp);
        seekBarTemp.setOnSeekChangeListener(this);

        seekBarWater = findViewById(R.id.seekbar_water);
        seekBarWater .setOnSeekChangeListener(this);
        // The water bar tops out at 1000, but its indicator shows "999" at that point to match the
        // value that gets sent. The text must be numeric, since parseInt is applied to it.
        seekBarWater.getIndicator().setIndicatorTextFormatListener(new OnIndicatorTextChangeListener() {
            @Override
            public String onIndicatorTextChange(String s, View v, int thumbPosition) {
                int parseInt = Integer.parseInt(s);
                if (parseInt==1000){
                    return "999";
                }
                return s;
            }
        });
        //减 号
        subtract_temp=findViewById(R.id.subtract_temp);
        lin_vt_tip=findViewById(R.id.lin_vt_tip);
        RxView.clicks(subtract_temp).subscribe(unit -> onSubtractTempClick(unit));
        //加号
        add_temp=findViewById(R.id.add_temp);
        mLinSeek=findViewById(R.id.lin_seek);
        RxView.clicks(add_temp).subscribe(unit -> onAddTempClick(unit));
        subtract_water=findViewById(R.id.subtract_water);
        RxView.clicks(subtract_water).subscribe(unit -> onSubtractWaterClick(unit));
        add_water=findViewById(R.id.add_water);
        RxView.clicks(add_water).subscribe(unit -> onAddWaterClick(unit));
        tvMode=findViewById(R.id.tv_m);
        // Returns true so the ACTION_DOWN is consumed and the matching ACTION_UP reaches
        // onTipTouch; the tip is shown only while the press lasts.
        tvMode.setOnTouchListener((v, event) ->onTipTouch(v,event));
        deviceId = getIntent().getStringExtra("deviceId");
        // Temperature is bounded to 45–99 and water to 100–1000; the step methods rely on these
        // bounds to limit what they send.
        seekBarTemp.setMax(99);
        seekBarTemp.setMin(45);
        seekBarWater.setMax(1000);
        seekBarWater.setMin(100);

    }

    /**
     * Registers the three keys this screen writes, so pushed values for them are routed through
     * propertyFakeToShow in getData.
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        this.mFakeProxy = new FakeProxy(mxMqttClient);
        this.mFakeProxy.addKey("K14");
        this.mFakeProxy.addKey("K0B");
        this.mFakeProxy.addKey("K0C");
    }

    private boolean onTipTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lin_vt_tip.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                lin_vt_tip.setVisibility(View.GONE);
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Both bars share this listener, so the bar id decides which key is sent. Values are sent
        // only when the drag ends, never during onSeeking.
        int id = seekBar.getId();
        if (id == R.id.seekbar_temp) {
            tempProgress = seekBarTemp.getProgress();
            if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0B", tempProgress, deviceId));
        } else if (id == R.id.seekbar_water) {
            // A bar value of 1000 is sent as 999, for example dragging to the end sends K0C 999.
            if (seekBarWater.getProgress()==1000){
                waterProgress = 999;
            }else {
                waterProgress = seekBarWater.getProgress();
            }
            if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0C", waterProgress, deviceId));
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    private void onAddTempClick(Unit unit) throws Exception {
        addTemp();
    }

    private void onAddWaterClick(Unit unit) throws Exception {
        add_water();
    }
    private void onSubtractTempClick(Unit unit) throws Exception {
        sub_temp();
    }

    private void onSubtractWaterClick(Unit unit) throws Exception {
        sub_water();
    }

    /**
     * Steps down by one, then reads back the bar's own progress so the sent value is the one the
     * bar accepted: at 45 the field drops to 44 and the bar is given 44, and the value read back
     * is sent.
     */
    private void sub_temp() {
        if (tempProgress >= 45){
            tempProgress -= 1;
        }
        seekBarTemp.setProgress(tempProgress);
        tempProgress = seekBarTemp.getProgress();
        if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0B", tempProgress, deviceId));
    }
    /**
     * Steps down by 50 while the field is 99 or more, for example 999 becomes 949. The bar's value
     * is then read back, with 1000 mapped to 999.
     */
    private void sub_water() {
        if (waterProgress >= 99){
            waterProgress -= 50;
        }
        seekBarWater.setProgress(waterProgress);
        if (seekBarWater.getProgress()==1000){
            waterProgress = 999;
        }else {
            waterProgress = seekBarWater.getProgress();
        }
        if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0C", waterProgress, deviceId));
    }

    /**
     * Steps up by one below 99, so at 99 it resends 99 unchanged.
     */
    private void addTemp() {
        if (tempProgress < 99) {
            tempProgress += 1;
        }
        seekBarTemp.setProgress(tempProgress);
        tempProgress =seekBarTemp.getProgress();
        if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0B", tempProgress, deviceId));
    }
    /**
     * Steps up by 50 below 999: 950 becomes 1000, which the bar shows and which is sent as 999,
     * while 999 itself no longer steps. From 100 the sequence runs 150, 200 up to 950 and then
     * 999.
     */
    private void add_water() {
        if (waterProgress < 999) {
            waterProgress += 50;
        }
        seekBarWater.setProgress(waterProgress);
        if (seekBarWater.getProgress()==1000){
            waterProgress = 999;
        }else {
            waterProgress = seekBarWater.getProgress();
        }
        if (mxMqttClient!=null)mxMqttClient.sendMessege( SendDataUtils.SendDataString("K0C", waterProgress, deviceId));
    }
    private void sendSwitchState(CompoundButton buttonView, boolean isChecked) {
        if (mxMqttClient!=null)mxMqttClient.sendMessege(SendDataUtils.SendData("K14", isChecked, deviceId));
    }

    private void getData() {
        // With no dataBean, nothing is observed and the controls are never updated from pushes.
        if (dataBean == null) {
            return;
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService()
                .observer(this, new DataObserver() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        TitanMqttBean bean = JSON.parseObject(data, TitanMqttBean.class);
                        // The latest report is kept in the field so the update callbacks below can
                        // read it, even when it belongs to another device and the method returns
                        // right after.
                        reportedBean = bean.getState().getReported();
                        if (!TextUtils.equals(reportedBean.getDeviceId(), deviceId)) {
                            return;
                        }
                        mFakeProxy.propertyFakeToShow("K14", () -> updateSwitch());
                        mFakeProxy.propertyFakeToShow("K0B", () -> updateTemp());
                        mFakeProxy.propertyFakeToShow("K0C", () -> updateWater());

                        // Keeps the water value from dropping below the bar minimum after a pushed
                        // K0C.
                        if (waterProgress < 100) {
                            waterProgress = 100;
                        }
                    }

                    private void updateSwitch() {
                        if (reportedBean.getK14() == null) {
                            return;
                        }
                        // Setting the checked state also fires sendSwitchState, so a pushed K14 is
                        // sent back out.
                        s_switch.setChecked(reportedBean.getK14());
                    }

                    private void updateTemp() {
                        if (reportedBean.getK0B() == null) {
                            return;
                        }
                        seekBarTemp.setProgress(reportedBean.getK0B());

                        // The pushed value becomes the base for the next plus or minus step.
                        tempProgress = reportedBean.getK0B();
                    }

                    private void updateWater() {
                        if (reportedBean.getK0C() == null) {
                            return;
                        }
                        seekBarWater.setProgress(reportedBean.getK0C());

                        waterProgress = reportedBean.getK0C();
                    }
                }, dataBean.getDevice_id());
    }



}
