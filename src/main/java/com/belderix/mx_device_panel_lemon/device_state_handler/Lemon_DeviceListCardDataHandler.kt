/*
 * Fills one Lemon-series device card in the device list from a DeviceBean item: display name,
 * icon, outlet temperature, status and set temperature, coloured by online state. Card clicks are
 * routed to toDetial with the given callback. getDefItemViewType refreshes the temp labels from
 * the stored language first, and onDeviceDataHandler later reads those labels to turn the
 * jingshui_temp index into text.
 */
package com.belderix.mx_device_panel_lemon.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_lemon.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["Lemon"])
class Lemon_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    /**
     *  需要特殊适配的水温
     */
    var temp = arrayOf("常温","45","85","99")

    override fun getItemLayoutResId(): Int = R.layout.device_panel_lemon_device_list_card_item

    /**
     * Refreshes temp from the stored language before deferring to the base class, so the labels
     * follow the current language setting each time this is called.
     */
    override fun getDefItemViewType(): Int {
        initTempSource()
        return super.getDefItemViewType()
    }

    /**
     * Only the exact value "EN" selects the English ambient label; any other value, including a
     * missing one, keeps the Chinese label, and the three numeric entries are the same either way.
     */
    fun initTempSource(){
        val language = SharedPreferencesHelper.getInstance().getSP("language");
        Log.d("Lemon_WaterPurifyPlatte", "initWaterTempResource: language = $language")
        temp = if ("EN" == language) {
            arrayOf("ambient","45","85","99")
        } else {
            arrayOf("常温","45","85","99")
        }
    }


    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        // Both branches fill the same views; online uses the grey and color_649c colours, offline
        // uses the offline colour, and only the offline branch writes the status into vt_set_temp.
        if (item.device_info.isIs_online) {
            // Shows the alias when it is non-null and non-empty, otherwise modelid; an alias of ""
            // falls back to modelid.
            helper.setText(R.id.vt_chuxia_name, item.device_info.device_alias?.let {
                if (it != "") {
                    item.device_info.device_alias
                } else {
                    item.device_info.modelid
                }
            } ?: item.device_info.modelid)

            helper.setTextColor(R.id.vt_chuxia_name,context.resources.getColor(R.color.grey))

            ImageLoader.get().display(context,helper.getView(R.id.img_chuxia_icon),item.device_info.url)

            var view = helper.getView<View>(R.id.card_chuxia_device)
            // A click on the card forwards this item and the callback to toDetial.
            view.clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            // Skips the outlet temperature when it is null or the text "null" in any letter case.
            // When getU() is exactly " ℃" the raw text is shown, so "45" becomes "45 ℃"; otherwise
            // the value is parsed with toInt(), which throws NumberFormatException for text such
            // as "45.5", and passed through getF.
            item.device_info.chu_temp?.let {
                if ("null" != "${it.lowercase()}") {
                    if (PhilipsHelper.getU() == " ℃") {
                        helper.setText(R.id.vt_jing_temp, "${item.device_info.chu_temp}${PhilipsHelper.getU()}")
                    } else {
                        helper.setText(R.id.vt_jing_temp, "${PhilipsHelper.getF(item.device_info.chu_temp.toInt())}${PhilipsHelper.getU()}")
                    }
                }
            }

            helper.setTextColor(R.id.txt_wendu,context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_water,context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_jing_temp,context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_chuxia_status,context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_set_temp,context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            helper.setTextColor(R.id.vt_chuxia_status,context.resources.getColor(R.color.color_649c))
        } else {

            helper.setText(R.id.vt_chuxia_name, item.device_info.device_alias?.let {
                if (it != "") {
                    item.device_info.device_alias
                } else {
                    item.device_info.modelid
                }
            } ?: item.device_info.modelid)
            helper.setTextColor(R.id.vt_chuxia_name,context.resources.getColor(R.color.offline))

            ImageLoader.get().display(context,helper.getView(R.id.img_chuxia_icon),item.device_info.url)

            var view = helper.getView<View>(R.id.card_chuxia_device)
            view.clicks().subscribe {
                toDetial(onDeviceClickedCallback, item)
            }

            item.device_info.chu_temp?.let {
                // Here the comparison with "null" is case-sensitive, unlike the online branch.
                if ("null" != it) {
                    if (PhilipsHelper.getU() == " ℃") {
                        helper.setText(R.id.vt_jing_temp, "${item.device_info.chu_temp}${PhilipsHelper.getU()}")
                    } else {
                        helper.setText(R.id.vt_jing_temp, "${PhilipsHelper.getF(item.device_info.chu_temp.toInt())}${PhilipsHelper.getU()}")
                    }
                }
            }

            helper.setTextColor(R.id.txt_wendu,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_water,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_jing_temp,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_chuxia_status,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_set_temp,context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_chuxia_status, item.device_info.status)
            // Set temperature shows the status text first; the jingshui_temp block below
            // overwrites it whenever that value is present and not "null".
            helper.setText(R.id.vt_set_temp, item.device_info.status)
        }


        // jingshui_temp is an index into temp: 1, 2 and 3 give 45, 85 and 99 with the unit, so "2"
        // shows "85 ℃" when getU() is " ℃". An index of 0, a negative index or one of 4 or more
        // shows temp[0], the ambient label, with no unit. Non-numeric text makes toInt() throw.
        item.device_info.jingshui_temp?.let {
            if ("null" != "${it.lowercase()}") {
                if (it.toInt() < temp.size && it.toInt() > 0) {
                    if (PhilipsHelper.getU() == " ℃") {
                        helper.setText(R.id.vt_set_temp, "${temp[it.toInt()]}${PhilipsHelper.getU()}")
                    } else {
                        helper.setText(R.id.vt_set_temp, "${PhilipsHelper.getF(temp[it.toInt()].toInt())}${PhilipsHelper.getU()}")
                    }
                } else {
                    helper.setText(R.id.vt_set_temp, temp[0])
                }
            }
        }
    }


}
