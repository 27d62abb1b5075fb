/*
 * Collects the Wi-Fi network and password used for pairing, then opens the pairing page that
 * matches the model type. A background thread posts to a main-thread Handler once per second, so
 * the shown SSID follows the current connection until onDestroy ends the loop. getPer needs GPS to
 * be on, and otherwise sends the user to location settings under request 1315; once GPS is on it
 * asks for location permission, and a grant triggers an immediate SSID refresh. toNext refuses an
 * unknown SSID or a 5 GHz connection, asks for confirmation when the password is empty, and needs
 * the draw-over-other-apps permission before toConfigNet runs; if that permission has to be
 * requested, onActivityResult continues the flow.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.NetWorkUtil;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.MixPairingActivity;
import com.belderix.mx_module_link.connectnet.dialog.RequestDrawOverLaysDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import kotlin.Unit;

/**
 * 功能描述:   输入 wifi信息 页面
 */
public class AddDeviceInputWifiActivity extends BaseActivity {
    private EditText ed_pass;
    private ImageView img_eye;
    private TextView btn_next, vt_wifiname;
    /**
     * True while the password is shown as plain text; toShow flips it.
     */
    private boolean isShow = false;
    public static final String TAG = "AddDeviceInputWifiActivity";
    private String mModelType;
    /**
     * Keeps the refresh thread's loop running; onDestroy sets it to false to end the loop.
     */
    private boolean mIsAutoRefreshWifiInfo = true;

    @Override
    public int getLayoutResId() {
        return R.layout.link_fragment_input_wifi_info;
    }

    /**
     * toConfigNet reads the shown SSID through this getter and sends it as the network name.
     */
    public TextView getVt_wifiname() {
        return vt_wifiname;
    }

    @Override
    public void initView() {
        ActivityManagement.getInstance().addActivityPairDevice(this);

        new CommonTitleBar
                .Builder(this)
                .setTitleBarColor(R.color.white)
                .setTitle(this.getApplicationContext().getResources().getString(R.string.deviceconfig))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        mModelType = getIntent().getStringExtra("modelType");
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        btn_next = (TextView) findViewById(R.id.btn_next);
        vt_wifiname = (TextView) findViewById(R.id.vt_wifiname);
        // img_eye is assigned inside this call, before its click stream is set up; toShow uses it
        // later to swap the icon.
        RxView.clicks(img_eye = (ImageView) findViewById(R.id.img_eye)).subscribe(unit -> onEyeIconClicked(unit));
        RxView.clicks(btn_next).subscribe(unit -> onNextClicked(unit));
        // 获取 wifi 信息
        new Thread(this::autoRefreshWifiInfo).start();
        // The permission flow runs alongside the polling thread; a grant only adds one extra
        // refresh on top of the regular polling.
        getPer();
    }

    @Override
    public void initData() {
    }

    /**
     * 定位权限允许
     */
    private void onLocationPermissionGranted(List permissions) {
        // Refreshes the label at once instead of waiting up to a second for the next poll.
        mAutoRefreshWifiInfoHandler.sendEmptyMessage(0);
    }

    /**
     * 定位权限拒绝
     */
    private void onLocationPermissionDenied(List permissions) {
        // Only shows a toast; the page stays open and polling goes on.
        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.locadeny));
    }

    /**
     * 功能描述:  获取定位权限
     */
    private void getPer() {
        // GPS is checked before the permission request, and when GPS is off the request waits
        // until the user comes back from settings (request 1315 in onActivityResult).
        LocationManager lm = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启，如果没有则开启
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .rationale(new RuntimeRationale())
                    .onGranted(permissions -> onLocationPermissionGranted(permissions))
                    .onDenied(permissions -> onLocationPermissionDenied(permissions))
                    .start();

        } else {
            //没有开启 GPS 模块 则提醒打开
            BaseUtils.showShortToast(getApplicationContext(), BaseApplication.getInstance().getResources().getString(R.string.openGps));
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The result for request 1315 is handled in onActivityResult, which asks for location
            // permission once GPS is on.
            startActivityForResult(intent, 1315);
        }
    }


    private void onNextClicked(Unit unit) throws Exception {
        toNext();
    }

    /**
     * 眼睛点击，密码明文可视化
     */
    private void onEyeIconClicked(Unit unit) throws Exception {
        toShow();
    }

    /**
     * Runs on the background thread and only posts messages; the label update itself happens in
     * the Handler on the main thread, where views may be changed.
     */
    private void autoRefreshWifiInfo() {
        while (mIsAutoRefreshWifiInfo) {
            mAutoRefreshWifiInfoHandler.sendEmptyMessage(0);
            try {
                // One-second polling interval, so a change of network shows up within about a
                // second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the activity. Every message, whatever its what value, re-reads the SSID into
     * vt_wifiname.
     */
    private Handler mAutoRefreshWifiInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vt_wifiname.setText(NetWorkUtil.getWifiSSID(AddDeviceInputWifiActivity.this));
            super.handleMessage(msg);
        }
    };


    /**
     * Returns true when the overlay permission is missing and a dialog asking for it has been
     * shown, so the caller must stop; false means the permission is already granted and the caller
     * can go on. On confirm, the system overlay settings page for this package opens under
     * OVERLAY_PERMISSION_REQ_CODE, and onActivityResult calls toConfigNet if the permission is
     * then granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean requestDrawOverLays() {
        if (!Settings.canDrawOverlays(this)) {
            new RequestDrawOverLaysDialog(AddDeviceInputWifiActivity.this, new RequestDrawOverLaysDialog.IOnClickListsner() {
                @Override
                public void onSure() {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                }

                @Override
                public void onCancel() {

                }
            }).show();
            return true;
        } else {
            return false;
        }
    }

    private void toConfigNet() {
        LogUtil.d(TAG, "toConfigNet: mModelType = " + mModelType);
        // equals is called on the literal, so a null model type takes the default branch. One
        // model string goes to MixPairingActivity and every other value to
        // AddDevicePairingActivity, and both get the SSID and password under the same extra keys.
        if ("ADD6811".equals(mModelType)) {
            startActivity(new Intent(this, MixPairingActivity.class)
                    .putExtra("config_net_ssid_key", getVt_wifiname().getText().toString())
                    .putExtra("config_net_password_key", ed_pass.getText().toString()));

        } else {
            startActivity(new Intent(this, AddDevicePairingActivity.class)
                    .putExtra("config_net_ssid_key", getVt_wifiname().getText().toString())
                    .putExtra("config_net_password_key", ed_pass.getText().toString()));
        }
    }

    /**
     * Request code used by both requestDrawOverLays and onActivityResult; the two must read this
     * same field for the result to match.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 666;

    /**
     * 功能描述: 进行配网操作
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void toNext() {
        // The keyboard is dismissed first, so it closes whether or not the checks below pass.
        ed_pass.clearFocus();
        View view = getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

        String wifiSsid = vt_wifiname.getText().toString();
        // Both the unknown-SSID placeholder text and an empty label count as not connected. For
        // example, if the label still shows the placeholder, only a toast appears and no pairing
        // page opens. A 5 GHz connection is refused the same way in the branch below.
        if (getResources().getString(R.string.unknown_ssid_tip).equals(wifiSsid) || "".equals(wifiSsid)) {
            BaseUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.not_connected_wifi_tip_text));
            return;
        } else {
            // 连接的是 5g wifi
            if (BaseUtils.isWifi5G(this)) {
                BaseUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.connected_wifi_is_5g_tip_text));
                return;
            }
        }
        // An empty password is not refused but needs confirmation in a dialog; on confirm, the
        // same overlay check and toConfigNet run as on the non-empty path.
        if (TextUtils.isEmpty(ed_pass.getText().toString())) {
            CommonDialog commonDialog = new CommonDialog();
            Bundle bd = new Bundle();
            bd.putString("title", getString(R.string.tip));
            bd.putString("msg", getString(R.string.nowifi));
            commonDialog.setArguments(bd);
            commonDialog.setListener(new CommonDialog.OnCompletedListener() {
                @Override
                public void onSure() {
                    // True means the overlay settings dialog is showing; the flow then continues
                    // from onActivityResult instead of here.
                    if (requestDrawOverLays()) {
                        return;
                    }
                    toConfigNet();
                }

                @Override
                public void onCancel() {

                }
            });
            commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
        } else {
            if (requestDrawOverLays()) {
                return;
            }
            toConfigNet();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the overlay settings page the flow goes on only if the permission is now granted;
        // otherwise the page stays, and tapping next shows the request again.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Settings.canDrawOverlays(this)) {
                toConfigNet();
            }
        } else if (requestCode == 1315) {
            // GPS is checked again on return from location settings; if it is still off, the
            // permission request is not made again.
            LocationManager lm = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getPer();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the polling loop; the thread exits the next time it checks the flag.
        mIsAutoRefreshWifiInfo = false;
        super.onDestroy();
    }

    /**
     * Switches between masked text input and visible-password input and swaps the icon to match.
     * For example, the first tap with isShow false shows the password and sets isShow to true.
     */
    private void toShow() {
        if (isShow) {
            ed_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_eye.setImageResource(R.mipmap.mimaxianshi);
        } else {
            ed_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_eye.setImageResource(R.mipmap.close_eye);
        }
        isShow = !isShow;
    }
}
