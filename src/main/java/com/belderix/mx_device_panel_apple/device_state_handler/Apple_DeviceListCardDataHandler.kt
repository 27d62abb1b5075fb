/*
 * Binds one device's data into a list card view: it shows name, icon, temperature text and status,
 * and routes card clicks to the supplied callback through toDetial. The online and offline
 * branches set the same content and differ only in text colors: grey and color_649c when online,
 * the offline color otherwise.
 */
package com.belderix.mx_device_panel_apple.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_apple.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * The annotation associates this handler with the product series name Apple.
 */
@DeviceListCardDataFlag(productSeriesName = ["Apple"])
class Apple_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_apple_device_list_card_item
    }

    /**
     * The Disposable returned by subscribe is not kept, and this annotation silences the lint
     * check that flags it.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        // Both branches pick the display name the same way: the alias when it is non-null and not
        // empty, else modelid; for example an alias of "" shows the modelid.
        if (item.device_info.isIs_online) {
            //在线状态
            helper.setText(
                R.id.vt_chuxia_name,
                if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
            )
            helper.setTextColor(
                R.id.vt_chuxia_name,
                context.resources.getColor(R.color.grey)
            )
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            // clicks() sets the view's click listener, so on a recycled holder the latest
            // subscription, holding the current item, is the one that fires.
            helper.getView<View>(R.id.card_chuxia_device).clicks()
                .subscribe { toDetial(onDeviceClickedCallback, item) }

            // When chu_temp is null the text is cleared, so a recycled view does not keep a value
            // from a different device.
            if (item.device_info.chu_temp != null){
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
            // txt_temp only gets a color here; its text is not set by this handler.
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
        } else {
            //离线状态
            helper.setText(
                R.id.vt_chuxia_name,
                if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
            )
            // Offline rows use the offline color for name, temperature, status and the txt_temp
            // label.
            helper.setTextColor(
                R.id.vt_chuxia_name,
                context.resources.getColor(R.color.offline)
            )
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            helper.getView<View>(R.id.card_chuxia_device).clicks()
                .subscribe { toDetial(onDeviceClickedCallback, item) }

            // A null chu_temp clears the text here too, as in the online branch.
            if (item.device_info.chu_temp != null){
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(
                R.id.vt_chuxia_status,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))

        }
    }
}
