/*
 * Shows the filter detail screen for a device, and leaves the reset dialogs to subclasses.
 * initView reads the launch extras and finds the MQTT client for the device. It then shows or
 * hides the second and third filter views, starts the shop-link request and wires each filter's
 * reset and buy clicks. initData requests the replacement history, which fills the RecyclerView.
 * Reset clicks pass a type string to reSetDialog, and buy clicks open FilterWebViewActivity
 * through one shared Intent. initView must run before initData, because the history request reads
 * deviceId and writes to recyclerView, and initView sets both.
 */
package com.belderix.mx_device_panel_sanxia.activity;

import android.annotation.SuppressLint;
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
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.SanxiaFilterBean;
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

public class DevicePanel_Sanxia_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {

    private RelativeLayout mLayUserDetail;

    private PopupWindow mPopWindowUsageDetail;

    /**
     * Comes from the "isPurification" extra and defaults to false. It decides which filter views
     * are visible, which shop-link keys are read and which link the first buy button sends.
     */
    protected boolean isPurification;

    protected FilterView firstFilter;

    protected FilterView secondFilter;

    protected FilterView thirdFilter;

    /**
     * Replaced with the data list of each successful history response.
     */
    protected  List<SanxiaFilterBean.DataBean> list;

    /**
     * One Intent is shared by every buy handler. Each handler overwrites the "shopaddress" extra
     * before starting it, so the last handler's value wins.
     */
    protected Intent intent;

    // parameter
    protected  String mReSetType_CBPA = "CBPA";
    /**
     * These are the type strings the reset handlers pass to reSetDialog. The base class does
     * nothing with them, so an overriding subclass gives them meaning.
     */
    protected  String mReSetType_RO = "RO";
    protected  String mReSetType_CB = "CB";

    private String mProductId;

    protected RecyclerView recyclerView;

    protected String deviceId;

    /**
     * True while a history request is in flight. Every callback of that request clears it, so a
     * new call goes through only after the previous one ends.
     */
    boolean isCheckFilterDetail;

    private CommonTitleBar commonTitleBar;

    protected MxMqttClient mxMqttClient;

    /**
     * Set only by a successful shop-link response. They stay null until then, and a buy click made
     * earlier sends that null extra.
     */
    private String shopAddress_chucbpa,shopAddress_chucb,shopAddress_chucbro,shopAddress_jingro;

    /**
     * Each flag defaults to true when the launching Intent omits the matching extra.
     */
    public boolean isInstallCbpa,isInInstallRo,isInstallCb;

    private TextView firstLine,secondLine;

    private void resetCbpaFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }

    /**
     * In purification mode the first filter's buy button uses the "cbpa" link. Otherwise it uses
     * the "ro" link kept in shopAddress_jingro.
     */
    private void buyCbpaFilter(Unit unit) throws Exception {
        if(isPurification){
            intent.putExtra("shopaddress",shopAddress_chucbpa);
        }else{
            intent.putExtra("shopaddress",shopAddress_jingro);
        }
        startActivity(intent);
    }

    private void buyCbFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucb);
        startActivity(intent);
    }

    private void resetCbFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    private void buyRoFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucbro);
        startActivity(intent);
    }

    private void resetRoFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_sanxia_activity_filter_detail_base;
    }


    @Override
    public void initData() {
        getFilterDetial();
    }

    /**
     * The extras are read first because getshopaddress needs mProductId and isPurification. The
     * shared Intent is built before any buy click can be delivered.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        isInstallCbpa = getIntent().getBooleanExtra("isInstallCbpa",true);
        isInInstallRo = getIntent().getBooleanExtra("isInInstallRo",true);
        isInstallCb = getIntent().getBooleanExtra("isInstallCb",true);

        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);

        //title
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


        // Without purification only the first filter stays visible. The layout may have no third
        // filter view or second line view, so those are checked for null.
        if(!isPurification){
            secondFilter.setVisibility(View.GONE);
            if(thirdFilter!=null){
                thirdFilter.setVisibility(View.GONE);
            }
        }else{
            firstLine.setVisibility(View.VISIBLE);
            if(secondLine!=null){
                secondLine.setVisibility(View.VISIBLE);
            }
        }

        // Must come after isPurification is read, because the response handler uses it to choose
        // which links to store.
        getshopaddress();

        // Created here, once, and reused for every buy click.
        intent = new Intent(DevicePanel_Sanxia_FilterDetailBaseActivity.this, FilterWebViewActivity.class);

        //firstfilter-----------------------
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::resetCbpaFilter);

        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::buyCbpaFilter);

        //----------------------------------
        //secondfilter-----------------------
        RxView.clicks(secondFilter.getTvReset()).subscribe(this:: resetRoFilter);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this:: buyRoFilter);

        //---------------------------------------
        if(thirdFilter!=null){
            // Click handlers are attached only when the layout has a third filter view.
            RxView.clicks(thirdFilter.getTvReset()).subscribe(this:: resetCbFilter);
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(this:: buyCbFilter);
        }
//------------------------------------------------
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));

        mLayUserDetail = findViewById(R.id.lay_detial);
        // Hook for subclasses, called last so every view field above is already set.
        initEvent();

    }

    public void initEvent(){}


    /**
     * Reads data.filter_link from the response. In purification mode it stores the "cb", "cbpa"
     * and "ro" links; otherwise it stores only the "ro" link. Both failure callbacks are empty, so
     * on failure the links stay null.
     */
    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onHttpFail(int code, String message) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(jsonObject.toString())
                            .getJSONObject("data")
                            .getJSONObject("filter_link");
                    if(isPurification){
                        shopAddress_chucb = jo.getString("cb");
                        shopAddress_chucbpa = jo.getString("cbpa");
                        shopAddress_chucbro=jo.getString("ro");
                    }else{
                        shopAddress_jingro =jo.getString("ro");
                    }

            }

        });
    }


    private static final String TAG = DevicePanel_Sanxia_FilterDetailBaseActivity.class.getSimpleName();
    /**
     * Lets only one history request be in flight at a time. A call made while the flag is set is
     * only logged and dropped.
     */
    protected void getFilterDetial() {
        LogUtil.d("==K13",isCheckFilterDetail+"");
        if(!isCheckFilterDetail)
        {
            isCheckFilterDetail = true;
            HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Sanxia_FilterDetailBaseActivity.this, deviceId, new IHttpResponse() {
                @Override
                public void onHttpFail(int code, String message) {
                    isCheckFilterDetail = false;
                }

                @Override
                public void onServerFail(JSONObject jsonObject) {
                    isCheckFilterDetail = false;
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LogUtil.d("==FilterDetial",jsonObject.toString());
                    // The flag is cleared before parsing, so a new request can start while this
                    // response is handled.
                    isCheckFilterDetail = false;
                         SanxiaFilterBean sanxiaFilterBean = JSON.parseObject(jsonObject.toString(), SanxiaFilterBean.class);
                    list = sanxiaFilterBean.getData();
                    // Every successful response installs a new adapter. Each row joins the local
                    // time converted from created_at, the filter name, the filter type and the
                    // "replace" string, separated by spaces.
                    recyclerView.setAdapter(new BaseQuickAdapter<SanxiaFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, SanxiaFilterBean.DataBean item) {
                            helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " "+ getResources().getString(R.string.replace));
                        }
                    });

                }
            });
        }
        else
        {
            LogUtil.d(TAG,"the request counts of FilterDetial are too much,so it will cancel this quest");
        }
    }


    /**
     * update device status
     * @param jsonObject
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Empty hook that gets the reset type string (CBPA, RO or CB). Without an override, reset
     * clicks do nothing.
     */
    protected  void reSetDialog(String message){

    }

    /**
     * Rounds the percentage, except that a value within 1 of 100 shows as 99. For example, 99.6
     * gives f = 0.4 and returns 99, not 100. For 100 or 50.5, f is not strictly between 0 and 1,
     * so the method returns Math.round, giving 100 and 51.
     */
    protected int getMathRound(float percent) {
        float f = 100 - percent;
        if (f > 0 && f < 1) {
            return 99;
        } else {
            return Math.round(percent);
        }
    }

}
