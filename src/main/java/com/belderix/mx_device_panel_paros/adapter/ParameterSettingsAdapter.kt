/*
 * Shows a row of parameter settings in a RecyclerView, each item pairing an icon with a text taken
 * from a ParameterSetting. The list comes in through the constructor and can be swapped whole
 * through updateDataList, which redraws every row. onCreateViewHolder splits the screen width,
 * less a fixed margin, equally among the items, so the item count at the moment a holder is
 * created fixes each item's width.
 */
package com.belderix.mx_device_panel_paros.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_device_panel_paros.bean.ParameterSetting
import com.belderix.mx_device_panel_paros.view.ScrollPickerRecyclerView

class ParameterSettingsAdapter (
    private val context: Context,
    private var paraSettingList: ArrayList<ParameterSetting>
    ) : RecyclerView.Adapter<ParameterSettingsAdapter.ParameterSettingsVH>() {

    companion object {
        const val TAG = "ParameterSetting"
    }

    class ParameterSettingsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parameter_setting_name: TextView = itemView.findViewById(R.id.parameter_setting_name)
        var parameter_setting_image: ImageView = itemView.findViewById(R.id.parameter_setting_image)
    }

    var parameterSettings: Array<String> = context.resources.getStringArray(R.array.parameter_settings)

    override fun getItemCount() = paraSettingList.size

    fun updateDataList(parameterSettingsList: ArrayList<ParameterSetting>) {
        this.paraSettingList = parameterSettingsList
        // The new list reference is kept as is, so later edits to the caller's list show up here.
        // notifyDataSetChanged rebinds every row because no finer change is known.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ParameterSettingsVH, position: Int) {

        val parameterSetting = paraSettingList[position]
        // A null drawableResource passes null to setImageDrawable, which leaves the image empty.
        val drawable = parameterSetting.drawableResource?.let { context.resources.getDrawable(it) }
        holder.parameter_setting_image.setImageDrawable(drawable)
        // The row shows parameterValue. parameterDesc is not used here.
        holder.parameter_setting_name.text = parameterSetting.parameterValue
    }

    @SuppressLint("LongLogTag")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParameterSettingsVH {
        // 获取当前项的视图，并设置相关参数
        val view = LayoutInflater.from(context)
            .inflate(R.layout.param_setting_item, parent, false)
        // 创建ParameterSettingsVH实例，将视图缓存其中
        val holder = ParameterSettingsVH(view)
        // 获取父控件的宽度
        val parentWidth = context.resources.displayMetrics.widthPixels -
                ScrollPickerRecyclerView.dpToPx(66f - 29f)
        Log.d(TAG, "onCreateViewHolder: parentWidth = $parentWidth")
        // 获取布局参数
        val layoutParams = holder.itemView.layoutParams
        // 根据数量计算出每个子项的宽度
        layoutParams.width = (parentWidth / paraSettingList.size).toInt()
        // 重新设置布局参数
        holder.itemView.layoutParams = layoutParams
        return holder
    }



}
