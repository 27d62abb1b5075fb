/*
 * Binds one device-list card for the MariaCE product series. The annotation on the class ties it
 * to that series, getItemLayoutResId supplies the card layout, and onDeviceDataHandler fills that
 * layout from a DeviceBean.DataBean. The binder uses the Context for colours and the
 * BaseViewHolder for the card views, and it hands the click callback to toDetial. Online and
 * offline cards show the same device_info fields and differ only in the text colour they apply.
 */
package com.belderix.mx_device_panel_maria_ce.device_state_handler

import android.annotation.SuppressLint
import android.content.Context

import com.chad.library.adapter.base.BaseViewHolder
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_maria_ce.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["MariaCE"])
class MariaCE_DeviceListCardDataHandler: DeviceListCardDataHandler() {

    /**
     * Returns the base class's view type unchanged, so this override adds no behaviour of its own.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_mariace_device_list_card_item
    }

    /**
     * Both branches write the same views in the same order, so a recycled holder gets every field
     * overwritten whatever its previous state. Only the colour resources differ: grey and
     * color_649c when online, offline otherwise. CheckResult is suppressed because the Disposables
     * returned by the click subscriptions are not kept.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        if (item.device_info.isIs_online) {
            // The alias is shown only when it is neither null nor empty, so an alias of null or ""
            // falls back to modelid; for example, alias null with modelid "X1" shows X1.
            helper.setText(
                R.id.vt_ranre_name,
                if (item.device_info.device_alias == null || item.device_info.device_alias == "") item.device_info.modelid else item.device_info.device_alias
            )
            helper.setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.grey))

            ImageLoader
                .get()
                .display(context, helper.getView(R.id.img_ranre_icon), item.device_info.url)

            // Each click on the card view goes through RxBinding's clicks() to toDetial, together
            // with this row's item and callback.
            helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(
                R.id.vt_ranre_set_temp,
                context.resources.getColor(R.color.color_649c)
            )

            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(R.id.vt_shuiliuliang, context.resources.getColor(R.color.color_649c))

            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(R.id.vt_ranre_status, context.resources.getColor(R.color.color_649c))

            // Only the colour of these two label views is set here, not their text.
            helper.setTextColor(R.id.txt_setTemp, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_water_flu, context.resources.getColor(R.color.color_649c))

        } else {
            helper.setText(
                R.id.vt_ranre_name,
                if (item.device_info.device_alias == null || item.device_info.device_alias == "") item.device_info.modelid else item.device_info.device_alias
            )

            // Offline rows repeat the online bindings but paint every text view with the offline
            // colour.
            helper.setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.offline))
            ImageLoader
                .get()
                .display(
                    context,
                    helper.getView(R.id.img_ranre_icon),
                    item.device_info.url
                )
            helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }
            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(
                R.id.vt_ranre_set_temp,
                context.resources.getColor(R.color.offline)
            )

            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(R.id.vt_shuiliuliang, context.resources.getColor(R.color.offline))

            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(R.id.vt_ranre_status, context.resources.getColor(R.color.offline))

            helper.setTextColor(R.id.txt_setTemp, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_water_flu, context.resources.getColor(R.color.offline))

        }

    }



}
