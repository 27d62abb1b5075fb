package com.belderix.mx_device_panel_paros.view

import android.view.View

/**
 * 滚轮选择器基本功能接口
 */
interface IPickerViewOperation {

    /**
     * 分割线颜色
     */
    val lineColor: Int

    /**
     * 列表前部空白item的数量
     */
    val nullFrontItemCount: Int

    /**
     * 可见的item数量
     */
    val visibleItemCount: Int

    /**
     * 选中的item的位置偏移
     */
    val selectedItemOffset: Int

    /**
     * 选中和不选中时重新绘制item
     *
     * @param itemView
     * @param isSelected
     */
    fun updateView(itemView: View, isSelected: Boolean)
}
