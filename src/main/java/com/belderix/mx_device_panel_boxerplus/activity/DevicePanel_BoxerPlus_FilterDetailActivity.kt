/*
 * Shows up to three filter slots for one device, keeps them in step with the device's state
 * reports, and lists filter history records fetched over HTTP. initView reads the device id and
 * device bean from the intent, starts the shop-link request, registers a state observer and wires
 * each configured slot's reset and buy buttons through initFilterViewByConfig. Each report for
 * this device is stored in reportedBean and redrawn by updateAllFilterViewByConfig, which also
 * refetches the history list. Reset buttons open a confirm dialog whose sure action publishes a
 * command over the device's MQTT client, and buy buttons open a web view with a shop link that
 * getShopAddress loaded.
 */
package com.belderix.mx_device_panel_boxerplus.activity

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
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_boxerplus.BoxerPlusConstant
import com.belderix.mx_device_panel_boxerplus.getFilterLifeValue
import com.belderix.mx_device_panel_boxerplus.getFilterNameString
import com.belderix.mx_device_panel_boxerplus.getFilterResetValue
import com.belderix.mx_device_panel_boxerplus.R
import com.belderix.mx_device_panel_boxerplus.bean.BoxerPlusFilterBean
import com.belderix.mx_device_panel_boxerplus.bean.BoxerPlusMqttBean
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
import com.belderix.mx_lib_utils.util.util.SendDataUtils
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONObject

/**
 * State lives in fields shared by the observer, the click handlers and the HTTP callbacks, and
 * each of these reads the fields when it runs, not when it was set up.
 */
class DevicePanel_BoxerPlus_FilterDetailActivity : DevicePanel_BoxerPlus_BaseStatusbarActivity() {
    /**
     * Read from the intent in initView, and null if the extra is missing. It is used to find the
     * MQTT client, to register the state observer, to match incoming reports, to request the
     * history and as the target of every reset command.
     */
    private var deviceId: String? = null
    /**
     * These three links are filled only by getShopAddress, from the ro, cp and gac keys of
     * filter_link. They stay null until that request succeeds, so a buy tap before then passes a
     * null extra.
     */
    var shopAddressChuCbro: String? = null
    var shopAddressChu5ins: String? = null
    var shopAddressGac: String? = null
    /**
     * Created on the first tap of mLayUseDetail and reused after that, so the popup layout is
     * inflated once per activity.
     */
    var mPopWindowUsageDetail: PopupWindow? = null
    lateinit var mLayUseDetail: RelativeLayout
    lateinit var mImgHelp: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var firstFilter: FilterView
    lateinit var secondFilter: FilterView
    lateinit var thirdFilter: FilterView
    lateinit var firstAndSecondViewLine: View
    lateinit var secondAndThirdViewLine: View
    /**
     * Reset button labels. They are loaded in initView before the observer is registered, because
     * updateFilterViewText writes them on every report.
     */
    lateinit var cancelFilterReset: String
    lateinit var filterReset: String
    lateinit var mxMqttClient: MxMqttClient
    /**
     * Assigned only in getFilterDetail's success callback. Reading it before the first successful
     * response throws, since it is lateinit.
     */
    lateinit var filterDataBeanList: List<BoxerPlusFilterBean.DataBean>
    /**
     * Latest report for this device, or null before the first matching one arrives. Reset taps
     * read it at tap time.
     */
    var reportedBean : BoxerPlusMqttBean.StateBean.ReportedBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_boxerplus_activity_mask_filter_detail
    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.filter_detail)
    }

    /**
     * Loads the history list once here. Every state redraw calls getFilterDetail again later.
     */
    override fun initData() {
        getFilterDetail()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        (intent.getSerializableExtra("databean") as DeviceBean.DataBean?)?.let { dataBean = it }
        deviceId = intent.getStringExtra("deviceId")
        // Looked up once for the deviceId read just above. Every reset command sent later goes
        // through this client.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        // The slot views must be bound before initFilterViewByConfig and before any report reaches
        // the observer, because both of them touch these views.
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstAndSecondViewLine = findViewById<View>(R.id.first_and_second_view_line)!!
        secondAndThirdViewLine = findViewById<View>(R.id.second_and_third_view_line)!!
        getShopAddress()

        // Reports arrive as JSON strings. Null data, a missing state or a missing DeviceId are
        // dropped without touching the views.
        var dataObserver: DataObserver = object : DataObserver {
            override fun onChanged(data: String?) {
                LogUtil.d(TAG, "onChanged: deviceState = " + data)
                if (data == null) return
                val bean = JSON.parseObject(
                        data,
                    BoxerPlusMqttBean::class.java
                )
                if (bean.state == null) return
                // Only this device's report becomes reportedBean, the value that the reset
                // dialogs later read.
                val reported = bean.state?.reported
                if (reported?.DeviceId == null) return
                if (TextUtils.equals(reported.DeviceId, deviceId)) {
                    reportedBean = reported
                    updateAllFilterViewByConfig()
                }
            }
        }
        // Registered with this activity and the current deviceId. From this point, each report for
        // this device redraws the slots.
        DeviceStateServiceFactory.instance.deviceStateService.observer(this, dataObserver, deviceId)
        initFilterViewByConfig()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            DividerItemDecorator(
                this,
                0,
                0,
                20
            )
        )

        // mImgHelp only serves as the popup's anchor. Taps are taken on mLayUseDetail.
        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        // Each tap toggles the usage popup. The first tap also inflates it; after that, a tap
        // shows it if hidden and dismisses it if showing.
        mLayUseDetail.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                val view = layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                mPopWindowUsageDetail = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            }
            mPopWindowUsageDetail?.let {
                it.isOutsideTouchable = true
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    // Anchored to mImgHelp, with offsets of 20 and -63 passed through
                    // BaseUtils.dip2px before use.
                    it.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20f), BaseUtils.dip2px(this, -63f), Gravity.TOP)
                }
            }
        }
    }

    /**
     * Wires the reset and buy buttons of each slot listed in BoxerPlusConstant.viewAndFilterMap().
     * A key picks the slot and its value names a filter reset field. A value of
     * default_filter_reset hides that slot, and for the second and third slots it also hides the
     * divider above. With more than three entries the method logs and returns, and no slot is
     * wired.
     */
    @SuppressLint("CheckResult")
    private fun initFilterViewByConfig() {
        val map = BoxerPlusConstant.viewAndFilterMap()
        val lists = map.toList()
        val listsSize = lists.size
        if(listsSize > 3) {
            LogUtil.d(TAG, "initFilterViewByConfig: the max filter view is 3, should not greater than 3")
            return
        }
        for ((filterViewStr, filterResetStr) in map) {
            // With exactly one entry the key is ignored and the filter always goes to firstFilter.
            // For example, a single pair keyed third_filter_view still configures the first slot.
            when(listsSize) {
                1 -> { // 当前只有一个Filter
                    if (filterResetStr == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                    } else {
                        firstFilter.visibility = View.VISIBLE
                        firstFilter.tvReset.clicks().subscribe {
                            // getFilterResetValue runs at tap time against the current
                            // reportedBean, so the dialog reflects the latest report.
                            showCommonDialog(getFilterResetValue(filterResetStr, reportedBean), filterResetStr)
                        }
                        firstFilter.tvBuy.clicks().subscribe {
                            val intent = Intent(this, FilterWebViewActivity::class.java)
                            // The buy buttons here open the "cp" shop link, except the second
                            // slot's, which opens the "ro" link. initFilterView uses the "gac"
                            // link for the third slot instead.
                            intent.putExtra("shopaddress", shopAddressChu5ins)
                            startActivity(intent)
                        }
                    }
                }
                else -> {
                    // With two or three entries, each key selects its own slot. A key that is none
                    // of the three names is skipped without any effect.
                    when(filterViewStr) {
                        "first_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                firstFilter.visibility = View.VISIBLE
                                firstFilter.tvReset.clicks().subscribe {
                                    showCommonDialog(getFilterResetValue(filterResetStr, reportedBean), filterResetStr)
                                }
                                firstFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressChu5ins)
                                    startActivity(intent)
                                }
                            }
                        }
                        "second_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                // Hiding a slot also hides the divider that joins it to the slot
                                // above, so no stray line is left between visible slots.
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                firstAndSecondViewLine.visibility = View.VISIBLE
                                secondFilter.visibility = View.VISIBLE
                                secondFilter.tvReset.clicks().subscribe {
                                    showCommonDialog(getFilterResetValue(filterResetStr, reportedBean), filterResetStr)
                                }
                                secondFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressChuCbro)
                                    startActivity(intent)
                                }
                            }
                        }
                        "third_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                secondAndThirdViewLine.visibility = View.VISIBLE
                                thirdFilter.visibility = View.VISIBLE
                                thirdFilter.tvReset.clicks().subscribe {
                                    showCommonDialog(getFilterResetValue(filterResetStr, reportedBean), filterResetStr)
                                }
                                thirdFilter.tvBuy.clicks().subscribe {
                                    val intent = Intent(this, FilterWebViewActivity::class.java)
                                    intent.putExtra("shopaddress", shopAddressChu5ins)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun initFilterView() {
        firstFilter.visibility = View.VISIBLE
        firstFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.CPFilterReset, "CPFilterReset")
        }
        firstFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressChu5ins)
            startActivity(intent)
        }
        firstAndSecondViewLine.visibility = View.VISIBLE
        secondFilter.visibility = View.VISIBLE
        secondFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset")
        }
        secondFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressChuCbro)
            startActivity(intent)
        }
        thirdFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.GACFilterReset, "GACFilterReset")
        }
        thirdFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressGac)
            startActivity(intent)
        }
    }

    fun getDeviceId_2(): String? {
        return deviceId
    }

    /**
     * Changes only the field. The observer registration and the MQTT client from initView are not
     * redone, but later report matching, reset commands and history requests use the new value.
     */
    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    /**
     * Asks for confirmation before sending a reset command for filterResetStr. A current value of
     * 1 gives the cancel_clear title and, on sure, sends 4. Any other value, including null, gives
     * sure_clear and sends 3. For example, a value of 0 sends SendDataString(filterResetStr, 3,
     * deviceId).
     */
    internal fun showCommonDialog(filterResetValue: Int?, filterResetStr: String) {
        val dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange",false)
        bundle.putString("title", if (filterResetValue?.toInt() == 1)resources.getString(R.string.cancel_clear) else resources.getString(R.string.sure_clear))
        dialog.arguments = bundle
        dialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                val sendString = mxMqttClient?: return
                // filterResetValue is the value captured when the dialog opened. A report that
                // arrives while the dialog is open does not change what gets sent.
                sendString.sendMessege(SendDataUtils.SendDataString(filterResetStr, if (filterResetValue?.toInt() == 1) 4 else 3, deviceId))
            }

            override fun onCancel() {
            }
        })
        dialog.show(supportFragmentManager, dialog.toString())
    }

    private fun updateAllFilterView(bean: BoxerPlusMqttBean.StateBean.ReportedBean) {
        firstFilter.buyShow(true)
        bean.CPLife?.run {
            updateFilterView(firstFilter, getString(R.string.CP), 1, this)
        }
        updateFilterViewText(bean.CPFilterReset, firstFilter)

        secondFilter.buyShow(true)
        bean.ROLife?.run {
            updateFilterView(secondFilter, getString(R.string.RO), 8, this)
        }
        updateFilterViewText(bean.ROFilterReset, secondFilter)

        thirdFilter.buyShow(true)
        bean.GACLife?.run {
            updateFilterView(thirdFilter, getString(R.string.gac), 1, this)
        }
        updateFilterViewText(bean.GACFilterReset, thirdFilter)
        getFilterDetail()
    }

    /**
     * Redraws the configured slots from reportedBean after each matching report. For each map
     * entry it looks up the life value, reset value and display name for that reset field, then
     * fills the chosen slot's name, tag, progress and reset label. With two or three entries this
     * method only hides slots, so shown slots keep the visibility that initFilterViewByConfig set.
     * It ends by refetching the history list, so every report also sends one HTTP request.
     */
    private fun updateAllFilterViewByConfig() {
        val map = BoxerPlusConstant.viewAndFilterMap()
        val lists = map.toList()
        val listsSize = lists.size
        if(listsSize > 3) {
            LogUtil.d(TAG, "initFilterView: the max filter view is 3, should not greater than 3")
            return
        }
        for ((filterViewStr, filterResetStr) in map) {
            val filterLifeValue = getFilterLifeValue(filterResetStr, reportedBean)
            val filterResetValue = getFilterResetValue(filterResetStr, reportedBean)
            val filterNameString = getFilterNameString(filterResetStr, applicationContext)
            when(listsSize) {
                1 -> { // 当前只有一个Filter
                    // In the one-filter case both dividers are hidden before the reset check, so
                    // they stay hidden whether firstFilter shows or not.
                    firstAndSecondViewLine.visibility = View.GONE // second 与 frist线 和 third 线不显示
                    secondAndThirdViewLine.visibility = View.GONE
                    if (filterResetStr == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                    } else {
                        firstFilter.visibility = View.VISIBLE
                        firstFilter.buyShow(true)
                        // A null life value leaves the slot's name, tag and progress as they were,
                        // while the reset label below is still updated.
                        filterLifeValue?.run {
                            updateFilterView(firstFilter, filterNameString, 1, this)
                        }
                        updateFilterViewText(filterResetValue, firstFilter)
                        // second third 中间线和filterView 都不显示
                        firstAndSecondViewLine.visibility = View.GONE
                        secondFilter.visibility = View.GONE
                        secondAndThirdViewLine.visibility = View.GONE
                        thirdFilter.visibility = View.GONE
                    }
                }
                else -> {
                    when(filterViewStr) {
                        "first_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                firstFilter.visibility = View.GONE
                            } else {
                                firstFilter.buyShow(true)
                                filterLifeValue?.run {
                                    updateFilterView(firstFilter, filterNameString, 9, this)
                                }
                                updateFilterViewText(filterResetValue, firstFilter)
                            }
                        }
                        "second_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                firstAndSecondViewLine.visibility = View.GONE
                                secondFilter.visibility = View.GONE
                            } else {
                                secondFilter.buyShow(true)
                                filterLifeValue?.run {
                                    updateFilterView(secondFilter, filterNameString, 8, this)
                                }
                                updateFilterViewText(filterResetValue, secondFilter)
                            }
                        }
                        "third_filter_view" -> {
                            if (filterResetStr == "default_filter_reset") {
                                secondAndThirdViewLine.visibility = View.GONE
                                thirdFilter.visibility = View.GONE
                            } else {
                                thirdFilter.buyShow(true)
                                filterLifeValue?.run {
                                    updateFilterView(thirdFilter, filterNameString, 9, this)
                                }
                                updateFilterViewText(filterResetValue, thirdFilter)
                            }
                        }
                    }
                }
            }
        }
        getFilterDetail()
    }

    /**
     * Builder-style chain on FilterView. length is the life value from the report and index goes
     * to setDeviceTag unchanged. isLimitMidEnable(false) and resetShow(true) are applied again on
     * every update.
     */
    private fun updateFilterView(view: FilterView, name: String, index: Int, length: Int) {
        view.setName(name).setDeviceTag(index).isLimitMidEnable(false)
            .setProgress(length, true).resetShow(true)
    }

    /**
     * Null leaves the label untouched. A value of 1 shows cancelFilterReset and any other number
     * shows filterReset, which matches how showCommonDialog picks its title and command.
     */
    private fun updateFilterViewText(filterResetValue: Int?, view: FilterView) {
        filterResetValue?.let {
            if (filterResetValue.toInt() == 1) {
                view.tvReset.text = cancelFilterReset
            } else {
                view.tvReset.text = filterReset
            }
        }
    }

    /**
     * Fetches the history for deviceId. On success it replaces the adapter with a new one over the
     * fresh list, and a null data field gives an empty list. Both failure callbacks do nothing, so
     * the last list stays on screen.
     */
    private fun getFilterDetail() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, object : IHttpResponse {
            override fun onSuccess(result: JSONObject?) {
                val bean = JSON.parseObject(result.toString(), BoxerPlusFilterBean::class.java)
                filterDataBeanList = bean.data ?: emptyList()
                recyclerView.adapter = object : BaseQuickAdapter<BoxerPlusFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, filterDataBeanList) {
                    override fun convert(holder: BaseViewHolder?, item: BoxerPlusFilterBean.DataBean?) {
                        // Each row joins, with spaces, the local time converted from created_at,
                        // the filter name, the filter type and the replace string. A null name or
                        // type appears as the text null.
                        holder?.setText(
                            R.id.tv_content,
                            MyDateUtil.utcToLocal(item?.created_at)
                                + " " + item?.filter_name + " " + item?.filter_type + " " + resources.getString(R.string.replace)
                        )
                    }
                }

            }

            override fun onServerFail(response: JSONObject?) {
            }

            override fun onHttpFail(responseCode: Int, response: String?) {
            }
        })
    }

    /**
     * The request key is the product id from dataBean's device info, or an empty string when any
     * step of that chain is null. Failures are only logged, and the links keep their previous
     * values.
     */
    private fun getShopAddress() {
        val key = dataBean?.device_info?.product_id ?: ""

        HttpRequestManager.getInstance()
            .getShopAddress(this, key, object : IHttpResponse {
                override fun onSuccess(result: JSONObject?) {
                    // The parse expects data and filter_link to be present. A missing ro, cp or
                    // gac key gives null for that link.
                    val data = JSON.parseObject(result.toString()).getJSONObject("data")
                    val filterLink = data.getJSONObject("filter_link")
                    shopAddressChuCbro = filterLink.getString("ro")
                    shopAddressChu5ins= filterLink.getString("cp")
                    shopAddressGac = filterLink.getString("gac")
                }

                override fun onServerFail(response: JSONObject?) {
                    LogUtil.d("==shopAddress", "onServerFail: " + response)
                }

                override fun onHttpFail(responseCode: Int, response: String?) {
                    LogUtil.d("==shopAddress", "onHttpFail: " + response)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "Apple_FilterDetail"
    }

}
