/*
 * Shows filter status and replacement history for a device panel, and links each filter to a shop
 * page. initView reads the launch extras and shows or hides filter rows based on isPurification.
 * It then starts the shop-link request and wires each row's reset and buy buttons. initData
 * fetches the replacement history into the recycler view. The buy handlers read the links that
 * getshopaddress stored and all reuse one Intent; reset clicks only pass a type string to
 * reSetDialog, which does nothing here.
 */
package com.belderix.mx_device_panel_ares.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_ares.R;
import com.belderix.mx_device_panel_ares.bean.AresFilterBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.DividerItemDecorator;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_Ares_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {


    protected FilterView firstFilter;
    protected FilterView secondFilter;
    /**
     * May be null when the layout has no third_filter view; every use below checks it first.
     */
    protected FilterView thirdFilter;

    protected RecyclerView recyclerView;

    private CommonTitleBar commonTitleBar;

    private RelativeLayout mLayUserDetail;
    private PopupWindow mPopWindowUsageDetail;
    private TextView firstLine,secondLine;

    private static final String TAG = DevicePanel_Ares_FilterDetailBaseActivity.class.getSimpleName();

    protected MxMqttClient mxMqttClient;

    /**
     * Read from the launch extras, defaulting to false; it decides which rows are visible and
     * which shop links are stored.
     */
    protected boolean isPurification;

    /**
     * One Intent to FilterWebViewActivity shared by every buy button; each click overwrites its
     * shopaddress extra before starting it.
     */
    protected Intent intent;
    /**
     * Filled by getshopaddress; all stay null until its response arrives, and each mode sets only
     * some of them.
     */
    private String shopAddress_chucbro;
    private String shopAddress_chucbpa;
    private String shopAddress_chucb;
    private String shopAddress_jingro;

    /**
     * Taken from the launch extras, defaulting to true when absent; in this class they are only
     * stored.
     */
    public boolean isInstallCbpa;
    public boolean isInInstallRo;
    public boolean isInstallCb;

    /**
     * Latest replacement history from getFilterDetial, handed to the recycler adapter.
     */
    protected List<AresFilterBean.DataBean> list;

    protected String deviceId;


    private String mProductId;
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_ares_activity_filter_detail_base;
    }

    //筛网重置
    protected String mReSetType_CBPA="CBPA";
    protected String mReSetType_RO="RO";
    protected String mReSetType_CB="CB";
    /**
     * Receives CBPA, RO or CB from the reset handlers below; the base version ignores it, so
     * resets have no effect unless a subclass overrides this.
     */
    protected void reSetDialog(String type){

    }

    private void resetCbpaFilter(Unit unit) throws Exception{
        reSetDialog(mReSetType_CBPA);
    }

    /**
     * With purification the first row opens the cbpa link. Otherwise the first row is the only one
     * shown, and it opens the ro link stored in shopAddress_jingro.
     */
    private void buyCbpaFilter(Unit unit) throws Exception{
        if (isPurification){
            intent.putExtra("shopaddress",shopAddress_chucbpa);
        }else {
            intent.putExtra("shopaddress", shopAddress_jingro);
        }

        startActivity(intent);
    }
    /**
     * Requests shop links for mProductId and reads the data.filter_link object. Purification mode
     * stores its cb, cbpa and ro entries; other modes store only ro, into shopAddress_jingro. Both
     * failure callbacks are empty, so the links keep their earlier values, which are null on first
     * load.
     */
    private void getshopaddress(){
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isPurification) {
                    shopAddress_chucb = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }else {
                    shopAddress_jingro = JSON.parseObject(data.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }

            }

            @Override
            public void onServerFail(JSONObject errorData) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });

    }

    private void resetRoFilter(Unit unit) throws Exception{
        reSetDialog(mReSetType_RO);
    }

    /**
     * shopAddress_chucbro is set only in purification mode, the only mode in which the second row
     * is visible.
     */
    private void buyRoFilter(Unit unit) throws Exception{
        intent.putExtra("shopaddress",shopAddress_chucbro);
        startActivity(intent);
    }

    private void resetCbFilter(Unit unit) throws Exception{
        reSetDialog(mReSetType_CB);
    }

    private void buyCbFilter(Unit unit) throws Exception{

        intent.putExtra("shopaddress",shopAddress_chucb);
        startActivity(intent);
    }

    @Override
    public void initData() {

        getFilterDetial();
    }

    @Override
    public void initView() {

        isPurification = getIntent().getBooleanExtra("isPurification",false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");

        isInstallCbpa = getIntent().getBooleanExtra("isInstallCbpa",true);
        isInInstallRo = getIntent().getBooleanExtra("isInInstallRo",true);
        isInstallCb = getIntent().getBooleanExtra("isInstallCb",true);

        // Client registered for this device id, kept in a protected field for subclasses.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);

        // Without purification only the first filter row stays visible; with it the separator
        // lines are shown. The null checks let layouts without third_filter or second_line use
        // this class.
        if (!isPurification){
            secondFilter.setVisibility(View.GONE);
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        }else {
            firstLine.setVisibility(View.VISIBLE);
            if (secondLine != null) {
                secondLine.setVisibility(View.VISIBLE);
            }

        }


        // Asynchronous; until it succeeds, the buy buttons pass a null shop link.
        getshopaddress();
        
        // Created before the buy subscriptions below, since every buy handler writes its extra
        // into this Intent.
        intent = new Intent(DevicePanel_Ares_FilterDetailBaseActivity.this, FilterWebViewActivity.class);

        // RxView emits a Unit per click; the handlers ignore it.
        RxView.clicks(firstFilter.getTvReset())
                .subscribe((Unit unit) -> resetCbpaFilter(unit));
        RxView.clicks(firstFilter.getTvBuy())
                .subscribe((Unit unit) -> buyCbpaFilter(unit));
        RxView.clicks(secondFilter.getTvReset())
                .subscribe((Unit unit) -> resetRoFilter(unit));
        RxView.clicks(secondFilter.getTvBuy())
                .subscribe((Unit unit) -> buyRoFilter(unit));
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvReset())
                    .subscribe((Unit unit) -> resetCbFilter(unit));
        }
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvBuy())
                    .subscribe((Unit unit) -> buyCbFilter(unit));
        }


        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(DevicePanel_Ares_FilterDetailBaseActivity.this));
        // The adapter is not set here; getFilterDetial's success callback sets it on this view.
        recyclerView.addItemDecoration(new DividerItemDecorator(DevicePanel_Ares_FilterDetailBaseActivity.this, 0, 0, 20));

        mLayUserDetail = (RelativeLayout) findViewById(R.id.lay_detial);
        
        // Subclass hook, called only after all views and click handlers are set up.
        initEvent();
    }

    public void initEvent(){
        
    }

    /**
     * True while a history request is in flight; each of the three callbacks clears it, so a later
     * call can request again.
     */
    boolean isCheckFilterDetail;
    protected void getFilterDetial() {
        LogUtil.d("==K13",isCheckFilterDetail+"");
        // A call made while a request is pending is dropped and only logged, not queued, so at
        // most one request runs at a time.
        if (!isCheckFilterDetail){
            isCheckFilterDetail = true;
            HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Ares_FilterDetailBaseActivity.this, deviceId, new IHttpResponse() {
                @Override
                public void onSuccess(JSONObject data) {
                    LogUtil.d("==FilterDetial",data.toString());
                    isCheckFilterDetail = false;
                    AresFilterBean aresFilterBean = JSON.parseObject(data.toString(), AresFilterBean.class);
                    list = aresFilterBean.getData();
                    // Each success replaces the adapter with a new one over the fresh list. Each
                    // row joins the local creation time, filter name, filter type and the replace
                    // label with spaces.
                    recyclerView.setAdapter(new BaseQuickAdapter<AresFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, AresFilterBean.DataBean item) {
                            String localTime = MyDateUtil.utcToLocal(item.getCreated_at());
                            helper.setText(R.id.tv_content, localTime + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));

                        }
                    });
                }

                @Override
                public void onServerFail(JSONObject errorData) {
                    isCheckFilterDetail = false;
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    isCheckFilterDetail = false;
                }
            });
        }else {
            LogUtil.d(TAG,"the request counts of FilterDetial are too much,so it will cancel this quest");
        }

    }

    @Override
    public void onUpdate(JSONObject DeviceProperties) {

    }

    /**
     * Rounds to the nearest int but keeps values strictly between 99 and 100 at 99. For example
     * 99.6 gives 99 instead of 100, 100 stays 100 and 98.6 gives 99.
     */
    protected int getMathRound(float value){
        if (100 - value >0 && 100 - value <1){
            return 99;
        }

        return Math.round(value);
    }
}
