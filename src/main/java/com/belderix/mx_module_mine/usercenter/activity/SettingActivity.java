/*
 * Shows and edits the user's settings: temperature unit, water quantity unit, app language, and a
 * message-avoidance switch that also pauses or resumes push. initView builds three
 * ChoiceBottomDialog pickers that share this activity as listener and are told apart by tags 2, 3
 * and 4, then calls loadSettings to fill the labels from the server and cache the units in
 * SharedPreferences under "tempUnit" and "mlUnit". Opening a picker preselects the cached value,
 * and the pick returns through onChoice, which posts it with setParams and updates the label on
 * success. A language change also swaps the default font, clears MQTT subscriptions and reopens
 * the main screen.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.os.Handler;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.utils.FontUtil;
import com.belderix.mx_lib_base.widget.dialog.LoadingDialog;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.bean.SettingBean;
import com.belderix.mx_module_mine.usercenter.linster.OnChoiceListener;
import com.belderix.mx_module_mine.usercenter.widget.ChoiceBottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 用户设置页面
 */
@MXRouter(path = "/mx_module_mine/SettingActivity")
public class SettingActivity extends BaseActivity implements OnChoiceListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout ral_water;
    private RelativeLayout ral_temp;
    private TextView vt_watercount;//出水单位
    private TextView vt_language;//系统语言
    private ChoiceBottomDialog waterUnitDialog;
    private ChoiceBottomDialog laguageDialog;
    /**
     * Order matters: index 0, 1 and 2 map to server codes "I", "T" and "M" in setWaterUnit and
     * onChoice.
     */
    private List<String> waterUnit;
    /**
     * Index 0, 1 and 2 map to language codes "CN", "EN" and "HK" in setLanguage and onChoice.
     */
    private List<String> languageUnit;
    /**
     * Index 0 is Celsius ("C") and index 1 is Fahrenheit ("F").
     */
    private List<String> tempUnit;
    /**
     * Stays empty until loadSettings succeeds; while empty, setLanguage preselects position 2 and
     * onChoice treats any pick as a change.
     */
    private String mCurrentLanguage = "";
    private ChoiceBottomDialog tempUnitDialog;
    private TextView txt_temp;
    private RelativeLayout ral_language;
    private Switch sw_notify;
    private CommonTitleBar commonTitleBar;
    private BasicPushNotificationBuilder builder;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_setting;
    }

    @Override
    public void initView() {

        ral_temp = findViewById(R.id.ral_temp);
        ral_water = findViewById(R.id.ral_water);
        txt_temp = findViewById(R.id.txt_temp);
        vt_watercount = (TextView) findViewById(R.id.vt_watercount);
        vt_language = (TextView) findViewById(R.id.vt_language);
        waterUnit = new ArrayList<>();
        tempUnit = new ArrayList<>();
        languageUnit = new ArrayList<>();

        waterUnit.add(getString(R.string.sheng));
        waterUnit.add(getString(R.string.dun));
        waterUnit.add(getString(R.string.haosheng));
        waterUnitDialog = new ChoiceBottomDialog(this);
        waterUnitDialog.setTitle(getApplicationContext().getResources().getString(R.string.water_count));
        waterUnitDialog.setMlist(waterUnit);
        // Tags are the only way onChoice can tell which of the three dialogs fired.
        waterUnitDialog.setTag(3);
        waterUnitDialog.setOnChoiceListener(this);

        tempUnit.add(getString(R.string.sheshidu));
        tempUnit.add(getString(R.string.huashidu));
        tempUnitDialog = new ChoiceBottomDialog(this);
        tempUnitDialog.setTitle(getApplicationContext().getResources().getString(R.string.temp_unit));
        tempUnitDialog.setMlist(tempUnit);
        tempUnitDialog.setTag(4);
        tempUnitDialog.setOnChoiceListener(this);

        languageUnit.add("简体中文");
        languageUnit.add("English");
        languageUnit.add("繁體中文");
        laguageDialog = new ChoiceBottomDialog(this);
        laguageDialog.setTitle(getApplicationContext().getResources().getString(R.string.language));
        laguageDialog.setMlist(languageUnit);
        laguageDialog.setTag(2);
        laguageDialog.setOnChoiceListener(this);
        Calendar.getInstance();
        ral_language = findViewById(R.id.ral_language);
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens the picker once.
        RxView.clicks(ral_temp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onTempUnitClick);
        RxView.clicks(ral_water).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onWaterUnitClick);
        RxView.clicks(ral_language).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onLanguageClick);
        sw_notify = findViewById(R.id.sw_notify);
        // This listener also fires on the programmatic setChecked in loadSettings;
        // onCheckedChanged filters those calls out with isPressed.
        sw_notify.setOnCheckedChangeListener(this);
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.user_setting))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.logo;
        // Runs last so every view and dialog field is assigned before the response writes to them.
        loadSettings();
    }

    @Override
    public void initData() {

    }

    /**
     * 有网络连接时通知
     */
    @Override
    protected void netWorkRecoveryConnectNotice() {
        super.netWorkRecoveryConnectNotice();
        // Refetches because a failed earlier load is silently ignored and leaves the labels
        // unfilled.
        this.loadSettings();
    }

    private void onTempUnitClick(Unit it) throws Exception {
        setTempUnit();
    }

    private void onWaterUnitClick(Unit it) throws Exception {
        setWaterUnit();
    }

    private void onLanguageClick(Unit it) throws Exception {
        setLanguage();

    }

    /**
     * Fetches the saved settings and maps each code to a label and a cache entry; failures change
     * nothing.
     */
    private void loadSettings() {
        HttpRequestManager.getInstance().getParams(this, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                // fastjson maps the response onto SettingBean; getData() is dereferenced below
                // without a null check.
                SettingBean settingBean = JSON.parseObject(json.toString(), SettingBean.class);
                Log.d("==settingBean", settingBean.toString());
                if (settingBean.getData().getTemperature() != null) {
                    // Only "C" counts as Celsius; any other non-null code is treated as
                    // Fahrenheit, and a missing one falls back to Celsius.
                    if (settingBean.getData().getTemperature().equals("C")) {
                        txt_temp.setText(getApplicationContext().getResources().getString(R.string.sheshidu));
                        SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", false);
                    } else {
                        txt_temp.setText(getApplicationContext().getResources().getString(R.string.huashidu));
                        SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", true);
                    }
                } else {
                    txt_temp.setText(getApplicationContext().getResources().getString(R.string.sheshidu));
                    SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", false);
                }
                if (settingBean.getData().getWater_quantity() != null) {
                    // "I" and "M" get their own labels, and any other code shows the dun label;
                    // the raw server code is cached each time, including null in the else branch.
                    if (settingBean.getData().getWater_quantity().equals("I")) {
                        vt_watercount.setText(getApplicationContext().getResources().getString(R.string.sheng));
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    } else if (settingBean.getData().getWater_quantity().equals("M")) {
                        vt_watercount.setText(getApplicationContext().getResources().getString(R.string.haosheng));
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    } else {
                        vt_watercount.setText(getApplicationContext().getResources().getString(R.string.dun));
                        SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                    }
                } else {
                    vt_watercount.setText(getApplicationContext().getResources().getString(R.string.sheng));
                    SharedPreferencesHelper.getInstance().putSP("mlUnit", settingBean.getData().getWater_quantity());
                }
                // isPressed is false for this programmatic change, so the switch state is not
                // posted back to the server.
                sw_notify.setChecked(settingBean.getData().isMessage_avoidance());


                if (settingBean.getData().getLan_code() != null) {
                    // Any code other than "CN" or "EN" is shown as traditional Chinese and stored
                    // as "HK".
                    if (settingBean.getData().getLan_code().equals("CN")) {
                        vt_language.setText(getApplicationContext().getResources().getString(R.string.jianti));
                        mCurrentLanguage = "CN";
                    } else if (settingBean.getData().getLan_code().equals("EN")) {
                        vt_language.setText("English");
                        mCurrentLanguage = "EN";
                    } else {
                        vt_language.setText(getApplicationContext().getResources().getString(R.string.fanti));
                        mCurrentLanguage = "HK";
                    }
                } else {
                    vt_language.setText(getApplicationContext().getResources().getString(R.string.jianti));
                    mCurrentLanguage = "CN";
                }
            }

            @Override
            public void onServerFail(JSONObject json) {

            }

            @Override
            public void onHttpFail(int code, String errorMsg) {

            }
        });
    }

    /**
     * 显示更改语言弹框，该弹框选择完成后会触发 onChoice 回调方法，在那里继续处理更改语言后的业务
     */
    private void setLanguage() {
        // Converts the current code to the languageUnit index so the dialog opens on the active
        // language.
        if (mCurrentLanguage.equals("CN")) {
            laguageDialog.setPosition(0);
        } else if (mCurrentLanguage.equals("EN")) {
            laguageDialog.setPosition(1);
        } else {
            laguageDialog.setPosition(2);
        }
        laguageDialog.show();
    }

    /**
     * 接口结果回调
     */
    public interface IHttpResult {
        /**
         * 成功响应
         */
        void onSuccess();

        /**
         * 出现错误
         */
        void onFail();
    }

    /**
     * 提交设置参数，网络错误或服务器错误时提示
     *
     * @param key      参数名称
     * @param spKey    存放用户配置的key
     * @param callback 调用回调接口，可为 null；非 null 时可收到成功或失败回调
     */
    private void setParams(String key, String spKey, String value, IHttpResult callback) {
        // Posts one key/value pair. On failure the callback runs first, then a toast appears on
        // the UI thread. On success the callback is posted to the UI thread and the value is
        // cached under spKey. Example: spKey "tempUnit" with value "F" stores boolean true, while
        // spKey "mlUnit" with "T" stores the string "T".
        HttpRequestManager.getInstance().setParams(this, key, value, new IHttpResponse() {

            public void onHttpFail(int i, String s) {
                if (callback != null) {
                    // Unlike onSuccess, onFail is called directly on the response's thread, not
                    // through runOnUiThread.
                    callback.onFail();
                }

                runOnUiThread(() -> BaseUtils.showShortToast(SettingActivity.this, getApplicationContext().getResources().getString(R.string.network_is_error_qrcode)));

            }

            public void onServerFail(JSONObject object) {
                if (callback != null) {
                    callback.onFail();
                }

                runOnUiThread(() -> BaseUtils.showShortToast(SettingActivity.this, getApplicationContext().getResources().getString(R.string.change_failed)));
            }

            public void onSuccess(JSONObject object) {
                // The cache write below runs on the response thread and can finish before this
                // posted callback runs.
                runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
                // 接口设置成功后，将用户的设置信息sp
                if (spKey != null) {
                    // Temperature is cached as a boolean where true means Fahrenheit; values other
                    // than "C" or "F" are not cached.
                    if ("tempUnit".equals(spKey)) {
                        if ("C".equals(value)) {// 摄氏度
                            SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", false);
                        } else if ("F".equals(value)) {// 华氏度
                            SharedPreferencesHelper.getInstance().putBooleanSP("tempUnit", true);
                        }
                    } else {
                        SharedPreferencesHelper.getInstance().putSP(spKey, value);
                    }
                }
            }
        });
    }

    /**
     * 将消息免打扰开关状态提交到服务器
     *
     * @param show 开关状态
     */
    private void setParamsVer(boolean show) {
        // Sends the switch state; every response, including failures, is ignored.
        HttpRequestManager.getInstance().setParamsVer(this, show, false,
                new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject object) {

                    }

                    @Override
                    public void onServerFail(JSONObject object) {

                    }

                    @Override
                    public void onHttpFail(int code, String errorMsg) {

                    }
                });
    }

    private void setTempUnit() {
        // True was written for Fahrenheit, so it preselects index 1.
        if (SharedPreferencesHelper.getInstance().getBooleanSP("tempUnit")) {
            tempUnitDialog.setPosition(1);
        } else {
            tempUnitDialog.setPosition(0);
        }

        tempUnitDialog.show();
    }

    private void setWaterUnit() {
        // Cached "I" selects 0 and "M" selects 2; any other string, such as "T", selects 1.
        if (SharedPreferencesHelper.getInstance().getSP("mlUnit").equals("I")) {
            waterUnitDialog.setPosition(0);
        } else if (SharedPreferencesHelper.getInstance().getSP("mlUnit").equals("M")) {
            waterUnitDialog.setPosition(2);
        } else {
            waterUnitDialog.setPosition(1);
        }
        waterUnitDialog.show();
    }

    @Override
    public void onChoice(int position, int tag) {
        // Tag 2 comes from the language dialog, 3 from water quantity and 4 from temperature, as
        // set in initView.
        if (tag == 2) {//语言切换
            String language;
            if (position == 0) {
                language = "CN";
            } else if (position == 1) {
                language = "EN";
            } else {
                language = "HK";
            }
            // 语言没有变化
            if (language.equals(mCurrentLanguage)) {
                return;
            }

            // The dialog stays up until the delayed restart or until onFail dismisses it.
            final LoadingDialog loadingDialog = new LoadingDialog(SettingActivity.this);
            loadingDialog.setContent(getApplicationContext().getResources().getString(R.string.settings_language));
            loadingDialog.show();
            setParams("lan_code", "language", language, new IHttpResult() {

                @Override
                public void onSuccess() {
                    // 清空消息订阅
                    BaseApplication.cleanAllMqttSubscribe();
                    if ("EN".equals(language)) {//英文
                        FontUtil.replaceSystemDefaultFont(BaseApplication.getInstance(), "fonts/centralesans_book.ttf");
                    } else {//中文简体/繁体：
                        FontUtil.replaceSystemDefaultFont(BaseApplication.getInstance(), "fonts/msyhl.ttc");
                    }
                    // A Handler with no arguments uses the current looper; this onSuccess runs
                    // through runOnUiThread, so the restart is delayed 2000 ms on the main thread.
                    new Handler().postDelayed(() -> applyLanguageAndRestart(position, loadingDialog), 2000);
                }

                @Override
                public void onFail() {
                    loadingDialog.dismiss();
                }

                private void applyLanguageAndRestart(int position, LoadingDialog loadingDialog) {

                    // Here position is the picked index, for example 1 shows "English".
                    vt_language.setText(languageUnit.get(position));

                    loadingDialog.dismiss();

                    // 语言切换后重新打开主页，重载组件语言资源，并停留在设置页
                    MXRouterManager.getInstance().build("/app/MainActivity")
                            .withString("main_aty_fragment", "main_aty_fragment_settings").navigation(SettingActivity.this);
                    finish();
                }
            });

        } else if (tag == 3) {//出水单位
            // Position 0 maps to "I", 1 to "T" and anything else to "M", matching the waterUnit
            // order; the label changes only on success.
            setParams("water_quantity", "mlUnit", position == 0 ? "I" : position == 1 ? "T" : "M", new IHttpResult() {
                @Override
                public void onSuccess() {
                    vt_watercount.setText(waterUnit.get(position));

                }

                @Override
                public void onFail() {

                }
            });

        } else if (tag == 4) {//水温单位
            // Position 0 sends "C" and anything else sends "F"; setParams then caches it as the
            // tempUnit boolean.
            setParams("temperature", "tempUnit", position == 0 ? "C" : "F", new IHttpResult() {
                @Override
                public void onSuccess() {
                    txt_temp.setText(tempUnit.get(position));
                }

                @Override
                public void onFail() {

                }
            });

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // isPressed is true only for a user touch, so programmatic setChecked calls do not reach
        // push or the server.
        if (buttonView.isPressed() && buttonView.getId() == R.id.sw_notify) {
            // Checked means message avoidance is on, so push is stopped; unchecking resumes it.
            // Both branches then send the new state, which equals b.
            if (b) {
                JPushInterface.stopPush(this);
                setParamsVer(sw_notify.isChecked());
            } else {
                JPushInterface.resumePush(this);
                setParamsVer(sw_notify.isChecked());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
