/*
 * Shows the service terms in a WebView. The page is loaded from a URL built from the app id and
 * the device's country code. It runs the same steps as the privacy screen, but with its own
 * layout, title and document name.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.webkit.WebView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_http.BaseHttpUrl;
import com.belderix.mx_module_mine.R;

public class RuleActivity extends BaseActivity {

    private WebView web_rule;
    private static final String TAG = "RuleActivity";
    private CommonTitleBar commonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_rule;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.servicerule))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        web_rule = findViewById(R.id.web_rule);
        // The country is mapped the same way as on the privacy screen: "TW" becomes "HK" and other
        // codes pass through.
        String country = LanguageUtil.getCountry(this);
        if ("TW".equals(country)) {
            country = "HK";
        }
        // For example, with country "TW" the path ends in APP_ID + "/HK/service_terms.html".
        String url = "https://s3.cn-north-1.amazonaws.com.cn/prodappconfig/" + BaseHttpUrl.APP_ID + "/" + country + "/service_terms.html";
        web_rule.loadUrl(url);
    }

    /**
     * Left empty because the page is loaded in initView.
     */
    @Override
    public void initData() {

    }
}
