/*
 * Holds one function-mode row's toggle button and name label. Both are looked up once when the
 * holder is created, so FunctionModeAdapter can rebind them for each position without repeated
 * findViewById calls.
 */
package com.belderix.mx_device_panel_paros.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_lib_base.widget.ManualToggleButoon

/**
 * @PackgeName:com.belderix.mx_device_panel_paros.view
 */
class FunctionModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val manualToggleButton: ManualToggleButoon

    val functionModeName: TextView

    init {
        manualToggleButton = itemView.findViewById(R.id.functionModeToggle)
        functionModeName = itemView.findViewById(R.id.function_mode_name)
    }
}
