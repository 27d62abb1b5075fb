/*
 * Shows a dialog styled MineDialog whose two buttons report a choice to the callback and then
 * cancel the dialog. The debug button passes whatever text the URL field holds, even when it is
 * empty.
 */
package com.belderix.mx_lib_utils.util.util

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.belderix.mx_lib_utils.R

class H5DebugDialog(context: Context, val callback: H5DebugCallback) :
    Dialog(context, R.style.MineDialog) {
    init {
        setContentView(R.layout.dialog_h5debug)
        val tvNormal = findViewById<TextView>(R.id.tv_normal)
        val tvLocalDebug = findViewById<TextView>(R.id.tv_local_debug)
        val etDebugUrl = findViewById<TextView>(R.id.et_debug_url)
        tvNormal.setOnClickListener {
            callback.normal()
            this@H5DebugDialog.cancel()
        }
        tvLocalDebug.setOnClickListener {
            // The text is read at click time, so the field's current contents are sent.
            var url = etDebugUrl.text.toString()
            callback.debug(url)
            cancel()
        }
    }
}
