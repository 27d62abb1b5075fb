/*
 * Drives a device's smart-mode screen: one switch turns the mode on or off, and two seek bars,
 * each with minus and plus buttons, set a temperature from 45 to 99 and an outlet amount from 100
 * to 999. Each user change is sent at once through the device's MQTT client under the keys
 * SmartMode, SmartTempSet and SmartOutletSet. Reports from the device state service flow the other
 * way: getData parses them, keeps only those whose device id matches, and hands each key to the
 * FakeProxy with a callback that updates its widget. The fields tempProgress and waterProgress
 * hold the current value of each bar and are the base the buttons step from, so the report
 * callbacks and every send path write them back.
 */
package com.belderix.mx_device_panel_kingkong.activity;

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
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.KingkongMqttBean;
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

public class DevicePanel_Kingkong_SmartModeTinaActivity extends BaseDeviceControlPanelActivity implements OnSeekChangeListener {
    private CommonTitleBar commonTitleBar;

    private Switch s_switch;
    protected LinearLayout mLinSeek;
    /**
     * Read from the "deviceId" intent extra in initView; used to look up the MQTT client, to
     * filter incoming reports and as the target of every send.
     */
    protected String deviceId;
    private IndicatorSeekBar seekBarTemp;
    private IndicatorSeekBar seekBarWater;
    private ImageView subtract_temp,add_temp,subtract_water,add_water;
    private RelativeLayout lin_vt_tip;
    private TextView tv_m;

    private MxMqttClient mxMqttClient;
    /**
     * Last report that passed the null checks in getData; the refresh callbacks read from it, so
     * it must be set before they run.
     */
    private KingkongMqttBean.StateBean.ReportedBean reportedBean;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_smart_mode_titan;
    }

    @Override
    public void initData() {
        // Every send below checks this for null, so with no client the controls change only the
        // widgets.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        //建立属性镜像层
        initFakeProperties(mxMqttClient);
        //加载设备回传数据
        getData();
    }

    @Override
    public void initView() {
        commonTitleBar=new CommonTitleBar.Builder(this).setTitle(getApplicationContext().getResources().getString(R.string.intelligent_rem)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();

        s_switch = (Switch)findViewById(R.id.s_switch);
        s_switch.setOnCheckedChangeListener((compoundButton, b) ->{
            sendSmartMode(compoundButton,b);
        });

        seekBarTemp=findViewById(R.id.seekbar_temp);
        seekBarTemp.setOnSeekChangeListener(this);
        seekBarWater = findViewById(R.id.seekbar_water);
        seekBarWater.setOnSeekChangeListener(this);
        // The bar's top is 1000 but the device value stops at 999, so the bubble shows 1000 as 999
        // to match what onStopTrackingTouch and add_water send; the text is parsed as an integer,
        // so it must stay plain digits.
        seekBarWater.getIndicator().setIndicatorTextFormatListener(new OnIndicatorTextChangeListener() {
            @Override
            public String onIndicatorTextChange(String currentText, View indicatorSeekBar, int currentProgress) {
                int num = Integer.parseInt(currentText);
                if (num == 1000 ){
                    return "999";
                }
                return currentText;
            }
        });

        subtract_temp = (ImageView) findViewById(R.id.subtract_temp);
        lin_vt_tip = findViewById(R.id.lin_vt_tip);

        RxView.clicks(subtract_temp).subscribe(object ->{ onSubtractTempClick(object); });

        add_temp = (ImageView) findViewById(R.id.add_temp);
        mLinSeek = (LinearLayout) findViewById(R.id.lin_seek);
        RxView.clicks(add_temp).subscribe(object ->{ onAddTempClick(object); });

        subtract_water = (ImageView) findViewById(R.id.subtract_water);
        RxView.clicks(subtract_water).subscribe(object ->{ onSubtractWaterClick(object); });
        add_water= (ImageView) findViewById(R.id.add_water);
        RxView.clicks(add_water).subscribe(object ->{ onAddWaterClick(object); });

        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_m.setOnTouchListener((view, motionEvent) -> onTipTouch(view, motionEvent));

        deviceId = getIntent().getStringExtra("deviceId");

        // These bounds equal the starting values of tempProgress and waterProgress (45 and 100)
        // and the limits the buttons check against.
        seekBarTemp.setMax(99f);
        seekBarTemp.setMin(45f);
        seekBarWater.setMax(1000f);
        seekBarWater.setMin(100f);
    }

    private void onAddWaterClick(Unit object) throws Exception {
        add_water();
    }

    private void onSubtractWaterClick(Unit object) throws Exception {
        sub_water();
    }

    private void onAddTempClick(Unit object) throws Exception {
        addTemp();
    }

    private void onSubtractTempClick(Unit object) throws Exception {
        sub_temp();
    }

    private void getData() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String platform_raw) {
                KingkongMqttBean bean = JSON.parseObject(platform_raw, KingkongMqttBean.class);
                // A missing level anywhere in the parsed JSON drops the whole message without
                // touching the widgets or the stored values.
                if (bean == null || bean.getState() == null || bean.getState().getReported() == null) {
                    return;
                }
                reportedBean=  bean.getState().getReported();
                // Reports for other devices are skipped here, though reportedBean has already been
                // replaced.
                if (TextUtils.equals(reportedBean.getDeviceId(),deviceId)){

                    // The same three keys are registered in initFakeProperties; each callback is
                    // handed to the proxy rather than run directly.
                    mFakeProxy.propertyFakeToShow("SmartMode",this::refreshSmartMode);
                    mFakeProxy.propertyFakeToShow("SmartTempSet",this::refreshSmartTemp);
                    mFakeProxy.propertyFakeToShow("SmartOutletSet",this::refreshSmartOutlet);
                    // Keeps the water base at the bar minimum, so a plus press after a low report
                    // starts from 100, e.g. 100 becomes 150.
                    if (waterProgress < 100){
                        waterProgress = 100;
                    }
                }
            }

            private void refreshSmartMode() {
                // Null means the report left the mode out, so the switch keeps its state.
                // Android's setChecked fires the listener set in initView when the state changes,
                // which sends SmartMode out again.
                if (reportedBean.getSmartMode()!=null) s_switch.setChecked(reportedBean.getSmartMode());
            }

            private void refreshSmartTemp() {
                if(reportedBean.getSmartTempSet()!= null) {
                    // Storing the reported value makes the next plus or minus press step from what
                    // the device reported rather than from the last local value.
                    seekBarTemp.setProgress(reportedBean.getSmartTempSet());
                    tempProgress=reportedBean.getSmartTempSet();
                }
            }

            private void refreshSmartOutlet() {
                if(reportedBean.getSmartOutletSet()!= null) {
                    seekBarWater.setProgress(reportedBean.getSmartOutletSet());
                    waterProgress=reportedBean.getSmartOutletSet();
                }
            }
        }, dataBean.getDevice_id());

    }

    private void sendSmartMode(CompoundButton compoundButton, boolean b) {
        if (mxMqttClient != null) {
            // Uses SendData with a boolean, while temperature and outlet go through SendDataString
            // with an int.
            mxMqttClient.sendMessege(SendDataUtils.SendData("SmartMode",b,deviceId));
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * Shows the tip panel only while the label is held down. Returning true consumes ACTION_DOWN,
     * which Android requires before it delivers the matching ACTION_UP.
     */
    private boolean onTipTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lin_vt_tip.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                lin_vt_tip.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    /**
     * Only the release of a drag sends a value; onSeeking is empty, so positions passed while
     * dragging are never sent.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        int id = seekBar.getId();
        if (id == R.id.seekbar_temp) {
            tempProgress = seekBarTemp.getProgress();
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartTempSet",tempProgress,deviceId));
            }
        } else if (id == R.id.seekbar_water) {
            // The bar's max of 1000 is sent as 999, the same mapping the indicator text uses.
            if (seekBarWater.getProgress() == 1000){
                waterProgress = 999;
            }else {
                waterProgress = seekBarWater.getProgress();
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartOutletSet",waterProgress,deviceId));
            }
        }
    }
    /**
     * Defaults equal the bar minimums; reports and each send path overwrite them.
     */
    private int tempProgress = 45;
    private int waterProgress = 100;

    private void sub_temp(){
        // Steps by 1; the value then goes through the bar and is read back, so the field and the
        // message carry the bar's own progress rather than the computed number.
        if (tempProgress >= 45){
            tempProgress -= 1;
        }
        seekBarTemp.setProgress(tempProgress);
        tempProgress = seekBarTemp.getProgress();
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartTempSet",tempProgress,deviceId));
        }
    }
    private void add_water(){
        // Steps by 50 while below 999, e.g. 100 becomes 150 and 950 becomes 1000; the bar's 1000
        // is then sent as 999, and at 999 no step is taken, so 999 is sent again.
        if (waterProgress < 999){
            waterProgress += 50;
        }
        seekBarWater.setProgress(waterProgress);
        if (seekBarWater.getProgress() == 1000){
            waterProgress = 999;
        }else {
            waterProgress = seekBarWater.getProgress();
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartOutletSet",waterProgress,deviceId));
        }

    }
    private void addTemp(){
        // Stops stepping at 99, the bar's max, so a press at 99 resends 99.
        if (tempProgress < 99){
            tempProgress += 1;
        }
        seekBarTemp.setProgress(tempProgress);
        tempProgress = seekBarTemp.getProgress();
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartTempSet",tempProgress,deviceId));
        }
    }
    private void sub_water(){
        // Steps down by 50, e.g. 150 becomes 100; near the 100 minimum the read-back from the bar
        // decides what is actually sent.
        if (waterProgress >= 99){
            waterProgress -= 50;
        }
        seekBarWater.setProgress(waterProgress);
        if (seekBarWater.getProgress() == 1000) {
            waterProgress = 999;
        }else {
            waterProgress = seekBarWater.getProgress();
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("SmartOutletSet",waterProgress,deviceId));
        }
    }
    /**
     * Created in initFakeProperties from initData; getData's callbacks use it, so
     * initFakeProperties has to run first, as it does in initData.
     */
    private FakeProxy mFakeProxy;
    /**
     * Registers the same three keys that the sends use and that getData passes to
     * propertyFakeToShow; the client is accepted as a PropertyRecordMqttClient, so MxMqttClient
     * must be one.
     */
    private void initFakeProperties(PropertyRecordMqttClient propertyRecordMqttClient) {
        mFakeProxy = new FakeProxy(propertyRecordMqttClient);
        mFakeProxy.addKey("SmartMode");
        mFakeProxy.addKey("SmartTempSet");
        mFakeProxy.addKey("SmartOutletSet");
    }
}
