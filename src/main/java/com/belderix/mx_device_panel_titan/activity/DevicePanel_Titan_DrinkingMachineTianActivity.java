/*
 * Runs the control screen for one drinking-machine device: it shows what the device reports and
 * sends the user's changes back over MQTT. initView binds the views and starts the wave animation.
 * initData builds the three option grids and registers an observer for this device. initEvent
 * wires the buttons, and it and initData both need the views found in initView. Each JSON report
 * is parsed into a TitanMqttBean, kept in reportedBean, and used to repaint the grids, seek bars,
 * notice ticker and buttons. Button handlers work out the next K03, K06, K07 or K15 value from
 * reportedBean, and onDestroy releases the subscription, ticker, animator and observer.
 */
package com.belderix.mx_device_panel_titan.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollView;
import com.belderix.hyj.sql.mx_notice_scrollerview.NoticeScrollViewAdapter;
import com.belderix.mx_device_panel_base.adapter.ItemFunctionAdapter;
import com.belderix.mx_device_panel_base.bean.ItemFunctionBean;
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.TitanMqttBean;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory;
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.MySwitch;
import com.belderix.mx_lib_base.widget.WaveView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_mqtt.mqtt.fake.PropertyRecordMqttClient;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.SizeUtils;
import com.belderix.mx_lib_utils.util.util.SendDataUtils;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Screen reached through the router path below. It takes a serialized DeviceBean.DataBean under
 * the intent key "databean", and that bean must have a device id, because the MQTT client lookup,
 * the observer registration and every outgoing message use it. It listens to its own option grids
 * through ItemFunctionAdapter and to both seek bars through OnSeekChangeListener.
 */
@MXRouter(path = "/mx_device_panel_titan/DevicePanel_Titan_DrinkingMachineTianActivity", specialFlag = "Titan")
public class DevicePanel_Titan_DrinkingMachineTianActivity extends BaseDeviceControlPanelActivity implements ItemFunctionAdapter.onItemClickListener, OnSeekChangeListener {

    /**
     * Static handle to the live instance. It is assigned in initView and set back to null in
     * onDestroy, so it is null whenever no panel is open.
     */
    public static DevicePanel_Titan_DrinkingMachineTianActivity mdrinkingMachineActivity;
    private CommonTitleBar commonTitleBar;
    private MySwitch win_switch;
    private TextView tv_water_quality;
    private TextView vt_out_quality;
    private TextView tv_win;
    private ImageView img_win;
    private WaveView waveview;
    private GridView gvTemp;
    private GridView gvQuantity;
    private GridView gvMachineState;
    /**
     * Messages for the notice ticker. Each online report clears and rebuilds this list, and the
     * offline-time response replaces it with a single message; NoticeScrollViewAdapter receives
     * the whole list each time.
     */
    private List<String> datas;
    private TextView vt_smart_rem_status;
    private RelativeLayout ral_bg;
    private TextView vt_stI;
    private RelativeLayout ral_winner;
    private ImageView img_help;
    /**
     * In each adapter, item selection lives in the isShow flag of the ItemFunctionBean objects it
     * holds, so changing a flag takes effect only after notifyDataSetChanged.
     */
    private ItemFunctionAdapter adapterTemp, adapterQuantity, adapterState;
    private NoticeScrollViewAdapter noticeScrollViewAdapter;
    private NoticeScrollView noticeScrollerView;
    private IndicatorSeekBar indicator_temp, indicator_watercount;
    private MxMqttClient mxMqttClient;
    private Disposable disposable;
    private TextView tvSmart, tvFilter, tvRinse, tvWaterQuery;
    private ImageView add_water, subtract_water, subtract_water_right, add_water_right;
    /**
     * The latest reported state for this device. It is null until the first matching report
     * arrives, and the handlers that send values return early while it is null, because they work
     * out the next value from it.
     */
    private TitanMqttBean.StateBean.ReportedBean reportedBean;
    private PopupWindow mPopWindowUsageDetail;
    /**
     * True after K06 reports code 1 or 25, or after grid position 0 is tapped; code 2 or position
     * 1 sets it back to false. formatTemperatureIndicatorText reads it to hide the "45" label,
     * because that code and 45 degrees share the same bar position.
     */
    private boolean isChangWen = false;
    /**
     * list holds the seven temperature items and listQuantity the five quantity items. A grid
     * position p stands for the device code p + 1, so the order of the items must not change.
     */
    List<ItemFunctionBean> list, listQuantity;
    /**
     * Wraps the MQTT client for the keys registered in initFakeProperties. Reported K06, K07 and
     * K15 values are applied only through its propertyFakeToShow callbacks.
     */
    private FakeProxy mFakeProxy;
    /**
     * Infinite wave animation started in initView and cancelled in onDestroy.
     */
    private ObjectAnimator mAnimator;


    @Override
    public int getLayoutResId() {
        // Layout that holds every view id looked up in initView.
        return R.layout.device_panel_titan_activity_drinking_machine_tina;
    }

    @Override
    public void initData() {
        // Builds the temperature grid. Item 0 is the changwen option, and items 1 to 6 follow in
        // the same order as K06 codes 2 to 7. Every ImgRes lists three drawables in the same
        // order: the offline image first, then the unselected and the selected ones.
        list = new ArrayList<>();
        // The device bean must come with the intent. Its device id picks the MQTT client and is
        // also the filter the state observer uses.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The client can be null, which is why every send below checks for null first.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(dataBean.getDevice_id());
        // Must run before the observer is registered, because the observer callback uses
        // mFakeProxy right away.
        initFakeProperties(mxMqttClient);
        ItemFunctionBean item = new ItemFunctionBean();
        item.ImgRes = new ArrayList<Integer>() {
            {
                add(R.mipmap.changwen_offline);
                add(R.mipmap.changwen_no);
                add(R.mipmap.changwen);
            }
        };

        list.add(item);
        // Indexes 1 to 6 each get their own icon set. The index order is the K06 code order minus
        // one, so selectTemperature can send position + 1.
        for (int i = 1; i < 7; i++) {
            item = new ItemFunctionBean();
            if (i == 1) {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.sw_offline);
                        add(R.mipmap.sw_no);
                        add(R.mipmap.sw);
                    }
                };
            } else if (i == 2) {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.icon_55_offline);
                        add(R.mipmap.icon_55_nor);
                        add(R.mipmap.icon_55_sele);
                    }
                };
            } else if (i == 3) {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.lw_offline);
                        add(R.mipmap.lw_no);
                        add(R.mipmap.lw);
                    }
                };
            } else if (i == 4) {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.icon_75_offline);
                        add(R.mipmap.icon_75_nor);
                        add(R.mipmap.icon_75_sele);
                    }
                };
            } else if (i == 5) {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.bw_offline);
                        add(R.mipmap.bw_no);
                        add(R.mipmap.bw);
                    }
                };
            } else {
                item.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.jj_offline);
                        add(R.mipmap.jj_no);
                        add(R.mipmap.jj);
                    }
                };
            }
            list.add(item);
        }
        // Tapping a temperature item calls selectTemperature with the grid position.
        adapterTemp = new ItemFunctionAdapter(gvTemp, list, getResources().getColor(R.color.radio_btn_checked_text), this, position -> selectTemperature(position));
        gvTemp.setAdapter(adapterTemp);

        // Five quantity items. Position p matches K07 code p + 1 (150, 200, 300, 500 and 999 on
        // the bar).
        listQuantity = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ItemFunctionBean item1 = new ItemFunctionBean();
            if (i == 0) {
                item1.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.ywl_offline);
                        add(R.mipmap.ywl_no);
                        add(R.mipmap.ywl);
                    }
                };
            } else if (i == 1) {

                item1.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.lb_offline);
                        add(R.mipmap.lb_no);
                        add(R.mipmap.lb);
                    }
                };
            } else if (i == 2) {
                item1.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.sb_offline);
                        add(R.mipmap.sb_no);
                        add(R.mipmap.sb);
                    }
                };
            } else if (i == 3) {
                item1.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.wb_offline);
                        add(R.mipmap.wb_no);
                        add(R.mipmap.wb);
                    }
                };
            } else {
                item1.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.jb_offline);
                        add(R.mipmap.jb_no);
                        add(R.mipmap.jb);
                    }
                };
            }
            listQuantity.add(item1);
        }
        // Tapping a quantity item calls selectWaterQuantity. Unlike the other two grids, this
        // adapter is given 0 as its colour argument.
        adapterQuantity = new ItemFunctionAdapter(gvQuantity, listQuantity, 0, this, position -> selectWaterQuantity(position));

        gvQuantity.setAdapter(adapterQuantity);
        // Status grid used only for display. Its click lambda does nothing, and reports switch
        // items 1 to 3 on and off through isShow.
        List<ItemFunctionBean> listState = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ItemFunctionBean item2 = new ItemFunctionBean();
            if (i == 0) {
                item2.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.wifi_offline);
                        add(R.mipmap.wifi_no);
                        add(R.mipmap.wifi);
                    }
                };
            } else if (i == 1) {
                item2.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.water_making_offline);
                        add(R.mipmap.water_making_no);
                        add(R.mipmap.water_making);
                    }
                };
            } else if (i == 2) {
                item2.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.rinse_offline);
                        add(R.mipmap.rinse_no);
                        add(R.mipmap.rinse);
                    }
                };
            } else {
                item2.ImgRes = new ArrayList<Integer>() {
                    {
                        add(R.mipmap.shajun_offline);
                        add(R.mipmap.shajun_no);
                        add(R.mipmap.shajun);
                    }
                };
            }
            listState.add(item2);
        }
        adapterState = new ItemFunctionAdapter(gvMachineState, listState, getResources().getColor(R.color.radio_btn_checked_text), this, position -> {
        });
        // Item 0 is marked as shown once here. Reports only ever change items 1 to 3, so item 0
        // stays highlighted.
        listState.get(0).isShow = true;
        gvMachineState.setAdapter(adapterState);

        // Both selectable grids start out in the online look before any report arrives.
        adapterQuantity.isOnline(true);
        adapterTemp.isOnline(true);

        // One listener serves both seek bars, and onStopTrackingTouch tells them apart by view id.
        indicator_temp.setOnSeekChangeListener(this);
        indicator_watercount.setOnSeekChangeListener(this);
        // Observer bound to this activity and this device id. onDestroy unregisters it by the same
        // id.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this, new DataObserver() {
            /**
             * 当属性发生变化
             */
            @Override
            public void onChanged(@Nullable String jsonObject) {
                // A report that fails to parse into a bean, or has no state block, is dropped
                // without any change to the screen.
                TitanMqttBean deviceStateBean = JSON.parseObject(jsonObject, TitanMqttBean.class);
                if (deviceStateBean == null || deviceStateBean.getState() == null) {
                    return;
                }
                reportedBean = deviceStateBean.getState().getReported();
                // Reports without a device id, or for another device, are ignored, so only this
                // device's state reaches the widgets.
                if (reportedBean != null && !TextUtils.isEmpty(reportedBean.getDeviceId())) {
                    //当前属于这个设备
                    if (TextUtils.equals(reportedBean.getDeviceId(), dataBean.getDevice_id())) {
                        String connectType = reportedBean.getConnectType();
                        boolean isError = false;
                        // A connectType that is present but is neither "online" nor "Online"
                        // counts as offline: "offline" goes down this branch, while a null
                        // connectType falls through to the online branch.
                        if ((connectType != null && !TextUtils.equals(reportedBean.getConnectType(), "online") && !TextUtils.equals(reportedBean.getConnectType(), "Online"))) {
                            tv_water_quality.setText(R.string.double_bars_tip);
                            waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                            ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                            tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                            vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                            adapterState.isOnline(false);
                            adapterQuantity.isOnline(false);
                            adapterTemp.isOnline(false);
                            // The offline message list is filled in asynchronously by
                            // getOffLineTime, so the ticker updates only after that request
                            // returns.
                            getOffLineTime();
                            tv_win.setTextColor(getResources().getColor(R.color.offline));
//       排水、智能模式、滤芯三个灰色
                            tvRinse.setEnabled(false);
                            tvSmart.setEnabled(false);
                            tvFilter.setEnabled(false);
                            // Offline state also moves both bars back to 0, and the grids show
                            // their offline icons.
                            indicator_temp.setProgress(0);
                            indicator_watercount.setProgress(0);
                            img_win.setImageResource(R.mipmap.win_grey);
                            img_help.setImageResource(R.mipmap.tip_grey);
                            tvRinse.setTextColor(getResources().getColor(R.color.offline));
                        } else {
                            tv_win.setTextColor(getResources().getColor(R.color.color_649c));
                            img_help.setImageResource(R.mipmap.help);
                            img_win.setImageResource(R.mipmap.win_blue);
                            // The message list is rebuilt from scratch in this order: water
                            // making, sterilizing, filter expiry, flushing, K81 codes and finally
                            // the K01 error or normal text.
                            datas.clear();

                            tvSmart.setEnabled(true);
                            tvFilter.setEnabled(true);
                            adapterState.isOnline(true);
                            adapterQuantity.isOnline(true);
                            adapterTemp.isOnline(true);
                            // K02 equal to 2 highlights status item 1 and adds the water-making
                            // message; any other reported K02 clears item 1.
                            if (reportedBean.getK02() != null) {
                                if (reportedBean.getK02().intValue() == 2) {
                                    listState.get(1).isShow = true;
                                    vt_stI.setVisibility(View.GONE);
                                    datas.add(getString(R.string.device_Ming));
                                } else {
                                    vt_stI.setVisibility(View.GONE);
                                    listState.get(1).isShow = false;
                                }
                            }
                            if (reportedBean.getK15() != null) {
                                // K15 sets the switch state (1 means checked), but only through
                                // the FakeProxy callback for that key.
                                mFakeProxy.propertyFakeToShow("K15", () -> win_switch.setChecked(reportedBean.getK15() == 1));
                            }
                            // K17 alone decides whether vt_stI is visible: it is visible with the
                            // fetch-water text when K17 is 1 and hidden otherwise, whatever the
                            // K02 branch above set. Item 1 is cleared again when K02 is reported
                            // and is not 2.
                            if (reportedBean.getK17() != null && reportedBean.getK17() == 1) {
                                vt_stI.setVisibility(View.VISIBLE);
                                if (reportedBean.getK02() != null && reportedBean.getK02() != 2) {
                                    listState.get(1).isShow = false;
                                }
                                vt_stI.setVisibility(View.VISIBLE);
                                vt_stI.setText(getString(R.string.boxer_fetch_water));
                            } else {
                                vt_stI.setVisibility(View.GONE);
                            }

                            // K16 equal to 1 highlights status item 3 and adds the sterilizing
                            // message.
                            if (reportedBean.getK16() != null && reportedBean.getK16() == 1) {
                                listState.get(3).isShow = true;
                                datas.add(getString(R.string.sterilizing));
                            } else {
                                listState.get(3).isShow = false;
                            }
                            if (reportedBean.getK14() != null) {
                                // K14 is a Boolean: true shows the opened text, false shows the
                                // closed text, and null leaves the label as it was.
                                vt_smart_rem_status.setText(reportedBean.getK14() ? getResources().getString(R.string.have_open) : getResources().getString(R.string.have_close));
                            }
                            adapterState.notifyDataSetChanged();
                            // K09 is shown as a number in one of two colour schemes. For example,
                            // 80 keeps the blue circle and blue wave, while 150 switches the
                            // background, the text and the wave to orange.
                            if (reportedBean.getK09() != null) {
                                if (reportedBean.getK09() <= 100) {
                                    tv_water_quality.setText(reportedBean.getK09() + "");
                                    tv_water_quality.setTextColor(getResources().getColor(R.color.color_649c));
                                    vt_out_quality.setTextColor(getResources().getColor(R.color.color_649c));
                                    waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
                                    ral_bg.setBackground(getResources().getDrawable(R.drawable.shape_circular_0066a1));
                                } else {
                                    ral_bg.setBackground(getResources().getDrawable(R.drawable.round_orange));
                                    tv_water_quality.setText(reportedBean.getK09() + "");
                                    tv_water_quality.setTextColor(getResources().getColor(R.color.orange));
                                    vt_out_quality.setTextColor(getResources().getColor(R.color.orange));
                                    waveview.setWaveColor(getResources().getColor(R.color.orange_alpha), getResources().getColor(R.color.orange));
                                }
                            }
                            // K07 comes in two encodings. Values below 150 are codes (1=150,
                            // 2=200, 3=300, 4=500, 5=999), and the item index is the code minus 1.
                            // Larger values are raw amounts, matched against the five fixed
                            // amounts. For example, 3 gives bar 300 and item 2; 200 gives item 1
                            // and bar 200; 250 selects no item and puts the bar at 250.
                            mFakeProxy.propertyFakeToShow("K07", () -> {
                                if (reportedBean.getK07() != null) {
                                    LogUtil.d("<=====>K07====" + reportedBean.getK07());
//                            1代表150，以此类推，2代表200，3代表300,4代表500,5代表999，
                                    if (reportedBean.getK07() < 150) {

                                        if (reportedBean.getK07() == 1) {
                                            indicator_watercount.setProgress(150);
                                        } else if (reportedBean.getK07() == 2) {
                                            indicator_watercount.setProgress(200);
                                        } else if (reportedBean.getK07() == 3) {
                                            indicator_watercount.setProgress(300);
                                        } else if (reportedBean.getK07() == 4) {
                                            indicator_watercount.setProgress(500);
                                        } else if (reportedBean.getK07() == 5) {
                                            indicator_watercount.setProgress(999);
                                        } else if (reportedBean.getK07() >= 6) {
                                            // A value from 6 to 149 goes on the bar as it is. Its
                                            // index, value minus 1, is past the last item, so
                                            // singleChoice clears every selection.
                                            indicator_watercount.setProgress(reportedBean.getK07());

                                        }
                                        singleChoice(listQuantity, reportedBean.getK07() - 1, adapterQuantity);
                                    } else {
                                        if (reportedBean.getK07() == 150) {
                                            singleChoice(listQuantity, 0, adapterQuantity);
                                        } else if (reportedBean.getK07() == 200) {
                                            singleChoice(listQuantity, 1, adapterQuantity);
                                        } else if (reportedBean.getK07() == 300) {
                                            singleChoice(listQuantity, 2, adapterQuantity);
                                        } else if (reportedBean.getK07() == 500) {
                                            singleChoice(listQuantity, 3, adapterQuantity);
                                        } else if (reportedBean.getK07() == 999) {
                                            singleChoice(listQuantity, 4, adapterQuantity);
                                        } else {
                                            singleChoice(listQuantity, -1, adapterQuantity);
                                        }
                                        indicator_watercount.setProgress(reportedBean.getK07());
                                    }

                                }
                            });
                            // K06 also comes in two encodings. Below 45 it is a code (1 or 25 =
                            // changwen, 2=45, 3=55, 4=65, 5=75, 6=85, 7=99). From 45 up it is a
                            // raw degree value. For example, 4 puts the bar at 65 and selects item
                            // 3; 70 selects nothing and puts the bar at 70.
                            mFakeProxy.propertyFakeToShow("K06", () -> {
                                if (reportedBean.getK06() != null) {
                                    LogUtil.d("<=====>K06====" + reportedBean.getK06());
                                    if (reportedBean.getK06() < 45) {
                                        // Codes 1 and 25 both use bar position 45 and set
                                        // isChangWen, so the formatter hides the "45" label. Code
                                        // 2 uses the same position with the label shown.
                                        if (reportedBean.getK06() == 1 || reportedBean.getK06() == 25) {

                                            indicator_temp.setProgress(45);
                                            isChangWen = true;
                                        } else {
                                            if (reportedBean.getK06() == 2) {
                                                isChangWen = false;
                                                indicator_temp.setProgress(45);
                                            } else if (reportedBean.getK06() == 3) {
                                                indicator_temp.setProgress(55);
                                            } else if (reportedBean.getK06() == 4) {
                                                indicator_temp.setProgress(65);
                                            } else if (reportedBean.getK06() == 5) {
                                                indicator_temp.setProgress(75);
                                            } else if (reportedBean.getK06() == 6) {
                                                indicator_temp.setProgress(85);
                                            } else if (reportedBean.getK06() == 7) {
                                                indicator_temp.setProgress(99);
                                            }
                                        }

                                        // Code 25 is folded into 1 so that it selects item 0, the
                                        // same as code 1.
                                        int tempPosition = reportedBean.getK06();
                                        if (tempPosition == 25) {
                                            //去长闻
                                            tempPosition = 1;
                                        }
                                        singleChoice(list, tempPosition - 1, adapterTemp);
                                    } else {

                                        if (reportedBean.getK06() == 45) {
                                            singleChoice(list, 1, adapterTemp);
                                        } else if (reportedBean.getK06() == 55) {
                                            singleChoice(list, 2, adapterTemp);
                                        } else if (reportedBean.getK06() == 65) {
                                            singleChoice(list, 3, adapterTemp);
                                        } else if (reportedBean.getK06() == 75) {
                                            singleChoice(list, 4, adapterTemp);
                                        } else if (reportedBean.getK06() == 85) {
                                            singleChoice(list, 5, adapterTemp);
                                        } else if (reportedBean.getK06() == 99) {
                                            singleChoice(list, 6, adapterTemp);
                                        } else {
                                            singleChoice(list, -1, adapterTemp);
                                        }
                                        indicator_temp.setProgress(reportedBean.getK06());
                                    }

                                }
                            });
                            // A K0F value of 0 adds the filter-expired notice, with "CP&RO" put
                            // into the string's placeholder. Any other value adds nothing.
                            if (reportedBean.getK0F() != null) {
                                int value = Math.round(reportedBean.getK0F().intValue());
                                if (value == 0) {
                                    datas.add(String.format(getApplication().getResources().getString(R.string.filter_has_expired_notice_tip), "CP&RO"));
                                }
                            }
                            // K02 equal to 4 highlights status item 2 and adds the flushing
                            // message; any other K02 clears item 2.
                            if (reportedBean.getK02() != null) {
                                //在冲洗中
                                if (reportedBean.getK02() == 4) {
                                    listState.get(2).isShow = true;
                                    datas.add(getApplicationContext().getResources().getString(R.string.device_flushing));
                                } else {
                                    listState.get(2).isShow = false;
                                }
                                // When K02 is not 4, the rinse button stays enabled and K03 picks
                                // its text: 1 shows the cancel text, anything else the auto-rinse
                                // text. When K02 is 4, the button is enabled only if K03 is 1 and
                                // otherwise turns grey and disabled. A null K03 leaves the button
                                // as it was.
                                if (reportedBean.getK02() != 4) {
                                    if (reportedBean.getK03() != null) {
                                        if (reportedBean.getK03().intValue() == 1) {
                                            tvRinse.setEnabled(true);
                                            tvRinse.setTextColor(getResources().getColor(R.color.color_649c));
                                            tvRinse.setText(R.string.cancle_rinse);
                                        } else {
                                            tvRinse.setEnabled(true);
                                            tvRinse.setTextColor(getResources().getColor(R.color.color_649c));
                                            tvRinse.setText(R.string.auto_rinse);
                                        }
                                    }
                                } else {
                                    if (reportedBean.getK03() != null)
                                        if (reportedBean.getK03().intValue() == 1) {
                                            tvRinse.setEnabled(true);
                                            tvRinse.setTextColor(getResources().getColor(R.color.color_649c));
                                            tvRinse.setText(R.string.cancle_rinse);
                                        } else {
                                            tvRinse.setEnabled(false);
                                            tvRinse.setTextColor(getResources().getColor(R.color.offline));
                                        }
                                }
                            }
                            // Each K81 entry is a code. Codes 0, 4, 2 and 3 each add their own
                            // tip, while null entries and other codes add nothing, so several
                            // codes can add several messages.
                            if (deviceStateBean.getState().getReported().getK81() != null && deviceStateBean.getState().getReported().getK81().length != 0) {
                                LogUtil.d("K81" + deviceStateBean.getState().getReported().getK81().toString());
                                Integer[] k81s = deviceStateBean.getState().getReported().getK81();
                                //error
                                for (int i = 0; i < k81s.length; i++) {
                                    if (k81s[i] != null) {
                                        int codeIcon = (int) (k81s[i]);
                                        LogUtil.d("==cwn", "" + codeIcon);
                                        if (codeIcon == 0) {//缺水
                                            datas.add(getString(R.string.tip_lowwater));
                                        } else if (codeIcon == 4) {//水量高
                                            datas.add(getString(R.string.tip_waterhigh));
                                        } else if (codeIcon == 2) {//换水
                                            datas.add(getString(R.string.tip_exchangewater));
                                        } else if (codeIcon == 3) {//高oppm
                                            datas.add(getString(R.string.high_oppm));
                                        }
                                    }
                                }
                            }
                            // K01 always adds one line while it is present: the message for a
                            // known error code, or the normal text.
                            if (reportedBean.getK01() != null) {
                                datas.add(getErrorByBinaryIndex(reportedBean.getK01()));
                            }
                            // These are exactly the eight codes getErrorByBinaryIndex maps to an
                            // error message. Any other K01 value, or null, makes isError false.
                            isError = TextUtils.equals(reportedBean.getK01(), "E6") ||
                                    TextUtils.equals(reportedBean.getK01(), "E4") ||
                                    TextUtils.equals(reportedBean.getK01(), "E1") ||
                                    TextUtils.equals(reportedBean.getK01(), "E2") ||
                                    TextUtils.equals(reportedBean.getK01(), "EU") ||
                                    TextUtils.equals(reportedBean.getK01(), "EH") ||
                                    TextUtils.equals(reportedBean.getK01(), "E7") ||
                                    TextUtils.equals(reportedBean.getK01(), "E8");
                            setErrorDialogState(isError, reportedBean.getK01(), getResources().getColor(R.color.color_649c));
                            // Once any other message is in the list, the normal text is removed
                            // (only its first occurrence), so it shows only when it is alone. For
                            // example, [sterilizing, normal] becomes [sterilizing], while [normal]
                            // stays as it is.
                            if (datas.size() >= 2) {
                                datas.remove(getApplicationContext().getResources().getString(R.string.normal_tip));
                            }
                            // The adapter gets the rebuilt list first, and then the ticker starts
                            // scrolling through it.
                            noticeScrollViewAdapter.setDatas(datas);
                            noticeScrollerView.startScroll();
                            LogUtil.d("测试数据------->>> " + JSON.toJSONString(datas));
                        }

                    }
                }

            }
        }, dataBean.getDevice_id());
    }


    /**
     * Registers the keys whose reported values are applied through propertyFakeToShow, here K06,
     * K07 and K15. Call it before any report is handled.
     */
    private void initFakeProperties(PropertyRecordMqttClient mxMqttClient) {
        mFakeProxy = new FakeProxy(mxMqttClient);
        mFakeProxy.addKey("K06");
        mFakeProxy.addKey("K07");
        mFakeProxy.addKey("K15");
    }


    /**
     * Wires the click handlers, and uses the views assigned in initView. The title-bar, filter and
     * water-query clicks are throttled so that only the first tap in any 500 ms window goes
     * through. The RxBus subscription is stored in disposable so that onDestroy can dispose it.
     */
    @SuppressLint("CheckResult")
    public void initEvent() {
        tvSmart.setOnClickListener(view -> {
            openSmartMode(view);
        });
        add_water.setOnClickListener(view -> {
            increaseTemperature(view);
        });
        subtract_water.setOnClickListener(view -> {
            decreaseTemperature(view);
        });
        subtract_water_right.setOnClickListener(view -> {
            decreaseWaterQuantity(view);
        });
        add_water_right.setOnClickListener(view -> {
            increaseWaterQuantity(view);
        });
        RxView.clicks(commonTitleBar.getRightImageView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openDeviceDetails(unit);
        });
        RxView.clicks(tvFilter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openFilterDetail(unit);
        });
        RxView.clicks(tvWaterQuery).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            openWaterConsumption(unit);
        });
        // Every tap on the rinse button calls onRinseClicked, which shows the getClearTime dialog.
        // The throttled subscription below also calls showRinseDialog on the same button.
        RxView.clicks(tvRinse).subscribe(unit -> {
            onRinseClicked(unit);
        });
        RxView.clicks(tvRinse).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            showRinseDialog(unit);
        });
        // updateTitleFromMessage reacts only to messages whose code is 4.
        disposable = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            updateTitleFromMessage(rxBusBaseMessage);
        });
    }


    @Override
    public void initView() {

        subtract_water = findViewById(R.id.subtract_water);
        add_water = findViewById(R.id.add_water);
        subtract_water_right = findViewById(R.id.subtract_water_right);
        add_water_right = findViewById(R.id.add_water_right);
        img_win = findViewById(R.id.img_win);
        tv_win = findViewById(R.id.tv_win);
        // Publishes this instance through the static field; onDestroy clears it.
        mdrinkingMachineActivity = this;
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // The title is the device alias when it is non-null and not empty, and the model id
        // otherwise.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(dataBean.getDevice_info().getDevice_alias() != null
                && !dataBean.getDevice_info().getDevice_alias().equals("") ?
                dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid())
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .setRightIcon(R.mipmap.devices_setup_black)
                .builder();
        ral_winner = findViewById(R.id.ral_winner);
        ral_winner.setOnClickListener(view -> {
            onWinnerClick(view);
        });
        win_switch = findViewById(R.id.win_switch);
        win_switch.setOnSwitchClick(() -> {
            toggleWinSwitch();
        });

        vt_smart_rem_status = findViewById(R.id.vt_smart_rem_status);

        indicator_temp = findViewById(R.id.indicator_temp);
        // formatTemperatureIndicatorText can return null for the 45 position, to hide that label
        // while the changwen option is active.
        indicator_temp.getIndicator().setIndicatorTextFormatListener((textContent, view, progress) -> {
            return formatTemperatureIndicatorText(textContent, view, progress);
        });
        indicator_watercount = findViewById(R.id.indicator_watercount);
        // The water bar's label shows a position of 1000 as 999.
        indicator_watercount.getIndicator().setIndicatorTextFormatListener((textContent, view, progress) -> {
            return formatWaterCountIndicatorText(textContent, view, progress);
        });
        tv_water_quality = findViewById(R.id.tv_water_quality);
        waveview = findViewById(R.id.waveview);
        gvTemp = findViewById(R.id.gr_temp);
        ral_bg = findViewById(R.id.ral_bg);
        // Created here rather than in initData because the observer callbacks and getOffLineTime
        // all add to this list.
        datas = new ArrayList<>();
        vt_stI = findViewById(R.id.vt_stI);
        img_help = findViewById(R.id.img_help);
        noticeScrollerView = findViewById(R.id.noticeScrollerView);
        noticeScrollViewAdapter = new NoticeScrollViewAdapter(this);
        noticeScrollerView.setDataAdapter(noticeScrollViewAdapter);
        noticeScrollerView.setOnItemClickListener(notice -> {
            showNoticeDialog(notice);
        });
        vt_out_quality = findViewById(R.id.vt_out_quality);
        gvQuantity = findViewById(R.id.gr_quantity);
        gvMachineState = findViewById(R.id.gr_machine_state);
        tvSmart = findViewById(R.id.tv_smart);
        tvFilter = findViewById(R.id.tv_filter);
        tvRinse = findViewById(R.id.tv_rinse);
        tvWaterQuery = findViewById(R.id.tv_water_query);

        waveview.setWaveColor(getResources().getColor(R.color.chucolor_alpah), getResources().getColor(R.color.chucolor));
        // Moves waveShiftRatio from 0 to 1 every 1500 ms at a constant speed and repeats forever.
        mAnimator = ObjectAnimator.ofFloat(waveview, "waveShiftRatio", 0.f, 1.f);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1500);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initEvent runs after super.onCreate and relies on the views that initView has already
        // assigned.
        super.onCreate(savedInstanceState);
        initEvent();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what this screen set up: the static handle, the RxBus subscription, the ticker,
        // the animator and the observer registered for this device id.
        mdrinkingMachineActivity = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (noticeScrollerView != null) {
            noticeScrollerView.recycle();//消失滚动条
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(dataBean.getDevice_id());
    }


    /**
     * Turns the reported K06 into a degree value (2..7 become 45..99; code 1 and raw values stay
     * as they are), adds 1, and sends that number as K06. For example, code 3 gives 55 and then
     * 56; raw 70 gives 71; code 1 gives 2, the code for 45 degrees.
     */
    private void increaseTemperature(View unit) {
        if (reportedBean != null && reportedBean.getK06() != null) {
            int i = 0;
            if (reportedBean.getK06() == 1) {
                i = reportedBean.getK06();
            } else if (reportedBean.getK06() == 2) {
                i = 45;
            } else if (reportedBean.getK06() == 3) {
                i = 55;
            } else if (reportedBean.getK06() == 4) {
                i = 65;
            } else if (reportedBean.getK06() == 5) {
                i = 75;
            } else if (reportedBean.getK06() == 6) {
                i = 85;
            } else if (reportedBean.getK06() == 7) {
                i = 99;
            } else {
                i = reportedBean.getK06();
            }
            //1代表长闻，以此类推，2代表45度，3代表55度，4代表65度，5代表75度，6代表85度，7代表99度`
            i++;
            // The bar moves at once, before the device reports the new value.
            indicator_temp.setProgress(i);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("K06", i, dataBean.getDevice_id()));
            }
        }
    }

    /**
     * Uses the same mapping as increaseTemperature but subtracts 1 only above 45, so it never goes
     * below 45. Code 1 is sent back as 1. For example, code 2 gives 45, which is sent unchanged,
     * and raw 60 gives 59.
     */
    private void decreaseTemperature(View unit) {
        if (reportedBean != null && reportedBean.getK06() != null) {
            int i = 0;
            if (reportedBean.getK06() == 1) {
                i = reportedBean.getK06();
            } else if (reportedBean.getK06() == 2) {
                i = 45;
            } else if (reportedBean.getK06() == 3) {
                i = 55;
            } else if (reportedBean.getK06() == 4) {
                i = 65;
            } else if (reportedBean.getK06() == 5) {
                i = 75;
            } else if (reportedBean.getK06() == 6) {
                i = 85;
            } else if (reportedBean.getK06() == 7) {
                i = 99;
            } else {
                i = reportedBean.getK06();
            }
            //1代表长闻，以此类推，2代表45度，3代表55度，4代表65度，5代表75度，6代表85度，7代表99度`
            if (i > 45) {
                i--;
            }
            indicator_temp.setProgress(i);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("K06", i, dataBean.getDevice_id()));
            }

        }
    }

    /**
     * Turns the reported K07 into an amount (codes 1..5 become 150, 200, 300, 500 and 999; raw
     * amounts stay as they are), adds 50, and sends the result. For example, code 4 gives 500 and
     * then 550, raw 300 gives 350, and code 5 gives 1049.
     */
    private void increaseWaterQuantity(View unit) {
        if (reportedBean != null && reportedBean.getK07() != null) {
            LogUtil.d("==K07" + reportedBean.getK07());
//            1代表150，以此类推，2代表200，3代表300,4代表500,5代表999，
            int i = 0;
            if (reportedBean.getK07() == 1) {
                i = 150;
            } else if (reportedBean.getK07() == 2) {
                i = 200;
            } else if (reportedBean.getK07() == 3) {
                i = 300;
            } else if (reportedBean.getK07() == 4) {
                i = 500;
            } else if (reportedBean.getK07() == 5) {
                i = 999;
            } else {
                i = reportedBean.getK07();
            }
            i = i + 50;
            indicator_watercount.setProgress(i);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("K07", i, dataBean.getDevice_id()));
            }
        }
    }


    /**
     * Uses the same mapping for codes, then subtracts 50. A raw amount one below a multiple of 50
     * is first rounded up to that multiple: raw 999 becomes 1000 and then 950, while raw 320 stays
     * 320 and becomes 270. A result of exactly 1000 is sent as 999. Code 5 gives 949.
     */
    private void decreaseWaterQuantity(View unit) {
        if (reportedBean != null && reportedBean.getK07() != null) {
//            1代表150，以此类推，2代表200，3代表300,4代表500,5代表999，
            int i = 0;
            if (reportedBean.getK07() == 1) {
                i = 150;
            } else if (reportedBean.getK07() == 2) {
                i = 200;
            } else if (reportedBean.getK07() == 3) {
                i = 300;
            } else if (reportedBean.getK07() == 4) {
                i = 500;
            } else if (reportedBean.getK07() == 5) {
                i = 999;
            } else {
                i = reportedBean.getK07();
                // Adding 1 and then subtracting it again unless the sum is a multiple of 50 moves
                // only values like 999 or 149 up by one.
                i++;
                if (i % 50 != 0) {
                    i--;
                }
            }
            i = i - 50;
            if (i == 1000) {
                i = 999;
            }
            LogUtil.d("==sub", "" + i);
            indicator_watercount.setProgress(i);
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("K07", i, dataBean.getDevice_id()));
            }
        }
    }


    /**
     * Tapping the winner area opens or closes the help popup next to img_help.
     */
    private void onWinnerClick(View unit) {
        showPop();
    }


    /**
     * When the reported K04 is 10 or more, the switch is left alone and a one-button dialog shows
     * the winter-mode tip. Otherwise the switch flips at once and K15 is sent as the string "1" or
     * "0" to match the new state.
     */
    private void toggleWinSwitch() {
        if (reportedBean != null && reportedBean.getK04() != null && reportedBean.getK04() >= 10) {
            CommonDialog dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.winter_mode_switch_tip));
            bundle.putBoolean("isShowCancel", false);
            dialog.setArguments(bundle);
            dialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(), dialog.toString());
        } else {
            if (!win_switch.isChecked()) {
                win_switch.setChecked(true);
                if (mxMqttClient != null) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("K15", "1", dataBean.getDevice_id()));
                    }
                }
            } else {
                win_switch.setChecked(false);
                if (mxMqttClient != null) {
                    if (mxMqttClient != null) {
                        mxMqttClient.sendMessege(SendDataUtils.SendDataString("K15", "0", dataBean.getDevice_id()));
                    }
                }
            }
        }

    }

    /**
     * Opens the smart-mode screen with both the device id and the full device bean.
     */
    private void openSmartMode(View unit) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("databean", dataBean);
        intent.setClass(DevicePanel_Titan_DrinkingMachineTianActivity.this, DevicePanel_Titan_SmartModeTinaActivity.class);
        startActivity(intent);


    }

    /**
     * Passes wifi_version on from this screen's intent, along with the title currently shown (the
     * alias, the model id or a name changed through RxBus) and the device bean.
     */
    private void openDeviceDetails(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/mx_module_device_details/DeviceDetails_DeviceDetailActivity").withString("wifi_version", getIntent().getStringExtra("wifi_version")).withString("device_name", commonTitleBar.getTitleView().getText().toString()).withSerializable("databean", dataBean).navigation(this);
    }

    /**
     * isPurification is passed as false. product_id is sent as an empty string when the bean, its
     * device info or the product id is missing.
     */
    private void openFilterDetail(Unit unit) throws Exception {
        Intent intent = new Intent(DevicePanel_Titan_DrinkingMachineTianActivity.this, DevicePanel_Titan_FilterDetialActivity.class);
        intent.putExtra("isPurification", false);
        intent.putExtra("databean", dataBean);
        intent.putExtra("product_id", dataBean != null && dataBean.getDevice_info() != null && dataBean.getDevice_info().getProduct_id() != null ? dataBean.getDevice_info().getProduct_id() : "");

        intent.putExtra("deviceId", dataBean.getDevice_id());
        startActivity(intent);
    }

    /**
     * Opens the consumption screen with tag 2 and the device bean.
     */
    private void openWaterConsumption(Unit unit) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceId", dataBean.getDevice_id());
        intent.putExtra("tag", 2);
        intent.putExtra("databean", dataBean);
        intent.setClass(DevicePanel_Titan_DrinkingMachineTianActivity.this, DevicePanel_Titan_WaterConsumptionActivity.class);
        startActivity(intent);
    }


    /**
     * Shows the rinse confirmation built in getClearTime.
     */
    private void onRinseClicked(Unit unit) throws Exception {
        getClearTime();
    }

    /**
     * Integer.parseInt expects the label to be a plain number. Only exactly 1000 is changed, to
     * "999"; every other label is returned as it is.
     */
    private String formatWaterCountIndicatorText(String s, View view, int i) {
        if (Integer.parseInt(s) == 1000) {
            s = "999";
        }
        return s;
    }

    /**
     * A null return hides the label at 45 while isChangWen is true; otherwise 45 shows as "45".
     * All other values pass through unchanged.
     */
    private String formatTemperatureIndicatorText(String s, View view, int i) {
        if (Integer.parseInt(s) == 45) {
            if (isChangWen) {
                s = null;
            } else {

                s = 45 + "";
            }
        }
        return s;
    }

    /**
     * Asks the server how long the device has been offline. If data.disconnect_30 is true (per the
     * flag's own comment, offline for more than 30 minutes), the ticker shows the check-device
     * tip; otherwise it shows the device-offline text. Server and HTTP failures change nothing, so
     * the ticker keeps its previous messages.
     */
    private void getOffLineTime() {

        HttpRequestManager.getInstance().getOfflineTime(this, dataBean.getDevice_id(), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(jsonObject.toString()).getJSONObject("data");
                //true表示断连超过30分钟
                boolean isDisOnline = dataJson.getBooleanValue("disconnect_30");
                datas.clear();
                if (isDisOnline) {
                    datas.add(getString(R.string.tip_checkdevice));
                } else {
                    datas.add(getApplicationContext().getResources().getString(R.string.device_offline));
                }
                // Creates the adapter only if none exists; normally it was already set in
                // initView.
                if (noticeScrollViewAdapter == null) {
                    noticeScrollViewAdapter = new NoticeScrollViewAdapter(DevicePanel_Titan_DrinkingMachineTianActivity.this);
                }
                // Keeps only the two offline messages in the list. After the clear above, the list
                // holds just one of them.
                for (String item : datas) {
                    if (!TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.device_offline)) && !TextUtils.equals(item, getApplicationContext().getResources().getString(R.string.tip_checkdevice)) && datas.contains(item)) {
                        datas.remove(item);
                    }
                }

                noticeScrollViewAdapter.setDatas(datas);
                noticeScrollerView.startScroll();

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int respondeCode, String respondeMsg) {

            }
        });

    }

    /**
     * Only code-4 messages rename the title. An empty payload brings back the model id, and any
     * other payload is shown as the new name.
     */
    private void updateTitleFromMessage(RxBusBaseMessage rxBusBaseMessage) throws Exception {
        if (rxBusBaseMessage.getCode() == 4) {
            commonTitleBar.getTitleView().setText(rxBusBaseMessage.getObject().toString().equals("") ? dataBean.getDevice_info().getModelid() : rxBusBaseMessage.getObject().toString());
        }
    }

    /**
     * Nothing happens until a report has arrived. The title depends on K03: 1 asks whether to
     * cancel rinsing, anything else announces a flush. Confirming sends the opposite of the
     * current K03 as the integer 0 or 1.
     */
    private void showRinseDialog(Unit unit) throws Exception {
        if (reportedBean == null) return;
        LogUtil.d("==K03", "" + reportedBean.getK03().intValue());
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", reportedBean.getK03() == 1 ? getString(R.string.sure_cancle_rinse) : getString(R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                // reportedBean is checked again on confirm because a later report may have
                // replaced it while the dialog was open; the K03 sent is the one current at that
                // moment.
                if (reportedBean == null) return;
                // The client is looked up again by the reported device id rather than taken from
                // the field.
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("K03", reportedBean.getK03() == 1 ? 0 : 1, reportedBean.getDeviceId()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Same dialog as showRinseDialog, but on confirm it sends K03 as a Boolean through SendData:
     * false when K03 is 1, and true otherwise.
     */
    private void getClearTime() {
        if (reportedBean == null) return;
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", reportedBean.getK03() == 1 ? getString(R.string.sure_cancle_rinse) : getString(R.string.will_fl));
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {
                if (reportedBean == null) return;
                MxMqttClient mxMqttClient = BaseApplication.getMqttClientByDeviceId(reportedBean.getDeviceId());
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendData("K03", reportedBean.getK03() == 1 ? false : true, reportedBean.getDeviceId()));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    /**
     * Selects the tapped quantity item, sends K07 as the code position + 1, and moves the bar to
     * the matching amount. For example, position 2 sends 3 and puts the bar at 300. Both grids are
     * marked as selectable again.
     */
    private void selectWaterQuantity(int position) {
        LogUtil.d("==quailty", "adapterquail");
        singleChoice(listQuantity, position, adapterQuantity);
        if (adapterTemp != null) {
            adapterTemp.isViewCanSelected(true);
        }
        if (adapterQuantity != null) {
            adapterQuantity.isViewCanSelected(true);
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("K07", position + 1, dataBean.getDevice_id()));
        }
        if (position == 0) {
            indicator_watercount.setProgress(150);
        } else if (position == 1) {
            indicator_watercount.setProgress(200);
        } else if (position == 2) {
            indicator_watercount.setProgress(300);
        } else if (position == 3) {
            indicator_watercount.setProgress(500);
        } else if (position == 4) {
            indicator_watercount.setProgress(999);
        }
    }


    /**
     * Selects the tapped temperature item and sends K06 as the code position + 1. Position 0 turns
     * the changwen flag on and moves the bar to 0, position 1 turns it off at 45, and positions 2
     * to 6 move the bar to 55..99 without changing the flag. For example, position 4 sends 5 and
     * puts the bar at 75.
     */
    private void selectTemperature(int position) {
        singleChoice(list, position, adapterTemp);
        if (adapterTemp != null) {
            adapterTemp.isViewCanSelected(true);
        }
        if (adapterQuantity != null) {
            adapterQuantity.isViewCanSelected(true);
        }
        if (mxMqttClient != null) {
            mxMqttClient.sendMessege(SendDataUtils.SendDataString("K06", position + 1, dataBean.getDevice_id()));
        }
        //        1代表长闻，以此类推，2代表45度，3代表55度，4代表65度，5代表75度，6代表85度，7代表99度
        if (position == 0) {
            //选择了长闻
            isChangWen = true;
            indicator_temp.setProgress(0);
        } else if (position == 1) {
            isChangWen = false;
            indicator_temp.setProgress(45);
        } else if (position == 2) {
            indicator_temp.setProgress(55);
        } else if (position == 3) {
            indicator_temp.setProgress(65);
        } else if (position == 4) {
            indicator_temp.setProgress(75);
        } else if (position == 5) {
            indicator_temp.setProgress(85);
        } else if (position == 6) {
            indicator_temp.setProgress(99);
        }

    }


    /**
     * Tapping a ticker message shows its full text in a dialog with a single button and no
     * follow-up action.
     */
    private void showNoticeDialog(String s) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("orange", false);
        bundle.putBoolean("isShowCancel", false);
        bundle.putString("title", s);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonDialog.OnCompletedListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    @Override
    public void onItemClick(int position) {
        adapterTemp.isOnline(true);


    }

    /**
     * notify when touching starts
     *
     * @param seekBar SeekBar
     */
    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * notify when sliding
     *
     * @param seekParams seek bar params
     */
    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    /**
     * notify when touching released
     *
     * @param seekBar SeekBar
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Runs when a bar is released. On the temperature bar, a position of exactly 45, 55, 65,
        // 75, 85 or 99 selects the matching item and anything else clears the selection. Either
        // way, the raw position is sent as K06.
        int id = seekBar.getId();
        if (id == R.id.indicator_temp) {
            int progressTemp = seekBar.getProgress();
            switch (progressTemp) {
                case 45:
                    singleChoice(list, 1, adapterTemp);
                    break;
                case 55:
                    singleChoice(list, 2, adapterTemp);
                    break;
                case 65:
                    singleChoice(list, 3, adapterTemp);
                    break;
                case 75:
                    singleChoice(list, 4, adapterTemp);
                    break;
                case 85:
                    singleChoice(list, 5, adapterTemp);
                    break;
                case 99:
                    singleChoice(list, 6, adapterTemp);
                    break;
                default:
                    singleChoice(list, -1, adapterTemp);
                    break;
            }
            if (mxMqttClient != null) {
                mxMqttClient.sendMessege(SendDataUtils.SendDataString("K06", seekBar.getProgress(), dataBean.getDevice_id()));
            }
        } else if (id == R.id.indicator_watercount) {
            // On the water bar, a position of 1000 counts as 999, both for selecting the last item
            // and for the K07 value sent. For example, releasing at 700 selects nothing and sends
            // 700, while 1000 selects item 4 and sends 999.
            LogUtil.d("sendV", "水量");
            int progressQuailty = seekBar.getProgress();
            switch (progressQuailty) {
                case 150:
                    singleChoice(listQuantity, 0, adapterQuantity);
                    break;
                case 200:
                    singleChoice(listQuantity, 1, adapterQuantity);
                    break;
                case 300:
                    singleChoice(listQuantity, 2, adapterQuantity);
                    break;
                case 500:
                    singleChoice(listQuantity, 3, adapterQuantity);
                    break;
                case 999:
                    singleChoice(listQuantity, 4, adapterQuantity);
                    break;
                case 1000:
                    singleChoice(listQuantity, 4, adapterQuantity);
                    break;
                default:
                    singleChoice(listQuantity, -1, adapterQuantity);
                    break;
            }
            if (seekBar.getProgress() == 1000) {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("K07", 999, dataBean.getDevice_id()));
                }
            } else {
                if (mxMqttClient != null) {
                    mxMqttClient.sendMessege(SendDataUtils.SendDataString("K07", seekBar.getProgress(), dataBean.getDevice_id()));
                }
            }
        }


    }

    /**
     * Leaves only index p marked as shown. Any p outside 0..size-1, such as -1, clears every item,
     * and the adapter is refreshed after the loop.
     */
    private void singleChoice(List<ItemFunctionBean> list, int p, ItemFunctionAdapter itemFunctionAdapter) {
        LogUtil.d("===tempPosition", "" + p);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShow = i == p;
        }
        itemFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(JSONObject mqttbean) {
        // Any update callback makes the notice mark on the title bar's right side visible.
        commonTitleBar.getRightNotify().setVisibility(View.VISIBLE);
    }

    /**
     * The popup is built only once, with a transparent oval background and touch-outside
     * dismissal; later calls reuse that window. Each call shows it or, when it is already showing,
     * dismisses it. It is placed 70 dp above img_help, and its x position centres it on that icon
     * using the inflated view's measured width.
     */
    public void showPop() {
        View contentView = getLayoutInflater().inflate(R.layout.device_panel_titan_pop_window_win_detial, null);
        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            ShapeDrawable bg = new ShapeDrawable(new OvalShape());
            bg.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            mPopWindowUsageDetail.setBackgroundDrawable(bg);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }
        if (!mPopWindowUsageDetail.isShowing()) {
            int[] location = new int[2];
            img_help.getLocationOnScreen(location);
            mPopWindowUsageDetail.showAtLocation(img_help, Gravity.NO_GRAVITY, location[0] + img_help.getMeasuredWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] - SizeUtils.dp2px(this, 70));
        } else {
            mPopWindowUsageDetail.dismiss();
        }
    }


    /**
     * 根据错误码获取错误信息
     */
    public String getErrorByBinaryIndex(String errorCode) {
        // Maps a K01 error code to its message string. The only caller passes a non-null code. Any
        // code without a case returns the normal text, which the report handler then removes
        // whenever another message is present.
        switch (errorCode) {
            case "E1":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e1);
            case "E2":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e2);
            case "E4":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e4);
            case "E6":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e6);
            case "E7":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e7);
            case "E8":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_e8);
            case "EH":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_eh);
            case "EU":
                return getApplicationContext().getResources().getString(R.string.error_titan_am_eu);
        }
        return getApplicationContext().getResources().getString(R.string.normal_tip);
    }
}
