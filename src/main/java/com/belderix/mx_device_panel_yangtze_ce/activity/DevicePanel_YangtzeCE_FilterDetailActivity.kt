/*
 * Shows a device's filter-life detail screen and lets the user reset the main filter or open a
 * shop page for each filter. Intent extras pick a one-filter or three-filter layout. State JSON
 * pushed through a DataObserver is parsed into a reported bean, checked against this device id and
 * sent to the online or offline panel. The online panel sets the main filter's progress and the
 * reset button label, and reloads the replacement history. The reset dialog later reads that label
 * to choose between sending 3 or 4 over MQTT, and onDestroy removes the observer registered in
 * initView by device id.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_device_panel_yangtze_rfid.bean.YangtzeRfidFilterBean as YangtzeCEFilterBean
import com.belderix.mx_device_panel_yangtze_ce.bean.YangtzeCEMqttBean
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.CommonDialog
import com.belderix.mx_lib_base.widget.DividerItemDecorator
import com.belderix.mx_lib_base.widget.FilterView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity

import io.reactivex.functions.Consumer

import kotlin.math.roundToInt

import org.json.JSONObject

class DevicePanel_YangtzeCE_FilterDetailActivity : BaseDeviceControlPanelActivity() {

    /**
     * Replaced on every successful history response. It is the backing list of the adapter built
     * in the same callback.
     */
    private lateinit var  list: List<YangtzeCEFilterBean.DataBean>
    private lateinit var recyclerView: RecyclerView
    private lateinit var  mProductId: String //产品id
    private lateinit var deviceId: String
    /**
     * Looked up once in initView by deviceId. While it is null, confirming a reset returns without
     * sending anything.
     */
    protected  var mxMqttClient:MxMqttClient? = null
    private  var mLastMaxFilterReset: Int? = null
    /**
     * Set only by a state update whose state, reported and reported deviceId are all non-null. Any
     * read that can run earlier must check isInitialized first, as the dialog's log lines do.
     */
    private lateinit var mReportedBean : YangtzeCEMqttBean.StateBean.ReportedBean

    private lateinit var commonTitleBar: CommonTitleBar<*>

    private lateinit var mIvHelp: ImageView //使用说明

    private val mReSetType_CBPA = "CBPA"
    private val mReseType_MAX = "MAX"
    private val mReSetType_RO = "RO"
    private val mReSetType_CB = "CB"
    private var isPurification: Boolean = false


    private lateinit var firstLine: TextView
    private lateinit var secondLine: TextView

    //filter
    private lateinit var firstFilter: FilterView
    protected lateinit var secondFilter: FilterView
    protected lateinit var thirdFilter: FilterView

    private lateinit var mTvReset: TextView //滤芯复位
    private lateinit var mTvBuy: TextView//我要购买

    private var exitCbpa = false
    private  var exitRo = false
    private  var exitCb = false


    /**
     * These four links stay null until getshopaddress succeeds. Purification mode fills chucb,
     * chucbpa and chucbro. Otherwise only jingro is filled, from "ro", or from "max" when "ro" is
     * empty.
     */
    private var shopAddress_chucbpa: String? = null
    private var shopAddress_jingro: String? = null
    private var shopAddress_chucb: String? = null
    private var shopAddress_chucbro: String? = null

    /**
     * Shared by all three buy buttons. Each click overwrites the "shopaddress" extra just before
     * starting the activity, so no earlier value leaks into the next launch.
     */
    protected lateinit var detailIntent: Intent
    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_ce_activity_filter_detail
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Missing string extras become empty strings, and the three install flags default to true
        // when absent.
        isPurification = intent.getBooleanExtra("isPurification",false)
        mProductId = intent.getStringExtra("product_id")?:""
        deviceId = intent.getStringExtra("deviceId")?:""
        exitCbpa = intent.getBooleanExtra("isInstallCbpa", true)
        exitRo = intent.getBooleanExtra("isInInstallRo", true)
        exitCb = intent.getBooleanExtra("isInstallCb", true)
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        commonTitleBar = CommonTitleBar.Builder(this)
            .setTitle(applicationContext.resources.getString(R.string.filter_detail))
            .setTitleColor(R.color.dark)
            .setLeftIcon(R.mipmap.fanhui)
            .builder()
        mIvHelp = findViewById<ImageView>(R.id.img_help)!!

        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstLine = findViewById<TextView>(R.id.first_line)!!
        secondLine = findViewById<TextView>(R.id.second_line)!!

        // Only the first filter view is told to show its buy and reset controls here.
        firstFilter.buyShow(true).resetShow(true)

        mTvReset = findViewById<TextView>(R.id.tv_reset)!!
        mTvBuy= findViewById<TextView>(R.id.tv_buy)!!


        // Without purification, the second and third filter views are hidden. With purification,
        // the two line views are made visible instead.
        if (!isPurification) {
            secondFilter.visibility =  View.GONE
            thirdFilter.visibility =  View.GONE
        }else{
            firstLine.visibility =  View.VISIBLE
            secondLine.visibility =  View.VISIBLE
        }

        val dataBean: DeviceBean.DataBean = this.dataBean
        LogUtil.d(TAG, "initView: dataBean.device_info = "+dataBean.device_info)


        getshopaddress()

        detailIntent = Intent(this, FilterWebViewActivity::class.java)
        val stateService = DeviceStateServiceFactory.getInstance().getDeviceStateService()
        // A null state string is ignored. A parsed report is used only when state, reported and
        // reported deviceId all exist and the id equals getDeviceId_2(), so updates for other
        // devices are dropped. A null connectType counts as online, as do "online" and "Online".
        // Any other value shows the offline panel.
        stateService.observer(this, object : DataObserver {
            override fun onChanged(deviceState: String?) {
                LogUtil.d(TAG, "onChanged:deviceState = "+deviceState)
                if (deviceState ==null)
                    return
                val yangtzeCEMqttBean = JSON.parseObject(deviceState, YangtzeCEMqttBean::class.java)
                LogUtil.d("滤芯详情页 ------>>>>>>> ${JSON.toJSONString(yangtzeCEMqttBean)}")
                if (!(yangtzeCEMqttBean.state == null || yangtzeCEMqttBean.state!!.reported == null || yangtzeCEMqttBean.state!!.reported?.deviceId == null)) {
                    if (yangtzeCEMqttBean.state!!.reported != null) {
                        mReportedBean = yangtzeCEMqttBean.state!!.reported!!
                    }
                    if (TextUtils.equals(mReportedBean.deviceId, getDeviceId_2())) {
                       val connectType = mReportedBean.connectType
                        LogUtil.d(TAG, "connectType = $connectType")

                        if (connectType == null || TextUtils.equals(connectType, "online") || TextUtils.equals(connectType, "Online")) {
                            displayOnlinePanel(mReportedBean)
                        } else {
                            displayOfflinePanel()
                        }
                    }
                }
            }
        },deviceId )
        //点击 滤芯复位按钮
        firstFilter.tvReset.clicks().subscribe(Consumer<Unit> { o->
            showCommonDialog("MAXFilterReset")
        })

        //点击 我要购买按钮

        firstFilter.tvBuy.clicks().subscribe(Consumer<Unit> { o->
            if (isPurification){
                detailIntent.putExtra("shopaddress", shopAddress_chucbpa)
            }else
                detailIntent.putExtra("shopaddress", shopAddress_jingro)


            // The extra is whichever link field applies at click time. It is null if the
            // shop-address request has not succeeded yet or lacked that key.
            startActivity(detailIntent)
        })

        secondFilter.tvReset.clicks().subscribe(Consumer<Unit> { o->

        })
        //反渗透
        secondFilter.tvBuy.clicks().subscribe(Consumer<Unit> { o->
            detailIntent.putExtra("shopaddress", shopAddress_chucbro)
            startActivity(detailIntent)
        })

        thirdFilter.tvReset.clicks().subscribe(Consumer<Unit> { o->

        })
        thirdFilter.tvBuy.clicks().subscribe(Consumer<Unit> { o->
            detailIntent.putExtra("shopaddress", shopAddress_chucb)
            startActivity(detailIntent)
        })

        // Must be assigned before a history response arrives, because getFilterDetail's callback
        // sets this view's adapter.
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!

        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.addItemDecoration(DividerItemDecorator(this,0,0,20))
        // Only attaches the click listener that toggles the help popup. No popup is built until
        // the first click.
        popupUserHelpWindow()
    }

    override fun initData() {
        getFilterDetail()
    }
    /**
     * Sets the first two filters to 0 progress and disables the separate buy and reset text views.
     * The filter views' own buttons keep their subscriptions.
     */
    private fun displayOfflinePanel() {

            firstFilter.setProgress(0,false)
            secondFilter.setProgress(0,false)


            mTvBuy.isEnabled = false
            mTvReset.isEnabled = false

    }

    /**
     * Re-enables the buy and reset text views. The reported MAX filter life is rounded to the
     * nearest whole number for the progress, so 72.6 shows as 73.
     */
    private fun displayOnlinePanel( yangtzeCEReportedBean: YangtzeCEMqttBean.StateBean.ReportedBean?) {
        LogUtil.d(TAG, "displayonlinePanel")
        firstFilter.onLine(true)

        mTvBuy.isEnabled = true
        mTvReset.isEnabled = true

        val maxFilterLife = yangtzeCEReportedBean?.mAXFilterLife
        LogUtil.d(TAG, "displayOnlinePanel: maxFilterLife = $maxFilterLife")


        if (maxFilterLife !=null) {
            firstFilter.setName(this@DevicePanel_YangtzeCE_FilterDetailActivity.getString(R.string.MAX)).setDeviceTag(5).isLimitMidEnable(true).setProgress(maxFilterLife.toFloat().roundToInt())
        }


        val mAXFilterReset = yangtzeCEReportedBean?.mAXFilterReset
        LogUtil.d(TAG, "displayOnlinePanel: mAXFilterReset = $mAXFilterReset")

        // A status of 1 gives the cancel label and any other value gives the reset label.
        // showCommonDialog compares against that label, so the text doubles as the reset state.
        // Every report carrying this field also reloads the history list.
        if (mAXFilterReset != null) {
            mLastMaxFilterReset = mAXFilterReset

            if ( mAXFilterReset == 1) {
                mTvReset.isEnabled= true
                mTvReset.text = resources.getString(R.string.cancel_filter_reset)
            } else {
                mTvReset.isEnabled = true
                mTvReset.text = resources.getString(R.string.filter_reset)
            }

            getFilterDetail()
        }




    }

    /**
     * Reads data.filter_link from the response. A missing object or any parse error is caught and
     * printed, and server and HTTP failures are ignored. In every failure case the link fields
     * keep their previous values.
     */
    private fun getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress( this, mProductId, object : IHttpResponse {
            override fun onServerFail(response: JSONObject) {
            }

            override fun onSuccess(response: JSONObject) {
                try {
                    val jsonObject = JSON.parseObject(response.toString()).getJSONObject("data")
                        .getJSONObject("filter_link")
                    if (isPurification) {
                        shopAddress_chucb = jsonObject.getString("cb")
                        shopAddress_chucbpa = jsonObject.getString("cbpa")
                        shopAddress_chucbro = jsonObject.getString("ro")
                    } else {
                        shopAddress_jingro = jsonObject.getString("ro")
                        if (TextUtils.isEmpty(shopAddress_jingro)) {
                            shopAddress_jingro = jsonObject.getString("max")
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onHttpFail(code: Int, message: String?) {}
        })
    }


    /**
     * The popup is built on the first click and reused afterwards. The view inflated on later
     * clicks is discarded. Each click toggles the popup: it dismisses it if showing, otherwise
     * drops it from mIvHelp offset 20dp across and -63dp vertically. The transparent background
     * plus isOutsideTouchable lets a tap outside close it.
     */
    private fun popupUserHelpWindow() {
        var popWindowUsageDetail: PopupWindow? = null
        findViewById<RelativeLayout>(R.id.lay_detial).setOnClickListener {
            val contentView: View = layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
            if (popWindowUsageDetail == null) {
                popWindowUsageDetail =
                    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                val colorDrawable = ShapeDrawable(OvalShape())
                colorDrawable.paint.color = resources.getColor(android.R.color.transparent)
                popWindowUsageDetail?.setBackgroundDrawable(colorDrawable)
                popWindowUsageDetail?.isOutsideTouchable = true
            }
            if (popWindowUsageDetail != null && popWindowUsageDetail!!.isShowing) {
                popWindowUsageDetail?.dismiss()
            } else {
                popWindowUsageDetail?.showAsDropDown(mIvHelp, BaseUtils.dip2px(this, 20f), BaseUtils.dip2px(this, -63f), Gravity.TOP)

            }
        }
    }

    /**
     * The title and the command value both come from comparing mTvReset's text with the
     * filter_reset string. If they match, the title is sure_clear and confirming sends 3.
     * Otherwise the title is cancel_clear and confirming sends 4. The value goes out under the key
     * passed in, addressed to getDeviceId_2().
     */
    private fun showCommonDialog(filterResetStr:String) {
        CommonDialog().run {
            arguments = Bundle().apply {
                putBoolean("orange", false)

                // This reads lateinit mReportedBean only once a full device report has set it,
                // and logs null before that.
                Log.d(TAG, "showCommonDialog: mAXFilterReset = ${if (this@DevicePanel_YangtzeCE_FilterDetailActivity::mReportedBean.isInitialized) mReportedBean.mAXFilterReset else null}")

                val string = if (mTvReset.text == this@DevicePanel_YangtzeCE_FilterDetailActivity.getString(R.string.filter_reset)) {
                    this@DevicePanel_YangtzeCE_FilterDetailActivity.resources.getString(R.string.sure_clear)
                } else {
                    this@DevicePanel_YangtzeCE_FilterDetailActivity.resources.getString(R.string.cancel_clear)
                }
                putString("title", string)
            }
            setListener(object : CommonDialog.OnCompletedListener {
                override fun onSure() {
                    if (mxMqttClient == null)
                        return
                    var filterReset:Int

                    filterReset = if (mTvReset.text == this@DevicePanel_YangtzeCE_FilterDetailActivity.getString(R.string.filter_reset)) {
                        3
                    } else {
                        4
                    }

                    Log.d(TAG, "onSure: mReportedBean.mAXFilterReset = ${if (this@DevicePanel_YangtzeCE_FilterDetailActivity::mReportedBean.isInitialized) mReportedBean.mAXFilterReset else null}")
                    mxMqttClient?.sendMessege(
                        SendDataUtils.SendDataString(
                            filterResetStr,
                            filterReset,
                            getDeviceId_2()
                        )
                    )
                }

                override fun onCancel() {
                }
            })
            // Uses the dialog's own toString() as the fragment tag, so each shown dialog gets a
            // distinct tag.
            show(this@DevicePanel_YangtzeCE_FilterDetailActivity.supportFragmentManager, this.toString())
        }
    }



    /**
     * Incoming reports are matched against this value, and reset commands are addressed to it.
     */
    protected fun getDeviceId_2(): String {
        return deviceId
    }

    /**
     * Changes the id used by later history requests, report matching, reset commands and the
     * unregister call in onDestroy.
     */
    protected fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * An empty data list returns early and leaves any earlier adapter in place. Otherwise a new
     * adapter replaces the old one on each success. Each row joins the local time of created_at,
     * filter_name, filter_type and the replace string, separated by single spaces. Server and HTTP
     * failures are ignored.
     */
    protected fun getFilterDetail() {
        HttpRequestManager.getInstance().getFilterDetial(this,deviceId, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                LogUtil.d(TAG, "onSuccess: response = $response")
                val yangtzeCEFilterBean = JSON.parseObject(response.toString(), YangtzeCEFilterBean::class.java)

                list = yangtzeCEFilterBean.data as List<YangtzeCEFilterBean.DataBean>

                if (list.isEmpty()) {
                    return
                }
                val yangtzeCEAdapter =
                    object : BaseQuickAdapter<YangtzeCEFilterBean.DataBean, BaseViewHolder>(
                        R.layout.item_filter_use, list
                    ) {
                        override fun convert(helper: BaseViewHolder?, item: YangtzeCEFilterBean.DataBean?) {
                            if (helper == null)
                                return
                            if (item == null)
                               return
                            val content = (MyDateUtil.utcToLocal(item.created_at)
                                    + " "
                                    + item.filter_name
                                    + " "
                                    + item.filter_type
                                    + " "
                                    + this@DevicePanel_YangtzeCE_FilterDetailActivity.resources.getString(R.string.replace))
                            helper.setText(R.id.tv_content, content)
                        }
                    }
                recyclerView.adapter = yangtzeCEAdapter


            }
            override fun onServerFail(response: JSONObject) {}
            override fun onHttpFail(code: Int, message: String?) {}
        })
    }



    /**
     * Keeps values just under 100 from rounding up to full. For 99.5, f is 0.5, which is between 0
     * and 1, so the result is 99. For 50.4, f is 49.6, so the result is 50. For exactly 100, f is
     * 0, so the result is 100.
     */
    protected fun getMathRound(cbpat: Float): Int {
        val f: Float = (100 - cbpat)
        return if ((f > 0) && (f < 1)) {
            99
        } else cbpat.roundToInt()

    }

    /**
     * Unregisters the observer by the current deviceId before the base class tears down, so no
     * further state callbacks reach this activity.
     */
    override fun onDestroy() {
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId)
        super.onDestroy()
        LogUtil.d(TAG,"onDestroy: ")
    }

    override fun onUpdate(data: JSONObject?) {

    }

    companion object{
        const val TAG = "YangtzeLe_FilterDetail"
    }

}
