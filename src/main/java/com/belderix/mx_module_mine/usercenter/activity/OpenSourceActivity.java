/*
 * Shows a fixed list of third-party libraries, each with its repository link, and opens a tapped
 * link in the shared web view screen through the router. initView does all the setup. It fills the
 * list, binds it to a quick adapter that sets each row's title and click handler, then builds the
 * title bar. initData does nothing.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.bean.OpenSourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Other code reaches this screen through the router by this path string, so changing it breaks any
 * navigation that uses the old path.
 */
@MXRouter(path = "/mx_module_mine/OpenSourceActivity")
public class OpenSourceActivity extends BaseActivity {

    private TextView vt_introduce;
    private RecyclerView rv_open_source;
    private List<OpenSourceBean> openSourceBeans;
    private CommonTitleBar commonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_open_source;
    }

    @Override
    public void initView() {
        rv_open_source = findViewById(R.id.rv_open_source);
        vt_introduce = findViewById(R.id.vt_introduce);
        // Fake bold draws the existing typeface with a thicker stroke, so no bold font resource is
        // needed.
        vt_introduce.getPaint().setFakeBoldText(true);
        rv_open_source.setLayoutManager(new LinearLayoutManager(this));
        // Insertion order is display order, because the adapter shows rows in list order.
        openSourceBeans = new ArrayList<>();
        openSourceBeans.add(new OpenSourceBean("Picasso", "https://github.com/square/picasso"));
        openSourceBeans.add(new OpenSourceBean("AndPermission", "https://github.com/yanzhenjie/AndPermission"));
        openSourceBeans.add(new OpenSourceBean("IndicatorSeekBar", "https://github.com/warkiz/IndicatorSeekBar"));
        openSourceBeans.add(new OpenSourceBean("Nice-spinner", "https://github.com/arcadefire/nice-spinner"));
        openSourceBeans.add(new OpenSourceBean("BGAQRCod", "https://github.com/bingoogolapple/BGAQRCode-Android"));
        openSourceBeans.add(new OpenSourceBean("BaseRecyclerViewAdapterHelper", "https://github.com/CymChad/BaseRecyclerViewAdapterHelper"));
        openSourceBeans.add(new OpenSourceBean("MPAndroidChart", "https://github.com/PhilJay/MPAndroidChart"));
        openSourceBeans.add(new OpenSourceBean("Marqueelibrary", "https://github.com/gongwen/MarqueeViewLibrary"));
        openSourceBeans.add(new OpenSourceBean("SmartRefreshLayout", "https://github.com/scwang90/SmartRefreshLayout"));
        openSourceBeans.add(new OpenSourceBean("Autosize", "https://github.com/jackmoore/autosize"));
        openSourceBeans.add(new OpenSourceBean("ImmersionBar", "https://github.com/gyf-dev/ImmersionBar"));
        openSourceBeans.add(new OpenSourceBean("UCrop", "https://github.com/Yalantis/uCrop"));

        // Each row inflates item_link, and the adapter calls convert once per bound row with that
        // row's bean.
        rv_open_source.setAdapter(new BaseQuickAdapter<OpenSourceBean, BaseViewHolder>(R.layout.item_link,openSourceBeans) {
            // Routes to the common web view screen with three string extras: the content type, the
            // bean's link as the URL, and the localized "open source" title. The activity is
            // passed as the navigation context.
            private void openSourceLink(OpenSourceBean openSourceBean, View v) {
                MXRouterManager.getInstance()
                        .build("/mx_lib_base/CommonWebViewActivity")
                        .withString("common_webview_url_type", "url_type_normal_content")
                        .withString("url_type_normal_content_url", openSourceBean.getLink())
                        .withString("common_webview_title", getApplicationContext().getResources().getString(R.string.open_source))
                        .navigation(OpenSourceActivity.this);
            }

            @Override
            protected void convert(BaseViewHolder helper, OpenSourceBean openSourceBean) {
                helper.setText(R.id.vt_title, openSourceBean.getTitle());
                // The listener is set again on every bind, so a recycled row always opens the link
                // of the bean it currently shows.
                helper.setOnClickListener(R.id.lin_link, v -> openSourceLink(openSourceBean, v));
            }
        });

        // The title bar uses the same localized string as the web view title, so both screens show
        // the same heading.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getApplicationContext().getResources().getString(R.string.open_source))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
    }

    @Override
    public void initData() {

    }
}
