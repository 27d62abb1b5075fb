/*
 * Shows the privacy policy in a WebView. The page is loaded from a URL built from the app id and
 * the device's country code. All of this runs once in initView, after the title bar is built.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.webkit.WebView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_http.BaseHttpUrl;
import com.belderix.mx_module_mine.R;

public class PrivateRulActivity extends BaseActivity {

    private WebView web_prirule;
    private static final String TAG = "RuleActivity";
    private CommonTitleBar commonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_private_rul;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.prirule))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        web_prirule = findViewById(R.id.web_prirule);
        // A country of "TW" is replaced with "HK", so both regions load the same policy document.
        String country = LanguageUtil.getCountry(this);
        if ("TW".equals(country)) {
            country = "HK";
        }
        // For example, with country "TW" the path ends in APP_ID + "/HK/privacy_policy.html". Any
        // other country code goes into the path unchanged.
        String url = "https://s3.cn-north-1.amazonaws.com.cn/prodappconfig/" + BaseHttpUrl.APP_ID + "/" + country + "/privacy_policy.html";
        web_prirule.loadUrl(url);
    }

    /**
     * Left empty because the page is loaded in initView.
     */
    @Override
    public void initData() {

    }
}
