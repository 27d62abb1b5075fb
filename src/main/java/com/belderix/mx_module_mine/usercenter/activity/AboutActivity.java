/*
 * Shows the about screen with the app version and rows that open the about page, service
 * agreement, privacy policy, open-source notice and WiFi scanner through router paths. It also
 * holds a hidden tap entry to the debug configuration page. initView finds the views, attaches the
 * click streams and builds the title bar, and initData does nothing. The three web pages share one
 * web view activity and differ only in the url type string they pass to it.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.init.BaseLibManager;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.BuildConfig;
import com.belderix.mx_module_mine.R;

import kotlin.Unit;

@MXRouter(path = "/mx_module_mine/AboutActivity")
public class AboutActivity extends BaseActivity {

    private TextView mTvShowAppConfig;
    private TextView vt_version;
    private CommonTitleBar commonTitleBar;
    private RelativeLayout ral_about_philips;
    private RelativeLayout ral_rule;
    private RelativeLayout ral_prirule;
    private RelativeLayout ral_open_source;
    private RelativeLayout ral_wifi_scanner;
    /**
     * Ten taps within DURATION (2000 ms) open the configuration page. mHits holds the uptime of
     * the latest COUNTS taps, oldest first.
     */
    private int COUNTS = 10;
    private long DURATION = 2 * 1000;
    private long mHits[] = new long[COUNTS];


    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_about;
    }

    @Override
    public void initView() {
        mTvShowAppConfig = findViewById(R.id.tv_show_app_config);
        vt_version = findViewById(R.id.vt_version);
        ral_about_philips = findViewById(R.id.ral_about_philips);
        //打开了环境配置
        if (BaseLibManager.isOpenEvnConfig()) {
            // The listener is attached only when environment config is open, and onShowConfigPage
            // also needs a debug build, so both must hold before taps are counted.
            mTvShowAppConfig.setOnClickListener(this::onShowConfigPage);
        }
        // Each handler is declared throws Exception, which the RxJava consumer lambda allows, so
        // it can be called straight from the click stream.
        RxView.clicks(ral_about_philips).subscribe(unit ->{ onAboutPhilipsClicked(unit);});


        String version = BaseUtils.getVersion(this);
        // Debug builds append the build date, so version "1.0" shows as "v 1.0" in release and as
        // "v 1.0(<build date>)" in debug.
        if (BaseLibManager.isDebug()) {
            version += "(" + BuildConfig.BuildDate + ")";
        }
        vt_version.setText("v " + version);

        ral_rule=findViewById(R.id.ral_rule);
        RxView.clicks(ral_rule).subscribe(unit ->{ onServiceAgreementClicked(unit);});
        ral_prirule=findViewById(R.id.ral_prirule);
        RxView.clicks(ral_prirule).subscribe(unit ->{ onPrivacyPolicyClicked(unit);});
        ral_open_source=findViewById(R.id.ral_open_source);
        RxView.clicks(ral_open_source).subscribe(unit ->{ onOpenSourceClicked(unit);});

        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getApplicationContext().getResources().getString(R.string.about))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        ral_wifi_scanner=findViewById(R.id.ral_wifi_scanner);
        RxView.clicks(ral_wifi_scanner).subscribe(unit ->{ onWifiScannerClicked(unit);});



    }

    @Override
    public void initData() {

    }

    /**
     * 开启调试页面
     */
    public void onShowConfigPage(View view) {
        // Each tap shifts the array left, dropping the oldest entry, and stores the current uptime
        // last. If the tenth-newest tap is at most 2000 ms old, ten taps fell inside the window.
        // Example: taps at 5000, 5100, …, 5900 ms leave mHits[0] = 5000 ≥ 5900 − 2000, so the page
        // opens.
        if(BaseLibManager.isDebug()){
            //数组0，1，2，3，4，5，6,7,8,9
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //数组最后一位 = 点击时间
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            //时间判断
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                // Clearing the history means the next opening needs ten fresh taps, not just one
                // more.
                mHits = new long[COUNTS];
                MXRouterManager.getInstance().create("/mx_module_debug/AppConfigActivity").navigation(this);
            }
        }

    }
    //关于页面
    private void onAboutPhilipsClicked(Unit unit) throws Exception {
        toAbout();
    }
    //服务协议
    private void onServiceAgreementClicked(Unit unit) throws Exception {
        toServiceAgreement();
    }

    //隐私政策
    private void onPrivacyPolicyClicked(Unit unit) throws Exception {
        toPrivacyPolicy();
    }
    //开源声明
    private void onOpenSourceClicked(Unit unit) throws Exception {
        MXRouterManager.getInstance().create("/mx_module_mine/OpenSourceActivity").navigation(this);
    }

    private void onWifiScannerClicked(Unit unit) throws Exception {
        MXRouterManager.getInstance().build("/mx_module_link/WifiScannerActivity").navigation(this);
    }


    /**
     * 跳转关于页面
     */
    private void toAbout() {

        // The url type string tells the shared web view activity which page to load.
        // toPrivacyPolicy and toServiceAgreement differ from this method only in that value.
        MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_about_philips")
                .navigation(this);
    }

    /**
     * 跳转隐私政策
     */
    private void toPrivacyPolicy() {
        MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_privacy_policy")
                .navigation(this);
    }

    /**
     * 跳转服务协议
     */
    private void toServiceAgreement() {
        MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity")
                .withString("common_webview_url_type", "url_type_service_agreement")
                .navigation(this);
    }
}
