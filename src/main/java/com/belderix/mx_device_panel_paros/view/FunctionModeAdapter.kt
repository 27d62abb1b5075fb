/*
 * Shows the toilet function modes as toggle buttons in a RecyclerView and sends the chosen mode to
 * the device over MQTT. A tap marks that mode checked and every mode with a different name
 * unchecked, redraws all rows, then sends the mode under key K16. The MQTT client is looked up by
 * deviceId on first use if none was given. A property bean must be set, through the constructor or
 * updateBeanData, before any send goes out, because sendMode returns early without one.
 */
package com.belderix.mx_device_panel_paros.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.FunctionMode
import com.belderix.mx_device_panel_paros.bean.ToiletPropertyBean
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.SendDataUtils

/**
 * @PackgeName:com.belderix.mx_device_panel_paros.view
 */
class FunctionModeAdapter(
    private val deviceId: String,
    private var mFunctionModeList: ArrayList<FunctionMode>,
    private val mContext: Context,
    private var mxMqttClient: MxMqttClient?,
    private var mToiletPropertyBean: ToiletPropertyBean?,
    private val mImageMode: ImageView
) : RecyclerView.Adapter<FunctionModeViewHolder>() {


    /**
     * A K16 string is built only for a non-null value, so a null mode still calls
     * sendMessegeRightNow with null data. A given record_key is passed as a one-element array,
     * otherwise saveKeys is passed, which stays null.
     */
    private fun sendMode(value: Int?, record_key: String? = null) {
        /**
         * 发送模式,在点击后会自动调用此函数向对应设备发送指定模式
         */
        if (mxMqttClient == null) {
            // The looked-up client is stored in the field so later taps skip the lookup. If the
            // lookup also yields null, the send is dropped.
            mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        }
        if (mToiletPropertyBean == null || mxMqttClient == null) return

        var saveKeys: Array<String>? = null

        var sendData: String? = null
        if (value != null) {
            sendData = SendDataUtils.SendDataString(
                "K16",
                value,
                mToiletPropertyBean!!.mDeviceId
            )
        }
        mxMqttClient!!.sendMessegeRightNow(sendData,
            if (record_key != null) arrayOf(record_key) else saveKeys
        )

    }

    override fun getItemCount(): Int {
        return mFunctionModeList.size
    }

    fun updateBeanData(toiletPropertyBean: ToiletPropertyBean) {
        mToiletPropertyBean = toiletPropertyBean
    }

    /**
     * This keeps the caller's list reference rather than a copy, so the caller's later edits
     * appear here.
     */
    fun updateDataList(functionModeList: ArrayList<FunctionMode>) {
        this.mFunctionModeList = functionModeList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FunctionModeViewHolder, position: Int) {
        val functionMode = mFunctionModeList[position]

        holder.functionModeName.text = functionMode.functionName

        //adapter动态设置图标
        if (functionMode.backgroundDrawable != null) {
            // The base background is set first. A checked mode then overrides it with its flash
            // resource, so the checked look wins when both are present.
            holder.manualToggleButton.background =
                mContext.getDrawable(functionMode.backgroundDrawable!!)
        }
        holder.manualToggleButton.isChecked = functionMode.isChecked()
        if (functionMode.isChecked()) {
            if (functionMode.backgroundFlashDrawable != null) {
                holder.manualToggleButton
                    .setBackgroundResource(functionMode.backgroundFlashDrawable!!)
                LogUtil.d("DevicePanel_Paros_ToiletControllerHighActivity","onBindViewHolder: ")
            }
        }
        holder.manualToggleButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // For an exclusive mode, tapping an already checked button returns at once, so
                // reselecting the current mode sends nothing. A non-exclusive button is forced to
                // checked instead.
                if (functionMode.exclusiveLogic && holder.manualToggleButton.isChecked) {
                    return
                } else if (functionMode.exclusiveLogic) {
                    if (functionMode.backgroundFlashDrawable != null)
                    holder.manualToggleButton
                        .setBackgroundResource(functionMode.backgroundFlashDrawable!!)
                } else {
                    holder.manualToggleButton.setChecked(true)
                }

                if (functionMode.functionModeImageDrawable != null) {
                }
                // 互斥逻辑
                for (functionModeTmp in mFunctionModeList) {
                    // Modes are unchecked by name, not by position, so entries whose functionName
                    // equals the tapped mode's keep their current state.
                    if (functionMode.functionName != functionModeTmp.functionName) {
                        functionModeTmp.setChecked(false)
                    }
                }
                functionMode.setChecked(true)
                // All rows are rebound from the updated flags so each row shows its new checked
                // state and background before the command is sent.
                notifyDataSetChanged()
                sendMode(functionMode.mode, null)
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionModeViewHolder {
        return FunctionModeViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.device_panel_paros_activity_function_mode_item,
                parent, false
            )
        )
    }

}
