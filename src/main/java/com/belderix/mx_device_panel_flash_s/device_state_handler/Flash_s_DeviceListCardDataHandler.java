/*
 * Binds one device record into a device-list card. The list framework takes the item layout from
 * getItemLayoutResId and then calls onDeviceDataHandler for each row with a holder, the record and
 * a click callback. The handler branches on the record's online flag. Both branches fill the same
 * views (name, icon, real and set temperature, status, unit labels) and differ only in text colour
 * and in which click method they wire; both click methods forward to toDetial. Each branch writes
 * every one of these views, using empty text for null temperatures, so a recycled holder keeps
 * nothing from the row it showed before.
 */
package com.belderix.mx_device_panel_flash_s.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_flash_s.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

/**
 * Flash_S 产品系列 -- 设备列表卡片数据处理
 */
@DeviceListCardDataFlag(productSeriesName = "Flash_S")
public class Flash_s_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    /**
     * Defers to the superclass, so these cards use the default item view type.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    /**设备列表加载item的布局*/
    @Override
    public int getItemLayoutResId() {
        // The layout must contain every view id that onDeviceDataHandler writes to, because each
        // id is looked up on the holder on every bind.
        return R.layout.device_panel_flash_s_device_list_card_item;
    }
    /**设备列表数据处理*/
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean data, OnDeviceClickedCallback onDeviceClickedCallback) {
        //1.判断: 在线,可控制
        if (data.getDevice_info().isIs_online()) {
            //布局相关的布局id 可在item布局:device_panel_flash_s_device_list_card_item中找到
            //设备名称
            holder.setText(R.id.vt_chuxia_name, data.getDevice_info().getDevice_alias() != null && !data.getDevice_info().getDevice_alias().equals("") ?
                    data.getDevice_info().getDevice_alias() :
                    data.getDevice_info().getModelid());
            // The name set above falls back to the model id when the alias is null or empty; for
            // example, alias "" shows the model id. Grey marks an online card, while the offline
            // branch uses the offline colour for the same view.
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            //设备图片使用ImageLoader加载
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), data.getDevice_info().getUrl());

            //点击事件
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOnlineCardClicked(onDeviceClickedCallback, data, unit));

            //2.设备数据显示
            if (data.getDevice_info().getRealTemp() != null) {
                // A null temperature clears the view, so a recycled holder does not keep the
                // value it showed before.
                holder.setText(R.id.vt_dianre_temp, data.getDevice_info().getRealTemp());
            } else {
                // Writing empty text here is what stops a recycled holder from showing the
                // temperature of another device.
                holder.setText(R.id.vt_dianre_temp, "");
            }
            // The + "" concatenation makes a null set temperature log as the text "null" instead
            // of throwing.
            LogUtil.d("==suixinTemp", data.getDevice_info().getSuiSetTemp() + "");
            if (data.getDevice_info().getSuiSetTemp() != null) {
                LogUtil.d("==suixinTemp", data.getDevice_info().getSuiSetTemp() + "");
                // The text is cleared when the value is null, and the color below is always
                // applied.
                holder.setText(R.id.suixin_setTemp, data.getDevice_info().getSuiSetTemp());
            } else {
                holder.setText(R.id.suixin_setTemp, "");
            }
            // The values, the status and the unit labels all share the online colour, whether or
            // not a value was present.
            holder.setTextColor(R.id.suixin_setTemp, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.vt_dianre_temp, context.getResources().getColor(R.color.color_649c));
            // The status text is shown exactly as the record holds it, with no fallback when it is
            // null.
            holder.setText(R.id.vt_chuxia_status, data.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));

            //显示设备状态，文字单位
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.color_649c));
        } else {//3. 离线,不可控制
            // The offline branch repeats the same alias-or-model-id fallback so the name reads the
            // same in both states.
            holder.setText(R.id.vt_chuxia_name, data.getDevice_info().getDevice_alias() != null && !data.getDevice_info().getDevice_alias().equals("") ?
                    data.getDevice_info().getDevice_alias() :
                    data.getDevice_info().getModelid());
            //字体颜色设置
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            //照片
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), data.getDevice_info().getUrl());
            // Offline cards still open the detail panel, since onOfflineCardClicked forwards to
            // toDetial just as the online handler does.
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOfflineCardClicked(onDeviceClickedCallback, data, unit));

            //4.设备数据显示
            if (data.getDevice_info().getRealTemp() != null) {
                holder.setText(R.id.vt_dianre_temp, data.getDevice_info().getRealTemp());
            } else {
                holder.setText(R.id.vt_dianre_temp, "");
            }
            if (data.getDevice_info().getSuiSetTemp() != null) {
                LogUtil.d("==suixinTemp", data.getDevice_info().getSuiSetTemp() + "");
                holder.setText(R.id.suixin_setTemp, data.getDevice_info().getSuiSetTemp());
            } else {
                holder.setText(R.id.suixin_setTemp, "");
            }
            // The offline colour dims the values without hiding them, so the last known
            // temperatures stay readable.
            holder.setTextColor(R.id.suixin_setTemp, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.vt_dianre_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, data.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            //显示设备状态，文字单位
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
            // The unit labels take the offline colour as well, so the whole card reads as one
            // state.
            holder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.offline));
        }


    }
    /**在线设备卡片点击*/
    private void onOnlineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean data, Unit unit) throws Exception {
        //跳转控制面板
        toDetial(onDeviceClickedCallback, data);
    }
    /**离线设备卡片点击*/
    private void onOfflineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean data, Unit unit) throws Exception {
        //跳转控制面板
        toDetial(onDeviceClickedCallback, data);
    }
}
