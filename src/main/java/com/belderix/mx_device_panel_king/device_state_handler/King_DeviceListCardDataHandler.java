/*
 * Fills one device card in a device list, and is tagged as the card handler for the "King" product
 * series. From the device info it sets the status text and the name, attaches a click that opens
 * the device detail, loads the icon from its url, and formats the stored temperature and
 * water-amount strings. Small codes index preset tables, while larger values are shown as they
 * are. It then colours the text views by online state. The temperature and water strings it reads
 * are the ones King_DeviceStateHandler writes.
 */
package com.belderix.mx_device_panel_king.device_state_handler;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "King")
public class King_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    /**
     * Preset water amounts in ml, indexed by the water-count code. For example, code 2 shows "300
     * ml".
     */
    int qualtiy[] = {150, 210, 300, 500, 1000};
    /**
     * Preset temperatures for codes 1..3, read at position code minus 1, so code 1 gives 45 and
     * code 3 gives 99.
     */
    int temp[] = {45, 85, 99};
    String temptitan[] = {"常温", "45", "55", "65", "75", "85", "99"};

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_king_device_list_card_item;
    }

    /**
     * Adds nothing and returns the base class value.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder baseViewHolder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback callback) {
        LogUtil.d("==titan",""+dataBean.getDevice_info().getJingshui_water_cout());
        baseViewHolder.setText(R.id.vt_jingshui_status,dataBean.getDevice_info().getStatus());
        // Uses the alias when it is set, and falls back to the model id when the alias is null or
        // empty.
        baseViewHolder.setText(R.id.vt_jingshui_name, dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
        // Each click on the card goes through openDeviceDetail, which passes the same callback and
        // dataBean to the base class.
        RxView.clicks(baseViewHolder.getView(R.id.card_jingshui_device)).subscribe(unit -> openDeviceDetail(callback, dataBean, unit));
        ImageLoader.get().display(context, baseViewHolder.getView(R.id.img_jingshui_icon), dataBean.getDevice_info().getUrl());
        if (dataBean.getDevice_info().getJingshui_temp() != null) {
            // values 1..3 are preset indexes, anything else is a raw temperature
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) <= 3 && Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) > 0 ) {
                // For example, "3" reads temp[2] = 99, which is passed through PhilipsHelper.getF,
                // and PhilipsHelper.getU is appended.
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(temp[Integer.parseInt(dataBean.getDevice_info().getJingshui_temp())-1]) + PhilipsHelper.getU());
            } else {
                // Values outside 1..3 go to getF directly, so "60" is shown as getF(60) followed
                // by the unit. A non-numeric string makes Integer.parseInt throw.
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(Integer.parseInt(dataBean.getDevice_info().getJingshui_temp())) + PhilipsHelper.getU());
            }
        }
        if (dataBean.getDevice_info().getJingshui_water_cout() != null) {
            LogUtil.d("==shuiliang",dataBean.getDevice_info().getJingshui_water_cout());
            // Codes up to 4 are mapped through qualtiy; larger values are treated as an amount
            // already in ml, so "450" shows "450 ml".
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout()) <=4){
                baseViewHolder.setText(R.id.vt_shuiliang, qualtiy[Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout())] + " ml");
            }else{
                baseViewHolder.setText(R.id.vt_shuiliang, dataBean.getDevice_info().getJingshui_water_cout() + " ml");
            }
        }

        // The same six text views are coloured in both branches: grey name and color_649c details
        // when online, and every one of them in the offline colour otherwise.
        if (dataBean.getDevice_info().isIs_online()) {
            LogUtil.d("==item",dataBean.toString());
            baseViewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.grey));
            baseViewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.color_649c));
        } else {
            baseViewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.offline));

        }
    }

    /**
     * Accepts the Unit that RxView emits so it fits the subscribe lambda, ignores it, and
     * delegates to toDetial.
     */
    private void openDeviceDetail(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }
}
