/*
 * Drives the control panel for one water purifier. It reads the device bean from the launching
 * intent and wires the views and click handlers. It then turns each JSON state message from the
 * device-state service into TDS colours, filter-life bars, rinse controls and a scrolling list of
 * notices. The notice list is cleared on every accepted message and refilled from that message,
 * or, when the device reports a non-online connect type, from an HTTP offline-time query. The
 * latest message and its reported block are kept in fields so the rinse and filter-reset dialogs
 * can send MQTT commands based on current device values. initView must run before initEvent and
 * initData, because they read the views and device bean it assigns; onDestroy releases the bus
 * subscription, the notice scroller and the wave animator.
 */
package com.belderix.mx_device_panel_suez.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_suez.R;
import com.belderix.mx_device_panel_suez.bean.SuezMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.rxbus.RxCodeConstants;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * The panel is registered with the router under this path. The rest of the activity lifecycle and
 * the dataBean field come from BaseDeviceControlPanelActivity.
 */
@MXRouter(path = "/mx_device_panel_suez/DevicePanel_Suez_WaterPurifySuezActivity", specialFlag = "Suez")
public class DevicePanel_Suez_WaterPurifySuezActivity extends BaseDeviceControlPanelActivity {
    /**
     * Set to the current instance in initView and never cleared in this class, so it refers to the
     * most recently created panel.
     */
    public static DevicePanel_Suez_WaterPurifySuezActivity mWaterPurificationActivity;
    /**
     * 标题栏
     */
    private CommonTitleBar commonTitleBar;
    /**
     * Ec值：显示tds
     */
    private TextView tv_tds;
    /**
     * tds 文字
     */
    private TextView vt_tds_txt;
    /**
     * 第一滤芯
     */
    private FilterView firstFilter;
    /**
     * 第二滤芯
     */
    private FilterView secondFilter;
    /**
     * tds 背景
     */
    private RelativeLayout ral_bg;
    /**
     * 代理
     */
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    /**
     * 通知面板
     */
    private NoticeScrollView noticeScrollerView;
    /**
     * An endless animation of the wave view's shift ratio, started at the end of initView and
     * cancelled in onDestroy.
     */
    private ObjectAnimator waveShiftAnim;
    /**
     * 底部用水量查询 或者 查看更多设备信息
     */
    private TextView tv_water_query;
    /**
     * 滤芯详情
     */
    private TextView tvFilterDetail;
    /**
     * 水波纹控件
     */
    private WaveView waveview;
    /**
     * 机器状态 ， 联网 离线
     */
    private ImageView img_wifistatus;
    /**
     * 冲洗图标
     */
    private ImageView img_fl;
    /**
     * 冲洗按钮
     */
    private TextView tv_rinse;
    /**
     * 列表数据
     */
    private List<String> datas;
    /**
     * 订阅取消
     */
    private Disposable disposable;
    /**
     * 状态修改弹框
     */
    private CommonDialog dialog;
    /***************** topic *****************/
    private MxMqttClient mxMqttClient;
    /**
     * WIFI版本
     */
    private String wifiVersion = "";
    /***************** 消息数据 *****************/
    private SuezMqttBean suezMqttBean;
    /***************** 消息状态 *****************/
    private SuezMqttBean.StateBean.ReportedBean reportedBean;

    /**
     * 进入详情界面
     *
     * @param object 参数
     * @throws Exception 异常
     */
    @SuppressLint({"NonConstantResourceId", "DefaultLocale"})
    private void openDeviceDetail(Unit object) throws Exception {
        // Forwards the wifi_version extra from the launching intent, not the wifiVersion field
        // that state messages overwrite. The title passed on is the one currently shown, so a
        // rename received through updateTitle carries over.
        MXRouterManager.getInstance()
                .build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity")
                .withString("wifi_version", getIntent().getStringExtra("wifi_version"))
                .withString("device_name", commonTitleBar.getTitleView().getText().toString())
                .withSerializable("databean", dataBean)
                .navigation(this);
    }

    /**
     * 打开滤芯详情
     *
     * @param unit
     * @throws Exception
     */
    @SuppressLint("NonConstantResourceId")
    private void openFilterDetail(Unit unit) throws Exception {
        // Needs dataBean to be non-null, because its device id is read unconditionally below.
        Intent intent = new Intent(this, DevicePanel_Suez_FilterDetailActivity.class);
        // Asks the bound device client for a status report, when initData found one, before the
        // filter detail screen opens.
        if (mxMqttClient != null) {
            mxMqttClient.sendQueryStatus();
        }

        intent.putExtra("databean", dataBean);
        intent.putExtra("deviceId", dataBean.getDevice_id());
        startActivity(intent);
    }

    /**
     * Shows a confirm dialog that toggles rinsing. Nothing happens until a state message has set
     * reportedBean.
     */
    private void getClearTime() {
        if (reportedBean == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The title asks the user to cancel when the device already reports rinsing (fl true);
        // otherwise it announces a rinse.
        if (reportedBean.isFl()) {
            bundle.putString("title", getString(R.string.sure_cancle_rinse));
        } else {
            bundle.putString("title", getString(R.string.will_fl));
        }

        // This dialog is a local instance, unlike the reset dialogs, which store theirs in the
        // dialog field.
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Each of these guards returns silently, so confirming before a complete message
                // with a device id has arrived sends nothing.
                if (suezMqttBean == null) return;
                if (suezMqttBean.getState() == null) return;
                if (suezMqttBean.getState().getReported() == null) return;
                if (suezMqttBean.getState().getReported().getDeviceId() == null) return;
                String deviceId = suezMqttBean.getState().getReported().getDeviceId();
                // The client is looked up by the device id in the reported data, not through the
                // mxMqttClient field bound in initData.
                MxMqttClient s = BaseApplication.getMqttClientByDeviceId(deviceId);
                if (s == null) return;
                if (reportedBean == null) return;
                // Sends the inverse of the current flag, so each confirmation flips the rinse
                // state: true becomes false and false becomes true.
                s.sendMessege(SendDataUtils.SendData("fl", !reportedBean.isFl(), deviceId));
            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog's own toString serves as the fragment tag, so every dialog gets a distinct
        // tag.
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * 获取离线时间
     */
    private void getOffLineTime() {

        // Called only from the offline branch of the state observer. The reply arrives
        // asynchronously, after that branch has already updated the rest of the UI.
        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d("==status", "getOfflineTime  ------>>> " + data.toString());
                // Clears the notices again, so only the single offline message chosen below is
                // shown.
                datas.clear();
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString()).getJSONObject("data");
                // getBooleanValue yields false when the key is missing. In that case the generic
                // offline text is used rather than the check-device tip.
                boolean disconnect_30 = jsonObject.getBooleanValue("disconnect_30");

                if (disconnect_30) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }

                // Normally the adapter already exists from initView; this only covers the case
                // where it does not.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Suez_WaterPurifySuezActivity.this);
                }
                for (Iterator<String> iterator = datas.iterator(); iterator.hasNext(); ) {
                    String s = iterator.next();
                    if (!TextUtils.equals(s, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(s, getApplicationContext().getResources().getString(R.string.tip_checkdevice))) {
                        if (datas.contains(s)) {
                            iterator.remove();
                        }
                    }
                }
                // Pushes the new list into the scroller and restarts scrolling, the same two steps
                // the online branch of initData ends with.
                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();
            }

            // Server and HTTP failures are ignored, so the notice scroller keeps whatever it last
            // displayed.
            @Override
            public void onServerFail(JSONObject data) {

            }

            @Override
            public void onHttpFail(int httpResponseCode, String errMessage) {

            }
        });
    }

    /**
     * 水量查询
     *
     * @param object 参数
     * @throws Exception 异常
     */
    @SuppressLint("NonConstantResourceId")
    private void openWaterConsumption(Unit object) throws Exception {
        // Tag 4 is passed to the water consumption screen along with the device id and bean.
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 4);
        intent.putExtra("databean", dataBean);
        intent.setClass(this, DevicePanel_Suez_WaterConsumptionActivity.class);
        startActivity(intent);
    }

    /**
     * 点击冲洗
     *
     * @param unit
     * @throws Exception
     */
    private void onRinseClicked(Unit unit) throws Exception {
        // Rinse clicks are not throttled in initEvent, so rapid taps can open several confirm
        // dialogs.
        getClearTime();
    }

    /**
     * 修改标题接收
     *
     * @param data 数据
     * @throws Exception 异常
     */
    @SuppressLint("CheckResult")
    private void updateTitle(RxBusBaseMessage data) throws Exception {
        // Only rename messages are handled. An empty new name falls back to the model id, so the
        // title is never blank.
        if (data.getCode() == RxCodeConstants.MODIFYDEVICENAME) {
            commonTitleBar.getTitleView().setText(data.getObject().toString().equals("") ?
                    dataBean.getDevice_info().getModelid() :
                    data.getObject().toString());
        }
    }

    /**
     * 显示信息对话框
     *
     * @param s 信息
     */
    private void showNoticeDialog(String s) {
        // A single-button dialog that shows the full text of a tapped notice; both callbacks do
        // nothing.
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        // isShowCancel false hides the cancel button, so the only way out is to confirm.
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", s);
        commonDialog.setArguments(bundle);
        commonDialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
    }

    /**
     * 重置第一滤芯
     *
     * @param unit
     * @throws Exception
     */
    private void showFirstFilterResetDialog(Unit unit) throws Exception {
        // Stores the dialog in the shared dialog field, replacing whatever reset dialog was there
        // before.
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // Requires both a bound client and a received state message; otherwise confirming
                // does nothing.
                if (mxMqttClient != null && reportedBean != null) {
                    // A current reset value of 1 sends 4; any other value sends 3. Nothing is sent
                    // before the first state message arrives.
                    if (Integer.valueOf(1).equals(reportedBean.getSuez51rs())) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("Suez51rs", 4, dataBean.getDevice_id()));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("Suez51rs", 3, dataBean.getDevice_id()));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * 重置第二滤芯
     *
     * @param unit
     * @throws Exception
     */
    private void showSecondFilterResetDialog(Unit unit) throws Exception {
        // Works like the first filter's reset dialog, but reads and sends SuezROrs, the reverse
        // osmosis filter's reset value.
        dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putString("title", getString(R.string.sure_clear));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (mxMqttClient != null && reportedBean != null) {
                    // Example: a reported SuezROrs of 1 sends 4. A value of 0 or null sends 3,
                    // because Integer.valueOf(1).equals treats null as not equal.
                    if (Integer.valueOf(1).equals(reportedBean.getSuezROrs())) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("SuezROrs", 4, dataBean.getDevice_id()));
                    } else {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("SuezROrs", 3, dataBean.getDevice_id()));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }


    /**
     * 获取错误信息
     *
     * @param model 错误码
     * @return 错误码翻译
     */
    public String getChuError(int model) {
        // Maps the device error code to a notice. Codes 1, 2 and 3 become specific error strings;
        // every other value, including 0, becomes the normal-work text.
        switch (model) {
            case 1:
                return getApplicationContext().getResources().getString(R.string.error_suez_e02);
            case 2:
                return getApplicationContext().getResources().getString(R.string.error_suez_e05);
            case 3:
                return getApplicationContext().getResources().getString(R.string.error_suez_e16);
            default:
                return getApplicationContext().getResources().getString(R.string.nomal_work);
        }
    }

    /**
     * 返回布局文件
     *
     * @return 布局文件
     */
    @Override
    public int getLayoutResId() {
        // The layout must contain every view id that initView looks up.
        return R.layout.device_panel_suez_activity_water_purify_suez;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The client is looked up once here. If none is registered for this device yet, the reset
        // dialogs and openFilterDetail send nothing.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Registers for state strings tied to this device id. The callback below parses each one
        // and repaints the whole panel.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            @Override
            public void onChanged(@Nullable String data) {
                SuezMqttBean suezMqttBean = JSON.parseObject(data, SuezMqttBean.class);
                if (suezMqttBean == null) return;
                // A state message lacking state, reported data or a device id is still accepted
                // when its topic contains this device's id; otherwise it is dropped. An accepted
                // message without state or reported data is then dropped as well.
                if (suezMqttBean.getState() == null || suezMqttBean.getState().getReported() == null || TextUtils.isEmpty(suezMqttBean.getState().getReported().getDeviceId())) {
                    // A missing topic would throw here, because contains is called on the result
                    // of getTopic directly.
                    if (!suezMqttBean.getTopic().contains(dataBean.getDevice_id()))
                        return;
                }
                if (suezMqttBean.getState() == null || suezMqttBean.getState().getReported() == null) return;
                // A message whose reported id differs from this device's is still accepted if its
                // topic contains this device's id. Example: reported id A, our id B and topic
                // x/B/y gives acceptance.
                if (!TextUtils.equals(suezMqttBean.getState().getReported().getDeviceId(), dataBean.getDevice_id())) {
                    if (!suezMqttBean.getTopic().contains(dataBean.getDevice_id()))
                        return;
                }
                LogUtil.d("==suDetial", suezMqttBean.toString());
                // These become the current state that the rinse and reset dialogs read.
                reportedBean = suezMqttBean.getState().getReported();
                DevicePanel_Suez_WaterPurifySuezActivity.this.suezMqttBean = suezMqttBean;
                // The notice list is rebuilt from scratch for each accepted message.
                datas.clear();


                wifiVersion = reportedBean.getWifiVersion();
                LogUtil.d("==online", (reportedBean.getConnectType() == null) + "" + TextUtils.equals(reportedBean.getConnectType(), "online") + "" + TextUtils.equals(reportedBean.getConnectType(), "Online"));
                // A null connect type counts as online. Only a non-null value other than online or
                // Online takes the offline branch.
                if (reportedBean.getConnectType() != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online")) {
                    /*---------------------------------- 离线状态 ----------------------------------*/
                    LogUtil.d("==status", "offline ------>>>");
                    getOffLineTime();
                    // In the offline state the panel shows a placeholder TDS, empty filter bars
                    // and the offline icons, and disables filter details and rinsing.
                    tv_tds.setText(getString(R.string.no_temp));
                    tv_tds.setTextColor(getResources().getColor(R.color.chucolor));
                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                    vt_tds_txt.setTextColor(getResources().getColor(R.color.chucolor));
                    tvFilterDetail.setEnabled(false);
                    firstFilter.setName(getString(R.string._5in1))
                            .setProgress(0, new boolean[]{false});
                    secondFilter.setName(getString(R.string.RO))
                            .setProgress(0, new boolean[]{false});
                    img_wifistatus.setImageResource(R.mipmap.wifi_offline);
                    img_fl.setImageResource(R.mipmap.rinse_offline);
                    tv_rinse.setEnabled(false);
                    /*---------------------------------- 离线状态 ----------------------------------*/
                } else {
                    /*---------------------------------- 在线状态 ----------------------------------*/
                    LogUtil.d("==Status", "在线");
                    //故障
                    LogUtil.d(" <=== 故障 ===> ", "" + reportedBean.getErr());
                    // Example: err 0 adds the normal-work notice and passes false to
                    // setErrorDialogState. err 2 adds the matching error notice and passes true.
                    if (reportedBean.getErr() != null) {
                        datas.add(getChuError(reportedBean.getErr()));
                        setErrorDialogState(reportedBean.getErr() != 0, reportedBean.getErr(), getResources().getColor(R.color.color_649c));
                        LogUtil.d(" <=== 滤芯到期 ===> ", "====请看下面====");
                    }
                    if (reportedBean.getSuez51l() != null) {
                        // A remaining filter life of zero or less adds an expiry notice for the
                        // 5in1 filter, but the bar is still drawn with that value.
                        if (reportedBean.getSuez51l() <= 0) {
                            LogUtil.d(" <=== 滤芯到期 ===> ", reportedBean.getSuez51l() + "");
                            datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "5in1"));
                        }
                        firstFilter.setName(getString(R.string._5in1))
                                .setDeviceTag(7)
                                .setProgress(reportedBean.getSuez51l(), new boolean[]{true})
                                .resetShow(false);
                    }
                    if (reportedBean.getSuezROl() != null) {
                        // Same rule for the RO filter: a remaining life of zero or less adds an
                        // expiry notice naming RO.
                        if (reportedBean.getSuezROl() <= 0) {
                            LogUtil.d(" <=== 滤芯到期 ===> ", reportedBean.getSuezROl() + "");
                            datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "RO"));
                        }
                        secondFilter.setName(getString(R.string.RO))
                                .setDeviceTag(8)
                                .setProgress(reportedBean.getSuezROl(), new boolean[]{true})
                                .resetShow(false);
                    }
                    tvFilterDetail.setEnabled(true);
                    if (reportedBean.getOutTDS() != null) {
                        // TDS below 60 uses the theme colours. At 60 or above the panel turns
                        // orange and asks for a filter change; for example 59 stays blue and 60
                        // turns orange.
                        if (reportedBean.getOutTDS() < 60) {
                            ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                            tv_tds.setTextColor(getResources().getColor(R.color.theme));
                            waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                            vt_tds_txt.setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            vt_tds_txt.setTextColor(getResources().getColor(R.color.orange));
                            tv_tds.setTextColor(getResources().getColor(R.color.orange));
                            waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                            ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                            datas.add(getResources().getString(R.string.update_filter));
                        }
                        tv_tds.setText(reportedBean.getOutTDS() + "");
                    }
                    img_wifistatus.setImageResource(R.mipmap.wifi);
                    if (reportedBean.getSt() != null) {
                        // St W means flushing: the rinse button stays enabled and offers cancel or
                        // start according to the fl flag. St M disables rinsing. Any other value
                        // enables rinsing and adds the normal-work notice. A null St adds no
                        // status notice.
                        if (TextUtils.equals(reportedBean.getSt(), "W")) {
                            img_fl.setImageResource(R.mipmap.rinse);
                            datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                            if (reportedBean.isFl()) {
                                tv_rinse.setText(R.string.cancle_rinse);
                                tv_rinse.setEnabled(true);
                            } else {
                                tv_rinse.setText(R.string.auto_rinse);
                                tv_rinse.setEnabled(true);
                            }
                        } else if (TextUtils.equals(reportedBean.getSt(), "M")) {
                            datas.add(getApplicationContext().getResources().getString(R.string.device_Ming));
                            img_fl.setImageResource(R.mipmap.rinse_offline);
                            tv_rinse.setText(R.string.auto_rinse);
                            tv_rinse.setEnabled(false);
                        } else {
                            datas.add(getApplicationContext().getResources().getString(R.string.nomal_work));
                            tv_rinse.setText(R.string.auto_rinse);
                            tv_rinse.setEnabled(true);
                            img_fl.setImageResource(R.mipmap.rinse_offline);
                        }
                    }
                    // List.remove drops only the first normal-work entry. Example: err 0 and an
                    // unknown St give two normal-work entries, and one remains. err 0 and St M
                    // give normal-work plus the M notice, and the normal-work entry is removed.
                    if (datas.size() >= 2) {
                        datas.remove(getApplicationContext().getResources().getString(R.string.nomal_work));
                    }
                    LogUtil.d("设备顶部状态显示 ------>>> " + datas.toString() + "   " + datas.size());
                    // Unlike the offline path, the adapter is used here without a null check; it
                    // relies on initView having created it.
                    noticeScrollViewAdapter.setDatas(datas);
                    noticeScrollerView.startScroll();
                    /*---------------------------------- 在线状态 ----------------------------------*/
                }
            }
        }, dataBean.getDevice_id());
    }

    /**
     * 初始化事件
     */
    @SuppressLint("CheckResult")
    public void initEvent() {
        // throttleFirst(500, MILLISECONDS) ignores repeat taps within half a second of the first,
        // so one tap opens one screen.
        RxView.clicks(commonTitleBar.getRightImageView()).
                throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(c -> {
                    openDeviceDetail(c);
                });
        RxView.clicks(tvFilterDetail).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(c -> {
                    openFilterDetail(c);
                });
        //2 查看用水量
        RxView.clicks(tv_water_query).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(c -> {
                    openWaterConsumption(c);
                });

        RxView.clicks(tv_rinse)
                .subscribe(c -> {
                    onRinseClicked(c);
                });

        // Only this bus subscription is kept, so onDestroy can dispose it. The click subscriptions
        // are tied to their views.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(data -> {
            //1 修改标题
            updateTitle(data);
        });
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        // Must run before initEvent and initData, because they dereference the views and dataBean
        // assigned here.
        mWaterPurificationActivity = this;
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        String title = "";
        if (dataBean != null) {
            // The title uses the device alias when it is set and non-empty, else the model id. It
            // stays empty when the intent carries no bean.
            if (dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("")) {
                title = dataBean.getDevice_info().getModelid();
            } else {
                title = dataBean.getDevice_info().getDevice_alias();
            }
        }

        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(title)
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        // Starts from the launching intent's value. Every accepted state message then overwrites
        // it with the reported WiFi version.
        wifiVersion = getIntent().getStringExtra("wifi_version");
        tv_tds = findViewById(R.id.tv_temp);

        datas = new ArrayList<>();
        vt_tds_txt = findViewById(R.id.vt_tds_txt);
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);

        ral_bg = findViewById(R.id.ral_bg);
        noticeScrollerView = (NoticeScrollView) findViewById(R.id.noticeScrollerView);

        // The adapter is attached before any data arrives. The state observer and the offline
        // query later fill it through setDatas.
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        // Tapping a scrolling notice shows its text in a dialog.
        noticeScrollerView.setOnItemClickListener(data -> showNoticeDialog(data));
        tv_water_query = findViewById(R.id.tv_water_query);
        tvFilterDetail = (TextView) findViewById(R.id.tv_filter_detail);


        img_wifistatus = findViewById(R.id.img_wifistatus);
        waveview = findViewById(R.id.waveview);
        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        img_fl = findViewById(R.id.img_fl);
        tv_rinse = findViewById(R.id.tv_rinse);
        //3 重置滤芯
        RxView.clicks(firstFilter.getTvReset())
                .subscribe(m -> {
                    showFirstFilterResetDialog(m);
                });
        //4 重置滤芯
        RxView.clicks(secondFilter.getTvReset())
                .subscribe(n -> {
                    showSecondFilterResetDialog(n);
                });

        // Animates the wave view's waveShiftRatio from 0 to 1 every 1500 ms, repeating forever
        // with a linear interpolator, so the wave appears to flow at a steady speed.
        waveShiftAnim = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1500);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();
    }


    /**
     * 页面创建
     *
     * @param savedInstanceState 页面数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate, so the views it subscribes to must already have
        // been assigned by then.
        initEvent();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Disposes the bus subscription so rename messages stop reaching this activity once it is
        // gone.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        // Stops the notice scroller and cancels the wave animator before handing over to the base
        // class's own teardown.
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();
        }
        if (waveShiftAnim != null) {
            waveShiftAnim.cancel();
        }
        super.onDestroy();
    }

    /**
     * 页面重载
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 最近响应
     *
     * @param data
     */
    @Override
    public void onUpdate(JSONObject data) {
        // The incoming data is not read; any update only makes the notification badge next to the
        // settings icon visible.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }
}
