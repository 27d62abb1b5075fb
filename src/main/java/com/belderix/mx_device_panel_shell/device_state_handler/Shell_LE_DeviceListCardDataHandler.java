/*
 * Fills one device-list card for the ShellLE series. Apart from using the LE card layout, its
 * steps are the same as the HE card's: text colours follow the online flag, the logo is loaded
 * from the device URL, a card click opens the detail screen, and the status, the name and a seat
 * temperature reading are shown.
 */
package com.belderix.mx_device_panel_shell.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "ShellLE")
public class Shell_LE_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_shell_le_device_list_card_item;
    }

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public void onDeviceDataHandler(Context mContext, BaseViewHolder helper, DeviceBean.DataBean item, OnDeviceClickedCallback callback) {
        // When the device is online, the name is grey and the property and status texts use
        // color_649c. When it is offline, all four use the offline colour.
        if (item.getDevice_info().isIs_online()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.grey));
            helper.setTextColor(R.id.tv_property_name, mContext.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.tv_property_value, mContext.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_649c));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.tv_property_value, mContext.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.tv_property_name, mContext.getResources().getColor(R.color.offline));
        }
        // 图片
        ImageLoader.get().display(mContext, (ImageView) helper.getView(R.id.img_logo), item.getDevice_info().getUrl());

        // 点击 卡片
        RxView.clicks(helper.getView(R.id.card_device)).subscribe(unit -> onDeviceCardClicked(callback, item, unit));
        // 状态
        helper.setText(R.id.tv_status, item.getDevice_info().getStatus());
        // 设备名称
        helper.setText(R.id.tv_name, (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) ?
                item.getDevice_info().getModelid() : item.getDevice_info().getDevice_alias());
        // 属性 1 名称
        helper.setText(R.id.tv_property_name, R.string.seat_temperature);
        // 属性 1 值
        if(item.getDevice_info().getFristValue()!=null) {
            String[] mAheadLabels = mContext.getResources().getStringArray(R.array.seat_temperature_tick_below_text);
            // A value that is not numeric makes parseInt throw NumberFormatException.
            int hu = Integer.parseInt(item.getDevice_info().getFristValue());
            if(hu == 0){
                // Value 0 shows the first label text directly, without any numeric formatting.
                helper.setText(R.id.tv_property_value, mAheadLabels[0]);
            }else {
                // Any value other than 0, with negatives turned into 0, picks that label, parses
                // it as a number and formats it with getF followed by getU. For example, value 2
                // uses label 2.
                helper.setText(R.id.tv_property_value, PhilipsHelper.getF(Integer.parseInt(mAheadLabels[Math.max(hu, 0)])) + PhilipsHelper.getU());
            }
        }

    }

    /**
     * The Unit from the click stream is not used, and the item goes straight to the detail screen.
     */
    private void onDeviceCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(callback, item);
    }

}
