/*
 * Shows the account write-off screen with a title bar and two text links: one opens the shared web
 * view on the write-off policy, the other goes to the write-off verification activity. Both
 * navigate through MXRouterManager by route path, so each path must match the @MXRouter
 * registration of its target.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.widget.TextView;

import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_mine.R;

@MXRouter(path = "/mx_module_mine/WriteOffActivity")
public class WriteOffActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar;
    private TextView vt_user_write_off_protocol;
    private TextView vt_apply_write_off;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_account_write_off;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.write_off))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        vt_user_write_off_protocol = (TextView) findViewById(R.id.vt_user_write_off_protocol);
        // The policy page is picked by passing url_type_write_off_policy under the
        // common_webview_url_type extra key.
        vt_user_write_off_protocol.setOnClickListener(v -> {
            // 注销协议
            MXRouterManager.getInstance().build("/mx_lib_base/CommonWebViewActivity")
                    .withString("common_webview_url_type", "url_type_write_off_policy")
                    .navigation(WriteOffActivity.this);
        });

        vt_apply_write_off = (TextView) findViewById(R.id.vt_apply_write_off);
        // No extras are passed, so the verification screen receives nothing from this one.
        vt_apply_write_off.setOnClickListener(v -> {
            // 注销验证
            MXRouterManager.getInstance().create("/mx_module_mine/WriteOffAuthActivity").navigation(WriteOffActivity.this);
        });
    }

}
