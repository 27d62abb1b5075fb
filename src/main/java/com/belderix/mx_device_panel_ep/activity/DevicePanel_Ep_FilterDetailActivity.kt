/*
 * Shows up to three filter slots for one device and a list of its past filter replacements.
 * initView reads the intent extras and fetches the MQTT client. It then requests the shop links,
 * registers a state observer and wires the slots from EpConstant.viewAndFilterMap(), while
 * initData requests the history. Each state push for this device is stored in reportedBean,
 * redraws the slots and requests the history again. A reset click opens a confirm dialog that
 * sends a reset command over MQTT, its mode chosen by the current reset flag, and a buy click
 * opens a web page with that slot's shop link.
 */
package com.belderix.mx_device_panel_ep.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_ep.EpConstant
import com.belderix.mx_device_panel_ep.R
import com.belderix.mx_device_panel_ep.bean.EpFilterBean
import com.belderix.mx_device_panel_ep.bean.EpMqttBean
import com.belderix.mx_device_panel_ep.getFilterLifeValue
import com.belderix.mx_device_panel_ep.getFilterNameString
import com.belderix.mx_device_panel_ep.getFilterResetValue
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
 * Holds the latest reported device state in reportedBean. The slot views, the reset dialog and the
 * buy links read it, or the shop link fields, when a click happens rather than when the listener
 * was attached, so a slot wired before any push still acts on the newest data.
 */
class DevicePanel_Ep_FilterDetailActivity : DevicePanel_Ep_BaseStatusbarActivity() {

    companion object {
        const val TAG = "Ep_FilterDetail"
    }

    /**
     * The last reported state whose DeviceId equals deviceId. It stays null until the first
     * matching push, so reset clicks made before then see no device state.
     */
    var reportedBean: EpMqttBean.StateBean.ReportedBean? = null
    /**
     * Read from the intent in initView. It selects the history request, the MQTT client, the state
     * observer and the id sent with each reset command; setDeviceId can replace it later.
     */
    private var deviceId: String? = null

    lateinit var mxMqttClient: MxMqttClient
    lateinit var firstFilter: FilterView
    lateinit var secondFilter: FilterView
    lateinit var thirdFilter: FilterView
    lateinit var firstAndSecondViewLine: View
    lateinit var secondAndThirdViewLine: View
    /**
     * Filled from the "ro", "cp" and "gac" keys of filter_link in getShopAddress. Each stays null
     * until that request succeeds, so a buy click made earlier passes a null shopaddress extra.
     */
    var shopAddressChuCbro: String? = null
    var shopAddressChu5ins: String? = null
    var shopAddressGac: String? = null
    /**
     * Loaded in initView before the state observer is registered, so both labels are set before
     * any push can reach updateFilterViewText.
     */
    lateinit var cancelFilterReset: String
    lateinit var filterReset: String


    /**
     * Requests the replacement history for deviceId and, on success, shows the parsed list in a
     * new adapter. Both failure callbacks do nothing, so the list keeps what it showed before.
     * Runs from initData and again after every state refresh.
     */
    private fun getFilterDetail() {
        val iHttpResponse: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(data: JSONObject?) {
                val bean = JSON.parseObject(data.toString(), EpFilterBean::class.java)
                // Assigned before the adapter is built, because the adapter reads this lateinit
                // list.
                filterDataBeanList = bean.data!!
                // Every success installs a new adapter, replacing the previous one instead of
                // updating its data.
                recyclerView!!.adapter = object : BaseQuickAdapter<EpFilterBean.DataBean, BaseViewHolder>(
                    R.layout.item_filter_use, this@DevicePanel_Ep_FilterDetailActivity.filterDataBeanList
                ) {
                    override fun convert(helper: BaseViewHolder?, item: EpFilterBean.DataBean?) {
                        if (helper == null) {
                            return
                        }
                        // Each row joins four parts with spaces: the local created_at time,
                        // filter_name, filter_type and the replace string. A null name or type
                        // shows as the word null.
                        helper!!.setText(
                            R.id.tv_content,
                            MyDateUtil.utcToLocal(item?.created_at) + " " +
                                    item?.filter_name + " " + item?.filter_type + " " +
                                    resources.getString(R.string.replace)
                        )
                    }
                }
            }

            override fun onHttpFail(code: Int, data: String?) {}
            override fun onServerFail(response: JSONObject?) {}
        }
        HttpRequestManager.getInstance().getFilterDetial(this@DevicePanel_Ep_FilterDetailActivity, deviceId, iHttpResponse)
    }

    /**
     * Requests the shop links for the device's product and stores them in the three shop address
     * fields. Failures are only logged, which leaves the fields null.
     */
    private fun getShopAddress() {
        // Uses an empty product id when dataBean or its device_info is null. initView sets
        // dataBean from the intent before it calls this.
        val product_id = if (dataBean!= null && dataBean!!.device_info != null) {
            dataBean!!.device_info.product_id
        } else {
            ""
        }
        val iHttpResponse: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(data: JSONObject?) {
                // Only data.filter_link is read; any key absent from it leaves the matching field
                // null.
                val jsonObject = JSON.parseObject(data.toString()).getJSONObject("data")
                val jsonObject_link = jsonObject.getJSONObject("filter_link")
                shopAddressChuCbro = jsonObject_link.getString("ro")
                shopAddressChu5ins = jsonObject_link.getString("cp")
                shopAddressGac = jsonObject_link.getString("gac")
            }

            override fun onHttpFail(code: Int, data: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: $data")
            }

            override fun onServerFail(response: JSONObject?) {
                LogUtil.d("==shopAddress", "onServerFail: $response")
            }
        }
        HttpRequestManager.getInstance()
            .getShopAddress(this@DevicePanel_Ep_FilterDetailActivity, product_id, iHttpResponse)
    }

    lateinit var mImgHelp: ImageView
    lateinit var mLayUseDetail: RelativeLayout
    /**
     * Built on the first tap of mLayUseDetail and reused afterwards, so later taps only show or
     * dismiss it.
     */
    var mPopWindowUsageDetail: PopupWindow? = null

    lateinit var recyclerView: RecyclerView
    /**
     * The rows of the history list, replaced on each successful history request.
     */
    lateinit var filterDataBeanList: List<EpFilterBean.DataBean>

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_ep_activity_mask_filter_detail
    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.filter_detail)
    }

    /**
     * Only starts the history request; views and listeners are set up in initView.
     */
    override fun initData() {
        getFilterDetail()
    }

    /**
     * Order matters here. The intent extras must be read before getShopAddress needs dataBean and
     * before the MQTT lookup needs deviceId. The slot views must also be found before the observer
     * or initFilterViewByConfig touches them.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        // With no such extra, dataBean keeps its current value; if that is null, getShopAddress
        // asks with an empty product id.
        intent.getSerializableExtra("databean")?.let{
            dataBean = it as DeviceBean.DataBean
        }
        deviceId = intent.getStringExtra("deviceId")
        // Looked up once here and kept for every reset command the dialog sends.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)

        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstAndSecondViewLine = findViewById<View>(R.id.first_and_second_view_line)!!
        secondAndThirdViewLine = findViewById<View>(R.id.second_and_third_view_line)!!

        getShopAddress()

        // Handles each state push. It returns early on null text, a null state or a null DeviceId,
        // and redraws only for pushes that belong to this activity's device.
        val dataObserver: DataObserver = object : DataObserver {
            override fun onChanged(jsonObjectAsString: String?) {
                if (jsonObjectAsString == null) {
                    return
                }

                val epMqttBean = JSON.parseObject(jsonObjectAsString, EpMqttBean::class.java)
                if (epMqttBean.state == null) {
                    return
                }
                // Only this device's push becomes reportedBean, the value that later reset clicks read.
                val reported = epMqttBean.state!!.reported
                if (reported?.DeviceId == null) {
                    return
                }
                // TextUtils.equals counts two nulls as equal, but DeviceId is already non-null
                // here, so a null deviceId never matches.
                if (TextUtils.equals(reported.DeviceId, getDeviceId_2())) {
                    reportedBean = reported
                    updateAllFilterViewByConfig() // 全部刷新
                }
            }
        }
        // Registers for deviceId with this activity as owner. Every matching push then also reruns
        // the history request through updateAllFilterViewByConfig.
        DeviceStateServiceFactory.instance.getDeviceStateService()
            .observer(this, dataObserver, deviceId)

        // Wires the slots once from the config. Later pushes change only labels, progress and
        // visibility, never the click listeners.
        initFilterViewByConfig()



        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        val dividerItemDecorator =
            DividerItemDecorator(this, 0, 0, 20)
        recyclerView!!.addItemDecoration(dividerItemDecorator)
        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!

        // Tapping the detail area toggles the usage popup: the first tap builds it, and each later
        // tap shows it if hidden or dismisses it if showing.
        mLayUseDetail.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                val contentView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null)
                // The last argument makes the popup focusable, so it takes input while it is
                // shown.
                mPopWindowUsageDetail = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
            }
            mPopWindowUsageDetail?.let { popWindow ->
                popWindow.setOutsideTouchable(true)
                if (popWindow.isShowing()) {
                    popWindow.dismiss()
                } else {
                    // Anchored below mImgHelp with offsets of dip2px(20) across and dip2px(-63)
                    // down, using TOP gravity.
                    popWindow.showAsDropDown(
                        mImgHelp,
                        BaseUtils.dip2px(
                            this@DevicePanel_Ep_FilterDetailActivity,
                            20f
                        ),
                        BaseUtils.dip2px(
                            this@DevicePanel_Ep_FilterDetailActivity,
                            -63f
                        ),
                        Gravity.TOP
                    )
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Fixed three-slot wiring: slot one uses CPFilterReset and the cp link, slot two ROFilterReset
     * and the ro link, slot three GACFilterReset and the gac link. The reset flag is read from
     * reportedBean at click time; before any push it is null, so the dialog offers the clear
     * action and would send mode 3.
     */
    @SuppressLint("CheckResult")
    private fun initFilterView() {
        // 使用三个文件滤芯布局
        firstFilter.visibility = View.VISIBLE
        firstFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.CPFilterReset, "CPFilterReset")
        }
        firstFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressChu5ins)
            startActivity(intent)
        }
        firstAndSecondViewLine.visibility = View.VISIBLE
        secondFilter.visibility = View.VISIBLE
        secondFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset")
        }
        secondFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressChuCbro)
            startActivity(intent)
        }

        thirdFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.GACFilterReset, "GACFilterReset")
        }
        thirdFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressGac)
            startActivity(intent)
        }
    }

    /**
     * Sets visibility and click listeners for each slot from EpConstant.viewAndFilterMap(). Keys
     * name a slot and values name a filter, and the value default_filter_reset hides its slot.
     */
    @SuppressLint("CheckResult")
    private fun initFilterViewByConfig() {
        // 初始化滤芯
        val viewAndFilterMap = EpConstant.viewAndFilterMap()
        // Counts the map entries. Above three, the method returns, leaving the layout's own
        // visibility and attaching no listeners; with zero entries the loop below never runs.
        val realFilterNum = viewAndFilterMap.toList().size
        if (realFilterNum > 3) {
            LogUtil.d(TAG, "initFilterViewByConfig: the max filter view is 3, should not greater than 3")
            return
        }
        // 如果小于等于3个滤芯，显示指定位置的滤芯
        for ((key, filterName) in viewAndFilterMap) {
            // With one entry the key is ignored and the filter always lands in the first slot.
            // With two or three entries the key picks the slot, and a key outside the three slot
            // names does nothing.
            when (realFilterNum) {
                1 -> {
                    // 仅仅有一个滤芯
                    if (filterName == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                    } else {
                        firstFilter.visibility = View.VISIBLE
                        firstFilter.tvReset.clicks().subscribe {
                            // The reset flag is looked up at click time, so the dialog reflects
                            // the latest reportedBean rather than the state when the listener was
                            // attached.
                            val resetValue = getFilterResetValue(filterName, reportedBean)
                            showCommonDialog(resetValue, filterName)
                        }
                        firstFilter.tvBuy.clicks().subscribe {
                            val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                            // This slot opens the "cp" link, whatever the filter is.
                            intent.putExtra("shopaddress", shopAddressChu5ins)
                            startActivity(intent)
                        }
                    }
                }
                3 -> {
                    // 包含前面两个滤芯和后面的滤芯
                    when (key) {
                        "first_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                firstFilter.visibility = View.VISIBLE
                                firstFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                firstFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    // Slot one always opens the cp link, while slots two and three
                                    // pick their link from the filter name through shopAddressFor.
                                    intent.putExtra("shopaddress", shopAddressChu5ins)
                                    startActivity(intent)
                                }
                            }
                        }
                        "second_filter_view" -> {
                            // Hiding slot two also hides the line between slots one and two; the
                            // line between slots two and three goes with slot three.
                            if (filterName == "default_filter_reset") {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                firstAndSecondViewLine.visibility = View.VISIBLE
                                secondFilter.visibility = View.VISIBLE
                                secondFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                secondFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressFor(filterName))
                                    startActivity(intent)
                                }
                            }
                        }
                        "third_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                secondAndThirdViewLine.visibility = View.VISIBLE
                                thirdFilter.visibility = View.VISIBLE
                                thirdFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                thirdFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressFor(filterName))
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
                // Same wiring as the three-entry case. A slot whose key is not in the map keeps
                // whatever visibility the layout gives it.
                2 -> {
                    // 包含前面一个滤芯和后面的滤芯
                    when (key) {
                        "first_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                firstFilter.visibility = View.VISIBLE
                                firstFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                firstFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressChu5ins)
                                    startActivity(intent)
                                }
                            }
                        }
                        "second_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                firstAndSecondViewLine.visibility = View.VISIBLE
                                secondFilter.visibility = View.VISIBLE
                                secondFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                secondFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressFor(filterName))
                                    startActivity(intent)
                                }
                            }
                        }
                        "third_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                secondAndThirdViewLine.visibility = View.VISIBLE
                                thirdFilter.visibility = View.VISIBLE
                                thirdFilter.tvReset.clicks().subscribe {
                                    val resetValue = getFilterResetValue(filterName, reportedBean)
                                    showCommonDialog(resetValue, filterName)
                                }
                                thirdFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this@DevicePanel_Ep_FilterDetailActivity, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressFor(filterName))
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirms a reset before sending it. A resetValue of 1 titles the dialog cancel_clear and
     * sends mode 4 on confirm; any other value, null included, titles it sure_clear and sends mode
     * 3. resetValue is fixed when the dialog opens, so a push that arrives while it is open does
     * not change the mode sent.
     */
    fun showCommonDialog(resetValue: Int?, filterResetStr: String?) {
        val commonDialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", false)
        bundle.putString(
            "title",
            if (resetValue == 1) {
                resources.getString(R.string.cancel_clear)
            } else {
                resources.getString(R.string.sure_clear)
            }
        )
        commonDialog.arguments = bundle
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                if (mxMqttClient == null) {
                    return
                }
                val resetMode = if (resetValue == 1) {4} else { 3 }
                // The command carries the reset field name (for example CPFilterReset), the mode
                // and the current deviceId, and goes out on the client fetched in initView.
                mxMqttClient.sendMessege(
                    SendDataUtils.SendDataString(
                        filterResetStr,
                        resetMode,
                        getDeviceId_2()
                    )
                )
            }

            override fun onCancel() {}
        })
        commonDialog.show(supportFragmentManager, commonDialog.toString())
    }

    /**
     * Fixed three-slot refresh: CP life goes to slot one with tag 1, RO life to slot two with tag
     * 8, and GAC life to slot three with tag 1. A null life leaves that slot's name and progress
     * unchanged, and a null reset flag leaves its button text. Ends by requesting the history
     * again.
     */
    private fun updateAllFilterView(reportedBean: EpMqttBean.StateBean.ReportedBean) {
        // 显示三个滤芯，cp，ro，gac
        firstFilter.buyShow(true)
        val cpLife = reportedBean.CPLife
        if (cpLife != null) updateFilterView(firstFilter, getString(R.string.CP), 1, cpLife)
        val cpreset = reportedBean.CPFilterReset
        if (cpreset != null) {
            if (cpreset == 1) {
                firstFilter.tvReset.text = cancelFilterReset
            } else {
                firstFilter.tvReset.text = filterReset
            }
        }
        secondFilter.buyShow(true)
        val roLife = reportedBean.ROLife
        if (roLife != null) updateFilterView(secondFilter, getString(R.string.RO), 8, roLife)
        val roreset = reportedBean.ROFilterReset
        if (roreset != null) {
            if (roreset == 1) {
                secondFilter.tvReset.text = cancelFilterReset
            } else {
                secondFilter.tvReset.text = filterReset
            }
        }
        thirdFilter.buyShow(true)
        val gacLife = reportedBean.GACLife
        if (gacLife != null) updateFilterView(thirdFilter, getString(R.string.gac), 1, gacLife)
        val gacreset = reportedBean.GACFilterReset
        if (gacreset != null) {
            if (gacreset == 1) {
                thirdFilter.tvReset.text = cancelFilterReset
            } else {
                thirdFilter.tvReset.text = filterReset
            }
        }
        getFilterDetail()
    }


    /**
     * Redraws the slots from reportedBean using the same slot map as initFilterViewByConfig, then
     * requests the history again. Runs on every state push for this device.
     */
    private fun updateAllFilterViewByConfig() {
        // 按配置刷新各个滤芯的显示
        val viewAndFilterMap = EpConstant.viewAndFilterMap()
        val realFilterNum = viewAndFilterMap.toList().size
        if (realFilterNum > 3) {
            LogUtil.d(TAG, "initFilterView: the max filter view is 3, should not greater than 3")
            return
        }
        for ((key, filterName) in viewAndFilterMap) {
            // Life, reset flag and display name are looked up for every entry before a slot is
            // chosen, even for default_filter_reset entries that end up hidden.
            val filterLifeValue = getFilterLifeValue(filterName, reportedBean)
            val filterResetValue = getFilterResetValue(filterName, reportedBean)
            val filterNameString = getFilterNameString(filterName, getApplicationContext())
            when (realFilterNum) {
                1 -> {
                    // With one entry both dividers are always hidden. If the first slot is shown,
                    // slots two and three are hidden as well.
                    firstAndSecondViewLine.visibility = View.GONE
                    secondAndThirdViewLine.visibility = View.GONE
                    if (filterName == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                    } else {
                        firstFilter.visibility = View.VISIBLE
                        firstFilter.buyShow(true)
                        // A null life skips the name and progress but still updates the reset
                        // label below. Tag 1 is used here, and 8 only ever goes to the second
                        // slot.
                        if (filterLifeValue != null) {
                            firstFilter.setName(filterNameString).setDeviceTag(1).isLimitMidEnable(false)
                                .setProgress(filterLifeValue, true).resetShow(true)
                        }
                        updateFilterViewText(filterResetValue, firstFilter)
                        firstAndSecondViewLine.visibility = View.GONE
                        secondFilter.visibility = View.GONE
                        secondAndThirdViewLine.visibility = View.GONE
                        thirdFilter.visibility = View.GONE
                    }
                }
                3 -> {
                    when (key) {
                        "first_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                // This path does not set the slot VISIBLE; it depends on
                                // initFilterViewByConfig having shown it already.
                                firstFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    firstFilter.setName(filterNameString).setDeviceTag(1).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, firstFilter)
                            }
                        }
                        "second_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                secondFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    secondFilter.setName(filterNameString).setDeviceTag(8).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, secondFilter)
                            }
                        }
                        "third_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                thirdFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    thirdFilter.setName(filterNameString).setDeviceTag(1).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, thirdFilter)
                            }
                        }
                    }
                }
                2 -> {
                    when (key) {
                        "first_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                firstFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    firstFilter.setName(filterNameString).setDeviceTag(1).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, firstFilter)
                            }
                        }
                        "second_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                secondFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    secondFilter.setName(filterNameString).setDeviceTag(8).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, secondFilter)
                            }
                        }
                        "third_filter_view" -> {
                            if (filterName == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                thirdFilter.buyShow(true)
                                if (filterLifeValue != null) {
                                    thirdFilter.setName(filterNameString).setDeviceTag(1).isLimitMidEnable(false)
                                        .setProgress(filterLifeValue, true).resetShow(true)
                                }
                                updateFilterViewText(filterResetValue, thirdFilter)
                            }
                        }
                    }
                }
            }
        }
        // So every matching push causes a new history request and a new adapter.
        getFilterDetail()
    }

    /**
     * Used by updateAllFilterView; the config path repeats the same setter chain inline.
     */
    private fun updateFilterView(filterView: FilterView, filterName: String, deviceTag: Int, filterValue: Int) {
        filterView.setName(filterName).setDeviceTag(deviceTag).isLimitMidEnable(false)
            .setProgress(filterValue, true).resetShow(true)
    }

    /**
     * A null flag leaves the label unchanged. 1 shows cancelFilterReset and any other value shows
     * filterReset, matching showCommonDialog's choice between mode 4 and mode 3.
     */
    private fun updateFilterViewText(resetValue: Int?, view: FilterView) {
        if (resetValue != null) {
            if (resetValue == 1) {
                view.tvReset.text = cancelFilterReset
            } else {
                view.tvReset.text = filterReset
            }
        }
    }

    /**
     * Maps a reset field name to its buy link: ROFilterReset gives the ro link and GACFilterReset
     * the gac link. Anything else, including CPFilterReset and null, gives the cp link.
     */
    private fun shopAddressFor(filterName: String?): String? {
        return when (filterName) {
            "ROFilterReset" -> shopAddressChuCbro
            "GACFilterReset" -> shopAddressGac
            else -> shopAddressChu5ins
        }
    }

    /**
     * The current deviceId, used to match state pushes and to address reset commands.
     */
    fun getDeviceId_2(): String? {
        return deviceId
    }

    /**
     * Changes the id used for later matching, reset commands and history requests. The state
     * observer and the MQTT client stay bound to the id read in initView.
     */
    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

}
