/*
 * Shows one drinking machine's live state. initView takes the device from the "databean" intent
 * extra and builds the title bar and notice scroller. initData subscribes to that device's state
 * reports, and each matching report goes through showReported, which rewrites the water text and
 * the scrolling notices. onUpdate only reveals the dot beside the settings icon, and onDestroy
 * unsubscribes by the same device id, so dataBean must be set in initView before either of them
 * runs.
 */
package com.belderix.mx_device_panel_kingkong.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.KingkongMqttBean;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * KingKong's drinking machine panel, the screen that its LE variant builds on: it shows the reported
 * purified-water TDS (the outlet temperature on the LE) and the device's notices from its K81 codes.
 */
public class DevicePanel_Kingkong_DrinkingMachineTianActivity extends BaseDeviceControlPanelActivity {

    private CommonTitleBar commonTitleBar;
    private TextView tv_water_quality;
    private NoticeScrollView noticeScrollerView;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * Notices of the latest report, cleared at each one; the adapter gets a copy, so clearing this
     * list on the next report does not alter what it was handed.
     */
    private final List<String> datas = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_drinking_machine_tina;
    }

    @Override
    public void initView() {
        // dataBean is read before anything else, because the title, initData's filter and
        // onDestroy's unsubscribe all use it; the title falls back to the model id when the alias
        // is null or empty.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(!TextUtils.isEmpty(dataBean.getDevice_info().getDevice_alias())
                ? dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        tv_water_quality = findViewById(R.id.tv_water_quality);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
    }

    @Override
    public void initData() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String s) {
                KingkongMqttBean bean = JSON.parseObject(s, KingkongMqttBean.class);
                // A report without state or reported values changes nothing on screen.
                if (bean == null || bean.getState() == null || bean.getState().getReported() == null) return;
                KingkongMqttBean.StateBean.ReportedBean reported = bean.getState().getReported();
                // Reports of any other device are dropped too.
                if (!TextUtils.equals(reported.getDeviceId(), dataBean.getDevice_id())) return;
                showReported(reported);
            }
        }, dataBean.getDevice_id());
    }

    private void showReported(KingkongMqttBean.StateBean.ReportedBean reported) {
        datas.clear();
        // Only the exact texts "online" and "Online" count as connected; anything else, null
        // included, shows the offline tip instead of a reading, though the notices below are still
        // rebuilt.
        if (!TextUtils.equals(reported.getConnectType(), "online") && !TextUtils.equals(reported.getConnectType(), "Online")) {
            tv_water_quality.setText(R.string.double_bars_tip);
        } else if (isKingKongLE()) {
            // A null reading in either branch leaves the previous text in place.
            if (reported.getOutputTemp() != null) tv_water_quality.setText(PhilipsHelper.getF(reported.getOutputTemp()) + "");
        } else if (reported.getPureTDS() != null) {
            tv_water_quality.setText(reported.getPureTDS() + "");
        }
        Integer[] codes = reported.getK81();
        // Each known code adds one notice, in the array's order: 0, 4 (unless isRemoveTipWaterHigh
        // returns true), 2 and 3. Null entries and other codes add nothing, and a null array adds
        // none; for example, codes {2, 7, 0} give exchange-water, then low-water.
        for (int i = 0; codes != null && i < codes.length; i++) {
            if (codes[i] == null) continue;
            if (codes[i] == 0) {//缺水
                datas.add(getString(R.string.tip_lowwater));
            } else if (codes[i] == 4 && !isRemoveTipWaterHigh()) {//水量高
                datas.add(getString(R.string.tip_waterhigh));
            } else if (codes[i] == 2) {//换水
                datas.add(getString(R.string.tip_exchangewater));
            } else if (codes[i] == 3) {//高oppm
                datas.add(getString(R.string.high_oppm));
            }
        }
        // With no notice the normal tip stands alone, so the scroller is never given an empty
        // list.
        if (datas.isEmpty()) datas.add(getString(R.string.normal_tip));
        noticeScrollViewAdapter.setDatas(new ArrayList<>(datas));
        noticeScrollerView.startScroll();
    }

    /** Whether the high-water-level notice is left out. */
    protected boolean isRemoveTipWaterHigh() {
        return false;
    }

    /**
     * Returning true makes showReported display the outlet temperature in place of the
     * purified-water TDS.
     */
    protected boolean isKingKongLE() {
        return false;
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        // Nothing on this screen hides the dot again.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        // Unsubscribes by the same device id that initData subscribed with.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
    }
}
