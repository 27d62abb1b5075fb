/*
 * Acts as an RxJava consumer for clicks on the rinse control, where each emission opens a
 * confirmation dialog titled from the activity's current rinse label. If the label reads the
 * auto-rinse text, the title asks to start flushing; otherwise it asks to cancel rinsing.
 * Confirming sends a Flush command through the MQTT client looked up by the reported device id,
 * while cancelling does nothing. All state comes from the activity's tvRinse and reportedBean,
 * read when the dialog opens and again when it is confirmed.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import android.os.Bundle
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import io.reactivex.functions.Consumer

class RinseDialogConsumer(
    private val activity: DevicePanel_YangtzeLe_DrinkingMachineTianActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // 点击打开提示弹窗
        val dialog = CommonDialog()
        val bundle = Bundle()
        // This log reads reportedBean with a safe call, so it prints null if no report has
        // arrived yet.
        LogUtil.d(
            "YangtzeLe_DrinkingMachineTian", "initEvent: reportedBean.flush = ${activity.reportedBean?.flush}"
        )
        // The label text decides the prompt, so it must match the auto_rinse string exactly for
        // the start-rinse wording to appear.
        val msg = if (activity.tvRinse.text == activity.getString(R.string.auto_rinse)) {
            activity.getString(R.string.will_fl)
        } else activity.getString(R.string.sure_cancle_rinse)
        bundle.putString("title", msg)
        dialog.arguments = bundle
        dialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // Nothing is sent until a report exists, because the target device id comes only
                // from reportedBean.
                if (activity.reportedBean == null) {
                    return
                }
                // 下发冲洗指令:显示自动冲洗时发1,否则发0
                BaseApplication.getMqttClientByDeviceId(activity.reportedBean!!.deviceId)
                    .sendMessege(
                        SendDataUtils.SendDataString(
                            "Flush",
                            if (activity.tvRinse.text == activity.getString(R.string.auto_rinse)) 1 else 0,
                            activity.reportedBean!!.deviceId
                        )
                    )
            }

            override fun onCancel() {
            }
        })
        dialog.show(activity.supportFragmentManager, dialog.toString())
    }
}
