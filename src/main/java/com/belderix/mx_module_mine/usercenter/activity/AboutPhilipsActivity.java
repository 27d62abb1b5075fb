/*
 * Shows a title bar and a web view that loads a static about page chosen by the app id and the
 * device country.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.webkit.WebView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.LanguageUtil;
import com.belderix.mx_lib_http.BaseHttpUrl;
import com.belderix.mx_module_mine.R;

public class AboutPhilipsActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar;
    private WebView web_about;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_about_philips;
    }



    @Override
    public void initView() {

        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.philipsabout))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        web_about = findViewById(R.id.web_about);
       // The address is a fixed base, then BaseHttpUrl.APP_ID, the country code and about.html, so
       // country "DE" loads <base>/<APP_ID>/DE/about.html. "TW" is replaced by "HK" so both use
       // one page.
       String URL = "https://s3.cn-north-1.amazonaws.com.cn/prodappconfig/" + BaseHttpUrl.APP_ID + "/";
        String country = LanguageUtil.getCountry(this);
       if ("TW".equals(country)){
           country ="HK";
       }
        String s = URL + country + "/about.html";
        web_about.loadUrl(s);

    }

    @Override
    public void initData() {

    }



}
