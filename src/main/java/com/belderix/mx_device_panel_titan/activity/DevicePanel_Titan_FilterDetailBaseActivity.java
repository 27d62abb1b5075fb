/*
 * A filter detail screen for Titan devices. initView reads the intent extras: purification mode,
 * product id, device id and the install flags. It then sets up up to three FilterView rows, hiding
 * the extra rows when not in purification mode, starts fetching shop links and wires each row's
 * reset and buy taps. Reset taps pass a filter type to reSetDialog, which is empty here for
 * subclasses to override. Buy taps open FilterWebViewActivity with a "shopaddress" extra taken
 * from the fetched links. initData loads the filter replacement history into the RecyclerView,
 * guarded so only one request runs at a time.
 */
package com.belderix.mx_device_panel_titan.activity;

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
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.TitanFilterBean;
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

public class DevicePanel_Titan_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {
    private static final String TAG = DevicePanel_Titan_FilterDetailBaseActivity.class.getSimpleName();
    protected FilterView firstFilter, secondFilter, thirdFilter;
    protected TextView firstLine, secondLine;
    protected RecyclerView recyclerView;
    /**
     * From the "isPurification" extra; it selects which rows are shown and which shop links are
     * stored and used.
     */
    protected boolean isPurification;
    /**
     * Replaced by the data list on each successful history request.
     */
    protected List<TitanFilterBean.DataBean> list;
    protected String mReSetType_CBPA = "CBPA";  //第一级滤芯的类型
    protected String mReSetType_RO = "RO";   //第二级滤芯的类型
    protected String mReSetType_CB = "CB";    //第三级滤芯的类型
    /**
     * Built once in initView and reused by every buy tap. Each tap overwrites the "shopaddress"
     * extra before starting it.
     */
    protected Intent intent;
    private String mProductId;
    protected String deviceId;
    private CommonTitleBar commonTitleBar;
    protected MxMqttClient mxMqttClient;
    /**
     * The three install flags default to true when the intent lacks the extra.
     */
    public boolean isInstallCb;
    public boolean isInInstallRo;
    public boolean isInstallCbpa;
    /**
     * The links stay null until getshopaddress succeeds. jingro is set only outside purification
     * mode, and the three chu* links only inside it.
     */
    private String shopAddress_jingro;
    private String shopAddress_chucb;
    private String shopAddress_chucbro;
    private String shopAddress_chucbpa;
    private ImageView mImgHelp;
    private RelativeLayout mLayUserDetail;
    /**
     * Created on the first toggle and reused afterwards.
     */
    private PopupWindow mPopWindowUsageDetail;
    @Override
    public void onUpdate(JSONObject object) {

    }

    /**
     * Does nothing in this class; a subclass override decides what resetting "CBPA", "RO" or "CB"
     * means.
     */
    protected void reSetDialog(String type) {

    }

    private void toggleUsageDetailPopup(View view) {
        View popupView = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);
        if (null == mPopWindowUsageDetail) {
            // The popup is created focusable with wrap-content size. The inflated view is only
            // used when the window is first built.
            mPopWindowUsageDetail = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            // A transparent background drawable is set because PopupWindow relies on a background
            // for outside touches to dismiss it.
            ShapeDrawable dw = new ShapeDrawable(new OvalShape());
            dw.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            mPopWindowUsageDetail.setBackgroundDrawable(dw);
            // 设置弹出窗体外部可触摸
            mPopWindowUsageDetail.setOutsideTouchable(true);

        }
        // Each call flips visibility: a showing popup is dismissed, otherwise it is shown below
        // mImgHelp, offset 20dp right and 63dp up.
        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            //第二个参数相对于mImgHelp的x值  第三个参数对应y值 additionalY:Int 有大到小是从下到上移动
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20),
                    BaseUtils.dip2px(this, -63), Gravity.TOP);
        }

    }


    private void onFirstFilterResetClicked(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);
    }

    /**
     * Reads data.filter_link from the response: keys cb, cbpa and ro in purification mode, only ro
     * otherwise. Server and HTTP failures are ignored, so the links stay null.
     */
    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isPurification) {
                    shopAddress_chucb = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                } else {
                    shopAddress_jingro = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }

            @Override
            public void onHttpFail(int code, String message) {

            }
        });
    }

    /**
     * The first row is the CBPA filter in purification mode. Otherwise it is the only row shown,
     * and its link is the ro entry stored in shopAddress_jingro.
     */
    private void onFirstFilterBuyClicked(Unit unit) throws Exception {
        if (isPurification) {
            intent.putExtra("shopaddress", shopAddress_chucbpa);
        } else {
            intent.putExtra("shopaddress", shopAddress_jingro);

        }
        startActivity(intent);
    }

    private void onSecondFilterResetClicked(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    /**
     * The second row only shows in purification mode, so it uses the purification ro link.
     */
    private void onSecondFilterBuyClicked(Unit unit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void onThirdFilterResetClicked(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    /**
     * The third row uses the cb link, which is only set in purification mode.
     */
    private void onThirdFilterBuyClicked(Unit unit) throws Exception {

        intent.putExtra("shopaddress", shopAddress_chucb);
        startActivity(intent);
    }

    /**
     * Rounds a percentage but keeps values just under 100 from showing as 100. For example, 99.6
     * gives temp 0.4 and returns 99, 100 gives temp 0 and returns 100, and 50.5 returns 51.
     */
    protected int getMathRound(float data) {
        float temp = 100 - data;
        if (temp > 0 && temp < 1) {
            return 99;
        }
        return Math.round(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_titan_activity_filter_detail_base;
    }

    /**
     * Set while a history request is in flight and cleared by each of its three callbacks.
     */
    boolean isCheckFilterDetail;

    protected void getFilterDetial() {
        LogUtil.d("==K13", isCheckFilterDetail + "");
        // A call made while a request is still pending is dropped with a log message instead of
        // starting a second request.
        if (!isCheckFilterDetail) {
            isCheckFilterDetail = true;
            HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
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
                    LogUtil.d("==FilterDetial", jsonObject.toString());
                    isCheckFilterDetail = false;
                    TitanFilterBean mFilterBean = JSON.parseObject(jsonObject.toString(), TitanFilterBean.class);
                    list = mFilterBean.getData();
                    // Each success builds a new adapter over the new list, replacing the previous
                    // one on the RecyclerView.
                    BaseQuickAdapter<TitanFilterBean.DataBean, BaseViewHolder> quickAdapter = new BaseQuickAdapter<TitanFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, TitanFilterBean.DataBean item) {
                            // Each row is the local time converted from created_at, the filter
                            // name, the filter type and the "replace" string, joined by spaces.
                            helper.setText(R.id.tv_content, MyDateUtil.utcToLocal(item.getCreated_at()) + " " + item.getFilter_name() + " " + item.getFilter_type() + " " + getResources().getString(R.string.replace));
                        }
                    };
                    recyclerView.setAdapter(quickAdapter);
                }


            });
        } else {
            LogUtil.d(TAG, "the request counts of FilterDetial are too much,so it will cancel this quest");
        }
    }

    @Override
    public void initData() {
        getFilterDetial();
    }

    @Override
    public void initView() {
        // All mode and id values come from the launching intent. deviceId is needed both for the
        // MQTT client lookup and for the history request.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        isInstallCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        isInInstallRo = getIntent().getBooleanExtra("isInInstallRo", true);
        isInstallCb = getIntent().getBooleanExtra("isInstallCb", true);
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui).builder();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);
        // Outside purification mode only the first filter row stays visible. The null checks cover
        // layouts that lack thirdFilter or secondLine.
        if (!isPurification) {
            secondFilter.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
            if (thirdFilter != null) {
                thirdFilter.setVisibility(View.GONE);
            }
        } else {
            firstLine.setVisibility(View.VISIBLE);
            if (secondLine != null) {
                secondLine.setVisibility(View.VISIBLE);
            }
        }
        // The link request starts before the buy handlers are wired, so a tap before it succeeds
        // sends a null "shopaddress".
        getshopaddress();
        intent = new Intent(this, FilterWebViewActivity.class);
        RxView.clicks(firstFilter.getTvReset()).subscribe(click -> onFirstFilterResetClicked(click));
        RxView.clicks(firstFilter.getTvBuy()).subscribe(click -> onFirstFilterBuyClicked(click));
        // The second row's handlers are wired even when the row is hidden.
        RxView.clicks(secondFilter.getTvReset()).subscribe(click -> onSecondFilterResetClicked(click));
        RxView.clicks(secondFilter.getTvBuy()).subscribe(click -> onSecondFilterBuyClicked(click));
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvReset()).subscribe(click -> onThirdFilterResetClicked(click));
        }
        if (thirdFilter != null) {
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(click -> onThirdFilterBuyClicked(click));
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));
        mImgHelp = findViewById(R.id.img_help);
        mLayUserDetail = findViewById(R.id.lay_detial);
        // Runs last, because it needs mImgHelp and mLayUserDetail to have been looked up.
        initEvent();
    }

    public void initEvent() {
        // mImgHelp is checked because the popup opened from mLayUserDetail anchors on it.
        if (mImgHelp != null) {
            mLayUserDetail.setOnClickListener(v -> toggleUsageDetailPopup(v));
        }

    }

}
