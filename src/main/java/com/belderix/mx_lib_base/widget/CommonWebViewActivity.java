/*
 * Shows a web page in one WebView whose address either comes from the launching Intent or is
 * fetched from the server for one of several document types, chosen by an Intent extra. initData
 * reads the extras, fixes the title, and installs a pull-to-refresh listener; calling autoRefresh
 * right away fires that listener. The listener either requests the URL over HTTP and then loads
 * it, or loads the Intent URL directly. The WebView's progress callback ends the refresh spinner
 * when loading reaches 100, so every refresh, automatic or pulled by hand, takes the same
 * request-then-load path. mUrl is the state shared by the fetch callbacks, loadUrl and later
 * refreshes, and initData relies on the views bound in initView.
 */
package com.belderix.mx_lib_base.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.BaseHttpUrl;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every page this screen shows goes into the same WebView; the extras it reads are
 * common_webview_url_type, common_webview_title and, for plain pages, url_type_normal_content_url.
 */
@MXRouter(path = "/mx_lib_base/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    /**
     * initData always overwrites this default with the extra or with an empty string, so the
     * initial value only holds before initData runs.
     */
    private String mUrlType = "url_type_service_agreement";//Url类型
    private CommonTitleBar commonTitleBar;
    private WebView mWebView;
    private SmartRefreshLayout mRefreshLayout;
    private WebViewProgressBar mWebViewProgressBar;

    /**
     * Current page address, written by the HTTP success callbacks or taken from the Intent and
     * read by loadUrl; until one of those sets it, it stays empty and loadUrl does nothing.
     */
    private String mUrl = "";
    /**
     * Starts as the title passed in the Intent; the four server-backed document types replace it
     * with a fixed string resource, and it is read only when the title bar is built.
     */
    private String mPageTitle = "";


    //服务协议
    private void getServiceAgreementUrl() {
        // Each pull asks the server for the address again instead of reloading the current page,
        // so a refresh always uses the latest URL.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            HttpRequestManager.getInstance().getServiceAgreementUrl(CommonWebViewActivity.this,
                                    BaseHttpUrl.APP_ID, BaseApplication.getInstance().getLocalLanguageKey(),
                                    new IHttpResponse() {
                                        @Override
                                        public void onHttpFail(int statusCode, String failMsg) {
                                            // On a failure, only the spinner stops; mUrl keeps its
                                            // previous value and the page already shown stays as
                                            // it is.
                                            mRefreshLayout.finishRefresh();
                                        }

                                        @Override
                                        public void onServerFail(JSONObject result) {
                                            mRefreshLayout.finishRefresh();
                                        }

                                        @Override
                                        public void onSuccess(JSONObject result) throws JSONException {
                                            // Expects a body shaped like {"data":{"url":...}}; a
                                            // missing key throws JSONException out of this
                                            // callback. The spinner is not stopped here but in
                                            // onProgressChanged once the page reaches 100.
                                            JSONObject data = result.getJSONObject("data");
                                            mUrl = data.getString("url");
                                            LogUtil.w(" about -->>> getServicePolicyUrl --->>> " + mUrl);
                                            loadUrl();
                                        }
                            });
            }
        });
        // Fires the listener installed just above, so the first load starts when the screen opens,
        // without a pull from the user.
        mRefreshLayout.autoRefresh();
    }

    //关于
    private void getAboutUrl() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            // Same request, parse and load flow as the service agreement, against
                            // the about endpoint.
                            HttpRequestManager.getInstance().getAboutUrl(CommonWebViewActivity.this,
                                    BaseHttpUrl.APP_ID, BaseApplication.getInstance().getLocalLanguageKey(),
                                    new IHttpResponse() {
                                        @Override
                                        public void onHttpFail(int statusCode, String failMsg) {
                                            mRefreshLayout.finishRefresh();
                                        }

                                        @Override
                                        public void onServerFail(JSONObject result) {
                                            mRefreshLayout.finishRefresh();
                                        }

                                        @Override
                                        public void onSuccess(JSONObject result) throws JSONException {
                                            JSONObject data = result.getJSONObject("data");
                                            mUrl = data.getString("url");
                                            LogUtil.w(" about -->>> getAboutUrl --->>> " + mUrl);
                                            loadUrl();
                                        }
                            });
            }
        });
        mRefreshLayout.autoRefresh();
    }

    //隐私政策
    private void getPrivacyPolicyUrl() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Same flow again, against the privacy policy endpoint.
                    HttpRequestManager.getInstance().getPrivacyPolicyUrl(CommonWebViewActivity.this,
                            BaseHttpUrl.APP_ID, BaseApplication.getInstance().getLocalLanguageKey(),
                            new IHttpResponse() {
                                @Override
                                public void onHttpFail(int statusCode, String failMsg) {
                                    mRefreshLayout.finishRefresh();
                                }

                                @Override
                                public void onServerFail(JSONObject result) {
                                    mRefreshLayout.finishRefresh();
                                }

                                @Override
                                public void onSuccess(JSONObject result) throws JSONException {
                                    JSONObject data = result.getJSONObject("data");
                                    mUrl = data.getString("url");
                                    LogUtil.w(" about -->>> getPrivacyPolicyUrl --->>> " + mUrl);
                                    loadUrl();
                                }
                    });
            }
        });
        mRefreshLayout.autoRefresh();
    }

    // 注销协议
    private void getWriteOffUrl() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Unlike the other three fetchers, this request sends only the language key and no
                // APP_ID.
                HttpRequestManager.getInstance().getWriteOffUrl(CommonWebViewActivity.this,
                        BaseApplication.getInstance().getLocalLanguageKey(),
                        new IHttpResponse() {
                            @Override
                            public void onHttpFail(int statusCode, String failMsg) {
                                mRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onServerFail(JSONObject result) {
                                mRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onSuccess(JSONObject result) throws JSONException {
                                JSONObject data = result.getJSONObject("data");
                                mUrl = data.getString("url");
                                LogUtil.w(" about -->>> getWriteOffUrl --->>> " + mUrl);
                                loadUrl();
                            }
                        });
            }
        });
        mRefreshLayout.autoRefresh();
    }

    // 通用web页面加载方式
    private void initSynchronousRefreshListener() {
        // Nothing is fetched here: each refresh reloads the URL taken from the Intent, and an
        // empty URL makes loadUrl do nothing.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUrl();
            }
        });
        mRefreshLayout.autoRefresh();
    }

    //进行webview的一些设置
    private void initWebView() {
        // Settings are applied to the WebView found in initView, so initView must have run first.
        WebSettings settings = mWebView.getSettings();
        // 设置支持多窗口
        settings.setSupportMultipleWindows(true);
        // 是否启用JavaScript执行，若页面需要执行js代码，则请设置为true
        settings.setJavaScriptEnabled(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 支持缩放按钮
        settings.setBuiltInZoomControls(true);
        // 启用地理位置定位
        settings.setGeolocationEnabled(true);
        // 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 设置缓存
        settings.setAppCacheEnabled(true);
        // DOM storage lets pages keep localStorage data.
        settings.setDomStorageEnabled(true);
        // 设置缓存模式：不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // true表示支持使用js打开新的窗口，设为false表示不支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不允许访问本地文件系统
        settings.setAllowFileAccess(false);
        // File URL access is turned off here along with the general file access setting above.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 支持https和http混合加载，5.0以后webViewI不允许从安全环境访问非安全环境的内容，如在Https的网站中加载Http开头的图片。而有些网站多是图文混排，有http的图片也有https的图片，处理此问题需要做如下设置：
        if (Build.VERSION.SDK_INT >= 21) {
            // The version check is needed because setMixedContentMode only exists from API 21;
            // compatibility mode lets some http resources load inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        //web跳转监听
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of every navigation and hidden again in onProgressChanged at
                // 100.
                mWebViewProgressBar.setVisibility(View.VISIBLE);
            }

            // Returns true for every non-null URL, so the WebView never navigates on its own: http
            // links are reloaded in place through view.loadUrl, matched app schemes are handed to
            // the system, and anything else is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("支付 --->>> " + url);

                if (url == null) {
                    return false;
                }
                try {

                    // These two schemes are sent to the system as ACTION_VIEW; if no app handles
                    // them, startActivity throws, the catch swallows it, and true still stops the
                    // WebView from trying to load the scheme.
                    if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // 微信跳转直连必须是://wap/pay?开头的链接
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent); //已安装跳微信
                    } catch (Exception e) {
                        BaseUtils.showShortToast(CommonWebViewActivity.this, getResources().getString(R.string.one_buy_not_installed_wechat));
                        return true;
                    }
                    return true;
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    // Loading through the same view keeps the new page inside this screen and
                    // triggers onPageStarted and the progress callbacks again.
                    view.loadUrl(url);//在当前界面直接加载
                    return true;
                }
                // Any other scheme ends here, so tapping such a link does nothing.
                return true;
            }
        });
        //进度加载监听
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and drives the bar directly.
                mWebViewProgressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    // After a successful fetch, this is the only place the refresh ends, so the
                    // spinner covers both the network request and the page load.
                    mRefreshLayout.finishRefresh();
                    mWebViewProgressBar.setVisibility(View.GONE);
                }
            }
        });


    }

    //调用loadUrl加载页面
    private void loadUrl() {
        // Skips empty addresses, and also calls that arrive after onDestroy has set mWebView to
        // null, such as a late HTTP callback.
        if (!TextUtils.isEmpty(mUrl) && mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_webview_aty;
    }

    @Override
    public void initData() {
        // A null Intent or a missing extra gives an empty string, which matches none of the types
        // below and falls to the final else branch.
        mUrlType = (getIntent() != null && getIntent().getStringExtra("common_webview_url_type") != null) ? getIntent().getStringExtra("common_webview_url_type") : "";
        mPageTitle = (getIntent() != null && getIntent().getStringExtra("common_webview_title") != null) ? getIntent().getStringExtra("common_webview_title") : "";

        // The four server-backed types ignore the passed title and use fixed resources; the
        // normal-content and unknown types keep the passed title or fall back to
        // content_detail_text.
        if ("url_type_service_agreement".equals(mUrlType)) {
            // 服务协议
            mPageTitle = getApplicationContext().getResources().getString(R.string.servicerule);
            getServiceAgreementUrl();
        } else if ("url_type_about_philips".equals(mUrlType)) {
            // 关于
            mPageTitle = getApplicationContext().getResources().getString(R.string.philipsabout);
            getAboutUrl();
        } else if ("url_type_privacy_policy".equals(mUrlType)) {
            // 隐私政策
            mPageTitle = getApplicationContext().getResources().getString(R.string.privacy_policy);
            getPrivacyPolicyUrl();
        } else if ("url_type_normal_content".equals(mUrlType)) {
            // 通用web页面展示内容
            mPageTitle = !TextUtils.isEmpty(mPageTitle) ? mPageTitle : getApplicationContext().getResources().getString(R.string.content_detail_text);
            // For example, type url_type_normal_content with a url_type_normal_content_url extra
            // loads that address straight away, with no server call.
            mUrl = (getIntent() != null && getIntent().getStringExtra("url_type_normal_content_url") != null) ? getIntent().getStringExtra("url_type_normal_content_url") : "";

            initSynchronousRefreshListener();
        } else if ("url_type_write_off_policy".equals(mUrlType)) {
            // 注销协议内容
            mPageTitle = getApplicationContext().getResources().getString(R.string.write_off_protocol_title);
            getWriteOffUrl();
        } else {
            // 通用web页面展示内容
            mPageTitle = !TextUtils.isEmpty(mPageTitle) ? mPageTitle : getApplicationContext().getResources().getString(R.string.content_detail_text);
            mUrl = (getIntent() != null && getIntent().getStringExtra("url_type_normal_content_url") != null) ? getIntent().getStringExtra("url_type_normal_content_url") : "";

            initSynchronousRefreshListener();
        }


        // Built after the branch above so that it uses the final mPageTitle.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(mPageTitle)
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        // Runs after the refresh listener and autoRefresh have been set up in the branch above.
        initWebView();
    }

    @Override
    public void initView() {
        // These lookups must happen before initData, which uses mRefreshLayout and mWebView
        // without null checks.
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setHeaderHeight(60);
        mWebViewProgressBar = findViewById(R.id.webViewProgressBar);
        mWebView = findViewById(R.id.wb_view);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is taken out of its parent before destroy() because destroy is meant for
            // a WebView that is no longer in the view hierarchy.
            ViewParent parent = mWebView.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView.clearCache(true);
            // Setting this to null makes loadUrl ignore any HTTP callback that completes after the
            // screen is gone.
            mWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of stepping back through WebView history; false is
        // returned for every key, Back included, so the event is reported as not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
