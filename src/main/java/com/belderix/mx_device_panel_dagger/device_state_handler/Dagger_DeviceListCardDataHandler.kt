/*
 * Fills one device list card for the product series named in the annotation. getItemLayoutResId
 * supplies the row layout. onDeviceDataHandler writes the name, icon, set temperature, water flow
 * and status onto the row's views, and it wires taps on the card to toDetial with the given
 * callback. The online and offline branches set the same texts and click handling. They differ
 * only in the colours they apply.
 */
package com.belderix.mx_device_panel_dagger.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_dagger.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * Tags this handler with the product series name it serves.
 */
@DeviceListCardDataFlag(productSeriesName = ["Dagger"])
class Dagger_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    /**
     * The layout this returns must contain every view id that onDeviceDataHandler looks up, or the
     * lookups there find no view.
     */
    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_dagger_device_list_card_item
    }

    /**
     * Only delegates to the base class, so the default item view type stays unchanged.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        // The online flag picks the colour scheme only. Texts, icon and click wiring are identical
        // in both branches.
        if (item.device_info.isIs_online) {
            // The name falls back to modelid when the alias is null or empty. For example, alias
            // "" shows modelid, while alias "Kitchen" shows "Kitchen".
            helper.setText(R.id.vt_ranre_name, if (item.device_info.device_alias != null) {
                if (item.device_info.device_alias != "") {
                    item.device_info.device_alias
                } else {
                    item.device_info.modelid
                }
            } else {
                item.device_info.modelid
            })
            // While online, the name is grey and the value and label texts below use color_649c.
            helper.setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.grey))
            // Loads the device image from device_info.url into the card's icon view.
            ImageLoader.get().display(
                context,
                helper.getView<ImageView>(R.id.img_ranre_icon),
                item.device_info.url
            )
            // clicks() emits once per tap on the card view, and each emission calls toDetial with
            // this row's item and the callback.
            helper.getView<View>(R.id.card_ranre_device).clicks()
                .subscribe {
                    toDetial(onDeviceClickedCallback, item)
                }
            // The set temperature, water flow and status strings are shown exactly as stored on
            // device_info, with no formatting here.
            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(
                R.id.vt_ranre_set_temp,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(
                R.id.vt_shuiliuliang,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(
                R.id.vt_ranre_status,
                context.resources.getColor(R.color.color_649c)
            )

            // These two views only get a colour, so they keep whatever text they already hold.
            helper.setTextColor(
                R.id.txt_setTemp,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(
                R.id.txt_water_flu,
                context.resources.getColor(R.color.color_649c)
            )
        } else {
            // Same alias-or-modelid fallback as the online branch.
            helper.setText(R.id.vt_ranre_name, if (item.device_info.device_alias != null) {
                if (item.device_info.device_alias != "") {
                    item.device_info.device_alias
                } else {
                    item.device_info.modelid
                }
            } else {
                item.device_info.modelid
            })
            // While offline, every text on the card uses the offline colour.
            helper.setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.offline))
            ImageLoader.get().display(
                context,
                helper.getView<ImageView>(R.id.img_ranre_icon),
                item.device_info.url
            )
            // Taps still reach toDetial when the device is offline.
            helper.getView<View>(R.id.card_ranre_device).clicks()
                .subscribe {
                    toDetial(onDeviceClickedCallback, item)
                }
            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(
                R.id.vt_ranre_set_temp,
                context.resources.getColor(R.color.offline)
            )
            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(
                R.id.vt_shuiliuliang,
                context.resources.getColor(R.color.offline)
            )
            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(
                R.id.vt_ranre_status,
                context.resources.getColor(R.color.offline)
            )

            helper.setTextColor(
                R.id.txt_setTemp,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.txt_water_flu,
                context.resources.getColor(R.color.offline)
            )
        }
    }
}
