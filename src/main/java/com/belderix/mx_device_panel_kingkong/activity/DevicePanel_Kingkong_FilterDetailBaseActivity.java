/*
 * Runs the filter-detail screen for a device, built from intent extras: device id, product id, a
 * purification flag and installed-filter flags. initView lays out up to three filter cards; when
 * the purification flag is false, only the first is shown. It wires each card's reset click to
 * reSetDialog and each buy click to a shared Intent that opens FilterWebViewActivity with a
 * shop-address extra. Shop addresses and the filter-replacement history each come from their own
 * async HTTP request. getFilterDetial depends on deviceId and recyclerView, which initView sets. A
 * flag allows only one history request in flight at a time.
 */
package com.belderix.mx_device_panel_kingkong.activity;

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
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.KingkongFilterBean;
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

public class DevicePanel_Kingkong_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {
    private static final String TAG = DevicePanel_Kingkong_FilterDetailBaseActivity.class.getSimpleName();

    private CommonTitleBar commonTitleBar;

    protected FilterView firstFilter;
    protected FilterView secondFilter;

    protected TextView firstLine;
    protected TextView secondLine;

    /**
     * These four shop links are filled only by getshopaddress's success callback. They stay null
     * until it arrives, or for good if it fails.
     */
    private String shopAddress_chucbpa;
    private String shopAddress_jingro;
    private String shopAddress_chucbro;
    private String shopAddress_chucb;
    /**
     * Taken from the "deviceId" extra; used to look up the MQTT client and to request the filter
     * history.
     */
    protected String deviceId;

    protected FilterView thirdFilter;

    /**
     * One Intent is shared by every buy button. Each click overwrites its "shopaddress" extra
     * before starting the web view.
     */
    protected Intent intent;

    /**
     * True shows the first, second and third cards with their lines; false leaves only the first
     * card.
     */
    protected boolean isPurification;

    //判断是否安装CBPA滤芯
    public boolean isInstallCbpa;
    //判断是否安装CB滤芯
    public boolean isInstallCb;
    //判断是否安装RO滤芯
    public boolean isInInstallRo;

    private ImageView mImgHelp;
    private RelativeLayout mLayUserDetail;
    /**
     * Replaced by the data list of each successful history response and handed to the new adapter.
     */
    protected List<KingkongFilterBean.DataBean> list;
    protected RecyclerView recyclerView;

    /**
     * Tags passed to reSetDialog so an override can tell which card's reset was tapped.
     */
    protected String mReSetType_CBPA = "CBPA";
    protected String mReSetType_RO = "RO";
    protected String mReSetType_CB = "CB";

    protected MxMqttClient mxMqttClient;




    private String mProductId;

    private PopupWindow mPopWindowUsageDetail;

    /**
     * The popup is built on the first call only; later calls reuse it and just flip between shown
     * and dismissed. The transparent background together with outside-touchable lets a tap outside
     * the popup close it. The popup sits 20dp right of and 63dp above the help icon's drop-down
     * point.
     */
    private void toggleUsageDetailPopup(View view) {
        View layout = getLayoutInflater().inflate(R.layout.pop_window_usage_detail, null);

        if (mPopWindowUsageDetail == null) {
            mPopWindowUsageDetail = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
            mPopWindowUsageDetail.setBackgroundDrawable(drawable);
            mPopWindowUsageDetail.setOutsideTouchable(true);
        }

        if (mPopWindowUsageDetail.isShowing()) {
            mPopWindowUsageDetail.dismiss();
        } else {
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this, 20.0F), BaseUtils.dip2px(this, -63.0F), Gravity.TOP);
        }
    }

    /**
     * Set true when a history request starts and cleared in every callback, so a second call made
     * while one is pending is dropped.
     */
    boolean isCheckFilterDetail;
    @Override
    public void initData() {
        getFilterDetial();
    }



    /**
     * The click goes on the detail layout, but it is only wired when the help icon was found in
     * the layout.
     */
    public void initEvent() {
        if (mImgHelp != null) {
            mLayUserDetail.setOnClickListener(v -> toggleUsageDetailPopup(v));
        }
    }
    @Override
    public void initView() {

        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId=getIntent().getStringExtra("deviceId");
        //判断是否安装CBPA滤芯
        isInstallCbpa=getIntent().getBooleanExtra("isInstallCbpa",true);
        //判断是否安装RO滤芯
        isInInstallRo=getIntent().getBooleanExtra("isInInstallRo",true);
        //判断是否安装CB滤芯
        isInstallCb=getIntent().getBooleanExtra("isInstallCb",true);
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar= new CommonTitleBar.Builder(this).
                setTitleBarColor(R.color.tab_grey).
                setTitle(getApplicationContext().getResources().getString(R.string.filter_detail)).
                setTitleColor(R.color.dark).
                setLeftIcon(R.mipmap.fanhui).
                builder();


        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);

        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);

        // The third card and the second line are optional in the layout, so they are null-checked;
        // the second card and first line are assumed present.
        if (!isPurification){//如果是直饮机
            //隐藏第二个滤芯
            secondFilter.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
            if (thirdFilter!=null){
                thirdFilter.setVisibility(View.GONE);
            }

        }else {
            firstLine.setVisibility(View.VISIBLE);
            if (secondLine!=null){
                secondLine.setVisibility(View.VISIBLE);
            }
        }
        // Fire-and-forget: the buy buttons can be tapped before this returns, and then they pass a
        // null address.
        getshopaddress();
        // Created before the click subscriptions below, which all read it.
        intent=new Intent(DevicePanel_Kingkong_FilterDetailBaseActivity.this,FilterWebViewActivity.class);

        // RxView emits Unit for each click, which is why every handler takes an unused Unit
        // parameter.
        RxView.clicks(firstFilter.getTvReset()).subscribe(this::resetCbpaFilter);
        RxView.clicks(firstFilter.getTvBuy()).subscribe(this::buyFirstFilter);
        RxView.clicks(secondFilter.getTvReset()).subscribe(this::resetRoFilter);
        RxView.clicks(secondFilter.getTvBuy()).subscribe(this::buyRoFilter);
        if (thirdFilter!=null){
            RxView.clicks(thirdFilter.getTvReset()).subscribe(this::resetCbFilter);

        }
        if (thirdFilter!=null){
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(this::buyCbFilter);

        }

        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0,0, 20));


        // Both views must be assigned before initEvent, which reads them.
        mImgHelp = findViewById(R.id.img_help);
        mLayUserDetail = findViewById(R.id.lay_detial);
        initEvent();
    }

    private void resetCbpaFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CBPA);

    }

    /**
     * Reads data.filter_link from the response. The purification variant keeps the cb, cbpa and ro
     * links; the other keeps only ro. Server and HTTP failures are ignored, so the fields keep
     * their previous values.
     */
    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isPurification){//如果是净化器
                    shopAddress_chucb=JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa=JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro=JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }else {
                    shopAddress_jingro=JSON.parseObject(jsonObject.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }


            }
            @Override
            public void onServerFail(JSONObject jsonObject) {
            }
            @Override
            public void onHttpFail(int i, String s) {
            }
        });
    }


    /**
     * On the purification variant the first card is the CBPA filter; otherwise the first card is
     * the only filter and buys the ro link.
     */
    private void buyFirstFilter(Unit unit) throws Exception {
            if (isPurification){
                intent.putExtra("shopaddress",shopAddress_chucbpa);
            }else {
                intent.putExtra("shopaddress",shopAddress_jingro);
            }
            startActivity(intent);


    }

    private void resetRoFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_RO);

    }

    /**
     * Uses the link set only on the purification path; on the other path this card is hidden.
     */
    private void buyRoFilter(Unit unit) throws Exception {
            intent.putExtra("shopaddress",shopAddress_chucbro);
            startActivity(intent);

    }

    private void resetCbFilter(Unit unit) throws Exception {
        reSetDialog(mReSetType_CB);

    }

    private void buyCbFilter(Unit unit) throws Exception {
        intent.putExtra("shopaddress",shopAddress_chucb);
        startActivity(intent);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_filter_detail_base;
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
    }

    //将滤芯寿命取整，与100相差大于0并且小于1时取99，其他保持取整
    protected int getMathRound(float progress){
        // Example: 99.6 gives 100 - 99.6 = 0.4, which lies in (0,1), so 99 is returned where plain
        // rounding would show 100. 100 gives 0, which is not above 0, so it rounds to 100. 50.5
        // rounds to 51.
        return (100 - progress) > 0 && (100 - progress) < 1? 99 : Math.round(progress);
    }

    protected void getFilterDetial() {
        LogUtil.d("==MAXFilterReset",""+isCheckFilterDetail);
        // The flag is cleared inside every callback, so a request that never calls back would
        // block all later ones.
        if (!isCheckFilterDetail){
            isCheckFilterDetail = true;
            HttpRequestManager.getInstance().getFilterDetial(this, deviceId, new IHttpResponse() {
                @Override
                public void onSuccess(JSONObject object) {
                    LogUtil.d("==FilterDetial",object.toString());
                    isCheckFilterDetail = false;
                    KingkongFilterBean filterBean=JSON.parseObject(object.toString(),KingkongFilterBean.class);
                    list=filterBean.getData();
                    // Each response installs a fresh adapter rather than updating the old one, so
                    // the list always mirrors the latest data.
                    recyclerView.setAdapter(new BaseQuickAdapter<KingkongFilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, KingkongFilterBean.DataBean item) {
                            // Each row reads: local time of created_at, filter name, filter type,
                            // then the localized "replace" word, separated by spaces.
                            helper.setText(R.id.tv_content,MyDateUtil.utcToLocal(item.getCreated_at())+ " "+item.getFilter_name()+" "+item.getFilter_type()+" "+getResources().getString(R.string.replace));
                        }
                    });
                }

                @Override
                public void onServerFail(JSONObject object) {
                    isCheckFilterDetail = false;
                }

                @Override
                public void onHttpFail(int statusCode, String errorLog) {
                    isCheckFilterDetail = false;
                }
            });
        }else{
            LogUtil.d(TAG,"the request counts of FilterDetial are too much,so it will cancel this quest");
        }
    }

    /**
     * Empty hook; subclasses override it to show a confirmation for the given reset type.
     */
    protected void  reSetDialog(String tpye){

    };


}
