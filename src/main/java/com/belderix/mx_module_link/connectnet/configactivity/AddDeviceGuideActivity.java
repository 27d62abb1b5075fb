/*
 * First step of pairing: shows a guide image and tip text chosen by model type, then hands that
 * model type on to the Wi-Fi input page. The model type arrives as the "modelType" extra, is read
 * once in initView, and is forwarded unchanged under the same key when the next button is tapped.
 * Like the other pairing pages, this page joins the ActivityManagement pairing group.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.ConfigNetGuideTip;

/**
 * 功能描述:   入网指引
 */
public class AddDeviceGuideActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_next;
    private TextView vt_tip;
    private ImageView img;
    /**
     * Null when the launching intent has no "modelType" extra; it is still passed as-is to
     * ConfigNetGuideTip and to the next page.
     */
    private String mModelType;

    public CommonTitleBar mCommonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.link_activity_pair_device_guide;
    }

    @Override
    public void initView() {
        mCommonTitleBar = new CommonTitleBar
                .Builder(this)
                .setTitleBarColor(R.color.white)
                .setTitle(this.getApplicationContext().getResources().getString(R.string.deviceconfig))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        ActivityManagement.getInstance().addActivityPairDevice(this);

        // Read before the views are filled, because both the guide image and the tip depend on it.
        mModelType = getIntent().getStringExtra("modelType");
        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        vt_tip = (TextView) findViewById(R.id.vt_tip);
        // The image and the text both come from ConfigNetGuideTip for the same model type, so they
        // always describe the same device.
        img.setImageDrawable(ConfigNetGuideTip.ConfigNetGuideTipImage(this, mModelType));
        vt_tip.setText(ConfigNetGuideTip.ConfigNetGuideTipText(this, mModelType));

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // 下一步配网
            Intent intent = new Intent(AddDeviceGuideActivity.this, AddDeviceInputWifiActivity.class);
            // Same key as the one read in initView, so AddDeviceInputWifiActivity reads it back
            // with getStringExtra("modelType").
            intent.putExtra("modelType", mModelType);
            startActivity(intent);
        }
    }
}
