/*
 * Shows the filter status of one device in up to three FilterView slots, each with a life bar, a
 * reset or cancel-reset button and a buy link, above a list of past filter replacements fetched
 * over HTTP. initView reads the device id and DeviceBean from the intent and picks the MQTT client
 * for that device. It then requests the shop links, registers a device-state observer, binds each
 * slot's clicks from AppleConstant.viewAndFilterMap() and sets up the list and the usage popup.
 * Every state report for this deviceId is kept in reportedBean and redraws the slots. A reset
 * click reads reportedBean at that moment and sends a command over MQTT, and the device's next
 * report updates the button text.
 */
package com.belderix.mx_device_panel_apple.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_apple.AppleConstant
import com.belderix.mx_device_panel_apple.R
import com.belderix.mx_device_panel_apple.bean.AppleFilterBean
import com.belderix.mx_device_panel_apple.bean.AppleMqttBean
import com.belderix.mx_device_panel_apple.getFilterLifeValue
import com.belderix.mx_device_panel_apple.getFilterNameString
import com.belderix.mx_device_panel_apple.getFilterResetValue
import com.belderix.mx_lib_base.application.BaseApplication
import com.belderix.mx_lib_base.device_state_refresh_service.factory.DeviceStateServiceFactory
import com.belderix.mx_lib_base.device_state_refresh_service.observer.DataObserver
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
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity
import org.json.JSONObject

/**
 * Screen activity built on DevicePanel_Apple_BaseStatusbarActivity, which supplies the layout and
 * title hooks below and the dataBean property filled in initView.
 */
class DevicePanel_Apple_FilterDetailActivity : DevicePanel_Apple_BaseStatusbarActivity() {

    companion object {
        const val TAG = "Apple_FilterDetail"
    }
    
    lateinit var recyclerView : RecyclerView
    lateinit var firstFilter : FilterView
    lateinit var secondFilter : FilterView
    lateinit var thirdFilter : FilterView
    lateinit var firstAndSecondViewLine : View
    lateinit var secondAndThirdViewLine : View
    
    /**
     * Button labels read from resources in initView; updateFilterViewText writes one of them into
     * a slot's reset button, so both must be set before the first state report is drawn.
     */
    lateinit var cancelFilterReset : String
    lateinit var filterReset : String

    /**
     * The JVM getter is emitted as getDeviceId_2 instead of getDeviceId, so Java callers see it
     * under that name.
     */
    @get:JvmName("getDeviceId_2")
    var deviceId: String? = null

    /**
     * Stays null until the first report whose DeviceId equals deviceId arrives, so every reader
     * uses safe calls. Before then, for example, reportedBean?.CPFilterReset is null and a reset
     * dialog takes its "not 1" branch.
     */
    var reportedBean: AppleMqttBean.StateBean.ReportedBean? = null
    
    /**
     * Built on the first tap of the usage-detail row and reused after that, so later taps only
     * toggle it.
     */
    var mPopWindowUsageDetail: PopupWindow? = null

    /**
     * Filled by getShopAddress's success callback and null until then; a buy tap before the
     * response arrives passes a null "shopaddress" extra.
     */
    var shopAddressChuCbro: String? = null
    var shopAddressChu5ins: String? = null
    var shopAddressGac: String? = null

    lateinit var mLayUseDetail: RelativeLayout
    lateinit var mImgHelp: ImageView
    /**
     * Assigned on each successful history response and handed to a new adapter at the same time.
     */
    lateinit var filterDataBeanList: List<AppleFilterBean.DataBean>

    lateinit var mxMqttClient: MxMqttClient
    
    override fun getLayoutResId() = R.layout.device_panel_apple_activity_mask_filter_detail
    override fun getTitleBarTitle() = resources.getString(R.string.filter_detail)

    override fun initData() {
        //获取设备的使用状态
        getFilterDetail()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)

        // The extra is optional; dataBean is only replaced when it is present, and getShopAddress
        // later reads product_id from it.
        intent.getSerializableExtra("databean")?.let {
            dataBean = it as DeviceBean.DataBean
        }
        deviceId = intent.getStringExtra("deviceId")

        // Client for this device's broker connection; showCommonDialog sends reset and cancel
        // commands through it.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstAndSecondViewLine = findViewById<View>(R.id.first_and_second_view_line)!!
        secondAndThirdViewLine = findViewById<View>(R.id.second_and_third_view_line)!!


        //获取shopAddress
        getShopAddress()

        //设备状态改变的观测者
        val deviceStateObserver = object : DataObserver {
            override fun onChanged(deviceState: String?) {
                LogUtil.d(TAG, "onChanged: deviceState = ${deviceState}")
                // A null state carries nothing to parse, so it is dropped before fastjson sees it.
                if (deviceState == null) {
                    return
                }
                // Nothing here catches a fastjson parse exception, so the string must be valid
                // JSON for AppleMqttBean.
                val mqttBean: AppleMqttBean = JSON.parseObject(deviceState, AppleMqttBean::class.java)
                if (mqttBean.state == null) {
                    return
                }
                // Only this device's report becomes reportedBean, the state the reset dialogs read.
                val reported = mqttBean.state?.reported
                // Without a DeviceId the report cannot be matched to this screen, so it is
                // dropped.
                if (reported?.DeviceId == null) {
                    return
                }
                //只取出自己需要的设备状态
                if (TextUtils.equals(reported.DeviceId, deviceId)) {
                    reportedBean = reported
                    updateAllFilterViewByConfig()
                }

            }
        }

        //注册观测者
        val deviceStateServiceFactory = DeviceStateServiceFactory.instance
        // Registers with the activity, the observer and deviceId. onChanged still compares
        // DeviceId itself before touching any views.
        deviceStateServiceFactory.deviceStateService.observer(this, deviceStateObserver, deviceId)


        //过滤芯view
        initFilterViewByConfig()

        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        //添加下划线
        recyclerView.addItemDecoration(DividerItemDecorator(this,0,0,20))

        //使用明细

        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        // Each tap toggles the usage popup: it shows the popup if hidden and dismisses it if
        // shown.
        mLayUseDetail.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                val contentView =
                    layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                // The last argument makes the popup focusable, so together with isOutsideTouchable
                // a tap outside closes it.
                mPopWindowUsageDetail = PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
            }
            mPopWindowUsageDetail?.apply {
                isOutsideTouchable = true
                if (isShowing) {
                    dismiss()
                } else {
                    // Anchors below mImgHelp, shifted 20dp right and 63dp up, both converted to
                    // pixels by BaseUtils.dip2px.
                    showAsDropDown(
                        mImgHelp, BaseUtils.dip2px(
                            this@DevicePanel_Apple_FilterDetailActivity,
                            20f
                        ),
                        BaseUtils.dip2px(this@DevicePanel_Apple_FilterDetailActivity, -63f), Gravity.TOP
                    )
                }
            }

        }
    }

    

    /**
     * Loads the replacement history for deviceId. Both failure callbacks are empty, so on an error
     * the list keeps whatever adapter it had. onSuccess writes recyclerView, so initView must have
     * assigned it first.
     */
    private fun getFilterDetail() {
        val httpResponse = object : IHttpResponse {
            override fun onHttpFail(code: Int, message: String?) {
            }

            override fun onServerFail(response: JSONObject?) {
            }

            override fun onSuccess(response: JSONObject?) {
                // The response is turned back into a string with "$response" so fastjson can map
                // it onto AppleFilterBean; its data list must be non-null for the next line.
                val any = JSON.parseObject("$response", AppleFilterBean::class.java)
                filterDataBeanList = any.data!!
                // A new adapter is built on every success and replaces the previous one, so
                // repeated calls from the update methods redraw the whole list.
                recyclerView.adapter = object : BaseQuickAdapter<AppleFilterBean.DataBean, BaseViewHolder>(
                    R.layout.item_filter_use, filterDataBeanList
                ) {
                    override fun convert(helper: BaseViewHolder?, item: AppleFilterBean.DataBean?) {
                        helper?.setText(
                            R.id.tv_content,
                            "${MyDateUtil.utcToLocal(item?.created_at)} ${item?.filter_name} ${item?.filter_type} ${resources.getString(
                                R.string.replace
                            )}"
                        )
                    }
                }

            }
        }

        val instance = HttpRequestManager.getInstance()
        instance.getFilterDetial(this, deviceId, httpResponse)
    }

     /**
      * Fetches the buy links for this product. When dataBean or any field on the path is null, an
      * empty product id is sent.
      */
     private fun getShopAddress() {
        val product_id = dataBean?.device_info?.product_id ?: ""
        val httpResponse = object : IHttpResponse {
            override fun onHttpFail(code: Int, message: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: ${message}")
            }

            override fun onServerFail(response: JSONObject?) {
                LogUtil.d("==shopAddress", "onServerFail: ${response}")
            }

            override fun onSuccess(response: JSONObject?) {
                // Expects data.filter_link in the response. Its keys map onto the slots as
                // follows: "cp" is the first slot's link, "ro" the second and "gac" the third.
                val any = JSON.parseObject("$response")
                    .getJSONObject("data")
                    .getJSONObject("filter_link")

                shopAddressChuCbro = any.getString("ro")

                //除5联芯
                shopAddressChu5ins = any.getString("cp")
                shopAddressGac = any.getString("gac")
            }
        }
        val instance = HttpRequestManager.getInstance()
        instance.getShopAddress(this, product_id, httpResponse)
    }

    /**
     * Binds the three slots to fixed filters: the first to CPFilterReset, the second to
     * ROFilterReset and the third to GACFilterReset. Each reset dialog reads reportedBean when
     * tapped, not when bound.
     */
    @SuppressLint("CheckResult")
    private fun initFilterView() {

        firstFilter.setVisibility(View.VISIBLE)
        firstFilter.tvReset.clicks()
            .subscribe {
                //reportedBean 是收到重置，设备发送倒mqtt后，通过mqtt返回的状态
                showCommonDialog(reportedBean?.CPFilterReset, "CPFilterReset")
            }
        firstFilter.tvBuy.clicks()
            .subscribe {
                val intent = Intent(this,FilterWebViewActivity::class.java)
                intent.putExtra("shopaddress",shopAddressChu5ins)
                startActivity(intent)
            }
        // Showing the second slot also shows the divider above it; the third slot's visibility is
        // not touched here.
        firstAndSecondViewLine.setVisibility(View.VISIBLE)
        secondFilter.setVisibility(View.VISIBLE)
        secondFilter.tvReset.clicks()
            .subscribe {
                //reportedBean 是收到重置，设备发送倒mqtt后，通过mqtt返回的状态
                showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset")
            }
        secondFilter.tvBuy.clicks()
            .subscribe {
                val intent = Intent(this,FilterWebViewActivity::class.java)
                intent.putExtra("shopaddress",shopAddressChuCbro)
                startActivity(intent)
            }
        thirdFilter.tvReset.clicks()
            .subscribe {
                //reportedBean 是收到重置，设备发送倒mqtt后，通过mqtt返回的状态
                showCommonDialog(reportedBean?.GACFilterReset, "GACFilterReset")
            }
        thirdFilter.tvBuy.clicks()
            .subscribe {
                val intent = Intent(this,FilterWebViewActivity::class.java)
                intent.putExtra("shopaddress",shopAddressGac)
                startActivity(intent)
            }
            
    }


    /**
     * Binds click handlers from the map in AppleConstant, keyed by slot name with the filter name
     * as value. The value "default_filter_reset" hides that slot. The Observables returned by
     * clicks() are not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun initFilterViewByConfig() {

        val filterMap = AppleConstant.viewAndFilterMap()


        val filterNum = filterMap.toList().size


        // With more than three entries nothing is bound at all and every slot keeps its layout
        // state.
        if(filterNum > 3) {
            LogUtil.d(TAG, "initFilterViewByConfig: the max filter view is 3, should not greater than 3")
            return
        }

        for(item in filterMap) {
            val viewName = item.key
            val filterName = item.value

            // With a single entry its key is ignored and the first slot is used. For example,
            // {"third_filter_view" -> X} puts X in firstFilter.
            if(filterNum == 1) {
                if(filterName == "default_filter_reset") {
                    firstFilter.visibility = View.GONE
                } else {
                    firstFilter.visibility = View.VISIBLE
                    firstFilter.tvReset.clicks()
                            .subscribe {
                                // The reset value is looked up inside the click, so it reflects
                                // the latest report rather than the one present at binding time.
                                val value = getFilterResetValue(filterName, reportedBean)
                                showCommonDialog(value, filterName)
                            }
                    firstFilter.tvBuy.clicks()
                            .subscribe {
                                val intent = Intent(this,FilterWebViewActivity::class.java)
                                // The first slot opens shopAddressChu5ins, regardless of which
                                // filter the slot shows.
                                intent.putExtra("shopaddress",shopAddressChu5ins)
                                startActivity(intent)
                            }
                }
            } else {
                // With two or three entries the key chooses the slot, and a key other than the
                // three names below binds nothing.
                when(viewName) {
                    "first_filter_view" -> {
                        if(filterName == "default_filter_reset") {
                            firstFilter.visibility = View.GONE
                        } else {
                            firstFilter.visibility = View.VISIBLE
                            firstFilter.tvReset.clicks()
                                    .subscribe {
                                        val value = getFilterResetValue(filterName, reportedBean)
                                        showCommonDialog(value, filterName)
                                    }
                            firstFilter.tvBuy.clicks()
                                    .subscribe {
                                        val intent = Intent(this,FilterWebViewActivity::class.java)
                                        intent.putExtra("shopaddress",shopAddressChu5ins)
                                        startActivity(intent)
                                    }
                        }
                    }
                    "second_filter_view" -> {
                        if(filterName == "default_filter_reset") {
                            // Hiding the second slot also hides the divider between the first and
                            // second slots; the third case does the same for its own divider.
                            firstAndSecondViewLine.visibility = View.GONE
                            secondFilter.visibility = View.GONE
                        } else {
                            firstAndSecondViewLine.visibility = View.VISIBLE
                            secondFilter.visibility = View.VISIBLE
                            secondFilter.tvReset.clicks()
                                    .subscribe {
                                        val value = getFilterResetValue(filterName, reportedBean)
                                        showCommonDialog(value, filterName)
                                    }
                            secondFilter.tvBuy.clicks()
                                    .subscribe {
                                        val intent = Intent(this,FilterWebViewActivity::class.java)
                                        intent.putExtra("shopaddress",shopAddressChuCbro)
                                        startActivity(intent)
                                    }
                        }
                        
                    }
                    "third_filter_view" -> {
                        if(filterName == "default_filter_reset") {
                            secondAndThirdViewLine.visibility = View.GONE
                            thirdFilter.visibility = View.GONE
                        } else {
                            secondAndThirdViewLine.visibility = View.VISIBLE
                            thirdFilter.visibility = View.VISIBLE
                            thirdFilter.tvReset.clicks()
                                    .subscribe {
                                        val value = getFilterResetValue(filterName, reportedBean)
                                        showCommonDialog(value, filterName)
                                    }
                            thirdFilter.tvBuy.clicks()
                                    .subscribe {
                                        val intent = Intent(this,FilterWebViewActivity::class.java)
                                        intent.putExtra("shopaddress",shopAddressGac)
                                        startActivity(intent)
                                    }
                        }
                        
                    }
                }
            }
        }



    }

    /**
     * Asks the user to confirm a reset or a cancel, where filterResetStr names the device field
     * the command targets. For example, CPFilterReset = 1 gives the cancel_clear title and sends
     * ("CPFilterReset", 4, deviceId), while 0 or null gives sure_clear and type 3.
     */
    fun showCommonDialog(filterReset: Int?, filterResetStr: String) {
        val commonDialog = CommonDialog()
        val bundle = Bundle()
        // Arguments CommonDialog reads when shown: "orange" is false, and the title depends on
        // whether a reset is already pending.
        bundle.putBoolean("orange",false)
        bundle.putString("title",if (filterReset==1){
            resources.getString(R.string.cancel_clear)
        }else resources.getString(R.string.sure_clear))
        commonDialog.arguments = bundle
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                if(mxMqttClient == null) return
                // 4 cancels a pending reset, 3 requests a reset
                val type = if(filterReset == 1) 4 else 3
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(filterResetStr, type, deviceId))
            }

            override fun onCancel() {
            }

        })
        // The dialog's own toString() serves as the fragment tag, so each dialog shown gets its
        // own tag.
        commonDialog.show(supportFragmentManager, commonDialog.toString())
    }

    

    
    /**
     * Redraws the three slots as CP, RO and GAC. A null life value leaves that slot's bar as it
     * was, while its reset text is still updated. It ends by reloading the history list.
     */
    private fun updateAllFilterView(reportedBean: AppleMqttBean.StateBean.ReportedBean) {

        firstFilter.buyShow(true)

        val cpLife = reportedBean.CPLife
        if(cpLife != null) {
            val name = getString(R.string.CP)
            updateFilterView(firstFilter, name, 1, cpLife)
        }

        val cpFilterReset = reportedBean.CPFilterReset

        updateFilterViewText(cpFilterReset, firstFilter)
        

        secondFilter.buyShow(true)
        val roLife = reportedBean.ROLife
        if(roLife != null) {
            val name = getString(R.string.RO)
            // RO gets device tag 8 where CP and GAC get 1; updateFilterView passes it on to
            // FilterView.setDeviceTag.
            updateFilterView(secondFilter, name, 8, roLife)
        }

        val roFilterReset = reportedBean.ROFilterReset
            updateFilterViewText(roFilterReset, secondFilter)
        
        
        thirdFilter.buyShow(true)
        val gacLife = reportedBean.GACLife
        if(gacLife != null) {
            val name = getString(R.string.gac)
            updateFilterView(thirdFilter, name, 1, gacLife)
        }

        val gacFilterReset = reportedBean.GACFilterReset
        updateFilterViewText(gacFilterReset, thirdFilter)
        
        getFilterDetail()
    }


    /**
     * Runs on every matching state report and redraws each configured slot. For each entry, life,
     * reset flag and display name come from the helper functions, using the current reportedBean
     * and the entry's filter name.
     */
    private fun updateAllFilterViewByConfig() {
        val viewAndFilterMap = AppleConstant.viewAndFilterMap()
        val filterNum = viewAndFilterMap.toList().size
        // Over three entries it logs and returns, so neither the slots nor the history are
        // refreshed.
        if(filterNum > 3) {
            LogUtil.d(TAG, "initFilterView: the max filter view is 3, should not greater than 3")
            return
        }
        for(item in viewAndFilterMap) {
            val viewName = item.key
            val filterName = item.value
            val life = getFilterLifeValue(filterName, reportedBean)
            val reset = getFilterResetValue(filterName, reportedBean)
            val filterNameString = getFilterNameString(filterName, applicationContext)
            // In the single-entry case only firstFilter can show, so the other slots and both
            // dividers are hidden.
            if(filterNum == 1) {            //只有一个view
                firstAndSecondViewLine.visibility = View.GONE
                secondAndThirdViewLine.visibility = View.GONE
                when(filterName) {
                    "default_filter_reset" -> {
                        firstFilter.visibility = View.GONE
                    }
                    else -> {
                        firstFilter.visibility = View.VISIBLE
                        firstFilter.buyShow(true)

                        if(life != null) {
                            updateFilterView(firstFilter, filterNameString, 1, life)
                        }

                        updateFilterViewText(reset, firstFilter)

                        secondFilter.visibility = View.GONE
                        thirdFilter.visibility = View.GONE
                        firstAndSecondViewLine.visibility = View.GONE
                        secondAndThirdViewLine.visibility = View.GONE
                    }
                }
            } else {
                when(viewName) {
                    "first_filter_view" -> {
                        when(filterName) {
                            "default_filter_reset" -> {
                                firstFilter.visibility = View.GONE
                            }
                            else -> {
                                // Unlike the single-entry branch, this one never sets VISIBLE. It
                                // relies on initFilterViewByConfig having made the configured
                                // slots visible.
                                firstFilter.buyShow(true)
                                if(life != null) {
                                    updateFilterView(firstFilter, filterNameString, 1, life)
                                }

                                updateFilterViewText(reset, firstFilter)
                            }
                        }
                    }
                    "second_filter_view" -> {
                        when(filterName) {
                            "default_filter_reset" -> {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            }
                            else -> {
                                secondFilter.buyShow(true)
                                if(life != null) {
                                    // Every configured slot uses device tag 1 here, whatever
                                    // filter it shows.
                                    updateFilterView(secondFilter, filterNameString, 1, life)
                                }

                                updateFilterViewText(reset, secondFilter)
                            }
                        }
                    }
                    "third_filter_view" -> {
                        when(filterName) {
                            "default_filter_reset" -> {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            }
                            else -> {
                                thirdFilter.buyShow(true)
                                if(life != null) {
                                    updateFilterView(thirdFilter, filterNameString, 1, life)
                                }

                                updateFilterViewText(reset, thirdFilter)
                            }
                        }
                    }
                }
            }
        }
        // The history is reloaded once per matching report, so each device update also makes one
        // HTTP request.
        getFilterDetail()
    }






    /**
     * Pushes one filter's state into a slot through FilterView's chained setters. The progress is
     * set with its second argument true, and the reset control is always shown.
     */
    private fun updateFilterView(filterView: FilterView, name: String, value: Int, progress: Int) {
        filterView
            .setName(name)
            .setDeviceTag(value)
            .isLimitMidEnable(false)
            .setProgress(progress,true)
            .resetShow(true)
    }
    

    /**
     * 更新的filterView上提示文字
     */
    private fun updateFilterViewText(filterReset: Int?, filterView: FilterView) {
        
        // Null means the report had no flag for this filter, so the button keeps its current text.
        // The value 1 means a reset is pending and shows the cancel label, and any other value,
        // for example 0, shows the reset label.
        if(filterReset == null) {
            
        } else if(filterReset == 1) {
            filterView.tvReset.text = cancelFilterReset
        } else {
            // this is needed because the parameter named filterReset hides the field with the same
            // name.
            filterView.tvReset.text = this.filterReset
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
