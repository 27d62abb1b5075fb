/*
 * Failure page of device pairing. It adds itself to the ActivityManagement pairing group used by
 * the other pairing pages. All three exits (the title-bar back icon, the system back key and the
 * retry text) call ActivityManagement.removePairDeviceExceptDeviceList.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_module_link.R;

/**
 * 功能描述:  配网失败页
 */
public class AddDeviceFailedActivity extends BaseActivity implements View.OnClickListener {
    private TextView vt_resetconfig;

    public CommonTitleBar mCommonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.link_activity_config_fail;
    }

    @Override
    public void initView() {
        mCommonTitleBar = new CommonTitleBar
                .Builder(this)
                .setTitleBarColor(R.color.white)
                .setTitle(this.getApplicationContext().getResources().getString(R.string.connect_fail))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        // Joins the same pairing group that the removePairDeviceExceptDeviceList calls below act
        // on.
        ActivityManagement.getInstance().addActivityPairDevice(this);
        vt_resetconfig = (TextView) findViewById(R.id.vt_resetconfig);
        vt_resetconfig.setOnClickListener(this);
        // The back icon does not call finish here; leaving the page depends only on the group
        // removal call.
        RxView.clicks(mCommonTitleBar.getLeftImageView()).subscribe(click -> ActivityManagement.removePairDeviceExceptDeviceList());
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // The group removal runs first, and then the default back handling finishes this page.
        ActivityManagement.removePairDeviceExceptDeviceList();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Retrying uses the same group removal as going back, not a separate restart of pairing.
        if (v.getId() == R.id.vt_resetconfig) {
            ActivityManagement.removePairDeviceExceptDeviceList();
        }
    }
}
