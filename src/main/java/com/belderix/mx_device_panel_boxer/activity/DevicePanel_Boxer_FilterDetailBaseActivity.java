/*
 * Base screen for a device's filter details: it reads device and option flags from the launching
 * intent, wires three filter views to reset and buy actions, loads the filter change history into
 * a list and fetches shop links. initView fills deviceId, mProductId, the MQTT client, the shared
 * shop Intent and the views, which the history request and the click handlers then use. Reset
 * clicks go through reSetDialog, which is empty here and is filled in by a subclass that knows the
 * device's reported state. Tapping the detail area toggles a help popup anchored to the help icon.
 */
package com.belderix.mx_device_panel_boxer.activity;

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
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.FilterBean;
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

public class DevicePanel_Boxer_FilterDetailBaseActivity extends BaseDeviceControlPanelActivity {
    private static final String TAG = DevicePanel_Boxer_FilterDetailBaseActivity.class.getSimpleName();
    public boolean isInstallCbpa; // 前置过滤芯安装
    public boolean isInInstallRo; // RO滤芯安装
    public boolean isInstallCb; // 后置滤芯
    private CommonTitleBar commonTitleBar;
    protected RecyclerView recyclerView;
    protected List<FilterBean.DataBean> list;
    /**
     * True while a history request is in flight; getFilterDetial drops calls until that request
     * succeeds or fails.
     */
    boolean isCheckFilterDetail;
    protected FilterView firstFilter, secondFilter,thirdFilter;
    protected MxMqttClient mxMqttClient;
    /**
     * Chooses the three-filter view and the set of shop links; false hides the second and third
     * filters.
     */
    protected boolean isPurification = false;
    private String mProductId;

    /**
     * Filled by getshopaddress: jingro on non-purification devices, the three chu links on
     * purification devices; each stays null until a response arrives.
     */
    private String shopAddress_jingro;
    private String shopAddress_chucb;
    private String shopAddress_chucbpa;
    private String shopAddress_chucbro;

    private PopupWindow mPopWindowUsageDetail;


    private ImageView mImgHelp;

    protected String deviceId;
    protected Intent intent;
    /**
     * Keys passed to reSetDialog to say which filter the user picked; the subclass compares
     * against them.
     */
    protected String mReSetType_CBPA = "CBPA";
    protected String mReSetType_RO = "RO";
    protected String mReSetType_CB = "CB";

    private TextView firstLine,secondLine;
    private RelativeLayout mLayUserDetail;

    @Override
    public void onUpdate(JSONObject object) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_activity_filter_detail_base;
    }

    @Override
    public void initData() {
        // Loads the change history at start; the shown subclass calls this through super before
        // adding its own work.
        getFilterDetial();
    }

    //获取滤芯更换记录
    protected void getFilterDetial() {
        LogUtil.d("==K13",""+isCheckFilterDetail);
        //如果已经请求过一遍了就不需要请求了
        if (!isCheckFilterDetail){
            isCheckFilterDetail=true;
            HttpRequestManager.getInstance().getFilterDetial(DevicePanel_Boxer_FilterDetailBaseActivity.this, deviceId, new IHttpResponse() {
                @Override
                public void onHttpFail(int statusCode, String statusMsg) {
                    isCheckFilterDetail=false;
                }

                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.d("==FilterDetial", response.toString());
                    isCheckFilterDetail=false;


                    // Each success builds a new adapter over the parsed data list, replacing the
                    // rows shown before instead of adding to them.
                    FilterBean mList = JSON.parseObject(response.toString(), FilterBean.class);
                    list = mList.getData();
                    recyclerView.setAdapter(new BaseQuickAdapter<FilterBean.DataBean, BaseViewHolder>(R.layout.item_filter_use, list) {


                        @Override
                        protected void convert(BaseViewHolder holder, FilterBean.DataBean dataBean) {
                            // Row text is the creation time converted from UTC to local time, then
                            // the filter name, the filter type and the localized replace word,
                            // separated by spaces.
                            holder.setText(R.id.tv_content, MyDateUtil.utcToLocal(dataBean.getCreated_at()) + " " + dataBean.getFilter_name() + " " + dataBean.getFilter_type() + " " + getResources().getString(R.string.replace));

                        }
                    });

                }

                @Override
                public void onServerFail(JSONObject errResponse) {
                    isCheckFilterDetail=false;
                }
            });
        }else{
            LogUtil.d(TAG,"the request counts of FilterDetial are too much,so it will cancel this quest");
        }

    }

    @Override
    public void initView() {
        // Missing extras fall back to: not purification, all three filters installed, and null
        // product and device ids.
        isPurification = getIntent().getBooleanExtra("isPurification", false);
        mProductId = getIntent().getStringExtra("product_id");
        deviceId = getIntent().getStringExtra("deviceId");
        isInstallCbpa = getIntent().getBooleanExtra("isInstallCbpa", true);
        isInInstallRo = getIntent().getBooleanExtra("isInInstallRo", true);
        isInstallCb = getIntent().getBooleanExtra("isInstallCb", true);
        // Client looked up by device id; the subclass checks it for null before sending.
        mxMqttClient = BaseApplication.getMqttClientByDeviceId(deviceId);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.filter_detail))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui)
                .builder();
        firstFilter = findViewById(R.id.first_filter);
        secondFilter = findViewById(R.id.second_filter);
        thirdFilter = findViewById(R.id.third_filter);

        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);
        // Without purification only the first filter stays visible; with it, the divider lines are
        // shown. thirdFilter and secondLine are null-checked because findViewById returns null
        // when the current layout lacks them.
        if (!isPurification)
        {
            secondFilter.setVisibility(View.GONE);
            if(thirdFilter!=null)
                thirdFilter.setVisibility(View.GONE);
        }
        else
        {
            firstLine.setVisibility(View.VISIBLE);
            if(secondLine!=null)
                secondLine.setVisibility(View.VISIBLE);

        }
        getshopaddress();
        // One Intent is shared by all buy buttons; each click overwrites its shopaddress extra
        // before starting the web view screen.
        intent = new Intent(this, FilterWebViewActivity.class);

        // Each reset and buy label becomes a click stream: resets open reSetDialog with the
        // filter's key, and buys open the shop page.
        RxView.clicks(firstFilter.getTvReset()).subscribe(aVoid -> {
            resetCbpaFilter(aVoid);
        });
        RxView.clicks(firstFilter.getTvBuy()).subscribe(aVoid -> {
            openCbpaShop(aVoid);
        });
        RxView.clicks(secondFilter.getTvReset()).subscribe(aVoid -> {
            resetRoFilter(aVoid);
        });
        RxView.clicks(secondFilter.getTvBuy()).subscribe(aVoid -> {
            openRoShop(aVoid);
        });
        if(thirdFilter!=null)
            RxView.clicks(thirdFilter.getTvReset()).subscribe(aVoid -> {
                resetCbFilter(aVoid);
            });
        if(thirdFilter!=null)
            RxView.clicks(thirdFilter.getTvBuy()).subscribe(aVoid -> {
                openCbShop(aVoid);
            });

        // recyclerView
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecorator(this, 0, 0, 20));
        mImgHelp = (ImageView) findViewById(R.id.img_help);
        mLayUserDetail =(RelativeLayout)findViewById( R.id.lay_detial);
        // Runs last, so the help icon and detail layout found above already exist.
        initEvent ();
    }

    private void resetCbpaFilter(Unit kotlinUnit) throws Exception {

        reSetDialog(mReSetType_CBPA);

    }

    private void getshopaddress() {
        HttpRequestManager.getInstance().getShopAddress(this, mProductId, new IHttpResponse() {
            @Override
            public void onHttpFail(int statusCode, String statusMsg) {

            }

            @Override
            public void onSuccess(JSONObject response) {

                // Purification devices get separate cb, cbpa and ro links; other devices get only
                // an ro link, which the first filter's buy button uses. Failures leave the links
                // null.
                if (isPurification) {
                    shopAddress_chucb = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cb");
                    shopAddress_chucbpa = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("cbpa");
                    shopAddress_chucbro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                } else {
                    shopAddress_jingro = JSON.parseObject(response.toString()).getJSONObject("data").getJSONObject("filter_link").getString("ro");
                }
            }

            @Override
            public void onServerFail(JSONObject errResponse) {

            }
        });
    }

    private void openCbpaShop(Unit kotlinUnit) throws Exception {
        // The first filter uses the cbpa link on purification devices and the ro link otherwise.
        if (isPurification) {
            intent.putExtra("shopaddress", shopAddress_chucbpa);
        } else {
            intent.putExtra("shopaddress", shopAddress_jingro);
        }
        startActivity(intent);
    }

    private void resetRoFilter(Unit kotlinUnit) throws Exception {
        reSetDialog(mReSetType_RO);
    }

    private void openRoShop(Unit kotlinUnit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucbro);
        startActivity(intent);
    }

    private void resetCbFilter(Unit kotlinUnit) throws Exception {
        reSetDialog(mReSetType_CB);
    }

    private void openCbShop(Unit kotlinUnit) throws Exception {
        intent.putExtra("shopaddress", shopAddress_chucb);
        startActivity(intent);
    }

    /**
     * Rounds a used percentage, except that values strictly between 99 and 100 return 99, so a
     * filter with any life left never shows 100 used. For example, 99.6 gives 99, while 100 gives
     * 100 and 99 gives 99.
     */
    protected int getMathRound (float proress)
    {
        //不足100但四舍五入后为100时返回99
        float leftProgress= 100-proress;
        if (leftProgress>0&& leftProgress<1.0f) {
            return 99;
        }else
            return  Math.round(proress);

    }

    /**
     * Empty here; the subclass overrides it to show a confirmation for the given filter key.
     */
    protected void reSetDialog(String fliterName) {

    }

    public void initEvent ()
    {
        // The listener goes on the detail layout, not the icon, and is set only when the help icon
        // exists, because the popup is anchored to that icon.
        if (mImgHelp!=null)
        {
            mLayUserDetail.setOnClickListener (v->{
                showUsageDetailPopup (v);
            });
        }
    }

    private void showUsageDetailPopup (View anchor)
    {
        View usageDetailView=getLayoutInflater ().inflate (R.layout.pop_window_usage_detail,null);
        // Created on the first click and reused afterwards, so its content comes from the first
        // inflation.
        if (mPopWindowUsageDetail==null)
        {
            mPopWindowUsageDetail=new PopupWindow(usageDetailView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
            ShapeDrawable drawable=new ShapeDrawable (new OvalShape ());
            drawable.getPaint ().setColor (getResources().getColor (android.R.color.transparent));
            mPopWindowUsageDetail.setBackgroundDrawable (drawable);
            //设置点击弹框外部，弹框消失
            mPopWindowUsageDetail.setOutsideTouchable(true);

        }

        // Each click toggles the popup: an open popup is dismissed; otherwise it is shown below
        // the help icon, shifted 20 dp right and 63 dp up.
        if(mPopWindowUsageDetail.isShowing ()){
            mPopWindowUsageDetail.dismiss ();
        }else {
            mPopWindowUsageDetail.showAsDropDown(mImgHelp, BaseUtils.dip2px(this,20), BaseUtils.dip2px(this,-63), Gravity.TOP);
        }

    }
}
