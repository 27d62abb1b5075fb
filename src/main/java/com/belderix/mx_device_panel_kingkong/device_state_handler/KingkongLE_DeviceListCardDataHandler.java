/*
 * Fills one device-list card for the KingKongLE series from a DeviceBean.DataBean. It writes
 * status text, display name and icon, then the water temperature and outlet volume, which arrive
 * as numeric strings and are mapped to labels through the arrays below. It then colours all six
 * labels by the online flag. A tap on the card goes through openDetail to the inherited toDetial.
 */
package com.belderix.mx_device_panel_kingkong.device_state_handler;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "KingKongLE")
public class KingkongLE_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    public static final String TAG = "Kingkong_CardDataHandler";

    /**
     * Indexed by the temperature code minus one: code 2 gives "45" and code 7 gives "99". Code 1
     * takes its own branch and shows a string resource instead.
     */
    String[] temptitan = {"常温", "45", "55", "65", "75", "85", "99"};
    int[] qualtiy = {150, 210, 300, 500, 1000};
    int[] temp={45,85,99};

    public KingkongLE_DeviceListCardDataHandler() {
        super();
    }

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_kingkong_device_list_card_item;
    }

    /**
     * Every text comes from deviceBean.getDevice_info(). The temperature and volume labels are
     * written only when their source strings are non-null, so a null leaves whatever text the
     * recycled view already holds.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder viewHolder, DeviceBean.DataBean deviceBean, OnDeviceClickedCallback callback) {
        LogUtil.d(TAG, deviceBean + "");
        Integer sb_temp, water_count;
        String status = deviceBean.getDevice_info().getStatus();
        viewHolder.setText(R.id.vt_jingshui_status, status);
        String deviceName;
        deviceName = deviceBean.getDevice_info().getDevice_alias();
        // A null or empty alias falls back to the model id.
        if (deviceName != null && !deviceName.equals("")) {
            viewHolder.setText(R.id.vt_jingshui_name, deviceName);
        } else {
            viewHolder.setText(R.id.vt_jingshui_name, deviceBean.getDevice_info().getModelid());
        }
        // The Disposable returned by subscribe is not kept, which is what the CheckResult
        // suppression covers.
        RxView.clicks(viewHolder.getView(R.id.card_jingshui_device)).subscribe((unit) -> {
            openDetail(callback, deviceBean, unit);
        });
        ImageLoader.get().display(context, viewHolder.getView(R.id.img_jingshui_icon), deviceBean.getDevice_info().getUrl());
        String jingShuiTemp;
        jingShuiTemp = deviceBean.getDevice_info().getJingshui_temp();
        if (jingShuiTemp != null) {
            LogUtil.d(TAG, "jingShuiTemp = " + jingShuiTemp);
            // parseInt throws NumberFormatException on non-numeric text, and nothing here catches
            // it. Codes up to 7 use the table: "1" shows the normal-temperature string, while "3"
            // shows temptitan[2], that is "55" plus PhilipsHelper.getU().
            sb_temp = Integer.parseInt(jingShuiTemp);
            if (sb_temp <= 7) {
                //常温
                if (sb_temp == 1) {
                    viewHolder.setText(R.id.vt_jing_temp, context.getString(R.string.normal_temp2));

                } else {
                    viewHolder.setText(R.id.vt_jing_temp, temptitan[sb_temp - 1] + PhilipsHelper.getU());
                }
            } else if (sb_temp == 25) {
                viewHolder.setText(R.id.vt_jing_temp, context.getString(R.string.normal_temp2));
            } else {
                // Any value above 7 other than 25 goes through PhilipsHelper.getF. For example, 40
                // shows getF(40) followed by getU().
                viewHolder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(sb_temp) + PhilipsHelper.getU());

            }
        }
        String jingShuiCout;
        jingShuiCout = deviceBean.getDevice_info().getJingshui_water_cout();
        //出水量
        if (jingShuiCout != null) {
            LogUtil.d(TAG + ": ==shuiliang", jingShuiCout);
            water_count = Integer.parseInt(jingShuiCout);
            // Codes 0 to 4 pick a preset from qualtiy, so "2" shows "300 ml". Larger values are
            // printed as received, so "250" shows "250 ml".
            if (water_count <= 4) {
                viewHolder.setText(R.id.vt_shuiliang,  qualtiy[water_count] + " ml");
            } else {
                viewHolder.setText(R.id.vt_shuiliang, jingShuiCout + " ml");

            }
        }
        // Online: the name is grey and the other five labels use color_649c. Offline: all six
        // labels use the offline colour.
        if (deviceBean.getDevice_info().isIs_online()) {
            LogUtil.d(TAG + ": ==item", deviceBean.toString());
            viewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.grey));
            viewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.color_649c));
            viewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.color_649c));
            viewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.color_649c));
            viewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.color_649c));
            viewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.color_649c));
        } else {
            viewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.offline));
            viewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.offline));
            viewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.offline));
            viewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.offline));
            viewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.offline));
            viewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.offline));

        }
    }

    /**
     * Matches the click lambda's shape. The unit argument is ignored, and the call just forwards
     * to toDetial.
     */
    private void openDetail(OnDeviceClickedCallback callback, DeviceBean.DataBean deviceBean, Unit unit) throws Exception {
        toDetial(callback, deviceBean);
    }
}
