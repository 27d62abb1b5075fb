/*
 * Fills one device-list card for a FreshPro-series device with the alias or model id, the icon,
 * the chu_temp value and the status, and sends card taps to toDetial with the callback. Online and
 * offline devices get the same text and the same click wiring. Only the text colours differ: grey
 * and color_649c when the device is online, and the offline colour otherwise.
 */
package com.belderix.mx_device_panel_freshpro.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_freshpro.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * Registers this handler under the product series name FreshPro through the annotation.
 */
@DeviceListCardDataFlag(productSeriesName = ["FreshPro"])
class FreshPro_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_freshpro_device_list_card_item
    }

    /**
     * Delegates to the base class unchanged, so the card keeps the default view type.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    /**
     * CheckResult is suppressed because the Disposables returned by the click subscriptions are
     * not kept.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        if (item.device_info.isIs_online) {
            // A null or empty alias falls back to modelid; for example, alias "" with modelid M
            // shows M.
            helper.setText(
                R.id.vt_chuxia_name,
                if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
            )
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.grey))
            ImageLoader.get()
                .display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            // Each tap on the card emits through clicks and calls toDetial with this item and the
            // callback.
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            // The if guards only the setText call; the colour call below runs in either case.
            if (item.device_info.chu_temp != null)
                helper.setText(R.id.vt_chu_temp, "${item.device_info.chu_temp}")
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
        } else {
            // The offline branch repeats the online steps, but uses R.color.offline for the name,
            // temperature, status and txt_temp views.
            helper.setText(
                R.id.vt_chuxia_name,
                if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
            )
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.offline))
            ImageLoader.get()
                .display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            if (item.device_info.chu_temp != null)
                helper.setText(R.id.vt_chu_temp, "${item.device_info.chu_temp}")
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))
        }
    }
}
