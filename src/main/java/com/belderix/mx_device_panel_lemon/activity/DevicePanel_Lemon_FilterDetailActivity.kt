/*
 * Shows the life and reset state of up to three filter slots for one device, a list of past filter
 * replacements, and a help popup. initView reads the device from the intent, fetches shop links,
 * registers a device-state observer, and wires the reset and buy buttons once through
 * initFilterViewByConfig. initData loads the replacement history over HTTP. Each state push for
 * this device is stored in reportedBean, which redraws every slot through
 * updateAllFilterViewByConfig and usually reloads the history. Reset clicks read reportedBean when
 * tapped, open a confirmation dialog and send the matching MQTT command.
 */
package com.belderix.mx_device_panel_lemon.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import com.belderix.mx_device_panel_lemon.LemonConstant
import com.belderix.mx_device_panel_lemon.R
import com.belderix.mx_device_panel_lemon.bean.LemonFilterBean
import com.belderix.mx_device_panel_lemon.bean.LemonMqttBean
import com.belderix.mx_device_panel_lemon.getFilterLifeValue
import com.belderix.mx_device_panel_lemon.getFilterNameString
import com.belderix.mx_device_panel_lemon.getFilterResetValue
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
 * Screen for one device's filters; the slot layout comes from LemonConstant.viewAndFilterMap() and
 * the live values from pushed device state.
 */
class DevicePanel_Lemon_FilterDetailActivity() : DevicePanel_Lemon_BaseStatusbarActivity() {
    /**
     * The three filter slot views and the two divider lines between them are looked up in initView
     * and shown or hidden per slot.
     */
    lateinit var secondFilter: FilterView
    lateinit var firstAndSecondViewLine: View
    lateinit var secondAndThirdViewLine: View
    lateinit var thirdFilter: FilterView
    lateinit var firstFilter: FilterView
    /**
     * The JVM getter of this property is named getDeviceId_2, so Java callers see that name
     * instead of getDeviceId.
     */
    @get:JvmName("getDeviceId_2")
    var deviceId: String? = null
    /**
     * Looked up by deviceId in initView; while it is null, confirming a reset sends nothing.
     */
    var mxMqttClient: MxMqttClient? = null
    /**
     * Labels for the reset button, loaded at the start of initView; updateFilterViewText throws if
     * it runs before they are set.
     */
    lateinit var cancelFilterReset: String
    lateinit var filterReset: String
    lateinit var mImgHelp: ImageView
    lateinit var mLayUseDetail: RelativeLayout
    /**
     * Created on the first click on mLayUseDetail and reused afterwards, so each later click only
     * toggles it.
     */
    var mPopWindowUsageDetail: PopupWindow? = null

    companion object {
        const val TAG = "Lemon_FilterDetail"
    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.filter_detail)
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_lemon_activity_mask_filter_detail
    }

    /**
     * Pushed JSON is ignored here; state changes arrive through the DataObserver registered in
     * initView.
     */
    override fun onUpdate(data: JSONObject) {
    }

    override fun initData() {
        getFilterDetail()
    }

    /**
     * Replaced on every successful history fetch and shared with the adapter built in
     * getFilterDetail.
     */
    lateinit var filterDataBeanList: List<LemonFilterBean.DataBean>
    /**
     * Requests the replacement history for deviceId and binds it to recyclerView. Server and HTTP
     * failures are ignored, so the list keeps whatever it last showed. The response must contain
     * data, because the non-null assertion throws otherwise.
     */
    private fun getFilterDetail() {
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, object : IHttpResponse {
            override fun onServerFail(response: JSONObject?) {
            }

            override fun onHttpFail(code: Int, message: String?) {
            }

            override fun onSuccess(response: JSONObject?) {
                // The string template turns the response into JSON text; a null response becomes
                // the text null.
                val filterRootBean = JSON.parseObject("$response", LemonFilterBean::class.java)
                filterDataBeanList = filterRootBean.data!!
                // A new adapter is built on every success, so earlier rows are replaced rather
                // than merged.
                recyclerView.adapter =
                    object :
                        BaseQuickAdapter<LemonFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use,filterDataBeanList) {
                        override fun convert(
                            helper: BaseViewHolder?,
                            item: LemonFilterBean.DataBean?
                        ) {
                            // Row text is local time, filter name, filter type and the replace
                            // label joined by spaces; string concatenation prints null for any
                            // missing field.
                            helper?.setText(
                                R.id.tv_content, MyDateUtil.utcToLocal(item?.created_at)+" "+item?.filter_name+" "+item?.filter_type+" "+resources.getString(R.string.replace)
                            )
                        }
                    }

            }

        })

    }

    /**
     * Assigned in initView and read when the history request succeeds.
     */
    lateinit var recyclerView: RecyclerView
    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        // The device extra is optional; when it is absent, dataBean is left as it was, and
        // getShopAddress then sends an empty product id unless dataBean already holds device info.
        val deviceDetail = intent.getSerializableExtra("databean")
        if (deviceDetail != null) {
            dataBean = deviceDetail as DeviceBean.DataBean
        }
        deviceId = intent.getStringExtra("deviceId")
        // One MQTT client per device id; a null id or an unknown device gives whatever
        // BaseApplication returns.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        firstAndSecondViewLine = findViewById<View>(R.id.first_and_second_view_line)!!
        secondAndThirdViewLine = findViewById<View>(R.id.second_and_third_view_line)!!
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!

        // Must run after dataBean is set, because the request uses its product id.
        getShopAddress()
        // Drops null payloads, payloads without state, and reports without a DeviceId or for
        // another device; a matching report becomes reportedBean and triggers a full redraw.
        var observer = DataObserver { deviceState ->
            LogUtil.d(TAG,"onChanged: deviceState = $deviceState")

            if (deviceState == null) {
                return@DataObserver
            }
            val parseObject = JSON.parseObject(deviceState, LemonMqttBean::class.java)
            if (parseObject.state == null) {
                return@DataObserver
            }

            val reported = parseObject.state?.reported
            if (reported?.DeviceId == null) return@DataObserver
            if (TextUtils.equals(reported.DeviceId, deviceId)) {
                reportedBean = reported
                updateAllFilterViewByConfig()
            }
        }
        // Registered with this activity as owner and filtered by deviceId.
        DeviceStateServiceFactory.instance.getDeviceStateService().observer(this, observer, deviceId)

       // Runs after the filter views are found, because it hides, shows and wires them.
       initFilterViewByConfig()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager=
            LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            DividerItemDecorator(
               this,
                0,
                0,
                20
            )
        )
        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        // Each click toggles the usage popup: the first click inflates it, and later clicks show
        // or dismiss the same instance.
        mLayUseDetail.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                var contentView =
                    layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                // The last argument makes the popup focusable, so it can take touches and be
                // dismissed from outside.
                mPopWindowUsageDetail = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)


            }
            mPopWindowUsageDetail?.let {
                it.isOutsideTouchable = true
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    // Placed 20 dp right of and 63 dp above the help icon's drop-down position,
                    // using Gravity.TOP.
                    it.showAsDropDown(
                        mImgHelp,
                        BaseUtils.dip2px(this, 20f),
                        BaseUtils.dip2px(this, -63f),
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
     * Buy links read from the shop address response under keys ro, AIO and gac; all stay null
     * until that request succeeds.
     */
    var shopAddressChuCbro: String? = null
    var shopAddressChuAIO: String? = null
    var shopAddressGac: String? = null
    /**
     * 获取商店地址
     */
    private fun getShopAddress() {
        // The product id comes from dataBean's device_info; without it an empty id is sent.
        val id: String
        id = if (null != dataBean?.device_info) {
            dataBean!!.device_info!!.product_id
        } else {
            ""
        }
        HttpRequestManager.getInstance().getShopAddress(this, id, object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                val jsonObject = JSON.parseObject("$response")
                val filterLinkObject =
                    jsonObject.getJSONObject("data").getJSONObject("filter_link")

                Log.d(TAG, "onSuccess: filterLinkObject = $filterLinkObject")
                shopAddressChuCbro = filterLinkObject.getString("ro")
                shopAddressChuAIO = filterLinkObject.getString("AIO")
                shopAddressGac = filterLinkObject.getString("gac")
            }

            override fun onHttpFail(code: Int, message: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: $message")
            }

            override fun onServerFail(response: JSONObject?) {
                LogUtil.d("==shopAddress", "onServerFail: $response")
            }
        })
    }

    /**
     * Latest report for this device, null until the first matching push; read by the redraw and by
     * the reset click handlers.
     */
    var reportedBean: LemonMqttBean.StateBean.ReportedBean? = null

    /**
     * Redraws every slot from reportedBean. A map with more than three entries logs and changes
     * nothing. With one entry only firstFilter is used; otherwise each key picks a slot. A filter
     * named default_filter_reset hides its slot and divider. A null life value leaves the progress
     * as it was, and a null reset value leaves the button text as it was.
     */
    private fun updateAllFilterViewByConfig() {
        val map = LemonConstant.viewAndFilterMap()

        // Counts map entries; this size chooses between the single-slot and multi-slot paths.
        val size = map.toList().size
        if (size > 3) {
            LogUtil.d(TAG,
                "initFilterView: the max filter view is 3, should not greater than 3"
            )
            return
        }
        val entries = map.entries
        val iterator: Iterator<MutableMap.MutableEntry<String, String>> = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val filterView = entry.key
            val filterName = entry.value

            val filterLifeValue = getFilterLifeValue(filterName, reportedBean)
            val filterResetValue = getFilterResetValue(filterName, reportedBean)
            val filterNameString = getFilterNameString(filterName, this)
            // With a single real filter, the method returns after drawing firstFilter and skips
            // getFilterDetail. If that single entry is default_filter_reset, the loop ends
            // normally and the history is still reloaded.
            if (size == 1) {
                firstAndSecondViewLine.visibility = View.GONE
                secondAndThirdViewLine.visibility = View.GONE
                if (filterName == "default_filter_reset") {
                    firstFilter.visibility = View.GONE
                    continue
                }
                firstFilter.visibility = View.VISIBLE
                firstFilter.buyShow(true)
                if (filterLifeValue != null) {
                    updateFilterView(firstFilter, filterNameString, 1, filterLifeValue)
                }
                updateFilterViewText(filterResetValue, firstFilter)
                firstAndSecondViewLine.visibility = View.GONE
                secondFilter.visibility = View.GONE
                secondAndThirdViewLine.visibility = View.GONE
                thirdFilter.visibility = View.GONE
                return
            }
            // Keys other than the three slot names are skipped.
            when (filterView) {
                "first_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                        continue
                    }
                    firstFilter.buyShow(true)
                    if (filterLifeValue != null) {
                        updateFilterView(firstFilter, filterNameString, 1, filterLifeValue)
                    }
                    updateFilterViewText(filterResetValue, firstFilter)
                }
                "second_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        firstAndSecondViewLine.visibility = View.GONE
                        secondFilter.visibility = View.GONE
                        continue
                    }
                    secondFilter.buyShow(true)
                    if (filterLifeValue != null) {
                        updateFilterView(secondFilter, filterNameString, 1, filterLifeValue)
                    }
                    updateFilterViewText(filterResetValue, secondFilter)
                }
                "third_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        secondAndThirdViewLine.visibility = View.GONE
                        thirdFilter.visibility = View.GONE
                        continue
                    }
                    thirdFilter.buyShow(true)
                    if (filterLifeValue != null) {
                        updateFilterView(thirdFilter, filterNameString, 1, filterLifeValue)
                    }
                    updateFilterViewText(filterResetValue, thirdFilter)
                }
            }
        }
        // Every redraw that reaches this point reloads the history, so each matching state push
        // triggers a new HTTP request.
        getFilterDetail()

    }

    @SuppressLint("CheckResult")
    private fun initFilterViewByConfig() {
        val map = LemonConstant.viewAndFilterMap()

        val size = map.toList().size
        if (size > 3) {
            LogUtil.d(TAG,
                "initFilterViewByConfig: the max filter view is 3, should not greater than 3"
            )
            return
        }
        val entries = map.entries
        val iterator: Iterator<MutableMap.MutableEntry<String, String>> = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val filterView = entry.key
            val filterName = entry.value
            // In single-slot mode, the first real filter is wired and the loop breaks; a
            // default_filter_reset entry only hides firstFilter.
            if (size == 1) {
                if (filterName == "default_filter_reset") {
                    firstFilter.visibility = View.GONE
                    continue
                }
                firstFilter.visibility = View.VISIBLE
                val tvReset = firstFilter.getTvReset()
                tvReset.clicks().subscribe {
                    // The reset flag is read at click time, so the dialog reflects the latest
                    // report, not the state when the button was wired.
                    val filterResetInfo = getFilterResetValue(filterName, reportedBean)
                    showCommonDialog(filterResetInfo, filterName)
                }
                val tvBuy = firstFilter.getTvBuy()
                tvBuy.clicks().subscribe {
                    val intent = Intent(this, FilterWebViewActivity::class.java)
                    intent.putExtra("shopaddress", shopAddressChuAIO)
                    startActivity(intent)
                }
                firstAndSecondViewLine.visibility = View.GONE
                secondFilter.visibility = View.GONE
                secondAndThirdViewLine.visibility = View.GONE
                thirdFilter.visibility = View.GONE
                break
            }
            when (filterView) {
                "first_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        firstFilter.visibility = View.GONE
                        continue
                    }
                    firstFilter.visibility = View.VISIBLE
                    val tvReset = firstFilter.getTvReset()
                    tvReset.clicks().subscribe {
                        val filterResetInfo = getFilterResetValue(filterName, reportedBean)
                        showCommonDialog(filterResetInfo, filterName)
                    }
                    val tvBuy = firstFilter.getTvBuy()
                    tvBuy.clicks().subscribe {
                        val intent = Intent(this, FilterWebViewActivity::class.java)
                        intent.putExtra("shopaddress", shopAddressChuAIO)
                        startActivity(intent)
                    }
                }
                "second_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        firstAndSecondViewLine.visibility = View.GONE
                        secondFilter.visibility = View.GONE
                        continue
                    }
                    firstAndSecondViewLine.visibility = View.VISIBLE
                    secondFilter.visibility = View.VISIBLE
                    val tvReset = secondFilter.getTvReset()
                    tvReset.clicks().subscribe {
                        val filterResetInfo = getFilterResetValue(filterName, reportedBean)
                        showCommonDialog(filterResetInfo, filterName)
                    }
                    val tvBuy = secondFilter.getTvBuy()
                    tvBuy.clicks().subscribe {
                        val intent = Intent(this, FilterWebViewActivity::class.java)
                        intent.putExtra("shopaddress", shopAddressChuAIO)
                        startActivity(intent)
                    }
                }
                "third_filter_view" -> {
                    if (filterName == "default_filter_reset") {
                        secondAndThirdViewLine.visibility = View.GONE
                        thirdFilter.visibility = View.GONE
                        continue
                    }
                    secondAndThirdViewLine.visibility = View.VISIBLE
                    thirdFilter.visibility = View.VISIBLE
                    val tvReset = thirdFilter.getTvReset()
                    tvReset.clicks().subscribe {
                        val filterResetInfo = getFilterResetValue(filterName, reportedBean)
                        showCommonDialog(filterResetInfo, filterName)
                    }
                    val tvBuy = thirdFilter.getTvBuy()
                    tvBuy.clicks().subscribe {
                        val intent = Intent(this, FilterWebViewActivity::class.java)
                        intent.putExtra("shopaddress", shopAddressChuAIO)
                        startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * Asks the user to confirm a filter reset. If the current flag is 1, the dialog shows the
     * cancel title and confirming sends command type 4. Any other value, null included, shows the
     * sure title and sends type 3. For example, a flag of 0 sends type 3 for filterResetStr.
     */
    internal fun showCommonDialog(filterResetValue: Int?, filterResetStr: String) {
        var commonDialog = CommonDialog()
        var bundle = Bundle()
        bundle.putBoolean("orange", false)
        var title = if (filterResetValue == 1) {
            resources.getString(R.string.cancel_clear)
        } else {
            resources.getString(R.string.sure_clear)
        }
        bundle.putString("title", title)
        commonDialog.arguments = bundle
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                // Without a client nothing is sent.
                if (mxMqttClient == null) return
                val cmdType = if (filterResetValue == 1) 4 else 3
                mxMqttClient?.sendMessege(
                    SendDataUtils.SendDataString(
                        filterResetStr,
                        cmdType,
                        deviceId
                    )
                )

            }

            override fun onCancel() {
            }

        })
        // The dialog's toString() value serves as the fragment tag.
        commonDialog.show(supportFragmentManager, commonDialog.toString())

    }

    /**
     * A flag of 1 shows the cancel label and any other number shows the reset label; null leaves
     * the text unchanged.
     */
    private fun updateFilterViewText(
        filterResetValue: Int?,
        filterView: FilterView
    ) {
        filterResetValue?.let {
            if (it == 1) {
                filterView.tvReset.text = cancelFilterReset
            } else {
                filterView.tvReset.text = filterReset
            }
        }
    }

    /**
     * Applies the name, device tag, a disabled mid limit, the life value as progress, and makes
     * the reset control visible. Every call in this class passes 1 as the device tag.
     */
    private fun updateFilterView(
        filterView: FilterView,
        filterName: String,
        deviceTag: Int,
        filterValue: Int
    ) {
        filterView.setName(filterName)
            .setDeviceTag(deviceTag)
            .isLimitMidEnable(false)
            .setProgress(filterValue, true)
            .resetShow(true)


    }


    /**
     * Shows only the AIO life and reset flag on firstFilter from the given report, then reloads
     * the history.
     */
    private fun updateView(reportedBean: LemonMqttBean.StateBean.ReportedBean) {
        val cbFilterLife = reportedBean.CBLife
        firstFilter.buyShow(true)
        val aioFilterLife = reportedBean.AIOFilterLife
        aioFilterLife?.let { updateFilterView(firstFilter, getString(R.string.aio), 1, it) }
        val aioFilterReset = reportedBean.AIOFilterReset
        updateFilterViewText(aioFilterReset, firstFilter)
        getFilterDetail()
    }
}
