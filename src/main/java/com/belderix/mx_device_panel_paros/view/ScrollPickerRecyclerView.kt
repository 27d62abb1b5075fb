package com.belderix.mx_device_panel_paros.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The wheel picker's list.
 */
class ScrollPickerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px. The density is
     * the system's, not a context's.
     */
    companion object {
        /** Density-independent pixels to pixels of this screen. */
        fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
