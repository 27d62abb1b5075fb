/*
 * Deactivates the signed-in account once the user proves they own its phone number with an SMS
 * code. The user can pick a country through an external picker, which updates mCountryCode. A
 * throttled tap on the send-code label runs getWriteOffCode, and a successful reply starts a
 * 59-second countdown that blocks resending. A text watcher on both fields switches the write-off
 * button's clickable state and background. Submitting the code through writeOff stops every MQTT
 * client, clears all preferences and restarts at the login screen on a new task.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.country_code_selector.library.imp.MxCountry;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_mqtt.mqtt.MxMqttClient;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/WriteOffAuthActivity")
public class WriteOffAuthActivity extends BaseActivity {
    private CommonTitleBar commonTitleBar;
    private TextView vt_sendcode;
    private TextView vt_country_name;
    private EditText ed_code;
    private EditText ed_phone;
    private Button bt_write_off;
    /**
     * Starts as "+86" and is replaced only by a picker result; getWriteOffCode puts it in front of
     * the typed phone before comparing.
     */
    private String mCountryCode = "+86";
    private RelativeLayout mRlSelectCountryCode;
    /**
     * Holds the countdown subscription from waitView; each successful code request assigns a new
     * one.
     */
    private Disposable mDisposable;
    /**
     * One watcher is shared by both fields, so editing either field re-checks the button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both conditions are checked on every edit: with a valid phone, the code "1234" keeps
            // the button grey and a fifth character enables it; the phone is checked without the
            // country code.
            if (ed_code.getText().length() >= 5 && BaseUtils.isPhone(ed_phone.getText().toString()) ) {
                bt_write_off.setClickable(true);
                bt_write_off.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
            } else {
                bt_write_off.setClickable(false);
                bt_write_off.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_account_write_off_auth;
    }

    @Override
    public void initData() {

    }
    /**
     * Sends the request only when the country code plus the typed phone equals the string stored
     * under "area_code_and_phone" exactly, for example "+86" + "123" must match a stored "+86123";
     * otherwise it shows a toast and returns.
     */
    public void  getWriteOffCode(){
        String area_code_and_phone = SharedPreferencesHelper.getInstance().getSP("area_code_and_phone");

        // Appending "" turns the Editable into its String text for the comparison.
        String phone = mCountryCode + ed_phone.getText() + "";
        if (!area_code_and_phone.equals(phone)) {
            BaseUtils.showShortToast(this, getResources().getString(R.string.not_current_phone));
            return;
        } else {
            HttpRequestManager.getInstance().getWriteOffCode(this, area_code_and_phone, new IHttpResponse() {
                @Override
                public void onSuccess(JSONObject data) throws JSONException {
                    // The countdown starts on every onSuccess callback before the meta code is
                    // read, so it also runs when the code is NetCode.nouser.
                    waitView();
                    try {
                        JSONObject metaObject = data.getJSONObject("meta");
                        int code = metaObject.getInt("code");
                        // Only meta codes 0 and NetCode.nouser show a toast; any other code shows
                        // nothing.
                        if (code == 0) {
                            BaseUtils.showShortToast(WriteOffAuthActivity.this, getResources().getString(R.string.code_sendsuccess));
                        } else if (code == NetCode.nouser) {
                            BaseUtils.showShortToast(WriteOffAuthActivity.this, getResources().getString(R.string.no_register));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Server and HTTP failures give no feedback and start no countdown.
                @Override
                public void onServerFail(JSONObject data) {

                }

                @Override
                public void onHttpFail(int code, String message) {

                }

            });

        }
    }
    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.write_off))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();

        mRlSelectCountryCode = findViewById(R.id.lin_guojia);
        mRlSelectCountryCode.setOnClickListener(this::onSelectCountryCode);
        vt_country_name = findViewById(R.id.vt_country_name);
        ed_code = findViewById(R.id.ed_code);//验证码
        ed_phone = findViewById(R.id.ed_phone);//手机号码
        ed_phone.addTextChangedListener(mTextWatcher);
        ed_code.addTextChangedListener(mTextWatcher);
        bt_write_off = findViewById(R.id.bt_write_off);//注销

        vt_sendcode = findViewById(R.id.vt_sendcode);
        // throttleFirst accepts one click and drops any others within the next 500 ms, so a double
        // tap sends a single request.
        RxView.clicks(vt_sendcode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSendCodeClick);

        bt_write_off.setOnClickListener(this::onWriteOffClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the result of the 10110 request sent by onSelectCountryCode with RESULT_OK;
        // a cancelled picker keeps the previous country.
        if (requestCode == 10110 && resultCode == RESULT_OK) {
            // The picker returns the chosen country as JSON under the extra "mxCountry".
            MxCountry mxCountry = MxCountry.fromJson(data.getStringExtra("mxCountry"));
            vt_country_name.setText(mxCountry.name);
            int code = mxCountry.code;
            // Code 86 becomes "+86"; any other code becomes bare digits, for example 1 becomes
            // "1".
            mCountryCode = 86 == code ? "+" + mxCountry.code : String.valueOf(code);
        }
    }

    /**
     * Opens the picker through an implicit intent action, asks it to hide flags and passes the
     * app's current language key.
     */
    public void onSelectCountryCode(View view) {
        Intent intent = new Intent();
        intent.setAction("com.belderix.country_code_selector.library.pickActivity");
        intent.putExtra("is_show_country_flag", false);//控制是否显示国家对应的国旗
        intent.putExtra("app_language_sp_key", BaseApplication.getInstance().getLocalLanguageKey());
        startActivityForResult(intent, 10110);
    }

    /**
     * 开始等待
     */
    public void waitView() {

        // intervalRange(0, 59, 0, 1, SECONDS) emits 0 through 58, the first at once and then one
        // per second; showCountdown shows 59 minus the count, so the label runs from 59 down to 1
        // and completion resets it. Updates are observed on the main thread because they touch
        // views.
        mDisposable = Flowable.intervalRange(0, 59, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(count -> showCountdown(count))
                .doOnComplete(() -> resetSendCodeButton())
                .subscribe();
    }

    /**
     * The Unit emitted by the click stream is ignored.
     */
    private void onSendCodeClick(Unit unit) throws Exception {
        getWriteOffCode();//获取验证码
    }

    /**
     * Posts the entered code as it stands; the only gate is the button's clickable state.
     */
    public void writeOff(String code) {
        HttpRequestManager.getInstance().writeOffAccount(this, code, new IHttpResponse() {
            @Override
            public void onHttpFail(int code, String message) {
                BaseUtils.showShortToast(WriteOffAuthActivity.this, getResources().getString(R.string.network_is_error_qrcode));
            }

            @Override
            public void onServerFail(JSONObject data) {
                // A server failure shows the meta message from the response as it is.
                try {
                    JSONObject jsonObject = data.getJSONObject("meta");
                    jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    BaseUtils.showShortToast(WriteOffAuthActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    JSONObject metaJson = data.getJSONObject("meta");
                    int code = metaJson.getInt("code");

                    // On code 0 it stops each MQTT client in the application's map, removes all
                    // preferences, and opens login with NEW_TASK | CLEAR_TASK, which clears the
                    // existing task stack.
                    if (code == 0) { // 注销成功，返回登录页
                        for (MxMqttClient mxMqttClient : BaseApplication.getMqttClientMap().values()) {
                            mxMqttClient.stop();
                        }
                        SharedPreferencesHelper.getInstance().removeall();
                        MXRouterManager.getInstance().create("/mx_module_account_system/LoginActivity")
                                .navigation(WriteOffAuthActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCountdown(Long count) throws Exception {
        vt_sendcode.setTextColor(getResources().getColor(R.color.grey));
        // For example, count 0 shows the extra_time text, then 59, then the miao text.
        vt_sendcode.setText(getString(R.string.extra_time) + (59 - count) + getString(R.string.miao));
        vt_sendcode.setClickable(false);
    }

    /**
     * 重置发送验证码按钮.
     *
     * @throws Exception
     */
    private void resetSendCodeButton() throws Exception {
        // Restores the original label, the theme colour and clickability after the countdown
        // completes.
        vt_sendcode.setText(getApplicationContext().getResources().getString(R.string.send_code));
        vt_sendcode.setTextColor(getResources().getColor(R.color.theme));
        vt_sendcode.setClickable(true);
    }

    private void onWriteOffClick(View view) {
        writeOff(ed_code.getText().toString());
    }
}
