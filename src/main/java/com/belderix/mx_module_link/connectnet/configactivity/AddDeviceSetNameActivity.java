/*
 * Lets the user name a newly bound device. The device id comes from the "deviceID" extra that
 * skipFrom sets, the name field is filtered as it is typed, and submit sends the name through
 * modifyDeviceName. Skip, back and the title-bar back icon all close the pairing screens through
 * ActivityManagement.removePairDeviceAll. Submit closes them only after the server returns code 0.
 * initView adds this activity to the pairing group so that call covers it too.
 */
package com.belderix.mx_module_link.connectnet.configactivity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.activityManager.ActivityManagement;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.ValidateUtil;
import com.belderix.mx_module_link.R;

import kotlin.Unit;

import org.json.JSONObject;

public class AddDeviceSetNameActivity extends BaseActivity {
    private EditText mEdtDevicename;
    private TextView mBtnSubmit;
    /**
     * Read in initData from the "deviceID" extra; it is null if the activity was started without
     * it.
     */
    String mDeviceID;

    @Override
    public int getLayoutResId() {
        return R.layout.link_activity_set_name;
    }

    @Override
    public void initData() {
        mDeviceID = getIntent().getStringExtra("deviceID");
    }

    public CommonTitleBar commonTitleBar;
    @Override
    public void initView() {
        ActivityManagement.getInstance().addActivityPairDevice(this);

        mEdtDevicename = findViewById(R.id.ed_devicename);
        mBtnSubmit = findViewById(R.id.bt_submit);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.white)
                .setTitle(getApplicationContext().getResources().getString(R.string.deviceconfig))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        ((CommonTitleBar.Builder.CommonTitleBarParams) commonTitleBar.getParams()).mTitle = getString(R.string.set_devicename);
        ((CommonTitleBar.Builder.CommonTitleBarParams) commonTitleBar.getParams()).mRightText = getString(R.string.skip);

        RxView.clicks(mBtnSubmit)
                .subscribe(v -> onSubmitClicked(v));

        commonTitleBar.applyView();
        // The right text acts as "skip", which ends the flow without calling the server.
        RxView.clicks(commonTitleBar.getRightTextView())
                .subscribe(v -> onSkipClicked(v));

        RxView.clicks(commonTitleBar.getLeftImageView())
                .subscribe(v->ActivityManagement.removePairDeviceAll());

        mEdtDevicename.addTextChangedListener(new TextWatcher() {

            String beforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
                LogUtil.d("beforeText =>>>" + beforeText);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String afterText = s.toString();
                LogUtil.d("afterText =>>>" + afterText);
                // 输入不合法时恢复为修改前的内容
                if (TextUtils.isEmpty(afterText) == false
                        && ValidateUtil.isDeviceName(afterText) == false) {
                    int increaseByteLen = afterText.length() - beforeText.length();

                    mEdtDevicename.setText(beforeText);
                    mEdtDevicename.setSelection(afterText.length() - increaseByteLen);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled while the field is empty.
                mBtnSubmit.setEnabled(mEdtDevicename.getText().length() > 0);
            }
        });
    }

    private void onSubmitClicked(Unit v) throws Exception {
        toSubmit(false);
    }

    private void onSkipClicked(Unit v) throws Exception {
        toSubmit(true);
    }

    public static void skipFrom(Activity context, String deviceID) {
        Intent intent = new Intent(context, AddDeviceSetNameActivity.class);
        intent.putExtra("deviceID", deviceID);
        context.startActivity(intent);
    }

    /**
     * The 20-character limit is checked before both submit and skip. A 21-character name shows the
     * toast and blocks skip as well.
     */
    private void toSubmit(boolean isSkip) {
        if (mEdtDevicename.getText().length() > 20) {
            BaseUtils.showShortToast(AddDeviceSetNameActivity.this,getApplicationContext().getResources().getString(R.string.devie_name_limit));
        } else {
            //更改名字
            Log.d("===isSkipOperation", isSkip + "");
            if (isSkip) {
                ActivityManagement.removePairDeviceAll();
            } else {
                OnUpdateName(mEdtDevicename.getText().toString(), isSkip);
            }

        }
    }

    @Override
    public void onBackPressed() {
        ActivityManagement.removePairDeviceAll();
        super.onBackPressed();
    }

    public void OnUpdateName(String devicename, boolean isSkipOperation) {
        // toSubmit always passes false here, so an empty name always gets the toast instead of a
        // request.
        if (TextUtils.isEmpty(devicename) && isSkipOperation == false) {
            BaseUtils.showShortToast(AddDeviceSetNameActivity.this,getApplicationContext().getResources().getString(R.string.input_devicename));
            return;
        }

        HttpRequestManager.getInstance().modifyDeviceName(this, mDeviceID, devicename, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only code 0 hides the keyboard, posts RxBus channel 0 code 2, and closes the
                // pairing screens. On any other outcome the user stays on this screen.
                if (BaseUtils.getCode(response.toString()) == 0) {
                    hideKeyboard(getWindow().getDecorView());
                    RxBus.getDefault().post(0, new RxBusBaseMessage(2, ""));
                    ActivityManagement.removePairDeviceAll();
                }
            }

            @Override
            public void onServerFail(JSONObject errorCode) {

            }

            @Override
            public void onHttpFail(int errorCode, String errormsg) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
