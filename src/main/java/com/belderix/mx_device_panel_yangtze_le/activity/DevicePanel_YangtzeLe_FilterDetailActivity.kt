/*
 * Shows filter status and replacement history for one water-purifier device, identified by the
 * deviceId passed in the starting intent. initView reads the intent extras, asks for shop links
 * once and registers a state observer for that deviceId. Each state string is parsed into
 * YangtzeLeMqttBean, and a report for this device shows either the offline or the online panel.
 * The online panel updates the first FilterView, the error dialog state and the reset label, then
 * fetches the replacement history again. Buy clicks open FilterWebViewActivity with a stored link,
 * reset confirmations publish over MQTT, and onDestroy removes the observer.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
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
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_device_panel_yangtze_le.getErrorByBinaryIndex
import com.belderix.mx_device_panel_yangtze_le.isHasError
import com.belderix.mx_device_panel_yangtze_le.bean.YangtzeLeMqttBean
import com.belderix.mx_device_panel_yangtze_le.bean.YangtzeleFilterBean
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
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.BaseUtils
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * The lateinit views and ids are assigned in initView, so any method here that touches them relies
 * on initView having run first.
 */
class DevicePanel_YangtzeLe_FilterDetailActivity : BaseDeviceControlPanelActivity() {

    companion object {
        const val TAG = "YangtzeLe_FilterDetail"
    }

    private var commonTitleBar: CommonTitleBar<*>? = null
    private lateinit var mProductId: String
    private var exitCbpa = false
    private var exitRo = false
    private var exitCb = false
    /**
     * Read from the intent in initView; it decides whether the second and third filters are shown
     * and which shop links getshopaddress stores.
     */
    private var isPurification = false
    /**
     * Sets the first two filters to 0 and disables buy and reset, leaving the third filter as it
     * was; the spread passes a one-element Boolean array as the vararg argument.
     */
    private fun displayOfflinePanel() {
        firstFilter.setProgress(0, *booleanArrayOf(false))
        secondFilter.setProgress(0, *booleanArrayOf(false))
        mTvBuy.isEnabled = false
        mTvReset.isEnabled = false
    }
    /**
     * Requests the shop links for mProductId and reads them from data.filter_link in the response.
     * In purification mode the keys cb, cbpa and ro fill three fields; otherwise only ro is read,
     * with max used in its place. Server and HTTP failures do nothing, so the fields stay null and
     * buy clicks then pass a null extra.
     */
    private fun getshopaddress() {
        val httpRequestManager = HttpRequestManager.getInstance()
        httpRequestManager.getShopAddress(this, mProductId, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                // A missing data or filter_link object ends in the catch block, which only prints
                // the stack trace and leaves the links unset.
                try {
                    val data =
                        JSON.parseObject(response.toString()).getJSONObject("data")
                    val filterLink = data.getJSONObject("filter_link")
                    if (isPurification) {
                        shopAddress_chucb = filterLink.getString("cb")

                        shopAddress_chucbpa = filterLink.getString("cbpa")

                        shopAddress_chucbro = filterLink.getString("ro")
                    } else {
                        shopAddress_jingro = filterLink.getString("ro")
                        // TextUtils.isEmpty treats null and "" the same, so the max fallback
                        // covers a missing ro key as well as an empty one.
                        if (TextUtils.isEmpty(shopAddress_jingro)) {
                            shopAddress_jingro = filterLink.getString("max")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            }

            override fun onServerFail(response: JSONObject) {
            }

            override fun onHttpFail(code: Int, message: String?) {
            }
        })
    }
    /**
     * Called for each report of this device whose connectType counts as online. The parameter may
     * be null, and then every safe call below yields null.
     */
    private fun displayOnlinePanel(yangtzeLeReportedBean: YangtzeLeMqttBean.StateBean.ReportedBean?) {
        LogUtil.d(TAG,"displayonlinePanel")
        firstFilter.onLine(true)
        mTvBuy.isEnabled = true
        mTvReset.isEnabled = true
        var MAXFilterLife = yangtzeLeReportedBean?.mAXFilterLife
        LogUtil.d(TAG,"displayOnlinePanel: maxFilterLife = ${MAXFilterLife}")
        // Progress is the reported life rounded half up: 87.4 gives 87 and 87.5 gives 88. When the
        // field is absent the first filter keeps its previous name and progress.
        MAXFilterLife?.let {
            firstFilter.setName(getString(R.string.MAX))
                .setDeviceTag(1)
                .isLimitMidEnable(false)
                .setProgress(MAXFilterLife.toFloat().roundToInt())
        }
        // Both overloads get the same flag from isHasError; this one also passes the error text
        // that getErrorByBinaryIndex builds from the code.
        setErrorDialogState(
            isHasError(yangtzeLeReportedBean?.errorCode),
            yangtzeLeReportedBean?.errorCode,
            getErrorByBinaryIndex(yangtzeLeReportedBean?.errorCode, resources),
            resources.getColor(R.color.color_649c)
        )
        setErrorDialogState(
            isHasError(yangtzeLeReportedBean?.errorCode),
            yangtzeLeReportedBean?.errorCode,
            resources.getColor(R.color.color_649c)
        )

        val mAXFilterReset = yangtzeLeReportedBean?.mAXFilterReset
        LogUtil.d(TAG,"displayOnlinePanel: mAXFilterReset = ${mAXFilterReset}")
        // The label itself holds the reset state, because showCommonDialog compares it later to
        // pick the title and the value it sends. A flag of 1 shows the cancel label, and any other
        // value, such as 0 or 2, shows the reset label.
        mAXFilterReset?.let {
            mLastMaxFilterReset = mAXFilterReset

            if (mAXFilterReset == 1) {
                mTvReset.isEnabled = true
                mTvReset.text = resources.getString(R.string.cancel_filter_reset)
            } else {
                mTvReset.isEnabled = true
                mTvReset.text = resources.getString(R.string.filter_reset)
            }
            // The history is fetched again on each report that carries a reset flag, so a reset
            // made from this screen soon shows in the list.
            getFilterDetail()
        }
    }
    /**
     * The popup is created on the first click and kept in the captured local variable, so later
     * clicks reuse it and toggle it between shown and dismissed. A transparent background together
     * with outside-touchable lets a tap outside close it.
     */
    private fun popupUserHelpWindow() {
        var popupWindow: PopupWindow? = null
        findViewById<RelativeLayout>(R.id.lay_detial).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentapiVersion = Build.VERSION.SDK_INT
                val contentView =
                    layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                if (popupWindow == null) {
                    popupWindow = PopupWindow(
                        contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    val bgDrawable = ShapeDrawable(OvalShape())
                    bgDrawable.paint.color = resources.getColor(android.R.color.transparent)
                    popupWindow?.setBackgroundDrawable(bgDrawable)
                    if (currentapiVersion >= Build.VERSION_CODES.CUPCAKE) {
                        popupWindow?.isOutsideTouchable = true
                    }
                }
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow?.dismiss()
                } else {
                    // The showAsDropDown overload that takes a gravity exists only from API 19.
                    // The popup is placed 20dp to the right of mIvHelp and 63dp above it.
                    if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                        popupWindow?.showAsDropDown(
                            mIvHelp,
                            BaseUtils.dip2px(this@DevicePanel_YangtzeLe_FilterDetailActivity, 20f),
                            BaseUtils.dip2px(
                                this@DevicePanel_YangtzeLe_FilterDetailActivity,
                                -63f
                            ),
                            Gravity.TOP
                        )
                    }
                }
            }
        })
    }
    /**
     * Holds the latest reset flag that displayOnlinePanel received.
     */
    private var mLastMaxFilterReset: Int? = null
    private val mReSetType_CBPA = "CBPA"
    private val mReseType_MAX = "MAX"
    private val mReSetType_RO = "RO"
    private val mReSetType_CB = "CB"
    /**
     * The dialog title follows the current reset label: the reset label gives the sure_clear
     * title, and any other text gives cancel_clear. filterResetStr is the key that SendDataUtils
     * sends with the chosen value.
     */
    private fun showCommonDialog(filterResetStr: String) {

        val commonDialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", false)
        // mReportedBean is lateinit and only set once a matching report with a deviceId arrives.
        // Before the first report the value is logged as null.
        Log.d(TAG,
            "showCommonDialog: mAXFilterReset = ${if (::mReportedBean.isInitialized) mReportedBean.mAXFilterReset else null}"
        )
        val title =
            if (mTvReset.text == getString(R.string.filter_reset)) resources.getString(R.string.sure_clear) else resources.getString(
                R.string.cancel_clear
            )
        bundle.putString(
            "title",
            title
        )
        commonDialog.arguments = bundle
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // When no MQTT client was found for this device in initView, confirming sends
                // nothing.
                mxMqttClient?: return
                // The label is read again when the user confirms, so a report that arrives while
                // the dialog is open can change the value: the reset label sends 0x03, and the
                // cancel label sends 0x04.
                var value = if (mTvReset.text == getString(R.string.filter_reset)) 0x03 else 0x04

                Log.d(TAG,
                    "onSure: mReportedBean.mAXFilterReset = ${if (::mReportedBean.isInitialized) mReportedBean.mAXFilterReset else null}"
                )
                mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        filterResetStr,
                        value,
                        deviceId
                    )
                )
            }

            override fun onCancel() {
            }
        })
        commonDialog.show(supportFragmentManager, commonDialog.toString())
    }
    private lateinit var recyclerView: RecyclerView
    private lateinit var list: List<YangtzeleFilterBean.DataBean>
    private lateinit var mIvHelp: ImageView
    /**
     * Called from initData and from displayOnlinePanel. Each successful response builds a new
     * adapter that replaces the previous one. Failures are ignored and leave the list as it was.
     */
    protected fun getFilterDetail() {
        val httpRequestManager = HttpRequestManager.getInstance()
        httpRequestManager.getFilterDetial(this, deviceId, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                LogUtil.d(TAG,"onSuccess: response = ${response}")
                val bean = JSON.parseObject(response.toString(),YangtzeleFilterBean::class.java)
                list = bean.data as List<YangtzeleFilterBean.DataBean>
                // An empty history returns before the adapter is replaced, so rows from an earlier
                // response stay on screen.
                if (list.isEmpty()) return
                var adapter =
                    object :
                        BaseQuickAdapter<YangtzeleFilterBean.DataBean, BaseViewHolder>(
                            R.layout.item_filter_use, list
                        ) {
                        override fun convert(
                            helper: BaseViewHolder?,
                            item: YangtzeleFilterBean.DataBean?
                        ) {

                            //时间+芯类型+添加或更换类型
                            helper ?: return
                            item ?: return
                            // Each row joins four parts with spaces: the local time converted from
                            // created_at, the filter name, the filter type and the localized
                            // "replace" string.
                            helper.setText(
                                R.id.tv_content,
                                "${MyDateUtil.utcToLocal(item.created_at)} ${item.filter_name} ${item.filter_type} ${resources.getString(
                                    R.string.replace
                                )}"
                            )
                        }
                    }
                recyclerView.adapter = adapter
            }
            override fun onServerFail(response: JSONObject) {
            }

            override fun onHttpFail(code: Int, message: String?) {
            }
        })

    }
    private lateinit var mReportedBean: YangtzeLeMqttBean.StateBean.ReportedBean
    /**
     * Any value strictly between 99 and 100 gives 99 instead of rounding up. For example 99.6
     * gives a difference of 0.4 and returns 99; 99.0 and 100.0 give differences of 1 and 0, so
     * they fall through to rounding and return 99 and 100.
     */
    protected fun getMathRound(cbpat: Float): Int {

        val percent = 100f - cbpat
        return if (percent > 0 && percent < 1) {
            99
        } else cbpat.roundToInt()
    }
    private lateinit var firstLine: TextView
    private lateinit var secondLine: TextView
    protected lateinit var deviceId: String
    /**
     * Looked up once by deviceId in initView; while it is null, reset confirmations are dropped.
     */
    protected var mxMqttClient : MxMqttClient? = null
    /**
     * The four link fields are filled by getshopaddress and stay null until its response arrives.
     */
    private var shopAddress_chucbpa: String? = null
    private var shopAddress_jingro: String? = null
    private var shopAddress_chucb: String? = null
    private var shopAddress_chucbro: String? = null
    private lateinit var mTvReset: TextView
    private lateinit var mTvBuy: TextView
    private lateinit var firstFilter: FilterView
    protected lateinit var secondFilter: FilterView
    protected lateinit var thirdFilter: FilterView
    /**
     * One intent is reused for every buy button, and each click overwrites the shopaddress extra
     * before the activity is started.
     */
    protected lateinit var detailIntent:Intent
    /**
     * Left empty; this screen gets device state through the DataObserver registered in initView.
     */
    override fun onUpdate(data: JSONObject?) {
    }
    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_le_activity_filter_detail
    }

    override fun initData() {
        getFilterDetail()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        isPurification = intent.getBooleanExtra("isPurification", false)
        // A missing product_id or deviceId becomes an empty string, and that empty string is then
        // used for the HTTP requests, the MQTT lookup and the observer key.
        mProductId = intent.getStringExtra("product_id") ?: ""
        deviceId = intent.getStringExtra("deviceId") ?: ""
        exitCbpa = intent.getBooleanExtra("isInstallCbpa", true)
        exitRo = intent.getBooleanExtra("isInInstallRo", true)
        exitCb = intent.getBooleanExtra("isInstallCb", true)
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        commonTitleBar = CommonTitleBar.Builder(this)
            .setTitle(this.applicationContext.resources.getString(R.string.filter_detail))
            .setTitleColor(R.color.dark)
            .setLeftIcon(R.mipmap.fanhui)
            .builder()
        mIvHelp = findViewById(R.id.img_help)
        firstFilter = findViewById(R.id.first_filter)
        secondFilter = findViewById(R.id.second_filter)
        thirdFilter = findViewById(R.id.third_filter)
        firstLine = findViewById(R.id.first_line)
        secondLine = findViewById(R.id.second_line)
        firstFilter.buyShow(true)
            .resetShow(true)
        mTvReset=findViewById(R.id.tv_reset)
        mTvBuy=findViewById(R.id.tv_buy)
        // Without purification only the first filter is shown; with it, the two divider lines are
        // made visible too.
        if (!isPurification) {
            secondFilter.visibility = View.GONE
            thirdFilter.visibility = View.GONE
        }else{
            firstLine.visibility=View.VISIBLE
            secondLine.visibility=View.VISIBLE
        }

        LogUtil.d(TAG,"initView: dataBean.device_info = ${dataBean.device_info}")

        // The shop links are requested only here, once per activity creation.
        getshopaddress()
        detailIntent= Intent(this, FilterWebViewActivity::class.java)
        // The observer is keyed by deviceId; onDestroy unregisters it with the same id.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().observer(this,
            object : DataObserver {
                override fun onChanged(deviceState: String?) {
                    LogUtil.d(TAG,"onChanged:deviceState = ${deviceState}")
                    deviceState ?: return
                    var yangztleMqttBean = JSON.parseObject(
                        deviceState,
                        YangtzeLeMqttBean::class.java
                    )
                    LogUtil.d("滤芯详情页 ------>>>>>>> ${JSON.toJSONString(yangztleMqttBean)}")
                    // Only reports that have a state and a reported deviceId get this far.
                    // mReportedBean is assigned before the id comparison, so it holds the latest
                    // such report even when it belongs to another device.
                    if (yangztleMqttBean?.state!=null){
                            if (yangztleMqttBean?.state?.reported?.deviceId != null){
                                mReportedBean = yangztleMqttBean?.state?.reported?: return
                                if (TextUtils.equals(mReportedBean?.deviceId,deviceId)){
                                    val  connectType = mReportedBean?.connectType
                                    LogUtil.d(TAG,"connectType = $connectType")

                                    // an unknown connection type counts as online
                                    when(connectType){
                                        // Only null, "online" and "Online" show the online panel;
                                        // any other text, such as "offline" or "ONLINE", shows the
                                        // offline panel.
                                        null,"online","Online" -> displayOnlinePanel(mReportedBean)

                                        else -> displayOfflinePanel()
                                    }
                            }

                        }
                    }
                }
            }, deviceId
        )
        // The first filter's reset button always sends the MAXFilterReset key.
        firstFilter.getTvReset().clicks().subscribe {
            showCommonDialog("MAXFilterReset")
        }
        // In purification mode the first filter links to the cbpa shop; otherwise it uses the ro
        // link, or the max link when ro was empty.
        firstFilter.getTvBuy().clicks().subscribe {
            if(isPurification) {
                detailIntent.putExtra("shopaddress", shopAddress_chucbpa)

            }else{detailIntent.putExtra("shopaddress", shopAddress_jingro)}
            startActivity(detailIntent)
        }
        secondFilter.getTvReset().clicks().subscribe {

        }
        // The second filter's buy button uses the ro link, which is stored only in purification
        // mode.
        secondFilter.getTvBuy().clicks().subscribe {

            detailIntent.putExtra("shopaddress",shopAddress_chucbro)
            startActivity(detailIntent)
        }
        thirdFilter.getTvReset().clicks().subscribe {

        }
        // The third filter's buy button uses the cb link, which is stored only in purification
        // mode.
        thirdFilter.getTvBuy().clicks().subscribe {

            detailIntent.putExtra("shopaddress",shopAddress_chucb)
            startActivity(detailIntent)
        }
        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecorator(this, 0, 0, 20))
        // The help popup listener is installed after mIvHelp is assigned, because the popup uses
        // that view as its anchor.
        popupUserHelpWindow()
    }

    override fun onDestroy() {


        // The observer is removed before the base class finishes its destroy work, so no later
        // state can reach the panel methods.
        DeviceStateServiceFactory.getInstance().getDeviceStateService().unRegisterObserverByDeviceId(deviceId)
        super.onDestroy()
        LogUtil.d(TAG,"onDestroy: ")
    }
}
