/*
 * Smart mode screen that hides the base screen's seek bar and keeps its switch in step with the
 * device's MQTT state reports. The observer is registered in initData after the base setup.
 * Reports from other devices or offline reports leave the switch unchanged.
 */
package com.belderix.mx_device_panel_king.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_king.bean.KingMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;

public class DevicePanel_king_SmartModeActivity extends DevicePanel_king_BaseSmartModeActivity {


    private KingMqttBean.StateBean.ReportedBean mKingReportedBean;

    @Override
    public void initData() {
        super.initData();
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String value) {
                KingMqttBean bean = JSON.parseObject(value, KingMqttBean.class);
                // No state yet (null), or a report without a state or reported part, is ignored.
                if (bean == null || bean.getState() == null || bean.getState().getReported() == null) {
                    return;
                }
                mKingReportedBean = bean.getState().getReported();
                // mTemp and mKingReportedBean are taken before the device id check, so any parsed
                // report updates them, even one the checks below then skip.
                mTemp = mKingReportedBean.getTemp();

                if (!TextUtils.equals(mKingReportedBean.getDeviceId(), deviceId)) {
                    return;
                }

                if (mKingReportedBean.getConnectType() != null && !mKingReportedBean.getConnectType().equals("online") && !mKingReportedBean.getConnectType().equals("Online")) {
                    return;
                }
                // The switch mirrors bit 1 of we. Example: we = 6 (binary 110) shifts to 3, and 3
                // & 1 = 1, so the switch is checked. we = 5 (101) shifts to 2, and 2 & 1 = 0, so
                // it is unchecked.
                int we = mKingReportedBean.getWe();
                int isSwitchOn = (we >> 1) & 0x01;
                if (isSwitchOn == 0) {
                    mSwitchOn.setChecked(false);
                } else {
                    mSwitchOn.setChecked(true);
                }
            }
        },deviceId);
    }

    @Override
    public void initView() {
        super.initView();
        mLinSeek.setVisibility(View.GONE);
    }


}
