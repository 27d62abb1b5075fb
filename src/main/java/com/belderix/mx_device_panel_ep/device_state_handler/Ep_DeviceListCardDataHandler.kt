/*
 * Fills one device-list card for EP-series devices, registered through DeviceListCardDataFlag with
 * productSeriesName EP. It supplies the card layout and, on each bind, writes name, icon,
 * temperature and status into the view holder and routes card clicks to toDetial with the bound
 * item. Online and offline devices get the same texts and click handling and differ only in the
 * colours applied. Because list views are reused, every bind overwrites each text field, clearing
 * the temperature when it is missing.
 */
package com.belderix.mx_device_panel_ep.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_ep.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["EP"])
class Ep_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    /**
     * Returns the base class value unchanged.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_ep_device_list_card_item
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        // Only a value of exactly true takes the online branch; anything else, including null if
        // the field allows it, is drawn as offline.
        if (item.device_info.isIs_online == true) {
            // The alias wins unless it is null or empty; for example, alias "" with modelid "EP-1"
            // shows "EP-1".
            helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias == null || item.device_info.device_alias == "") item.device_info.modelid else item.device_info.device_alias)
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.grey))
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon),
                    item.device_info.url)
            // The returned subscription is not kept, which is why CheckResult is suppressed; a
            // click calls toDetial with this bind's item.
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
            // With no temperature, the text view is cleared so a reused view shows nothing stale.
            if (item.device_info.chu_temp != null) {
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            // Online temperature, status and the txt_temp label all share color_649c, while the
            // name uses grey.
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
        } else {
            helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias == null || item.device_info.device_alias == "") item.device_info.modelid else item.device_info.device_alias)
            helper.setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.offline))
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon),
                    item.device_info.url)
            helper.getView<View>(R.id.card_chuxia_device).clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
            if (item.device_info.chu_temp != null) {
                helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
            } else {
                helper.setText(R.id.vt_chu_temp, "")
            }
            helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))
        }

    }

}
