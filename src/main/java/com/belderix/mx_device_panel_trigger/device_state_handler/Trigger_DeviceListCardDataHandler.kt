/*
 * Binds one device's fields onto a list card: the name, an icon loaded from the device URL, three
 * value texts and two label texts, each coloured by whether the device is online. The annotation
 * matches this handler to the "Trigger" product series, and getItemLayoutResId supplies the card
 * layout. The list then calls onDeviceDataHandler once per row with a holder, the item and a click
 * callback. Tapping the card passes that callback and item to toDetial. Both branches fill the
 * same views and differ only in the colour resources they apply.
 */
package com.belderix.mx_device_panel_trigger.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_trigger.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["Trigger"])
class Trigger_DeviceListCardDataHandler :
    DeviceListCardDataHandler() {

    /**
     * Layout inflated for each card; the view ids bound in onDeviceDataHandler all come from it.
     */
    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_trigger_device_list_card_item
    }

    /**
     * Delegates to the base class, so these cards keep the default view type.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    /**
     * CheckResult is suppressed because the Disposable returned by each click subscription is not
     * kept.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {

        // Online state picks the colours: grey for the name and color_649c for the values and
        // labels when true, the offline colour for every text when false.
        when (item.device_info.isIs_online) {
            true -> {
                // Shows the alias when it is neither null nor "", otherwise modelid; for example,
                // a null alias shows the model id.
                helper.setText(
                    R.id.vt_ranre_name,
                    if (null != item.device_info.device_alias && "" != item.device_info.device_alias) item.device_info.device_alias else item.device_info.modelid
                ).setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.grey))

                // The icon loads from the same URL in both states, so only text colours show the
                // offline state.
                ImageLoader.get().display(context, helper.getView(R.id.img_ranre_icon) as ImageView, item.device_info.url)

                // Every bind adds a new subscription to the card's clicks, each one forwarding
                // this row's item to toDetial.
                helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                    toDetial(onDeviceClickedCallback, item)
                }

                // setemp, sll and status are shown exactly as stored on device_info; no formatting
                // happens here.
                helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
                    .setTextColor(
                        R.id.vt_ranre_set_temp,
                        context.resources.getColor(R.color.color_649c)
                    )
                helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
                    .setTextColor(
                        R.id.vt_shuiliuliang,
                        context.resources.getColor(R.color.color_649c)
                    )
                helper.setText(R.id.vt_ranre_status, item.device_info.status)
                    .setTextColor(
                        R.id.vt_ranre_status,
                        context.resources.getColor(R.color.color_649c)
                    )

                // The labels beside the values keep their text and only take the state colour.
                helper.setTextColor(R.id.txt_setTemp, context.resources.getColor(R.color.color_649c))
                helper.setTextColor(R.id.txt_water_flu, context.resources.getColor(R.color.color_649c))
            }
            // Every view is set again in this branch, so a recycled holder shows no leftover
            // online colours.
            false -> {
                helper.setText(
                    R.id.vt_ranre_name,
                    if (null != item.device_info.device_alias && "" != item.device_info.device_alias) item.device_info.device_alias else item.device_info.modelid
                ).setTextColor(R.id.vt_ranre_name, context.resources.getColor(R.color.offline))

                ImageLoader.get().display(context, helper.getView(R.id.img_ranre_icon) as ImageView, item.device_info.url)

                helper.getView<View>(R.id.card_ranre_device).clicks().subscribe {
                    toDetial(onDeviceClickedCallback, item)
                }

                helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
                    .setTextColor(
                        R.id.vt_ranre_set_temp,
                        context.resources.getColor(R.color.offline)
                    )
                helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
                    .setTextColor(
                        R.id.vt_shuiliuliang,
                        context.resources.getColor(R.color.offline)
                    )
                helper.setText(R.id.vt_ranre_status, item.device_info.status)
                    .setTextColor(
                        R.id.vt_ranre_status,
                        context.resources.getColor(R.color.offline)
                    )

                helper.setTextColor(R.id.txt_setTemp, context.resources.getColor(R.color.offline))
                helper.setTextColor(R.id.txt_water_flu, context.resources.getColor(R.color.offline))
            }
        }
    }
}
