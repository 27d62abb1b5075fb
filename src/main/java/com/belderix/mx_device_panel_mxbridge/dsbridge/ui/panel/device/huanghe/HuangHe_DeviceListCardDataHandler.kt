/*
 * Binds one device-list card for the HuangHe product series. On first use it resolves and keeps
 * the two state colours. It then fills the name, icon, set value, flow and status views from
 * item.device_info, and sends card clicks to toDetial with the given callback. The online and
 * offline branches set the same texts; they differ only in the colours applied.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.huanghe

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["HuangHe"])
class HuangHe_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    /**
     * These hold the resolved colours, and 0 means a colour has not been looked up yet. A colour
     * whose resolved value is 0 would therefore be looked up again on every bind.
     */
    var offlineColor : Int = 0;
    var onlineColor : Int = 0;

    /**
     * Returns the base class's view type unchanged.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_huanghe_device_list_card_item
    }

    /**
     * Runs each time the adapter binds a card. A fresh click subscription is created on every
     * call, and its Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        if (offlineColor == 0){
            offlineColor = context.resources.getColor(R.color.offline)
        }
        if (onlineColor == 0){
            onlineColor = context.resources.getColor(R.color.color_649c)
        }

        // Only an explicit true counts as online. A null device_info or a null flag takes the
        // offline branch.
        if (item?.device_info?.isIs_online == true) {
            helper.setText(
                R.id.vt_ranre_name,
                if (item.device_info?.device_alias != null && item.device_info?.device_alias != "") {
                    item.device_info?.device_alias
                } else {
                    item.device_info?.modelid
                }
            ).setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.grey))

            ImageLoader.get()
                .display(context, helper.getView(R.id.img_ranre_icon), item.device_info?.url)

            //item监听
            helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                // Each click emitted by the card's RxBinding observable passes this item and the
                // callback to toDetial.
                toDetial(onDeviceClickedCallback, item)
            }
            // In the online branch, values and labels use onlineColor, while the name uses the
            // grey colour.
            helper.setText(R.id.vt_ranre_set_temp, item.device_info?.setemp)
                .setText(R.id.vt_shuiliuliang, item.device_info?.sll)
                .setText(R.id.vt_ranre_status, item.device_info?.status)
                //设定值
                .setTextColor(R.id.vt_ranre_set_temp, onlineColor)
                //水流量
                .setTextColor(R.id.vt_shuiliuliang, onlineColor)
                //状态
                .setTextColor(R.id.vt_ranre_status, onlineColor)
                //设定值
                .setTextColor(R.id.txt_setTemp, onlineColor)
                //水流量
                .setTextColor(R.id.txt_water_flu, onlineColor)
        } else {

            // The offline branch chooses the name with the same alias-or-modelid rule, but colours
            // the name with the offline resource.
            helper.setText(
                R.id.vt_ranre_name,
                if (item?.device_info?.device_alias != null && item.device_info?.device_alias != "") {
                    item.device_info?.device_alias
                } else {
                    item?.device_info?.modelid
                }
            ).setTextColor(
                R.id.vt_ranre_name,
                context.resources.getColor(R.color.offline)
            )

            ImageLoader.get()
                .display(context, helper.getView(R.id.img_ranre_icon), item?.device_info?.url)

            //item监听
            helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            // The same three values are shown as in the online branch, but each value and label is
            // drawn in offlineColor.
            helper.setText(R.id.vt_ranre_set_temp, item?.device_info?.setemp)
                .setText(R.id.vt_shuiliuliang, item?.device_info?.sll)
                .setText(R.id.vt_ranre_status, item?.device_info?.status)
                //设定值
                .setTextColor(R.id.vt_ranre_set_temp, offlineColor)
                //水流量
                .setTextColor(R.id.vt_shuiliuliang, offlineColor)
                //状态
                .setTextColor(R.id.vt_ranre_status, offlineColor)
                //设定值
                .setTextColor(R.id.txt_setTemp, offlineColor)
                //水流量
                .setTextColor(R.id.txt_water_flu, offlineColor)
        }
    }


}
