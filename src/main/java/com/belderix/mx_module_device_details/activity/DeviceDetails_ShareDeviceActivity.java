/*
 * Shows a QR code that lets another user bind this device. initData asks the server for the share
 * code of the device named by the "deviceId" extra. On success it encodes that code and the device
 * id as a small JSON text into a 260 dp square bitmap. Each failure path, including an empty code,
 * only sets the tip text to the failure string.
 */
package com.belderix.mx_module_device_details.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.util.PWUtils;
import com.belderix.mx_module_device_details.R;
import com.jalrano.philipswater.pw_lib_qrcode.QRCodeUtils;

import org.json.JSONObject;

/**
 * 分享设备: the administrator shows the QR code of the device's share code ("deviceId"); a family
 * member scans it to bind the device.
 */
public class DeviceDetails_ShareDeviceActivity extends BaseActivity {

    private ImageView ivQrCode;
    private TextView tvTips;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_device_details_activity_share_device;
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this)
                .setTitle(getString(R.string.share_device))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvTips = findViewById(R.id.tv_tips);
    }

    @Override
    public void initData() {
        String deviceId = getIntent().getStringExtra("deviceId");
        HttpRequestManager.getInstance().getShareCode(this, deviceId, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A missing "data" object and a missing bindCode both give an empty code, which is
                // handled like a server failure.
                String bindCode = jsonObject.optJSONObject("data") == null ? "" : jsonObject.optJSONObject("data").optString("bindCode");
                if (bindCode.isEmpty()) {
                    tvTips.setText(R.string.share_code_fail);
                    return;
                }
                // The size is converted from dp to pixels so the code keeps its physical size
                // across screen densities; width and height are equal.
                int size = PWUtils.INSTANCE.dip2px(getApplicationContext(), 260f);
                // the same content as the Compose share screen: the share code and the device
                String content = "{\"vercode\":\"" + bindCode + "\",\"device_id\":\"" + deviceId + "\"}";
                // E.g. code 1234 and device d1 encode {"vercode":"1234","device_id":"d1"}.
                ivQrCode.setImageBitmap(QRCodeUtils.INSTANCE.generateQRCode(content, size, size));
                tvTips.setText(R.string.share_device_tips);
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
                tvTips.setText(R.string.share_code_fail);
            }

            @Override
            public void onHttpFail(int httpCode, String msg) {
                tvTips.setText(R.string.share_code_fail);
            }
        });
    }
}
