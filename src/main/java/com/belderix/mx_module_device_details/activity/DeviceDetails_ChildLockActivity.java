/*
 * Gates entry to a device screen behind a child-lock password, or sets that password, depending on
 * the intent extras read in initView. PasswordView drives the flow by calling back into this
 * activity: passwordComplete picks one of three modes. It either checks the entry against the
 * stored password, saves a first password, or saves a replacement after a reset. Three wrong
 * entries in a row open a CommonDialog. Confirming the dialog switches the activity into reset
 * mode, and cancelling closes it. Successful checks and resets route onward through
 * MXRouterManager and finish this activity.
 */
package com.belderix.mx_module_device_details.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.CommonDialog;
import com.belderix.mx_lib_base.widget.PasswordView;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_module_device_details.R;

/**
 * Registers the activity with the router under this path, so callers open it by path rather than
 * by class.
 */
@MXRouter(path = "/mx_module_device_details/DeviceDetails_LockActivity")
public class DeviceDetails_ChildLockActivity extends BaseActivity implements PasswordView.PasswordListener, CommonDialog.OnCompletedListener {

    private PasswordView passwordView;

    private TextView tvTips;

    /**
     * Counts consecutive wrong entries; it is reset to zero once it reaches three.
     */
    private int count = 0;

    /**
     * Read once when the instance is created, so it holds whatever was stored before this screen
     * opened.
     */
    private String password = SharedPreferencesHelper.getInstance().getSP("child_lock_password");

    private String mWiFiVersion = "";
    private boolean mIsH5Panel = false;
    /**
     * Set only by onSure, after the three-failure dialog is confirmed; it takes priority over the
     * other modes in passwordComplete.
     */
    private boolean mIsReSetChildLockPassword = false;
    private boolean mIsSetChildLockPassword = false;
    private DeviceBean.DataBean dataBean;

    /**
     * Route used when the device is not an H5 panel; it comes from the "activity_path" extra.
     */
    private String mCheckPasswordIsRightToAcrivityPath = "";

    private void checkPass() {
        if (password.equals(passwordView.getPassword())) {
            toTargetActivity();
        } else {
            // Clears the field after a wrong entry so the user retypes the whole password.
            passwordView.clear();
            tvTips.setTextColor(getResources().getColor(R.color.lock_password_error));
            tvTips.setText(getString(R.string.input_password_error));
            count++;
        }

        // Runs after both outcomes; on a match count is at most two, so only the third failure
        // reaches the dialog.
        if (3 == count) {
            // Hides the soft keyboard so it does not cover the dialog.
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(passwordView.getWindowToken(), 0);
            }
            count = 0;
            CommonDialog commonDialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.error_three_time));
            commonDialog.setArguments(bundle);
            commonDialog.setListener(DeviceDetails_ChildLockActivity.this);
            commonDialog.show(getSupportFragmentManager(), commonDialog.toString());
        }
    }

    private void toTargetActivity() {
        // H5 panels always go to the fixed panel route; every other device goes to the path passed
        // in by the caller, with the same extras.
        if (mIsH5Panel) {
            MXRouterManager.getInstance()
                    .build("/mx_device_panel_mxbridge/DevicePanelActivity")
                    .withSerializable("databean", dataBean)
                    .withString("wifi_version",mWiFiVersion)
                    .navigation(this);
        } else {
            Log.d("ChildLock", "toTargetActivity: mCheckPasswordIsRightToAcrivityPath = "+mCheckPasswordIsRightToAcrivityPath);
            MXRouterManager.getInstance()
                    .buildBySpecialFlag(this,mCheckPasswordIsRightToAcrivityPath)
                    .withSerializable("databean", dataBean)
                    .withString("wifi_version",mWiFiVersion)
                    .navigation(this);
        }
        // Closing the lock screen means Back from the target does not return to it.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_device_details_activity_child_lock;
    }

    @Override
    public void initView() {
        CommonTitleBar commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.v_chip))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        mIsSetChildLockPassword = getIntent().getBooleanExtra("is_set_child_lock_password",false);
        mWiFiVersion = getIntent().getStringExtra("wifi_version");
        mIsH5Panel = getIntent().getBooleanExtra("device_is_h5_panel",false);
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        mCheckPasswordIsRightToAcrivityPath = getIntent().getStringExtra("activity_path");
        passwordView = (PasswordView) findViewById(R.id.passwordView);
        passwordView.setPasswordListener(this);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // When setting a new password, PasswordView asks for it twice, reporting the first entry
        // through passwordFirstComplete and any mismatch through passwordConfirmError.
        if (mIsSetChildLockPassword) {
            passwordView.isNeedTwoConfirmation(true);
        } else {
            passwordView.isNeedTwoConfirmation(false);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void keyEnterPress(String password, boolean isFull) {
    }

    @Override
    public void passwordChange(String password) {
    }

    @Override
    public void onCancel() {
        // Dismissing the three-failure dialog leaves the lock without reaching the target.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (passwordView != null) {
            passwordView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSure() {
        // Turns on double entry so the replacement password must be typed twice before
        // passwordComplete runs.
        passwordView.isNeedTwoConfirmation(true);
        tvTips.setText(getApplicationContext().getResources().getString(R.string.input_password));
        tvTips.setTextColor(getResources().getColor(R.color.radio_btn_checked_text));
        mIsReSetChildLockPassword = true;
    }

    @Override
    public void passwordComplete() {
        if (mIsReSetChildLockPassword) {
            // In reset mode the new password overwrites the stored one and the user goes straight
            // to the target, with no further check.
            SharedPreferencesHelper.getInstance().putSP("child_lock_password", passwordView.getPassword());
            toTargetActivity();
        } else if (mIsSetChildLockPassword) {
            SharedPreferencesHelper.getInstance().putSP("child_lock_password", passwordView.getPassword());
            Toast.makeText(this,R.string.pass_set_success,Toast.LENGTH_SHORT).show();
            // Stores "yes" under the device id as a per-device marker, then returns result code 1
            // to the caller instead of routing onward.
            SharedPreferencesHelper.getInstance().putSP(dataBean != null ? dataBean.getDevice_id() : "", "yes");
            setResult(1);
            finish();
        } else {
            // In plain unlock mode the entry is compared with the stored password.
            checkPass();
        }
    }

    @Override
    public void passwordFirstComplete() {
        tvTips.setText(getApplicationContext().getResources().getString(R.string.secinputpass));
    }

    @Override
    public void passwordConfirmError(boolean isError) {
        // Shows a red mismatch message, or restores the normal prompt and colour when the entries
        // agree.
        if (isError) {
            tvTips.setText(getApplicationContext().getResources().getString(R.string.lock_password_input_error));
            tvTips.setTextColor(getResources().getColor(R.color.lock_password_error));
        } else {
            tvTips.setText(getApplicationContext().getResources().getString(R.string.input_password));
            tvTips.setTextColor(getResources().getColor(R.color.radio_btn_checked_text));
        }
    }
}
