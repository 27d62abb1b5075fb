package com.belderix.mx_device_panel_paros

import android.os.Bundle
import com.belderix.mx_device_panel_paros.bean.ScheduledTask
import com.belderix.mx_lib_base.activity.BaseActivity
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * The screens of the scheduled tasks: the device ("databean") and the kind of task ("mode":
 * "paros_seat_heating" or "ai_en_jing") come with the intent; the title bar shows getCommonTitle().
 */
abstract class DevicePanel_Paros_Toilet_Scheduled_Task_Common_Activity : BaseActivity() {

    protected var mMode: String? = null

    protected var mDataBean: DeviceBean.DataBean? = null

    /**
     * The tasks this screen edits; it starts empty.
     */
    protected var mScheduledTaskList = ArrayList<ScheduledTask>()

    abstract fun getCommonTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so both are set while it runs; either stays null when the
        // intent lacks it.
        mMode = intent.getStringExtra("mode")
        mDataBean = intent.getSerializableExtra("databean") as DeviceBean.DataBean?
        super.onCreate(savedInstanceState)
        // Built after super.onCreate, with the subclass's title asked for once.
        CommonTitleBar.Builder(this)
            .setTitleBarColor(R.color.color_white)
            .setTitle(getCommonTitle())
            .setTitleColor(R.color.text_normal_black)
            .setLeftIcon(R.mipmap.fanhui)
            .builder()
    }
}
