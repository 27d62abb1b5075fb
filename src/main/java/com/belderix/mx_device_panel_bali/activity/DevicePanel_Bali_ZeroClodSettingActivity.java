package com.belderix.mx_device_panel_bali.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_bali.R;
import com.belderix.mx_device_panel_bali.bean.BaliMqttBean;
import com.belderix.mx_device_panel_base.bean.PeriodTimeBean;
import com.belderix.mx_device_panel_base.widget.PeriodTimeDialog;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.PeriodTimeView;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The zero-cold-water settings of a Bali heater, opened from its panel with the device under "databean". Bali
 * reports and takes its own keys: kw turns zero-cold water on and off, kwtemp is its preheat temperature and tmr its
 * preheat hours, one bit an hour (all 24: the whole day). A control sends only when the user changed it; each report
 * sets the controls.
 */
public class DevicePanel_Bali_ZeroClodSettingActivity extends BaseDeviceControlPanelActivity {
    /**
     * Bit n stands for the hour from n:00, so 0xffffff sets bits 0 to 23, every hour of the day.
     */
    private static final long ALL_DAY = 0xffffffL;

    private Switch all_trial, all_weather_switch;
    private IndicatorSeekBar seekbar_temp;
    private PeriodTimeView periodTimeView;
    private PeriodTimeDialog periodTimeDialog;
    private final List<PeriodTimeBean> periods = new ArrayList<>();
    private BaseQuickAdapter<PeriodTimeBean, BaseViewHolder> adapter;
    private CommonDialog powerOffDialog;
    /** The preheat hours that the heater reported last. */
    private long tmr;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_bali_activity_zero_clod;
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this).setTitle(getString(R.string.tria)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        all_trial = findViewById(R.id.all_trial);
        // Only a touch sends kw, as 1 or 0; see sendPressed.
        all_trial.setOnCheckedChangeListener((button, checked) -> sendPressed(button, "kw", checked ? 1 : 0));
        all_weather_switch = findViewById(R.id.all_weather_switch);
        // On sends every hour; off sends 0, which drops every period.
        all_weather_switch.setOnCheckedChangeListener((button, checked) -> sendPressed(button, "tmr", checked ? ALL_DAY : 0));
        seekbar_temp = findViewById(R.id.seekbar_temp);
        // Bali reports no bounds of its preheat temperature: the bar keeps Maria's until-reported range
        seekbar_temp.setMax(43);
        seekbar_temp.setMin(34);
        // the temperature goes when the drag ends
        seekbar_temp.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Progress stays within the bar's 34 to 43, and only that value goes as kwtemp.
                send("kwtemp", seekBar.getProgress());
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        periodTimeView = findViewById(R.id.show_period);
        RecyclerView list = findViewById(R.id.recyclerview_period);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PeriodTimeBean, BaseViewHolder>(R.layout.item_period_time, periods) {
            @Override
            protected void convert(BaseViewHolder helper, PeriodTimeBean item) {
                // a period ends where its last hour does
                helper.setText(R.id.tv_period, String.format(Locale.ROOT, "%02d:00~%02d:00", item.startPosition, item.endPosition + 1));
                helper.addOnClickListener(R.id.iv_subtract);
            }
        };
        // removing a period clears its hours from the reported ones
        adapter.setOnItemChildClickListener((a, view, position) ->
                send("tmr", tmr & ~hours(periods.get(position).startPosition, periods.get(position).endPosition + 1)));
        list.setAdapter(adapter);
        // Position n reads n:00, the same index as hour n's bit.
        List<String> hourNames = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            hourNames.add(String.format(Locale.ROOT, "%02d:00", hour));
        }
        periodTimeDialog = new PeriodTimeDialog(this);
        periodTimeDialog.setFirstList(hourNames);
        // a new period joins the reported ones; the same start and end hour stand for the whole day
        periodTimeDialog.setListener((first, end) -> send("tmr", first == end ? ALL_DAY : tmr | hours(first, end)));
        // Taps within half a second of the first open the dialog only once.
        RxView.clicks(findViewById(R.id.iv_add_time)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> periodTimeDialog.show());
    }

    /** The bits of the hours from first up to end (not included), past midnight where end comes first. */
    private static long hours(int first, int end) {
        long bits = 0;
        int hour = first;
        // A do-while always sets first, so equal first and end give all 24 bits; an end of 24
        // matches hour 0 through the modulo. hours(22, 2) is bits 22, 23, 0 and 1.
        do {
            bits |= 1L << hour;
            hour = (hour + 1) % 24;
        } while (hour != end % 24);
        return bits;
    }

    /**
     * setChecked from a report also fires the listener; isPressed holds only for a user's touch,
     * so a reported state is never sent back.
     */
    private void sendPressed(CompoundButton button, String key, long value) {
        if (button.isPressed()) {
            send(key, value);
        }
    }

    private void send(String key, long value) {
        // With no client for this device, the command is dropped without notice.
        MxMqttClient client = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        if (client != null) {
            client.sendMessege(SendDataUtils.SendDataString(key, value, dataBean.getDevice_id()));
        }
    }

    @Override
    public void initData() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, value -> {
            BaliMqttBean bean = JSON.parseObject(value, BaliMqttBean.class);
            // A message without state or reported is skipped, as is one for another device.
            BaliMqttBean.StateBean.ReportedBean reported = bean == null || bean.getState() == null ? null : bean.getState().getReported();
            if (reported == null || !TextUtils.equals(reported.getDeviceId(), dataBean.getDevice_id())) {
                return;
            }
            // Any nonzero err shows the error state; 0 clears it.
            setErrorDialogState(reported.getErr() != 0, reported.getErr(), getResources().getColor(R.color.heater_main_color));
            all_trial.setChecked(reported.getKw() == 1);
            seekbar_temp.setProgress(reported.getKwtemp());
            // Adding and removing periods start from this last reported mask, not from changes
            // still unconfirmed.
            tmr = reported.getTmr();
            // Only the exact all-hours mask turns the switch on.
            all_weather_switch.setChecked(tmr == ALL_DAY);
            // each run of set hours is one period
            List<Integer> chosen = new ArrayList<>();
            // The adapter shows this list, so it is rebuilt in place and then redrawn.
            periods.clear();
            for (int hour = 0; hour < 24; hour++) {
                if ((tmr >> hour & 1) == 1) {
                    if (chosen.isEmpty() || chosen.get(chosen.size() - 1) != hour - 1) {
                        periods.add(new PeriodTimeBean());
                        periods.get(periods.size() - 1).startPosition = hour;
                    }
                    periods.get(periods.size() - 1).endPosition = hour;
                    chosen.add(hour);
                }
            }
            periodTimeView.setChoices(chosen);
            adapter.notifyDataSetChanged();
            // sw 0 counts as switched off.
            showPowerOff(reported.getSw() == 0);
        }, dataBean.getDevice_id());
        // The observer goes in before the query is sent, so a reply to it is not missed.
        MxMqttClient client = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        if (client != null) {
            client.sendQueryStatus();
        }
    }

    /** A heater switched off is told once; confirming closes the screen. Switched on again, the notice goes. */
    private void showPowerOff(boolean off) {
        // A dialog already dismissed or never shown is left as it is.
        if (!off) {
            if (powerOffDialog != null) {
                powerOffDialog.dismissAllowingStateLoss();
            }
            return;
        }
        // Reports keep coming while the heater is off; this keeps a notice already shown from
        // being stacked again.
        if (powerOffDialog != null && powerOffDialog.isAdded()) {
            return;
        }
        powerOffDialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString(CommonDialog.TITLE, getString(R.string.device_power_is_close));
        args.putBoolean(CommonDialog.ORANGE, true);
        args.putBoolean(CommonDialog.CANCEL, false);
        powerOffDialog.setArguments(args);
        powerOffDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        powerOffDialog.show(getSupportFragmentManager(), "power-off");
    }

    /**
     * Left empty: this screen's state comes from the observer set in initData.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
    }
}
