/*
 * Shows the filter slots of one device, with their remaining life and reset state and a history
 * list of filter replacements, and sends reset or cancel-reset commands for the filters over MQTT.
 * initView reads the device from the intent and binds up to three FilterView slots from
 * TaiHuConstant.viewAndFilterMap(). It then subscribes to device state messages, and each report
 * whose DeviceId matches is stored in reportedBean and redrawn by updateAllFilterViewByConfig.
 * Click handlers read reportedBean when they fire, and the buy buttons read shop links that
 * getShopAddress fills in asynchronously. getFilterDetail assigns the RecyclerView adapter in its
 * callback, so recyclerView must be set by initView before that response is handled.
 */
package com.belderix.mx_device_panel_taihu.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_taihu.R
import com.belderix.mx_device_panel_taihu.TaiHuConstant
import com.belderix.mx_device_panel_taihu.bean.TaiHuFilterBean
import com.belderix.mx_device_panel_taihu.bean.TaiHuMqttBean
import com.belderix.mx_device_panel_taihu.getFilterLifeValue
import com.belderix.mx_device_panel_taihu.getFilterNameString
import com.belderix.mx_device_panel_taihu.getFilterResetValue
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
 * @Description: Taihu filter detail
 */
class DevicePanel_TaiHu_FilterDetailActivity : DevicePanel_TaiHu_BaseStatusbarActivity() {
    /**
     * The getter is exposed to Java as getDeviceId_2, not getDeviceId. The value comes from the
     * "deviceId" intent extra and is used to match incoming state reports, in both HTTP requests
     * and in every MQTT reset command.
     */
    @get:JvmName("getDeviceId_2")
    var deviceId: String? = null

    lateinit var recyclerView: RecyclerView
    lateinit var mImgHelp: ImageView
    lateinit var mLayUseDetail: RelativeLayout
    /**
     * Created lazily on the first click of the usage-detail layout, then reused, so later clicks
     * only toggle it between shown and dismissed.
     */
    var mPopWindowUsageDetail: PopupWindow? = null
    /**
     * Assigned only in the success callback of getFilterDetail. Reading it before the first
     * response throws UninitializedPropertyAccessException.
     */
    lateinit var filterDataBeanList: List<TaiHuFilterBean.DataBean>
    lateinit var mxMqttClient: MxMqttClient
    /**
     * The three fixed slots in the layout, which the config map addresses by the keys
     * first_filter_view, second_filter_view and third_filter_view.
     */
    lateinit var firstFilter: FilterView
    lateinit var secondFilter: FilterView
    lateinit var thirdFilter: FilterView

    /**
     * Each divider is hidden together with the slot below it, so a hidden slot leaves no stray
     * separator.
     */
    lateinit var firstAndSecondViewLine: View
    lateinit var secondAndThirdViewLine: View

    /**
     * Null until getShopAddress succeeds; filled from filter_link keys ro, cp and gac in that
     * order. Each is passed as the "shopaddress" extra to FilterWebViewActivity, so a click before
     * the response arrives passes null.
     */
    var shopAddressChuCbro: String? = null
    var shopAddressChu5ins: String? = null
    var shopAddressGac: String? = null

    /**
     * Reset button labels: cancelFilterReset is shown when a filter's reset value is 1,
     * filterReset for any other non-null value. Both are set at the start of initView, before any
     * update can read them.
     */
    lateinit var cancelFilterReset: String
    lateinit var filterReset: String
    /**
     * Latest matching report. It stays null until the first report for deviceId arrives, so a
     * reset click before then passes a null value, which the dialog treats like "not 1".
     */
    var reportedBean:TaiHuMqttBean.StateBean.ReportedBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_taihu_activity_mask_filter_detail
    }
    override fun getTitleBarTitle(): String = resources.getString(R.string.filter_detail)

    override fun initData() {
        getFilterDetail()
    }
    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        // If the "databean" extra is missing, dataBean is left as it was, and getShopAddress then
        // falls back to an empty product id.
        intent.getSerializableExtra("databean")?.let { dataBean = it as DeviceBean.DataBean }
        deviceId = intent.getStringExtra("deviceId")
        // Must be set before any dialog's onSure runs, because that path sends through this
        // client.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!

        firstAndSecondViewLine = findViewById<View>(R.id.first_and_second_view_line)!!
        secondAndThirdViewLine = findViewById<View>(R.id.second_and_third_view_line)!!

        // Called after dataBean is read, because the request uses its product id.
        getShopAddress()
        val dataObserver = object : DataObserver {
            override fun onChanged(message: String?) {
                var jsonMessage = message ?: return
                val taiHuMqttBean = JSON.parseObject(jsonMessage, TaiHuMqttBean::class.java)
                taiHuMqttBean.state ?: return
                val reported = taiHuMqttBean.state?.reported
                // Reports for other devices are dropped; only a matching DeviceId replaces
                // reportedBean and redraws the slots.
                if (reported?.DeviceId != null && TextUtils.equals(reported.DeviceId, deviceId)) {
                    reportedBean = reported
                    updateAllFilterViewByConfig()
                }
            }
        }
        //get device state
        DeviceStateServiceFactory.instance.getDeviceStateService().observer(this, dataObserver, deviceId)
        // Binds visibility and click handlers once. Life values and labels are filled later by
        // updateAllFilterViewByConfig, which in the multi-slot case relies on the visibility set
        // here.
        initFilterViewByConfig()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        val dividerItemDecorator = DividerItemDecorator(this, 0, 0, 20)
        recyclerView.addItemDecoration(dividerItemDecorator)
        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        // Each click toggles the usage popup: it shows it under the help icon if hidden, and
        // dismisses it if showing.
        mLayUseDetail.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                val inflate = layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                // Focusable, so together with isOutsideTouchable a touch outside the popup also
                // closes it.
                mPopWindowUsageDetail = PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

            }
            mPopWindowUsageDetail?.apply {
                isOutsideTouchable = true
                if (mPopWindowUsageDetail!!.isShowing) {
                    dismiss()
                } else {
                    // The offsets are given in dp and converted to pixels: 20 dp to the right and
                    // 63 dp upward, relative to the help icon.
                    showAsDropDown(mImgHelp, BaseUtils.dip2px(this@DevicePanel_TaiHu_FilterDetailActivity, 20F), BaseUtils.dip2px(this@DevicePanel_TaiHu_FilterDetailActivity, -63F), Gravity.TOP)
                }
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * get filter detail
     */
    private fun getFilterDetail() {
        val iHttpResponse = object : IHttpResponse {
            override fun onHttpFail(code: Int, msg: String?) {
            }

            override fun onServerFail(jsonObject: JSONObject?) {
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                // The response must carry a data array. data!! throws if it is null, and in that
                // case no adapter is set.
                val filterDetailBean = JSON.parseObject(jsonObject.toString(), TaiHuFilterBean::class.java)
                filterDataBeanList = filterDetailBean.data!!
                recyclerView.adapter = object : BaseQuickAdapter<TaiHuFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, filterDataBeanList) {
                    override fun convert(helper: BaseViewHolder?, item: TaiHuFilterBean.DataBean?) {
                        // Each row joins the creation time converted by MyDateUtil.utcToLocal, the
                        // filter name, the filter type and the "replace" string, with single
                        // spaces between them.
                        helper?.setText(R.id.tv_content, MyDateUtil.utcToLocal(item?.created_at) + " " + item?.filter_name + " " + item?.filter_type + " " + resources.getString(R.string.replace))
                    }
                }
            }
        }
        // Runs from initData and again at the end of every state refresh, so each matching report
        // reloads the history and installs a new adapter.
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, iHttpResponse)

    }

    private fun getShopAddress() {
        val iHttpResponse = object : IHttpResponse {
            override fun onHttpFail(code: Int, msg: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: $msg")
            }

            override fun onServerFail(jsonObject: JSONObject?) {
                LogUtil.d("==shopAddress", "onServerFail: $jsonObject")
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                val shopAddress = JSON.parseObject(jsonObject.toString())
                // Expects data.filter_link in the response. If either object is missing,
                // getJSONObject returns null and the next line throws.
                val optJSONObject = shopAddress.getJSONObject("data").getJSONObject("filter_link")
                shopAddressChuCbro = optJSONObject.getString("ro")
                shopAddressChu5ins = optJSONObject.getString("cp")
                shopAddressGac = optJSONObject.getString("gac")
            }
        }
        // The product id falls back to an empty string when dataBean or its device_info is null.
        HttpRequestManager.getInstance().getShopAddress(this, dataBean?.device_info?.product_id ?: "", iHttpResponse)
    }

    /**
     * Sets up the fixed CP, RO and GAC filter views; not called
     */
    @SuppressLint("CheckResult")
    private fun initFilterView() {
            // Fixed mapping: CP goes to the first slot, RO to the second and GAC to the third.
            // Each reset click passes the matching reported field and its reset key name to
            // showCommonDialog.
            firstFilter.visibility = View.VISIBLE
            firstFilter.tvReset.clicks().subscribe {
                showCommonDialog(reportedBean?.CPFilterReset, "CPFilterReset")
            }
            firstFilter.tvBuy.clicks().subscribe {
                val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                intent.putExtra("shopaddress", shopAddressChu5ins)
                startActivity(intent)
            }

        firstAndSecondViewLine.visibility = View.VISIBLE
        secondFilter.visibility = View.VISIBLE
        secondFilter.tvReset.clicks().subscribe {
            showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset")
        }
        secondFilter.tvBuy.clicks().subscribe {
            val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
            intent.putExtra("shopaddress", shopAddressChuCbro)
            startActivity(intent)
        }
            thirdFilter.tvReset.clicks().subscribe {
                showCommonDialog(reportedBean?.GACFilterReset, "GACFilterReset")
            }
            thirdFilter.tvBuy.clicks().subscribe {
                val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                intent.putExtra("shopaddress", shopAddressGac)
                startActivity(intent)
            }

    }

    /**
     * Customized model product filter, default max three holder
     */
    @SuppressLint("CheckResult")

    private fun initFilterViewByConfig() {
        // Keys name a slot; values name a filter, or "default_filter_reset" to hide that slot.
        val config = TaiHuConstant.viewAndFilterMap()
        val viewAndFilterMap = config.toList()
        val configSize = viewAndFilterMap.size
        // With more than three entries nothing is bound, and the slots keep their layout defaults.
        if (configSize > 3) {
            LogUtil.d(DevicePanel_TaiHu_FilterDetailActivity.TAG, "initFilterViewByConfig: the max filter view is 3, should not greater than 3")
            return
        }
        for (entry in config) {
            val key = entry.key
            val value = entry.value
            // With a single entry, its value always goes to firstFilter, whatever its key says.
            if (configSize ==1){
                if (value == "default_filter_reset"){
                    firstFilter.visibility = View.GONE
                }else{
                    firstFilter.visibility = View.VISIBLE
                    firstFilter.tvReset.clicks().subscribe {
                        // The reset value is looked up when the click fires, not when it is bound,
                        // so it reflects the newest reportedBean.
                        var filterResetValue = getFilterResetValue(value,reportedBean)
                        showCommonDialog(filterResetValue, value)
                    }
                    firstFilter.tvBuy.clicks().subscribe {
                        val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                        intent.putExtra("shopaddress", shopAddressChu5ins)
                        startActivity(intent)
                    }
                }
            }else{
                // With two or three entries, the key picks the slot; keys other than the three
                // slot names are ignored.
                when (key) {
                    "first_filter_view" -> {
                        if (value == "default_filter_reset"){
                            firstFilter.visibility = View.GONE
                        }else{
                            firstFilter.visibility = View.VISIBLE
                            firstFilter.tvReset.clicks().subscribe {
                                LogUtil.d(DevicePanel_TaiHu_FilterDetailActivity.TAG, "initFilterViewByConfig: FIRST_FILTER_VIEW")
                                var filterResetValue = getFilterResetValue(value,reportedBean)
                                showCommonDialog(filterResetValue, value)
                            }
                            firstFilter.tvBuy.clicks().subscribe {
                                val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                                intent.putExtra("shopaddress", shopAddressChu5ins)
                                startActivity(intent)
                            }
                        }
                    }
                    "second_filter_view" -> {
                        if (value == "default_filter_reset"){
                            // Hiding the second slot also hides the divider above it. The third
                            // slot does the same with secondAndThirdViewLine.
                            firstAndSecondViewLine.visibility = View.GONE
                            secondFilter.visibility = View.GONE
                        }else{
                            firstAndSecondViewLine.visibility = View.VISIBLE
                            secondFilter.visibility = View.VISIBLE
                            secondFilter.tvReset.clicks().subscribe {
                                LogUtil.d(DevicePanel_TaiHu_FilterDetailActivity.TAG, "initFilterViewByConfig: SECOND_FILTER_VIEW")
                                var filterResetValue = getFilterResetValue(value,reportedBean)
                                showCommonDialog(filterResetValue, value)
                            }
                            secondFilter.tvBuy.clicks().subscribe {
                                val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                                intent.putExtra("shopaddress", shopAddressChu5ins)
                                startActivity(intent)
                            }
                        }
                    }
                    "third_filter_view" -> {
                        if (value == "default_filter_reset"){
                            secondAndThirdViewLine.visibility = View.GONE
                            thirdFilter.visibility = View.GONE
                        }else{
                            secondAndThirdViewLine.visibility = View.VISIBLE
                            thirdFilter.visibility = View.VISIBLE
                            thirdFilter.tvReset.clicks().subscribe {
                                var filterResetValue = getFilterResetValue(value,reportedBean)
                                LogUtil.d(DevicePanel_TaiHu_FilterDetailActivity.TAG, "initFilterViewByConfig: THIRD_FILTER_VIEW")
                                showCommonDialog(filterResetValue, value)
                            }
                            thirdFilter.tvBuy.clicks().subscribe {
                                val intent = Intent(this@DevicePanel_TaiHu_FilterDetailActivity, FilterWebViewActivity::class.java)
                                intent.putExtra("shopaddress", shopAddressChu5ins)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * pop window to show reset filter method
     */
    private fun showCommonDialog(filterResetValue:Int?,filterResetStr:String) {

        val dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", false)
        // Title rule: a reset value of 1 gives cancel_clear; null or any other value gives
        // sure_clear.
        var title = if (filterResetValue == null) {
            resources.getString(R.string.sure_clear)
        } else {
            if (filterResetValue == 1) {
                resources.getString(R.string.cancel_clear)
            } else {
                resources.getString(R.string.sure_clear)
            }
        }
        bundle.putString("title", title)
        dialog.arguments = bundle
        dialog.setListener(object  : CommonDialog.OnCompletedListener {
            override fun onSure() {
                mxMqttClient?:return
                // Mirrors the title rule. For example, a reported CPFilterReset of 1 shows
                // cancel_clear and, on confirm, sends command 4; a value of 0 or null shows
                // sure_clear and sends command 3.
                val filterResetCommand = if (filterResetValue==null || filterResetValue != 1){
                    3
                }else{
                    4
                }
                // filterResetStr is the config value (or the reset field name in initFilterView),
                // sent together with the command number and deviceId.
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(filterResetStr, filterResetCommand, deviceId))
            }

            override fun onCancel() {

            }

        })
        // The dialog's toString() is used as the fragment tag.
        dialog.show(supportFragmentManager, dialog.toString())
    }

    /**
     * Update existing UI by device status
     */
    @SuppressLint("CheckResult")
    private fun updateAllFilterView(reportedBean: TaiHuMqttBean.StateBean.ReportedBean) {
        // Fixed CP/RO/GAC version of the refresh. RO uses device tag 8, CP and GAC use 1, and it
        // also reloads the history at the end.
        firstFilter.buyShow(true)
        reportedBean.CPLife?.let {
            updateFilterView(firstFilter, getString(R.string.CP), 1, it)
        }
        val cPFilterReset = reportedBean.CPFilterReset
        updateFilterViewText(cPFilterReset, firstFilter)
        secondFilter.buyShow(true)
        reportedBean.ROLife?.let {
            updateFilterView(secondFilter, getString(R.string.RO), 8, it)
        }
        val rOFilterReset = reportedBean.ROFilterReset
        updateFilterViewText(rOFilterReset, secondFilter)
        thirdFilter.buyShow(true)
        reportedBean.GACLife?.let {
            updateFilterView(thirdFilter, getString(R.string.gac), 1, it)
        }
        val gACFilterReset = reportedBean.GACFilterReset
        updateFilterViewText(gACFilterReset, thirdFilter)
        getFilterDetail()
    }
    /**
     * For each config entry it looks up the reported life, the reset value and the display name,
     * then updates the slot chosen as in initFilterViewByConfig. A null life leaves the progress
     * unchanged, and a null reset value leaves the button label unchanged.
     */
    private fun updateAllFilterViewByConfig() {
        val config = TaiHuConstant.viewAndFilterMap()
        val viewAndFilterMap = config.toList()
        val configSize = viewAndFilterMap.size
        if (configSize > 3) {
            LogUtil.d(DevicePanel_TaiHu_FilterDetailActivity.TAG, "initFilterView: the max filter view is 3, should not greater than 3")
            return
        }

        for (entry in config) {
            val key = entry.key
            val value = entry.value
            // Read from reportedBean, which the observer has set to a non-null matching report
            // just before calling this method.
            var filterLifeValue = getFilterLifeValue(value,reportedBean)
            var filterResetValue = getFilterResetValue(value,reportedBean)
            var filterNameString = getFilterNameString(value,applicationContext)
            if (configSize ==1){
                // The single-entry case hides both dividers and the other two slots, so only
                // firstFilter can remain visible.
                firstAndSecondViewLine.visibility = View.GONE
                secondAndThirdViewLine.visibility = View.GONE
                if (value == "default_filter_reset"){
                    firstFilter.visibility = View.GONE
                }else{
                    firstFilter.visibility = View.VISIBLE
                    firstFilter.buyShow(true)
                    filterLifeValue?.let {
                        updateFilterView(firstFilter, filterNameString, 1, it)
                    }
                    updateFilterViewText(filterResetValue, firstFilter)
                    firstAndSecondViewLine.visibility = View.GONE
                    secondFilter.visibility = View.GONE
                    secondAndThirdViewLine.visibility = View.GONE
                    thirdFilter.visibility = View.GONE
                }
            }else{
                when (key) {
                    "first_filter_view" -> {
                        if (value == "default_filter_reset"){
                            firstFilter.visibility = View.GONE
                        }else{
                            // This branch does not set the slot visible; it relies on
                            // initFilterViewByConfig having done so for non-default values.
                            filterLifeValue?.let {
                                updateFilterView(firstFilter, filterNameString, 1, it)
                            }
                            updateFilterViewText(filterResetValue, firstFilter)
                        }
                    }
                    "second_filter_view" -> {
                        if (value == "default_filter_reset"){
                            firstAndSecondViewLine.visibility = View.GONE
                            secondFilter.visibility = View.GONE
                        }else{
                            filterLifeValue?.let {
                                updateFilterView(secondFilter, filterNameString, 1, it)
                            }
                            updateFilterViewText(filterResetValue, secondFilter)
                        }

                    }
                    "third_filter_view" -> {
                        if (value == "default_filter_reset"){
                            secondAndThirdViewLine.visibility = View.GONE
                            thirdFilter.visibility = View.GONE
                        }else{
                            filterLifeValue?.let {
                                updateFilterView(thirdFilter, filterNameString, 1, it)
                            }
                            updateFilterViewText(filterResetValue, thirdFilter)
                        }

                    }
                }
            }
        }
        // Refreshes the replacement history after every state update.
        getFilterDetail()
    }

    /**
     * Sets the name, device tag and progress in one chain, disables the limit-mid option, and
     * makes both the buy and reset buttons visible.
     */
    private fun updateFilterView(filterView: FilterView, filterName: String, deviceTag: Int, filterValue: Int) {
        filterView.setName(filterName).setDeviceTag(deviceTag).isLimitMidEnable(false).setProgress(filterValue, *booleanArrayOf(true)).buyShow(true).resetShow(true)
    }


    /**
     * A null value leaves the label as it is. A value of 1 shows the cancel-reset label; for
     * example 0 shows the reset label.
     */
    private fun updateFilterViewText(it: Int?, filterView: FilterView) {
        it?.let {
            if (it == 1) {
                filterView.tvReset.setText(cancelFilterReset)
            } else {
                filterView.tvReset.setText(filterReset)
            }
        }
    }



    companion object{
        /**
         * Log tag used by the config-driven bind and refresh methods.
         */
        const val TAG = "Taihu_FilterDetail"

    }
}
