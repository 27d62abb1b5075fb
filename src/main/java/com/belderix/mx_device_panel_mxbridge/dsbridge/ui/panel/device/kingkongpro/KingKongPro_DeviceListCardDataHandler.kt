/*
 * Binds one KingKongPro card in the device list from a DeviceBean item. It fills in the name,
 * status, icon, temperature and water amount, and sets text colours by online state.
 * getItemLayoutResId supplies the card layout, and onDeviceDataHandler fills its views. A click on
 * the card view hands the item and callback to toDetial.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.kingkongpro

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil

@DeviceListCardDataFlag(productSeriesName = ["KingKongPro"])
class KingKongPro_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    var temptitan = arrayOf("常温", "45", "85", "99")
    var temp = intArrayOf(45,85,99)
    /**
     * Preset water amounts in ml, indexed by the jingshui_water_cout code: code 0 gives 150 and
     * code 4 gives 1000.
     */
    var qualtiy = intArrayOf(150,210,300,500,1000)
    override fun getDefItemViewType(): Int {


        // Keeps the base class's default view type.
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_kingkongpro_device_list_card_item
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {

        // device_info must be non-null here, or the !! throws before any view is set.
        LogUtil.d("==titan","${item.device_info!!.jingshui_water_cout}")

        helper.setText(R.id.vt_jingshui_status, item.device_info?.status)
        // Uses the alias when it is set and non-empty, otherwise the model id.
        helper.setText(R.id.vt_jingshui_name,
            if (item.device_info?.device_alias != null && item.device_info?.device_alias != "") {
                item.device_info?.device_alias
            } else {
                item.device_info?.modelid
            }
        )
        val click_device = helper.getView<View>(R.id.card_jingshui_device)
        // Card clicks forward this item and callback to toDetial.
        click_device.clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
        ImageLoader.get()
            .display(context, helper.getView(R.id.img_jingshui_icon), item.device_info?.url)

        var jingShuiTemp = item.device_info?.jingshui_temp
        // Only a missing value and the literal text "null" are filtered. Any other value must
        // parse as an Int, or the parse below throws.
        if (jingShuiTemp!=null && jingShuiTemp!="null"){
            Integer.parseInt(item.device_info!!.jingshui_temp)
            LogUtil.d("infoTemp","jingShuiTemp: "+jingShuiTemp)
            // The text is getF of the parsed temperature followed by getU.
            helper.setText(R.id.vt_jing_temp,PhilipsHelper.getF(jingShuiTemp.toInt()) + PhilipsHelper.getU())


        }
        var shuiliang = 0
        // A count that fails to parse leaves shuiliang at 0 through the empty catch, so the card
        // shows "150 ml".
        if(item.device_info?.jingshui_water_cout!=null){
            try{
                shuiliang = item.device_info?.jingshui_water_cout!!.toInt()
            }catch (e:Exception){

            }
            // Values 0 to 4 are treated as codes into qualtiy, so 2 shows "300 ml". Anything else,
            // such as 250 or -1, is shown as a raw figure, for example "250 ml".
            if (shuiliang>=0 && shuiliang < qualtiy.size){

               helper.setText(R.id.vt_shuiliang, "${qualtiy[shuiliang]} ml")
            }else{
                helper.setText(R.id.vt_shuiliang,"${shuiliang} ml")
            }
        }




        // Both branches colour the same six views. Offline uses one colour for all of them, while
        // online uses grey for the name and color_649c for the rest.
        if (item.device_info!!.isIs_online) {
            LogUtil.d("==item", item.toString())
            //在线时状态值的颜色
            helper.setTextColor(
                R.id.vt_jingshui_name,
                context.resources.getColor(R.color.grey)
            )
            helper.setTextColor(
                R.id.vt_jing_temp,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(
                R.id.vt_shuiliang,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(
                R.id.vt_jingshui_status,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(
                R.id.txt_wendu,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(
                R.id.txt_water,
                context.resources.getColor(R.color.color_649c)
            )

        } else { //离线时的字体颜色
            helper.setTextColor(
                R.id.vt_jingshui_name,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.vt_jing_temp,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.vt_shuiliang,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.vt_jingshui_status,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.txt_wendu,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(
                R.id.txt_water,
                context.resources.getColor(R.color.offline)
            )
        }
    }

}
