/*
 * Drives a filter status screen for one device: two visible filter cards, a replacement history
 * list and a help popup. initView reads the device from intent extras, looks up its MQTT client
 * and registers a state observer; each report for this device is kept in reportedBean and passed
 * to updateView, which redraws both cards and fetches the history again over HTTP. Tapping reset
 * opens a confirmation dialog that publishes a reset or cancel command over MQTT. Tapping buy
 * opens a web page using the links that getShopAddress loads once. The two consumer classes beside
 * this one read reportedBean and shopAddressGac from here.
 */
package com.belderix.mx_device_panel_freshpro.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.mx_device_panel_freshpro.R
import com.belderix.mx_device_panel_freshpro.bean.FreshProFilterBean
import com.belderix.mx_device_panel_freshpro.bean.FreshProMqttBean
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
import io.reactivex.functions.Consumer
import org.json.JSONObject

class DevicePanel_FreshPro_FilterDetailActivity : DevicePanel_FreshPro_BaseStatusbarActivity() {
    /**
     * The getter is exposed to Java callers as getDeviceId_2 rather than getDeviceId; Kotlin
     * callers still use deviceId.
     */
    @get:JvmName("getDeviceId_2")
    var deviceId: String? = null

    lateinit var mxMqttClient: MxMqttClient
    var reportedBean: FreshProMqttBean.StateBean.ReportedBean? = null
    lateinit var firstFilter: FilterView
    lateinit var secondFilter: FilterView
    lateinit var thirdFilter: FilterView
    /**
     * Purchase links stay null until getShopAddress succeeds, so a buy tap before then passes a
     * null "shopaddress" extra.
     */
    var shopAddressChu5ins: String? = null
    var shopAddressChuCbro: String? = null
    var shopAddressGac: String? = null
    lateinit var cancelFilterReset: String
    lateinit var filterReset: String
    lateinit var recyclerView: RecyclerView
    lateinit var mImgHelp: ImageView
    lateinit var mLayUseDetail: RelativeLayout
    var mPopWindowUsageDetail: PopupWindow? = null
    /**
     * Assigned only inside getFilterDetail's success callback, so reading it before the first
     * successful response throws.
     */
    lateinit var filterDataBeanList: List<FreshProFilterBean.DataBean>
    override fun getLayoutResId(): Int {
        return R.layout.device_panel_freshpro_activity_mask_filter_detail
    }

    override fun getTitleForTitleBar(): String {
        return resources.getString(R.string.use_water_detail);
    }

    /**
     * Left empty: live state arrives through the DataObserver registered in initView.
     */
    override fun onUpdate(data: JSONObject?) {

    }

    override fun initData() {
        // The callback uses recyclerView, which initView assigns, so a response must not arrive
        // before initView has run.
        getFilterDetail()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        cancelFilterReset = resources.getString(R.string.cancel_filter_reset)
        filterReset = resources.getString(R.string.filter_reset)
        // The intent must carry a DeviceBean.DataBean under "databean"; a missing or different
        // extra makes the cast throw.
        val dataBeanSerializable = intent.getSerializableExtra("databean");
        dataBean = dataBeanSerializable as DeviceBean.DataBean
        deviceId = intent.getStringExtra("deviceId")
        // Every MQTT command sent from this screen goes through this client, which is chosen by
        // the device id from the intent.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId)
        firstFilter = findViewById<FilterView>(R.id.first_filter)!!
        secondFilter = findViewById<FilterView>(R.id.second_filter)!!
        thirdFilter = findViewById<FilterView>(R.id.third_filter)!!
        firstFilter.visibility = View.VISIBLE
        secondFilter.visibility = View.VISIBLE
        // Only the first two cards are shown; thirdFilter stays hidden and updateView never fills
        // it.
        thirdFilter.visibility = View.GONE

        getShopAddress()
        val observer: DataObserver = object : DataObserver {
            override fun onChanged(deviceState: String?) {
                // A null payload is ignored, so the cards keep whatever the last report showed.
                if (null == deviceState) {
                    return
                }
                val freshProMqttBean = JSON.parseObject(
                    deviceState,
                    FreshProMqttBean::class.java
                )
                // Reports with no state block are dropped before any field is read.
                if (freshProMqttBean.state == null) {
                    return
                } else {
                    // Stored only when the id matches, so reset dialogs read this device's last report.
                    val reported = freshProMqttBean.state?.reported
                    if (reported?.DeviceId == null) {
                        return
                    }
                    if (TextUtils.equals(
                            reported.DeviceId,
                            deviceId
                        )
                    ) {
                        reportedBean = reported
                        reportedBean?.let { updateView(it) }
                    }

                }
            }
        }
        // Binds the observer to this activity for deviceId, so updateView runs on each state
        // change pushed for that device.
        DeviceStateServiceFactory.instance.deviceStateService.observer(this, observer, deviceId)
        firstFilter.tvReset.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(t: Unit) {
                // Reads reportedBean when tapped, so the dialog reflects the newest stored report;
                // before any report it receives null and offers a new reset.
                showCommonDialog(reportedBean?.PCRFilterReset, "PCRFilterReset")
            }

        })

        firstFilter.tvBuy.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(t: Unit) {
                val intent = Intent(
                    this@DevicePanel_FreshPro_FilterDetailActivity,
                    FilterWebViewActivity::class.java
                )
                intent.putExtra(
                    "shopaddress",
                    shopAddressChu5ins
                )
                startActivity(intent)
            }

        })

        secondFilter.tvReset.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(t: Unit) {
                showCommonDialog(reportedBean?.ROFilterReset, "ROFilterReset")
            }

        })

        secondFilter.tvBuy.clicks().subscribe(object : Consumer<Unit> {
            override fun accept(t: Unit) {
                val intent = Intent(
                    this@DevicePanel_FreshPro_FilterDetailActivity,
                    FilterWebViewActivity::class.java
                )
                intent.putExtra(
                    "shopaddress",
                    shopAddressChuCbro
                )
                startActivity(intent)
            }

        })

        recyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The divider decorator's extra arguments are passed through unchanged.
        recyclerView.addItemDecoration(DividerItemDecorator(this, 0, 0, 20))

        mImgHelp = findViewById<ImageView>(R.id.img_help_mask)!!
        mLayUseDetail = findViewById<RelativeLayout>(R.id.lay_detial_mask)!!
        mLayUseDetail.clicks()
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // The popup is inflated on the first tap and reused, so later taps only toggle
                    // it.
                    if (null == mPopWindowUsageDetail) {
                        val view = layoutInflater.inflate(
                            R.layout.pop_window_usage_detail,
                            null
                        )
                        // -2 is WRAP_CONTENT for both sizes; the final true makes the popup
                        // focusable.
                        mPopWindowUsageDetail = PopupWindow(view, -2, -2, true)
                    }
                    mPopWindowUsageDetail?.run {
                        isOutsideTouchable = true
                        // A second tap on the row closes an open popup instead of opening a second
                        // one.
                        if (isShowing) {
                            dismiss()
                        } else {
                            // Placed relative to the help icon, with offsets converted from dp to
                            // pixels so they scale with screen density.
                            showAsDropDown(
                                mImgHelp, BaseUtils.dip2px(
                                    this@DevicePanel_FreshPro_FilterDetailActivity,
                                    20F
                                ),
                                BaseUtils.dip2px(
                                    this@DevicePanel_FreshPro_FilterDetailActivity,
                                    -63F
                                ), Gravity.TOP
                            )
                        }
                    }
                }
            })
    }

    private fun updateView(reportedBean: FreshProMqttBean.StateBean.ReportedBean) {
        val pcr = reportedBean.PCRLife
        // Each card shows a remaining-life bar, a reset button whose text follows the reported
        // reset flag, and a buy button.
        firstFilter.buyShow(true)
        // A missing life value draws the bar at 0 rather than leaving the previous value.
        updateFilterView(firstFilter, getString(R.string.PCR), 1, pcr?.toInt() ?: 0)
        val pcrReset = reportedBean.PCRFilterReset
        updateFilterViewText(pcrReset, firstFilter)
        val ro = reportedBean.ROLife
        secondFilter.buyShow(true)
        updateFilterView(secondFilter, getString(R.string.RO), 8, ro?.toInt() ?: 0)
        val roReset = reportedBean.ROFilterReset
        updateFilterViewText(roReset, secondFilter)
        // Each accepted report also reloads the replacement history, so a reset done on the device
        // appears in the list after its next report.
        getFilterDetail()
    }

    private fun updateFilterViewText(
        roReset: Int?,
        filterView: FilterView
    ) {
        // Only an exact 1 shows the cancel label; null or any other value shows the plain reset
        // label.
        if (roReset?.equals(1) == true) {//复位
            filterView.getTvReset().text = cancelFilterReset
        } else {
            filterView.getTvReset().text = filterReset
        }
    }

    private fun updateFilterView(
        filterView: FilterView,
        name: String,
        deviceTag: Int,
        lifeRemaining: Int
    ) {
        // The device tag is passed to FilterView unchanged, 1 for the first card and 8 for the
        // second; the mid-range limit is turned off and progress is set with its flag on.
        filterView
            .setName(name)
            .setDeviceTag(deviceTag)
            .isLimitMidEnable(false)
            .setProgress(lifeRemaining, true)
            .resetShow(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getShopAddress() {
        // An empty product id is sent when the intent's device has no product info.
        val productId = dataBean?.device_info?.product_id ?: ""
        val httpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                // The response must contain data.filter_link, where the keys "ro", "pcr" and "gac"
                // hold the links for the second card, the first card and
                // FilterDetailCbBuyConsumer.
                val jsonObject = JSON.parseObject(response.toString())
                    .getJSONObject("data").getJSONObject("filter_link")
                shopAddressChuCbro = jsonObject.getString("ro")
                shopAddressChu5ins = jsonObject.getString("pcr")
                shopAddressGac = jsonObject.getString("gac")
            }

            override fun onServerFail(response: JSONObject?) {
                // Failures are only logged, so the links stay null and buy taps open the page with
                // no address.
                LogUtil.d("==shopAddress", "onServerFail: $response")
            }

            override fun onHttpFail(code: Int, msg: String?) {
                LogUtil.d("==shopAddress", "onHttpFail: $msg")
            }
        }
        HttpRequestManager.getInstance().getShopAddress(this, productId, httpResponse)
    }

    private fun getFilterDetail() {
        val httpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                val responseStr = response.toString()
                val filterBean =
                    JSON.parseObject(responseStr, FreshProFilterBean::class.java)

                // A success with no data list throws here; an empty list shows an empty history.
                filterDataBeanList = filterBean.data!!
                // A new adapter replaces the old one on every success, so the list always shows
                // only the latest response.
                recyclerView.adapter = object : BaseQuickAdapter<FreshProFilterBean.DataBean, BaseViewHolder>(
                    R.layout.item_filter_use,filterDataBeanList) {
                    override fun convert(helper: BaseViewHolder?, item: FreshProFilterBean.DataBean?) {
                        helper?.run {
                            // Each row reads as local creation time, filter name, filter type and
                            // the localized "replace" word, separated by spaces; null fields are
                            // appended as the text "null".
                            setText(
                                R.id.tv_content, StringBuilder()
                                    .append(MyDateUtil.utcToLocal(item?.created_at))
                                    .append(" ")
                                    .append(item?.filter_name)
                                    .append(" ")
                                    .append(item?.filter_type)
                                    .append(" ")
                                    .append(resources.getString(R.string.replace)).toString()
                            )
                        }
                    }
                }
            }

            // HTTP and server failures are ignored, so the list keeps its previous adapter.
            override fun onHttpFail(code: Int, msg: String?) {

            }

            override fun onServerFail(response: JSONObject?) {

            }

        }
        HttpRequestManager.getInstance().getFilterDetial(this, deviceId, httpResponse)

    }

    fun showCommonDialog(filterReset: Int?, method: String) {
        val dialog = CommonDialog()
        val bundle = Bundle()
        bundle.putBoolean("orange", false)
        // The title is chosen from the reset flag when the dialog opens: 1 asks to cancel the
        // reset, any other value or null asks to confirm one.
        bundle.putString("title", if (filterReset != null && filterReset == 1) {
            resources.getString(R.string.cancel_clear)
        } else {
            resources.getString(R.string.sure_clear)
        })
        dialog.arguments = bundle
        dialog.setListener(object : CommonDialog.OnCompletedListener {
            override fun onSure() {
                if (null == mxMqttClient) {
                    return
                }
                // 4 cancels a reset already made, 3 requests a new one
                val opration = if (filterReset != null && filterReset == 1) {
                    4
                } else {
                    3
                }
                // The method argument names the filter, such as "PCRFilterReset" or
                // "ROFilterReset", and goes out with the operation code and deviceId in one MQTT
                // message.
                mxMqttClient.sendMessege(SendDataUtils.SendDataString(method, opration, deviceId))
            }

            override fun onCancel() {}
        })
        dialog.show(supportFragmentManager, dialog.toString())
    }
}
