/*
 * Shows a detail screen with two filter cards for one device, chosen by the device id and device
 * bean passed in the intent. Live state arrives as JSON through a registered DataObserver. Reports
 * whose DeviceId matches are stored in reportedBean and pushed into the cards by updateView, which
 * also reloads the replacement history list over HTTP. Reset buttons open a confirm dialog that
 * publishes a command over the device's MQTT client. Buy buttons open a web view with purchase
 * links fetched by product id. The HTTP and observer callbacks use the views, strings and client
 * assigned in initView.
 */
package com.belderix.mx_device_panel_engine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_engine.R
import com.belderix.mx_device_panel_engine.bean.EngineFilterBean
import com.belderix.mx_device_panel_engine.bean.EngineMqttBean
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

import java.io.Serializable

import org.json.JSONObject

class DevicePanel_Engine_FilterDetailActivity: DevicePanel_Engine_BaseStatusbarActivity() {

    lateinit var firstFilter: FilterView
    lateinit var secondFilter: FilterView
    lateinit var thirdFilter: FilterView
    /**
     * Created on the first tap of mLayUseDetail and reused after that, so later taps only toggle
     * it.
     */
    var mPopWindowUsageDetail: PopupWindow? = null
    lateinit var mImgHelp: ImageView
    lateinit var mLayUseDetail: RelativeLayout
    /**
     * Latest matching state report. It stays null until the first one arrives, so reset dialogs
     * opened before then take the non-1 path (title sure_clear, status 3).
     */
    var reportedBean: EngineMqttBean.StateBean.ReportedBean? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced on each successful history response and read only by the adapter built in that same
     * callback.
     */
    lateinit var filterDataBeanList: List<EngineFilterBean.DataBean>
    lateinit var mxMqttClient: MxMqttClient
    /**
     * Reset-button labels loaded in initView; updateFilterViewText reads them, so they must be set
     * before the first state report is handled.
     */
    lateinit var cancelFilterReset: String
    /**
     * Set from the deviceId intent extra. It selects the MQTT client, the observed state stream
     * and the history request, and filters incoming reports.
     */
    private var deviceId: String? = null
    lateinit var filterReset: String
    /**
     * Purchase links filled by getShopAddress from the filter_link keys gac, pc4in1 and ro. They
     * are null until that response succeeds, so an early buy tap passes null as the shopaddress
     * extra.
     */
    var shopAddressGac: String? = null
    var shopAddressChu5ins: String? = null
    var shopAddressChuCbro: String? = null

    override fun getLayoutResId(): Int =  R.layout.device_panel_engine_activity_mask_filter_detail

    override fun getTitleBarTitle() = resources.getString(R.string.filter_detail)

    override fun initData() {
        getFilterDetail()
    }

    /**
     * Requests the replacement history for deviceId and, on success, builds a fresh adapter over
     * the returned list. Server and network failures are ignored, leaving the list unchanged.
     */
    private fun getFilterDetail() {
        val iCallBack: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                val engineFilterBean: EngineFilterBean =
                    JSON.parseObject(response.toString(), EngineFilterBean::class.java)
                filterDataBeanList = engineFilterBean.data!!
                recyclerView.adapter = object : BaseQuickAdapter<EngineFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, filterDataBeanList) {
                        override fun convert(helper: BaseViewHolder?, item: EngineFilterBean.DataBean?) {
                            // Each row joins, with single spaces, the local time of created_at,
                            // the filter name, the filter type and the replace label.
                            helper?.setText(
                                    R.id.tv_content,
                                    MyDateUtil.utcToLocal(item?.created_at) + " " + item?.filter_name + " " + item?.filter_type + " " + resources.getString(R.string.replace))
                        }
                    }
            }

            override fun onServerFail(response: JSONObject?) {}
            override fun onHttpFail(err_code: Int, err_msg: String?) {}
        }

        deviceId.let { HttpRequestManager.getInstance().getFilterDetial(this, it, iCallBack) }
    }

    /**根据产品ID获取购买链接*/
    private fun getShopAddress() {
        // Falls back to an empty product id when no device bean or device info was passed.
        val product_id: String = if (dataBean != null && dataBean.device_info != null) dataBean.device_info.product_id else ""
        val httpresponse: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                // Reads data.filter_link from the response; each link is taken as a string and is
                // null if its key is absent.
                val jsonObject = JSON.parseObject(response.toString()).getJSONObject("data")
                var filter_linkJSONObject = jsonObject.getJSONObject("filter_link")
                shopAddressChuCbro = filter_linkJSONObject.getString("ro")
                shopAddressChu5ins = filter_linkJSONObject.getString("pc4in1")
                shopAddressGac = filter_linkJSONObject.getString("gac")
            }
            override fun onHttpFail(err_code: Int, err_msg: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: $err_msg")
            }

            override fun onServerFail(response: JSONObject?) {
                LogUtil.d("==shopAddress", "onServerFail: $response")
            }

        }
        HttpRequestManager.getInstance().getShopAddress(this, product_id, httpresponse)
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        val dataBeanSerializableExtra: Serializable? = intent.getSerializableExtra("databean")
        // The extra is cast straight to DeviceBean.DataBean; when the extra is absent, dataBean is
        // left as it is.
        dataBeanSerializableExtra?.let { dataBean = dataBeanSerializableExtra as DeviceBean.DataBean }

        deviceId = intent.getStringExtra("deviceId")
        // The client is looked up per device, so reset commands go to the connection for this
        // deviceId.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstFilter.visibility = View.VISIBLE
        secondFilter.visibility = View.VISIBLE
        // Only two cards are used; the third stays hidden.
        thirdFilter.visibility = View.GONE

        getShopAddress()
        // Parses each state payload into EngineMqttBean. It drops the payload unless it has a
        // state and a reported DeviceId equal to this screen's deviceId.
        val dataObserver: DataObserver = object : DataObserver {
            override fun onChanged(`object`: String?) {
                `object`?.let {
                    val parseObject = JSON.parseObject(`object`, EngineMqttBean::class.java)
                    if (parseObject.state == null) {
                        return
                    }
                    val reported = parseObject.state?.reported
                    if (reported?.DeviceId == null) {
                        return
                    }
                    if (TextUtils.equals(reported.DeviceId, getDeviceId_2())) {
                        reportedBean = reported
                        // updateView also starts a new history request, so each matching report
                        // causes one HTTP call.
                        updateView(reportedBean!!)
                    }
                }
            }
        }
        DeviceStateServiceFactory.instance.deviceStateService.observer(this, dataObserver, deviceId)

        // Each card passes its own reset value and key to showCommonDialog: the first card uses
        // PC4in1FilterReset, the second ROFilterReset.
        firstFilter.getTvReset().clicks()
                .subscribe { showCommonDialog(reportedBean?.PC4in1FilterReset, "PC4in1FilterReset") }

        // The link is read when tapped, not when subscribed, so a link that loads later is still
        // used.
        firstFilter.getTvBuy().clicks()
                .subscribe {
                    val intent = Intent(this, FilterWebViewActivity::class.java)
                    intent.putExtra("shopaddress", shopAddressChu5ins);
                    startActivity(intent)
                }

        secondFilter.getTvReset().clicks()
                .subscribe { showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset") }

        secondFilter.getTvBuy().clicks()
                .subscribe {
                    val intent = Intent(this, FilterWebViewActivity::class.java)
                    intent.putExtra("shopaddress", shopAddressChuCbro);
                    startActivity(intent)
                }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.addItemDecoration(DividerItemDecorator(this, 0, 0, 20))

        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        // Tapping the usage-detail area toggles a popup anchored to mImgHelp, offset by 20 dp and
        // -63 dp after dp-to-px conversion.
        this.mLayUseDetail.let { it.clicks().subscribe {
            if (mPopWindowUsageDetail == null) {
                val view: View = layoutInflater.inflate(R.layout.pop_window_usage_detail, null)
                mPopWindowUsageDetail = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            }

            mPopWindowUsageDetail?.let {
                it.isOutsideTouchable = true
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    it.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20.0F), BaseUtils.dip2px(this, -63.0F), Gravity.TOP)
                }
            }
        } }
    }

    /**
     * Both the title and the sent status depend on filterResetValue: 1 selects the cancel path,
     * and any other value, including null, selects the request path. Example: ROFilterReset = 1
     * gives title cancel_clear and, on confirm, sends ROFilterReset with status 4; a value of 0
     * gives sure_clear and status 3. Cancelling sends nothing.
     */
    fun showCommonDialog(filterResetValue: Int?, filterResetStr: String) {
        val commonDialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", false)
        var title = resources.getString(R.string.sure_clear)
        filterResetValue?.let {
            if (it == 1) {
                title = resources.getString(R.string.cancel_clear)
            }
        }
        bundle.putString("title", title)
        commonDialog.setArguments(bundle)
        commonDialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                if (mxMqttClient == null) return
                var status = 3 // 3 请求复位，4 取消已有的复位
                filterResetValue?.let {
                    if (it == 1) {
                        status = 4
                    }
                }
                // The command text is built by SendDataUtils from the key, the chosen status and
                // this screen's deviceId.
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(filterResetStr, status, getDeviceId_2()))
            }

            override fun onCancel() {
            }
        })
        commonDialog.show(supportFragmentManager, commonDialog.toString())
    }

    /**
     * Refreshes both cards from one report. A present life value sets name, tag and progress, and
     * a present reset value sets the reset label. Absent values leave that part of the card as it
     * was.
     */
    private fun updateView(reportedBean: EngineMqttBean.StateBean.ReportedBean) {
        reportedBean.CBLife

        firstFilter.buyShow(true)
        reportedBean.PC4in1Life?.let {
            val name = getString(R.string.PC4in1)
            updateFilterView(firstFilter, name, 1, it)
        }
        reportedBean.PC4in1FilterReset.let {
            updateFilterViewText(it, firstFilter)
        }

        secondFilter.buyShow(true)
        reportedBean.ROLife?.let {
            val name = getString(R.string.RO)
            updateFilterView(secondFilter, name, 8, it)
        }
        reportedBean.ROFilterReset.let {
            updateFilterViewText(it, secondFilter)

        }

        getFilterDetail()
    }

    /**
     * 更新滤芯卡片的名称、标签和剩余寿命
     */
    private fun updateFilterView(filterView: FilterView, filterName: String, deviceTag: Int, filterValue: Int) {
        // Chains the card setters: progress shows filterValue with the mid limit disabled, and the
        // reset button is made visible.
        filterView.setName(filterName).setDeviceTag(deviceTag).isLimitMidEnable(false).setProgress(filterValue, true).resetShow(true)
    }

    /**
     * A null reset value leaves the label as it is; 1 shows the cancel label, and any other value
     * shows the reset label.
     */
    private fun updateFilterViewText(filterResetValue: Int?, filterView: FilterView) {
        filterResetValue?.let {
            if (it == 1) {
                filterView.getTvReset().text = cancelFilterReset
            } else {
                filterView.getTvReset().text = filterReset
            }
        }
    }

    override fun onUpdate(update: JSONObject?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Used by the observer to match reports and by the dialog to address commands.
     */
    fun getDeviceId_2(): String? {
        return deviceId
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }
}
