/*
 * Base filter detail screen that later screens extend through its protected fields and hooks.
 * initView reads the launch extras, looks up the device's MQTT client and binds up to three
 * FilterViews. It shows or hides the filters by isPurification, starts the shop link request and
 * wires each filter's buy and reset taps. initData loads the replacement history into the
 * RecyclerView through getFilterDetial, which subclasses also call. Buy taps open
 * FilterWebViewActivity with one stored shop link. Reset taps go to reSetDialog, which does
 * nothing here.
 */
package com.belderix.mx_device_panel_king.activity;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.KingFilterBean;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.DividerItemDecorator;
import com.belderix.mx_lib_base.widget.FilterView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;
import com.belderix.mx_module_device_details.activity.webview.FilterWebViewActivity;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class DevicePanel_king_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {
    private final static String TAG = DevicePanel_king_FilterDetailBaseActivity.class.getSimpleName();


    /**
     * Set while a history request is in flight and cleared by each of its three callbacks.
     * getFilterDetial checks it so that at most one request is pending at a time.
     */
    boolean isCheckFilterDetail;

    protected boolean isPurification;

    protected String mReSetType_CBPA = "CBPA";
    protected String mReSetType_RO = "RO";
    protected String mReSetType_CB = "CB";
    protected String deviceId;

    public boolean isInstallCbpa;
    public boolean isInInstallRo;
    public boolean isInstallCb;
    /**
     * Shared launch intent for the filter web page, created in initView. Each buy handler puts its
     * own shopaddress extra into it before starting it.
     */
    protected Intent intent;

    private CommonTitleBar       commonTitleBar;
    private PopupWindow          mPopWindowUsageDetail;
    protected FilterView firstFilter, secondFilter, thirdFilter;
    protected MxMqttClient mxMqttClient;
    private TextView             firstLine;
    private TextView             secondLine;
    private ImageView            mImgHelp;
    private RelativeLayout       mLayUserDetail;
    protected List<KingFilterBean.DataBean> list;
    protected RecyclerView recyclerView;
    private String mProductId;
    /**
     * Filled by getshopaddress: cb, cbpa and ro are set in purification mode, and jingro is set
     * otherwise. They stay null until that request succeeds.
     */
    private String shopAddress_chucbpa;
    private String shopAddress_chucbro;
    private String shopAddress_chucb;
    private String shopAddress_jingro;

    /**
     * Inflates a fresh view on every call, but the view is only used the first time, when the
     * popup is created. Later calls reuse the first popup. The transparent background plus outside
     * touchability lets a tap outside close it. It is placed under mImgHelp, shifted 20dp right
     * and 63dp up.
     */
    private void toggleUsageDetailPopup(View anchor) {

        View view = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            ShapeDrawable dw = new ShapeDrawable(new OvalShape());
            dw.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            mPopWindowUsageDetail.setBackgroundDrawable(dw);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }

        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20), BaseUtils.dip2px(this, -63),
                    Gravity.TOP);
        }

    }
    /**
     * Rounds a used-life percentage, except that values strictly between 99 and 100 map to 99.
     * Example: 99.6 would round to 100 and show 0 left; here it returns 99, so 1 remains. 50.4
     * gives 50. 100 gives 100, since result is then 0.
     */
    protected int getMathRound(float number) {
        float result = 100 - number;
        if (result > 0 && result < 1) {
            return 99;
        } else {
            return Math.round(number);
        }
    }


    /**
     * Runs at the end of initView, after mImgHelp and mLayUserDetail are looked up. Without a help
     * icon in the layout no listener is attached.
     */
    public void initEvent() {
        if (mImgHelp != null) {
            mLayUserDetail.setOnClickListener(view -> toggleUsageDetailPopup(view));
        }
    }


    @Override
    public void onUpdate(JSONObject jsonObject) {
    }

    /**
     * reset each filter
     */
    protected void reSetDialog(String type) {

    }

    /**
     * Reset taps wired in initView arrive here and forward their type string to reSetDialog, which
     * a subclass overrides to act on it.
     */
    private void showCbpaResetDialog(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }
    private void showRoResetDialog(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }
    private void showCbResetDialog(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_king_activity_filter_detail_base;
    }


    @Override
    public void initView() {
        // The three install flags default to true when the launching intent omits them.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        isInstallCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        isInInstallRo = getIntent().getBooleanExtra("isInInstallRo", true);
        isInstallCb = getIntent().getBooleanExtra("isInstallCb", true);
        // May be null when no client is registered for deviceId. Senders in subclasses check for
        // that before publishing.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(getApplicationContext().getResources().getString(R.string.filter_detail)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        firstFilter = (FilterView) findViewById(R.id.first_filter);
        secondFilter = (FilterView) findViewById(R.id.second_filter);
        thirdFilter = (FilterView) findViewById(R.id.third_filter);
        firstLine = (TextView) findViewById(R.id.first_line);
        secondLine = (TextView) findViewById(R.id.second_line);

        // Models without purification show only the first filter. thirdFilter and secondLine may
        // be absent from a layout, hence their null checks; firstLine is used unchecked in the
        // other branch.
        if (!isPurification) {
            secondFilter.setVisibility(View.GONE);
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        } else {
            firstLine.setVisibility(View.VISIBLE);
            if (secondLine != null) {
                secondLine.setVisibility(View.VISIBLE);
            }
        }

        getshopaddress();
        // Created before the click streams below are subscribed, so every buy handler finds it
        // already set.
        intent=new Intent(this, FilterWebViewActivity.class);
        // Each FilterView exposes its own reset and buy text views. Their taps are routed to the
        // matching reset type or shop link.
        RxView.clicks(firstFilter.getTvReset()).subscribe(unit -> showCbpaResetDialog(unit));
        RxView.clicks(firstFilter.getTvBuy()).subscribe(unit -> onFirstFilterBuyClick(unit));

        RxView.clicks(secondFilter.getTvReset()).subscribe(unit -> showRoResetDialog(unit));
        RxView.clicks(secondFilter.getTvBuy()).subscribe(unit -> onSecondFilterBuyClick(unit));

        if(thirdFilter != null)   RxView.clicks(thirdFilter.getTvReset()).subscribe(unit -> showCbResetDialog(unit));
        if(thirdFilter != null)  RxView.clicks(thirdFilter.getTvBuy()).subscribe(unit -> onThirdFilterBuyClick(unit));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this,0,0,20));
        mImgHelp = (ImageView) findViewById(R.id.img_help);
        mLayUserDetail = (RelativeLayout) findViewById(R.id.lay_detial);
        initEvent();
    }

    /**
     * All links come from data.filter_link in the response. Server and network failures are
     * ignored, which leaves the links null.
     */
    private void getshopaddress() {

        IHttpResponse callback = new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(isPurification){
                    shopAddress_chucb = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }else {
                    shopAddress_jingro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int errCode, String errMsg) {

            }
        };
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, callback);
    }
    /**
     * In purification mode the first filter uses the cbpa link; otherwise it uses the ro link
     * stored as jingro.
     */
    private void onFirstFilterBuyClick(Unit unit) throws Exception {
        if(isPurification){
            intent.putExtra("shopaddress",shopAddress_chucbpa);
        }else {
            intent.putExtra("shopaddress",shopAddress_jingro);
        }
        startActivity(intent);
    }
    private void onSecondFilterBuyClick(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucbro);
        startActivity(intent);
    }
    private void onThirdFilterBuyClick(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucb);
        startActivity(intent);
    }
    @Override
    public void initData() {
        getFilterDetial();

    }

    /**
     * The flag is set before the request and cleared in every callback. A call made while one is
     * pending is only logged and dropped.
     */
    protected void getFilterDetial(){
        LogUtil.d("==K13",""+isCheckFilterDetail);
        if(!isCheckFilterDetail){
            isCheckFilterDetail=true;
            IHttpResponse callback = new IHttpResponse() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LogUtil.d("==FilterDetial",jsonObject.toString());
                    isCheckFilterDetail=false;
                    // Each success builds a new adapter over the parsed data list, replacing the
                    // previous one.
                    KingFilterBean filterBean = JSON.parseObject(jsonObject.toString(), KingFilterBean.class);
                    list = filterBean.getData();
                    recyclerView.setAdapter(new BaseQuickAdapter<KingFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, KingFilterBean.DataBean item) {
                            // Row text is the local time of created_at, the filter name, the
                            // filter type and the replace string, separated by spaces.
                            helper.setText(R.id.tv_content,MyDateUtil.utcToLocal(item.getCreated_at())+" "+item.getFilter_name()+" "+item.getFilter_type()+" "+ getResources().getString(R.string.replace));
                        }
                    });
                }

                @Override
                public void onServerFail(JSONObject jsonObject) {
                    isCheckFilterDetail=false;
                }

                @Override
                public void onHttpFail(int errCode, String errMsg) {
                    isCheckFilterDetail=false;
                }
            };
            HttpRequestManager.getInstance().getFilterDetial(this, deviceId, callback);
        }else {
            LogUtil.d(TAG,"the request counts of FilterDetial are too much,so it will cancel this quest");
        }
    }
}
