/*
 * Shows a centered, full-width dialog with one text field for a device name and cancel and confirm
 * buttons. The caller must set the starting text with setContent and the result listener before
 * the dialog is first shown, because onCreate builds the views and reads the content field at that
 * point. Confirm checks the length, hands the text to the listener and closes the dialog. Cancel
 * only closes it.
 */
package com.belderix.mx_module_device_details.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.listener.OnClickSureDeviceNameListener;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.ExamineTextWatcher;
import com.belderix.mx_module_device_details.R;

import kotlin.Unit;

public class ModifyDeviceNameDialog extends Dialog {

    private Context context;
    private TextView vt_cancel, vt_sure;
    private EditText ed_name;
    private String content;
    private OnClickSureDeviceNameListener onClickSureDeviceNameListener;

    /**
     * The window is sized here, right after the superclass creates it, so the layout inflated
     * later in onCreate is already full width and centered.
     */
    public ModifyDeviceNameDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * Receives the Unit that RxView emits for each tap. The throws clause matches the lambda
     * passed to subscribe.
     */
    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
    }

    private void onSureClicked(Unit unit) throws Exception {
        clickSure();
    }

    /**
     * Text longer than 20 characters shows a toast and keeps the dialog open. For example, 21
     * characters are rejected, while exactly 20 go to the listener as typed, with no trimming.
     */
    private void clickSure() {
        if (ed_name.getText().length() > 20) {
            BaseUtils.showShortToast(getContext(), getContext().getString(R.string.devie_name_limit));
            return;
        }
        onClickSureDeviceNameListener.OnClickDeviceName(ed_name.getText().toString());
        dismiss();
    }

    /**
     * Runs only from onCreate, after setContentView, because findViewById needs the inflated
     * layout.
     */
    private void initView() {
        ed_name = findViewById(R.id.ed_name);
        ed_name.setText(content);
        //设置光标处于内容后面，或结尾
        ed_name.setSelection(TextUtils.isEmpty(content) ? 0 : ed_name.length());
        vt_cancel = findViewById(R.id.vt_cancel);
        // Each RxView.clicks stream emits once per tap, and subscribe routes it to the matching
        // handler method.
        RxView.clicks(vt_cancel).subscribe(unit -> onCancelClicked(unit));
        vt_sure = findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure).subscribe(unit -> onSureClicked(unit));

        // The watcher is added after setText, so the starting content does not pass through it;
        // only later edits do.
        ed_name.addTextChangedListener(new ExamineTextWatcher(1, ed_name));
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The transparent window background replaces the default dialog frame, so only the
        // layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_panel_device_details_activity_modify_device_name);
        initView();
    }

    /**
     * 给EditText设置默认内容
     */
    public void setContent(String content) {
        // This only takes effect if called before the first show, because initView copies the
        // value into the EditText once.
        this.content = content;
    }

    public void setOnClickSureDeviceNameListener(OnClickSureDeviceNameListener onClickSureDeviceNameListener) {
        this.onClickSureDeviceNameListener = onClickSureDeviceNameListener;
    }
}
