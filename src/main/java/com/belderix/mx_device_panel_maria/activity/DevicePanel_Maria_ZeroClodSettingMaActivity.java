/*
 * Shows a device's preheat schedule, preheat temperature and several on/off settings, and sends
 * each user change to the device over MQTT as a key/value message built by SendDataUtils. The
 * schedule is a 24-bit hour mask held in timer: bit i is the hour starting at i:00. Edits from the
 * range dialog, the all-day switch and the remove buttons build a new mask from the current timer
 * and send it. None of them change local state; the screen is redrawn only when the status
 * observer registered in initData delivers the next report for this device. initEvent uses the
 * dialog and views that initView creates, so initView must have run first.
 */
package com.belderix.mx_device_panel_maria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_base.bean.PeriodTimeBean;
import com.belderix.mx_device_panel_base.widget.ChoiceKeepWarmWcDialog;
import com.belderix.mx_device_panel_base.widget.PeriodTimeDialog;
import com.belderix.mx_device_panel_maria.R;
import com.belderix.mx_device_panel_maria.bean.MariaMqttBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.listener.OnClickSureKeepWarm;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.DividerItemDecorator;
import com.belderix.mx_lib_base.widget.PeriodTimeView;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.BinaryConversionUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Maria_ZeroClodSettingMaActivity extends BaseDeviceControlPanelActivity implements OnClickSureKeepWarm, CompoundButton.OnCheckedChangeListener {

    private CommonTitleBar commonTitleBar;

    private MxMqttClient mxMqttClient;
    private Switch all_point_switch, all_trial;
    private TextView vt_wc;
    private RelativeLayout ral_switch, ral_wc, rl_has_period;
    private Switch all_weather_switch;
    private PeriodTimeView periodTimeView;
    private ImageView iv_add_time;
    private RecyclerView recyclerview_period;
    private IndicatorSeekBar seekbar_temp;
    /**
     * Backing list of the adapter; it is rebuilt from the reported mask with one entry per run of
     * consecutive set hours.
     */
    private ArrayList<PeriodTimeBean> timers = new ArrayList<>();

    private ChoiceKeepWarmWcDialog choiceKeepWarmWcDialog;
    private MariaMqttBean.StateBean.ReportedBean reportedBean;
    private ArrayList<String> firstList;
    private PeriodTimeDialog periodTimeDialog;
    /**
     * Last reported 24-bit hour mask, parsed from the hex PreheatTimer value. Every schedule edit
     * starts from this value.
     */
    private long timer;
    private long mAllDaytimer;
    private BaseQuickAdapter adapter;
    /**
     * Seek bar bounds taken from the latest report. Each keeps its previous value (0 before any
     * report) when the report leaves it out.
     */
    int seekBarTempMin, seekBarTempMax;
    private CommonDialog mCommonDialog;
    private LinearLayout lin_point_mode;
    private void showPeriodDialog(Unit unit) throws Exception {
        periodTimeDialog.show();
    }


    /**
     * Turns a chosen start and end hour into mask bits and sends the merged mask. Hours from
     * PositonFirst up to but not including PositonSec are added, wrapping past midnight. Equal
     * ends mean the whole day.
     */
    private void applyPeriodRange(int PositonFirst, int PositonSec) {
        LogUtil.d("==PositonFirst", PositonFirst + "");
        LogUtil.d("==PositonSec", PositonSec + "");
        if (PositonFirst != PositonSec) {
            if (PositonFirst < PositonSec) {
                //实时生成当前时间范围对应的二进制值
                ArrayList<Integer> round = new ArrayList<>();

                // Collects PositonFirst through PositonSec-1. For example, 8 and 12 give [8, 9,
                // 10, 11]; the list then shows 08:00~12:00.
                do {
                    round.add(PositonFirst);
                }
                while (++PositonFirst != PositonSec);
                int I = PositonSec - 1;
                if (I == PositonFirst) {
                    round.add(PositonSec);
                }
                timer = calculateTmr(round);
                LogUtil.d("==positionTimer", timer + "");
                LogUtil.d("==positionSec", round + "");

            } else {
                //实时生成当前时间范围对应的二进制值
                ArrayList<Integer> round1 = new ArrayList<>();

                // The start is later than the end, so collection wraps from 23 back to 0. For
                // example, 22 and 2 give [22, 23, 0, 1].
                do {
                    round1.add(PositonFirst);
                    PositonFirst++;
                    if (PositonFirst >= 24) {
                        PositonFirst = 0;
                    }
                }
                while (PositonFirst != PositonSec);

                timer = calculateTmr(round1);
                LogUtil.d("==positiontimer", timer + "");
                LogUtil.d("==positionSec", round1 + "");
            }

        } else {
            // Identical start and end select all 24 bits.
            timer = 0xffffff;
        }
        // The mask goes out as uppercase hex under "PreheatTimer". timer is left unchanged until
        // the device reports back.
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataTime("PreheatTimer", BinaryConversionUtil.toHex(timer).toUpperCase(), dataBean.getDevice_id()));
        }
    }

    /**
     * Sets the bits listed in round on top of the current timer, so existing periods are kept (a
     * bitwise OR). For example, timer 0x000F00 (hours 8–11) plus [20, 21] gives 0x300F00.
     */
    private long calculateTmr(ArrayList<Integer> round) {
        // Reversed so that character index i is bit i, least significant first.
        StringBuilder position = BinaryConversionUtil.toBinaryString(timer).reverse();
        LogUtil.d("==timer", timer + "");
        LogUtil.d("==position", position.toString());
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < round.size(); j++) {
                if (i == round.get(j)) {
                    position.setCharAt(i, '1');
                }
            }
        }
        // StringBuilder.reverse flips the builder in place. The three calls here alternate the
        // orientation, and the third leaves the most significant bit first for parsing. Removing
        // or adding a reverse changes the returned value.
        LogUtil.d("==positionperiod", position.reverse().toString());
        LogUtil.d("==positionvalue", BinaryConversionUtil.toValueOf(position.reverse().toString()) + "");
        return BinaryConversionUtil.toValueOf(position.reverse().toString());
    }

    /**
     * Sends either all 24 bits or none. It does not merge with the existing periods.
     */
    private void onAllWeatherSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed passes only for a user touch. It filters out the setChecked calls that
        // initData makes while redrawing from a report, which would otherwise echo the state back
        // to the device.
        if (buttonView.isPressed()) {
            if (buttonView.isChecked()) {
                mAllDaytimer = timer;
            }

            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataTime("PreheatTimer", BinaryConversionUtil.toHex(isChecked ? 0x00ffffffL : 0L).toUpperCase(), dataBean.getDevice_id()));
            }
        }
    }


    private void initRecyclerView() {
        recyclerview_period.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_period.addItemDecoration(new DividerItemDecorator(this, 0, 1, 20));
        // Each row shows a run as start hour to end hour + 1, because endPosition is the last set
        // hour, not the end time. For example, start 8 and end 11 show 08:00~12:00.
        adapter = new BaseQuickAdapter<PeriodTimeBean, BaseViewHolder>(R.layout.item_period_time, timers) {
            @Override
            protected void convert(BaseViewHolder helper, PeriodTimeBean item) {
                StringBuilder startPosition = new StringBuilder();
                StringBuilder endPosition = new StringBuilder();
                if (item.startPosition < 10) {
                    startPosition.append("0").append(item.startPosition).append(":00");
                } else {
                    startPosition.append(item.startPosition).append(":00");

                }
                // The test is < 9 because the printed value is endPosition + 1. End 8 prints
                // 09:00, end 9 prints 10:00, and end 23 prints 24:00.
                if (item.endPosition < 9) {
                    endPosition.append("0").append(item.endPosition + 1).append(":00");
                } else {
                    endPosition.append(item.endPosition + 1).append(":00");

                }
                helper.setText(R.id.tv_period, startPosition.append("~").append(endPosition).toString());
                helper.addOnClickListener(R.id.iv_subtract);
            }
        };
        recyclerview_period.setAdapter(adapter);
        // Only the subtract icon is registered as a child click, so each row's remove button lands
        // in removePeriod with its row index.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            removePeriod(a, view, position);

        });

    }


    /**
     * Clears one listed run from the current mask and sends the result. The row list updates only
     * after the next report rebuilds timers.
     */
    private void removePeriod(BaseQuickAdapter a, View view, int position) {
        if (view.getId() == R.id.iv_subtract) {
            StringBuilder position0 = BinaryConversionUtil.toBinaryString(timer).reverse();
            LogUtil.d("==shanchu", timers.get(position).startPosition + "===" + timers.get(position).endPosition);
            // Clears bits startPosition through endPosition inclusive. For example, the run 8–11
            // turns 0x300F00 into 0x300000.
            for (int i = timers.get(position).startPosition; i < timers.get(position).endPosition + 1; i++) {
                position0.setCharAt(i, '0');
            }
            // The in-place reverse restores most-significant-first order before parsing, so the
            // log below prints that orientation.
            long shanchu = BinaryConversionUtil.toValueOf(position0.reverse().toString());
            LogUtil.d("==shanchu", position0 + "===" + shanchu + "===" + BinaryConversionUtil.toHex(shanchu).toUpperCase());

            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataTime("PreheatTimer", BinaryConversionUtil.toHex(shanchu).toUpperCase(), dataBean.getDevice_id()));
            }
        }

    }

    /**
     * Opens only once a report has supplied TempNL. The dialog takes TempNL minus 3 as its
     * starting index, and OnClickWarm adds 3 back.
     */
    private void showKeepWarmDialog(View view) {
        if (reportedBean == null || reportedBean.getTempNL() == null) {
            return;
        }
        LogUtil.d("==getTempNL", reportedBean.getTempNL() + "");
        choiceKeepWarmWcDialog = new ChoiceKeepWarmWcDialog(this, reportedBean.getTempNL() - 3);
        choiceKeepWarmWcDialog.setOnClickSureKeepWarm(this);

        choiceKeepWarmWcDialog.show();
    }

    //设置温度范围
    private void setTemperature(int heatTempMax, int heatTempMin) {
        // Max is set before min. The bounds come from the latest report, or 34..43 from initView
        // until one arrives.
        seekbar_temp.setMax(heatTempMax);
        seekbar_temp.setMin(heatTempMin);
    }

    private void showDialog() {
        // Returns early while a dialog is still attached, so repeated power-off reports do not
        // stack dialogs.
        if (null != mCommonDialog && mCommonDialog.isAdded()) {
            return;
        }
        mCommonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.device_power_is_close));
        bundle.putBoolean("orange", true);
        bundle.putBoolean("isShowCancel", false);
        mCommonDialog.setArguments(bundle);
        // The dialog has no cancel button. Confirming closes this screen.
        mCommonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        // DialogFragment.show commits a fragment transaction. That can throw once the activity has
        // saved its state, so the failure is only printed.
        try {
            mCommonDialog.show(getSupportFragmentManager(), mCommonDialog.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_maria_activity_zero_clod_maria;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    @Override
    public void initData() {
        // The switch row and the warm row are enabled here before any report arrives.
        ral_switch.setClickable(true);
        ral_wc.setVisibility(View.VISIBLE);
        // Registers for status reports of this device id. Each report is parsed fully and redraws
        // the whole screen.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String value) {
                MariaMqttBean mqttBean = JSON.parseObject(value, MariaMqttBean.class);
                reportedBean = mqttBean.getState().getReported();
                // If dataBean is missing, the empty id makes reports fail the match below unless a
                // report's own id is also empty.
                final String bleDeviceId = dataBean != null ? dataBean.getDevice_id() : "";

                if (TextUtils.equals(reportedBean.getDeviceId(), bleDeviceId)) {

                    // The error state is raised for codes longer than 2 characters other than
                    // "0000".
                    setErrorDialogState(reportedBean != null && reportedBean.getErrorCode() != null && reportedBean.getErrorCode().length() > 2 && !TextUtils.equals(reportedBean.getErrorCode(), "0000"), false
                            , reportedBean.getErrorCode(), true, getResources().getColor(R.color.heater_main_color));
                    if (reportedBean.getHeatTempMin() != null) {
                        seekBarTempMin = reportedBean.getHeatTempMin();
                    }
                    if (reportedBean.getHeatTempMax() != null) {
                        seekBarTempMax = reportedBean.getHeatTempMax();
                    }
                    // A cruise value of 1 shows the point-mode section and checks all_trial. A
                    // missing value leaves both as they are.
                    if (reportedBean.getCruise() != null) {
                        if (reportedBean.getCruise() == 1) {
                            lin_point_mode.setVisibility(View.VISIBLE);
                        } else {
                            lin_point_mode.setVisibility(View.GONE);
                        }

                        all_trial.setChecked(reportedBean.getCruise() == 1);
                    }
                   // Programmatic setChecked calls still reach onCheckedChanged, but isPressed is
                   // false there, so nothing is sent back.
                   all_point_switch.setChecked(reportedBean.getHeatintime() == 1);

                    LogUtil.d("==TempMax", seekBarTempMax + "");
                    LogUtil.d("==TempMin", seekBarTempMin + "");
                    setTemperature(seekBarTempMax, seekBarTempMin);


                    if (reportedBean.getPreheatTemp() != null) {
                        seekbar_temp.setProgress(reportedBean.getPreheatTemp());
                    }

                    if (reportedBean.getTempNL() != null) {
                        vt_wc.setText(reportedBean.getTempNL() + "℃");
                    }

                    if (reportedBean.getPreheatTimer() != null) {
                        // PreheatTimer is hex text. For example, "FFFFFF" gives 0xffffff.
                        timer = Integer.parseInt(reportedBean.getPreheatTimer(), 16);
                    }
                    // The period list section is shown only when at least one hour is set.
                    if (timer != 0) {
                        rl_has_period.setVisibility(View.VISIBLE);
                    } else {
                        rl_has_period.setVisibility(View.GONE);
                    }

                    // Only the full 24-bit mask counts as all-day. Any partial mask turns the
                    // switch off.
                    if (timer == 0xffffff) {
                        all_weather_switch.setChecked(true);
                    } else {
                        all_weather_switch.setChecked(false);
                    }

                    // 根据 timer 值，设置选中时间段
                    StringBuilder position = BinaryConversionUtil.toBinaryString(timer).reverse();
                    ArrayList<Integer> round = new ArrayList<>();
                    // Chart choices are each set bit's index minus one, with bit 0 mapped to 23.
                    // For example, bits 8–11 mark choices 7–10.
                    for (int i = 0; i < 24; i++) {
                        if (position.toString().substring(i, i + 1).equals("1")) {
                            int a = i - 1;
                            if (a < 0) {
                                round.add(23);
                            } else {
                                round.add(a);

                            }
                        }
                    }
                    periodTimeView.setChoices(round);
                    // 根据 timer 值，生成时间段列表
                    timers.clear();
                    // Scans for runs of consecutive set bits. j counts the run length from i, and
                    // endPosition is the last set index. Bits 8–11 and 14 give two entries: 8–11
                    // and 14–14.
                    for (int i = 0; i < 24; i++) {
                        if (position.toString().substring(i, i + 1).equals("1")) {
                            PeriodTimeBean periodTimeBean = new PeriodTimeBean();
                            periodTimeBean.startPosition = i;
                            int j = 0;
                            do {
                                j++;
                            }
                            while (position.toString().substring(j + i, j + i + 1).equals("1"));
                            periodTimeBean.endPosition = j + i - 1;
                            timers.add(periodTimeBean);
                            // Moves i to the run's last bit so the loop's i++ resumes just past
                            // the run.
                            i = j + i - 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A power value of "0" shows the closing dialog. Any other power value
                    // dismisses a dialog left from an earlier report, using the state-loss variant
                    // so it works after onSaveInstanceState.
                    if (reportedBean.getDeviceId().equals(dataBean.getDevice_id())) {
                        // 判断是否已关机
                        if (reportedBean != null && reportedBean.getPower().equals("0")) {
                            showDialog();
                        } else {
                            if (mCommonDialog != null) {
                                mCommonDialog.dismissAllowingStateLoss();
                            }
                        }
                    }
                }
            }
        }, dataBean.getDevice_id());


    }

    @SuppressLint("CheckResult")
    public void initEvent() {
        // The dialog returns two hour indexes from firstList, which are handed to
        // applyPeriodRange.
        periodTimeDialog.setListener((PositonFirst, PositonSec) -> {
            applyPeriodRange(PositonFirst, PositonSec);
        });
        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap opens
        // the dialog only once.
        RxView.clicks(iv_add_time)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((unit) -> {
                    showPeriodDialog(unit);
                });

        all_weather_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAllWeatherSwitchChanged(buttonView, isChecked);
        });

        seekbar_temp.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // The temperature is sent once, when the drag ends, not on every intermediate
            // onSeeking step.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("PreheatTemp", seekBar.getProgress(), dataBean.getDevice_id()));
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(getString(R.string.tria)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        lin_point_mode = (LinearLayout) findViewById(R.id.lin_point_mode);
        all_point_switch = (Switch) findViewById(R.id.all_point_switch);
        // Both switches share this activity's onCheckedChanged, which tells them apart by view id.
        all_point_switch.setOnCheckedChangeListener(this);
        all_trial = (Switch) findViewById(R.id.all_trial);
        all_trial.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        // The device is passed in as a serializable extra under "databean". Every send reads its
        // device id.
        dataBean = (DeviceBean.DataBean) intent.getSerializableExtra("databean");
        if (dataBean != null)
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());

        // The status query prompts a report, which reaches the observer registered in initData.
        if (mxMqttClient != null)
            mxMqttClient.sendQueryStatus();

        vt_wc = (TextView) findViewById(R.id.vt_wc);
        ral_switch = (RelativeLayout) findViewById(R.id.ral_switch);
        ral_wc = (RelativeLayout) findViewById(R.id.ral_wc);
        ral_wc.setOnClickListener(v -> {
            showKeepWarmDialog(v);
        });

        all_weather_switch = (Switch) findViewById(R.id.all_weather_switch);
        periodTimeView = (PeriodTimeView) findViewById(R.id.show_period);
        iv_add_time = (ImageView) findViewById(R.id.iv_add_time);
        recyclerview_period = (RecyclerView) findViewById(R.id.recyclerview_period);
        rl_has_period = (RelativeLayout) findViewById(R.id.rl_has_period);
        initRecyclerView();
        seekbar_temp = (IndicatorSeekBar) findViewById(R.id.seekbar_temp);
        // Placeholder range used until a report supplies the device's own bounds.
        setTemperature(43, 34);


        // Builds 24 labels, "00:00" through "23:00", whose positions are the hour indexes the
        // period dialog returns.
        firstList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            stringBuilder.delete(0, stringBuilder.length());
            if (i < 10) {
                stringBuilder.append("0").append(i).append(":00");
            } else {
                stringBuilder.append(i).append(":00");
            }
            firstList.add(stringBuilder.toString());

        }
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(firstList);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent needs periodTimeDialog, iv_add_time, all_weather_switch and seekbar_temp
        // already set, which initView does.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a power-off dialog that is still open when the screen is destroyed.
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }

    }

    @Override
    public void OnClickWarm(int ji) {
        if (mxMqttClient != null) {
            // Undoes the 3 subtracted when the dialog opened. For example, TempNL 5 opens at index
            // 2, and picking index 4 sends 7.
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("TempNL", ji + 3, dataBean.getDevice_id()));
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends "1" or "0" under "cruise" or "heatintime", but only for user touches, so
        // report-driven setChecked calls are ignored.
        int id = buttonView.getId();
        if (id == R.id.all_trial) {
            if (buttonView.isPressed()) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("cruise", isChecked ? "1" : "0", dataBean.getDevice_id()));
                }
                // The point-mode section is toggled at once, without waiting for the device to
                // confirm.
                if(isChecked){
                    lin_point_mode.setVisibility(View.VISIBLE);
                }else {
                    lin_point_mode.setVisibility(View.GONE);
                }

            }
        } else if (id == R.id.all_point_switch) {
            if (buttonView.isPressed()) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("heatintime", isChecked ? "1" : "0", dataBean.getDevice_id()));
                }

            }
        }

    }
}
