/*
 * Lets the user change the account password using three fields: old, new and confirm. The activity
 * itself watches all three fields and enables the submit button only while each one holds at least
 * eight characters. Submitting first checks that new and confirm match, then sends the stored
 * area_code_and_phone value and the three texts to modifyPass. A reply whose meta code is 0 shows
 * a success toast and closes the screen, and two known server error codes each get their own
 * toast. Each icon toggles its field between masked and plain text, with one flag per field
 * recording the current state.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.NetCode;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/ModifyPassActivity")

public class ModifyPassActivity extends BaseActivity implements TextWatcher {
    private EditText ed_old_pass;
    private EditText ed_check_pass;
    private EditText ed_new_pass;
    private Button btn_login;
    /**
     * newPassShown, checkPassShown and oldPassShown track whether the new, confirm and old fields
     * show their text; true means shown.
     */
    private boolean newPassShown = false;
    private boolean checkPassShown = false;
    private boolean oldPassShown = false;
    private CommonTitleBar commonTitleBar;
    private ImageView img_old_eye;
    private ImageView img_new_eye;
    private ImageView img_check_eye;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_modify_pass;
    }

    @Override
    public void initView() {
        commonTitleBar = new CommonTitleBar.Builder(ModifyPassActivity.this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getApplicationContext().getResources().getString(R.string.modify_pass))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        ed_old_pass = findViewById(R.id.ed_old_pass);
        ed_check_pass = findViewById(R.id.ed_check_pass);
        ed_new_pass = findViewById(R.id.ed_new_pass);
        btn_login = findViewById(R.id.btn_login);
        img_old_eye = findViewById(R.id.img_old_eye);
        RxView.clicks(img_old_eye).subscribe(o -> onOldEyeClick(o));
        img_new_eye = findViewById(R.id.img_new_eye);
        RxView.clicks(img_new_eye).subscribe(o -> onNewEyeClick(o));
        img_check_eye = findViewById(R.id.img_check_eye);
        RxView.clicks(img_check_eye).subscribe(o -> onCheckEyeClick(o));
        RxView.clicks(btn_login).subscribe(o -> onLoginClick(o));
        // The button starts disabled; this call comes after the click subscription because
        // attaching a click listener makes a view clickable again.
        btn_login.setClickable(false);
        // Registering the activity on all three fields means an edit in any of them rechecks the
        // lengths of all three.
        ed_check_pass.addTextChangedListener(this);
        ed_new_pass.addTextChangedListener(this);
        ed_old_pass.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: old and new at 8 characters with confirm at 7 gives the grey, unclickable
        // button; one more character in confirm enables it.
        if (ed_old_pass.getText().length() >= 8 && ed_check_pass.getText().length() >= 8 && ed_new_pass.getText().length() >= 8) {
            btn_login.setBackground(getResources().getDrawable(R.drawable.btn_login_color_00649c));
            btn_login.setClickable(true);
        } else {
            btn_login.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            btn_login.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void onOldEyeClick(Unit o) throws Exception {
        toShowoldpass();
    }

    private void onNewEyeClick(Unit o) throws Exception {
        toShowNewPass();
    }

    private void onCheckEyeClick(Unit o) throws Exception {
        toShowCheckPass();
    }

    private void onLoginClick(Unit o) throws Exception {
        toModifyPass();
    }

    private void toModifyPass() {
        // A mismatch is caught here, so no request is sent; when they match, the confirm text is
        // still sent along to the server.
        if (!ed_new_pass.getText().toString().equals(ed_check_pass.getText().toString())) {
            BaseUtils.showShortToast(ModifyPassActivity.this, getString(R.string.input_no_same));
            return;
        }
        LogUtil.d("debug test --->>> " + SharedPreferencesHelper.getInstance().getSP("area_code_and_phone"));
        // The account is identified by the stored area_code_and_phone value, not by any field on
        // this screen.
        HttpRequestManager.getInstance().modifyPass(ModifyPassActivity.this, SharedPreferencesHelper.getInstance().getSP("area_code_and_phone"), ed_old_pass.getText().toString(), ed_new_pass.getText().toString(),
                ed_check_pass.getText().toString(), new IHttpResponse() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        // The toast and finish are posted to the main thread.
                        runOnUiThread(() -> handleModifyResult(body));
                    }

                    // A transport failure shows no message.
                    @Override
                    public void onHttpFail(int status, String message) {

                    }

                    @Override
                    public void onServerFail(JSONObject body) {
                        // The error code is read from the body's meta object; any code other than
                        // the two below produces no message.
                        int errorCode = JSON.parseObject(body.toString()).getJSONObject("meta").getIntValue("code");
                        if (errorCode == NetCode.old_and_new_passwords_can_nott_be_the_same) {
                            BaseUtils.showShortToast(ModifyPassActivity.this, getString(R.string.new_password_same_to_old_password));
                        } else if (errorCode == NetCode.oldpassnotright) {
                            BaseUtils.showShortToast(ModifyPassActivity.this, getString(R.string.old_pass_error));
                        }
                    }
                });
    }

    private void handleModifyResult(JSONObject body) {
        // Success still requires meta code 0 inside onSuccess; any other code leaves the screen
        // open with no message.
        if (JSON.parseObject(body.toString()).getJSONObject("meta").getIntValue("code") == 0) {
            BaseUtils.showShortToast(ModifyPassActivity.this, getString(R.string.modify_success));
            finish();
        }
    }

    private void toShowoldpass() {
        // A shown field switches back to the masked password type, a masked one to the
        // visible-password type; the icon becomes mimaxianshi while masked and close_eye while the
        // text shows.
        if (oldPassShown) {
            ed_old_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_old_eye.setImageResource(R.mipmap.mimaxianshi);
            // Both branches flip the flag, so it always matches the input type just set.
            oldPassShown = !oldPassShown;
        } else {
            ed_old_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_old_eye.setImageResource(R.mipmap.close_eye);
            oldPassShown = !oldPassShown;
        }
    }

    private void toShowNewPass() {
        // Same toggle as toShowoldpass, applied to the new-password field and its flag.
        if (newPassShown) {
            ed_new_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_new_eye.setImageResource(R.mipmap.mimaxianshi);
            newPassShown = !newPassShown;
        } else {
            ed_new_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_new_eye.setImageResource(R.mipmap.close_eye);
            newPassShown = !newPassShown;
        }
    }

    private void toShowCheckPass() {
        // Same toggle again, applied to the confirm field and its flag.
        if (checkPassShown) {
            ed_check_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_check_eye.setImageResource(R.mipmap.mimaxianshi);
            checkPassShown = !checkPassShown;
        } else {
            ed_check_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_check_eye.setImageResource(R.mipmap.close_eye);
            checkPassShown = !checkPassShown;
        }
    }
}
