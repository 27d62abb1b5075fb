/*
 * Collects a feedback report: a category chosen with three radio buttons, a title, a body and, for
 * device problems, a device picked from DeviceListActivity. The device row opens that list for a
 * result with request code 1, and onActivityResult stores the returned ids in mDeviceId and
 * mProductd. The title and body fields drive live character counters. On submit, toSubmit
 * validates the input, derives a module name and device id from the checked category, and sends
 * them with the stored phone value through addFeedback; success closes the screen, while either
 * failure only shows a toast.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_http.BaseHttpUrl;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;

import kotlin.Unit;

import org.json.JSONObject;

@MXRouter(path = "/mx_module_mine/FeedBackActivity")
public class FeedBackActivity extends BaseActivity {
    private EditText ed_title;
    private EditText ed_feedback;
    private Button btn_submit;
    private CommonTitleBar commonTitleBar;
    private RadioButton mRbDeviceQuestion;
    private RadioButton mRbAppQuestion;
    private RadioButton mRbOtherQuestion;
    private RadioGroup radio_group_one;
    /**
     * Filled from the production_id extra the device list returns; while it is still empty, a
     * device-category submit fails validation.
     */
    private String mProductd = "";
    private String mDeviceId = "";
    private RelativeLayout mRlQuestionDevice;

    private TextView vt_title_count;
    private TextView vt_curcount;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_feed_back;
    }

    @Override
    public void initView() {
        radio_group_one = findViewById(R.id.radio_group_one);
        mRlQuestionDevice = findViewById(R.id.rl_question_device);
        // The list page answers through onActivityResult, matched by request code 1.
        mRlQuestionDevice.setOnClickListener(this::jumpDeviceListPage);
        // Only the device category shows the device row; the other two categories hide it.
        radio_group_one.setOnCheckedChangeListener((group1, checkedId) -> radio_group_one(group1, checkedId));
        ed_title = findViewById(R.id.ed_title);
        ed_feedback = findViewById(R.id.ed_feedback);
        btn_submit = findViewById(R.id.btn_submit);
        // RxView delivers each click as a Unit, which onSubmitClick ignores.
        RxView.clicks(btn_submit).subscribe(o -> onSubmitClick(o));
        commonTitleBar = new CommonTitleBar.Builder(FeedBackActivity.this)
                .setTitleBarColor(R.color.color_white)
                .setTitle(getApplicationContext().getResources().getString(R.string.user_feedback))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .isShowLine(false)
                .builder();
        vt_title_count = findViewById(R.id.vt_title_count);
        vt_curcount = findViewById(R.id.vt_curcount);

        mRbDeviceQuestion = findViewById(R.id.rb_device_question);
        mRbAppQuestion = findViewById(R.id.rb_app_question);
        mRbOtherQuestion = findViewById(R.id.rb_other_question);

        ed_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed title, so typing "ab " displays 3.
                vt_title_count.setText(ed_title.getText().toString().length() + "");
            }
        });

        ed_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the same way as the title, so spaces and line breaks add to the number.
                vt_curcount.setText(ed_feedback.getText().toString().length() + "");
            }
        });
    }

    public void jumpDeviceListPage(View view) {
        MXRouterManager.getInstance().create("/mx_module_mine/DeviceListActivity").navigationForResult(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the device list without picking a row delivers no Intent, so the stored
        // ids stay as they were.
        if (data == null) return;
        // A null extra would overwrite the stored value with null, which TextUtils.isEmpty in
        // toSubmit still treats as missing.
        if (requestCode == 1 && resultCode == 0) {
            mDeviceId = data.getStringExtra("device_id");
            mProductd = data.getStringExtra("production_id");
        }
    }

    @Override
    public void initData() {

    }

    private void radio_group_one(RadioGroup group, int checkedId) {
        // Reads the group's current selection rather than the listener argument; an id that
        // matches none of the three buttons leaves the row's visibility unchanged.
        int checkedId1 = group.getCheckedRadioButtonId();
        if (checkedId1 == R.id.rb_device_question) {
            mRlQuestionDevice.setVisibility(View.VISIBLE);
        } else if (checkedId1 == R.id.rb_app_question) {
            mRlQuestionDevice.setVisibility(View.GONE);
        } else if (checkedId1 == R.id.rb_other_question) {
            mRlQuestionDevice.setVisibility(View.GONE);
        }
    }

    private void onSubmitClick(Unit o) throws Exception {
        toSubmit();
    }

    private void toSubmit() {
        // This device check runs before the text checks, so a device report with no device chosen
        // shows the choose-product prompt even when the title and body are empty too.
        if (mRbDeviceQuestion.isChecked()&&(TextUtils.isEmpty(mProductd) || TextUtils.isEmpty(mDeviceId))){
            BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.choice_product));
            return;
        }

        // Trimming here rejects whitespace-only input, though the request later sends the
        // untrimmed text.
        if (TextUtils.isEmpty(ed_title.getText().toString().trim())) {
            BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.feedback_question_title_empty_tip));
            return;
        }
        if (TextUtils.isEmpty(ed_feedback.getText().toString().trim())) {
            BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.feedback_question_content_empty_tip));
            return;
        }
        // These defaults stay in effect if none of the three buttons is checked.
        String deviceId = mDeviceId;
        String moduleName = mProductd;
        if (mRbDeviceQuestion.isChecked()) {
            deviceId = mDeviceId;
            moduleName = mProductd;
        } else if (mRbAppQuestion.isChecked()) {
            // App reports are tagged with the app id from BaseHttpUrl and carry no device.
            moduleName = BaseHttpUrl.APP_ID;
            deviceId = "";
        } else if (mRbOtherQuestion.isChecked()) {
            moduleName = "OTHER";
            deviceId = "";
        }

        // The phone value is read from shared preferences under the key "phone"; title and body go
        // out as typed.
        HttpRequestManager.getInstance().addFeedback(this, moduleName, deviceId, ed_title.getText().toString(), ed_feedback.getText().toString(), SharedPreferencesHelper.getInstance().getSP("phone"), new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject body) {
                BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.submit_success_tip));
                // Closing only on success keeps the typed text in place for a retry after either
                // failure callback.
                finish();
            }

            @Override
            public void onHttpFail(int status, String message) {
                BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.submit_fail_tip));
            }

            @Override
            public void onServerFail(JSONObject body) {
                BaseUtils.showShortToast(FeedBackActivity.this, getApplicationContext().getResources().getString(R.string.submit_fail_tip));
            }
        });
    }
}
