/*
 * Fills one device list card from a DeviceBean entry, on the views of the layout from
 * getItemLayoutResId. onDeviceDataHandler sets the name, icon, temperature text and status, sends
 * card clicks to toDetial, and colours the texts by connection state. The online and offline
 * branches run the same steps and differ only in colours: grey for the name and color_649c for the
 * rest when online, and the offline colour for all of them otherwise.
 */
package com.belderix.mx_device_panel_engine.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_engine.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["Engine"])
class Engine_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_engine_device_list_card_item
    }

    override fun getDefItemViewType(): Int  = super.getDefItemViewType()

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        // Online state comes from device_info.isIs_online; the early return keeps the offline
        // colouring below from overriding the online one.
        if (item.device_info.isIs_online) {
            // The alias is shown unless it is null or empty; an alias of "" shows modelid instead.
            helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.grey))
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon) as ImageView, item.device_info.url)
            // Each bind subscribes to the card's click events and calls toDetial with this item on
            // every click.
            helper.getView<View>(R.id.card_chuxia_device).clicks()
                    .subscribe { toDetial(onDeviceClickedCallback, item) }
            // When chu_temp is null, vt_chu_temp is not written and keeps whatever text the view
            // already held.
            if (item.device_info.chu_temp != null) {
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            }
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
            return
        }
        helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
        helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.offline))
        ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon) as ImageView, item.device_info.url)
        helper.getView<View>(R.id.card_chuxia_device).clicks()
                .subscribe { toDetial(onDeviceClickedCallback, item) }
        if (item.device_info.chu_temp != null) {
            helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
        }
        helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
        helper.setText(R.id.vt_chuxia_status, item.device_info.status)
        helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.offline))
        helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))
    }
}
