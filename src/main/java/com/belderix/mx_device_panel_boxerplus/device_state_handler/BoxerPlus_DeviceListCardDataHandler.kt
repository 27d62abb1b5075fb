/*
 * Fills one device-list card for a Boxer_plus device from a DeviceBean entry and wires the card's
 * tap to the device callback. The layout comes from getItemLayoutResId, and each binding goes
 * through onDeviceDataHandler. That method sets the name, icon, temperature text and status, then
 * colours them by online state. The temperature text is the device's chu_temp field, the same
 * field name that BoxerPlus_DeviceStateHandler fills from the reported TDS.
 */
package com.belderix.mx_device_panel_boxerplus.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_boxerplus.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * The annotation binds this handler to the product series name Boxer_plus, the same string used as
 * the path of BoxerPlus_DeviceStateHandler.
 */
@DeviceListCardDataFlag(productSeriesName = ["Boxer_plus"])
class BoxerPlus_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_boxerplus_device_list_card_item
    }


    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        // The online and offline branches set the same views with the same values and differ only
        // in colour: grey and color_649c when online, and the offline colour for every view
        // otherwise.
        if (item.device_info.isIs_online) {
            // The alias is shown only when it is neither null nor empty, so an alias of "" falls
            // back to modelid.
            helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.grey))
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            // Tapping the card passes the callback and this item to toDetial.
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
            // When chu_temp is null the text is cleared, so a recycled view shows no value from
            // another device.
            if (item.device_info.chu_temp != null) {
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
        } else {
            // Same name rule as the online branch: a null or empty alias shows modelid.
            helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.offline))
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
            if (item.device_info.chu_temp != null) {
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            // txt_temp only gets its colour here, because this handler never sets its text.
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))
        }
    }
}
