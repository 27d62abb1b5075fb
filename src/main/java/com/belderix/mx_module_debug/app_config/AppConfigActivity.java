/*
 * Debug screen for choosing the app's runtime environment, picking which error-code key a
 * preference stores, opening the log viewer and entering a device ID. The environment choice lives
 * only in currentRuntimeEnvironment until the user confirms it in AppEnvChangedDialog. Confirming
 * stores the choice, closes the task, logs out and kills the process. The error-code choice, by
 * contrast, is written to SharedPreferences as soon as a radio button is clicked. initView looks
 * up the views and sets the listeners, and readAppConfigInfo needs those radio buttons already
 * assigned.
 */
package com.belderix.mx_module_debug.app_config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belderix.logcat.aty.MxLogCatcherAty;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_utils.util.DataStoreUtils;
import com.belderix.mx_module_debug.R;
import com.belderix.mx_module_debug.app_config.widget.AppEnvChangedDialog;

@MXRouter(path = "/mx_module_debug/AppConfigActivity")
public class AppConfigActivity extends BaseActivity {


    private RadioButton mRbDevelop;  //开发环境按钮
    private RadioButton mRbProduction;  //生产环境按钮
    private TextView mTvConfirmEnvironment; //环境切换确认按钮
    private TextView mTvShowLogPage; //日志管理页面
    private TextView ivBack;
    private TextView mTvBindDevice; //绑定设备按钮
    private EditText mEdDeviceId;
    private String currentRuntimeEnvironment;//当前运行的环境
    private String appBaseUrl = "";
    /**
     * These two buttons choose whether the "app_config_maria_errorcode_config" preference holds
     * the errorcode key or the errcode key.
     */
    private RadioButton mRbMariaConfigErrorcode;
    private RadioButton mRbMariaConfigErrcode;
    private String mChangedConfigText;


    private void bindDevice(String deviceId) {
    }


    /**
     * Input that is empty or only whitespace is ignored, and the ID is trimmed, so "  A1 " reaches
     * bindDevice as "A1".
     */
    private void onDindDevice(View view) {
        if (TextUtils.isEmpty(mEdDeviceId.getText().toString().trim()))
            return;
        bindDevice(mEdDeviceId.getText().toString().trim());
    }


    /**
     * Uses mRbProduction and mRbDevelop, so it must run after initView has found them; any stored
     * value other than "production" or "develop" leaves both unchecked.
     */
    private void readAppConfigInfo() {
        //获取当前的环境
        currentRuntimeEnvironment = DataStoreUtils.INSTANCE.getAppRuntimeEnvironment();
        if (currentRuntimeEnvironment.equals("production")) {
            mRbProduction.setChecked(true);
        } else if (currentRuntimeEnvironment.equals("develop")) {
            mRbDevelop.setChecked(true);
        }

    }

    /**
     * 点击切换环境确认按钮
     */
    public void configChangedTip(View view) {
        // The message shows the label of the pending selection, which may differ from the stored
        // environment because the radio clicks only change the field.
        new AppEnvChangedDialog(AppConfigActivity.this, String.format(getApplicationContext().getResources().getString(R.string.app_config_tip_text), getChangedConfigText()), new AppEnvChangedDialog.IOnClickListsner() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(String string) {
                // The choice is stored before the restart so that the next launch reads the new
                // environment.
                DataStoreUtils.INSTANCE.setAppRuntimeEnvironment(currentRuntimeEnvironment);
                new Handler().postDelayed((new Runnable() {
                    @Override
                    public void run() {
                        // Finishes every activity in the task, clears the login state, then kills
                        // this process so the app starts again from scratch under the stored
                        // environment.
                        finishAffinity();
                        DataStoreUtils.INSTANCE.setLogout();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        AppConfigActivity.this.finish();
                    }
                }), 100);


            }
        }).show();

    }

    /**
     * Any value other than "develop", null included, yields the production label; the
     * constant-first equals avoids a null dereference.
     */
    public String getChangedConfigText() {
        Log.d("Jordan", "getChangedConfigText: currentRuntimeEnvironment = " + currentRuntimeEnvironment);
        if ("develop".equals(currentRuntimeEnvironment)) {
            return getString(R.string.app_env_config_develop);
        }
        return getString(R.string.app_env_config_production);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_config;
    }

    @Override
    public void initData() {
        readAppConfigInfo();


    }

    @Override
    public void initView() {
        mRbDevelop = findViewById(R.id.rb_develop);
        mRbProduction = findViewById(R.id.rb_production);
        mTvConfirmEnvironment = findViewById(R.id.tv_confirm_environment);
        mTvShowLogPage = findViewById(R.id.tv_show_log_page);
        mTvBindDevice = findViewById(R.id.tv_bind_device);
        mEdDeviceId = findViewById(R.id.ed_device_id);
        ivBack = findViewById(R.id.iv_back);

        // Environment clicks only update the pending field, and nothing is persisted until the
        // dialog's sure button is pressed.
        mRbDevelop.setOnClickListener(this::onDevelop);
        mRbProduction.setOnClickListener(this::onProduction);
        mTvConfirmEnvironment.setOnClickListener(this::configChangedTip);
        mTvShowLogPage.setOnClickListener(this::onShowLogPage);
        mTvBindDevice.setOnClickListener(view -> onDindDevice(view));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRbMariaConfigErrorcode = findViewById(R.id.rb_maria_config_errorcode);
        mRbMariaConfigErrcode = findViewById(R.id.rb_maria_config_errcode);
        mRbMariaConfigErrorcode.setOnClickListener(this::onMariaConfigErrorcode);
        mRbMariaConfigErrcode.setOnClickListener(this::onMariaConfigErrcode);
        // A missing or unrecognised stored value falls back to checking the errorcode button, but
        // nothing is written until a button is clicked.
        if (TextUtils.equals(SharedPreferencesHelper.getInstance().getSP("app_config_maria_errorcode_config"), "app_config_maria_errorcode")) {
            mRbMariaConfigErrorcode.setChecked(true);
        } else if (TextUtils.equals(SharedPreferencesHelper.getInstance().getSP("app_config_maria_errorcode_config"), "app_config_maria_errcode")) {
            mRbMariaConfigErrcode.setChecked(true);
        } else {
            mRbMariaConfigErrorcode.setChecked(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public void onDevelop(View view) {
        currentRuntimeEnvironment = "develop";
    }


    public void onMariaConfigErrcode(View view) {
        // Persisted immediately, with no confirmation or restart, unlike the environment switch.
        SharedPreferencesHelper.getInstance().putSP("app_config_maria_errorcode_config", "app_config_maria_errcode");
    }

    public void onMariaConfigErrorcode(View view) {
        SharedPreferencesHelper.getInstance().putSP("app_config_maria_errorcode_config", "app_config_maria_errorcode");
    }


    public void onProduction(View view) {
        currentRuntimeEnvironment = "production";
    }

    public void onShowLogPage(View view) {
        // A failure to start the log screen is caught and printed so that the click does not crash
        // this screen.
        try {
            startActivity(new Intent(this, MxLogCatcherAty.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
