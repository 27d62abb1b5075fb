/*
 * Collects a new user name in a centered, full-width dialog with a transparent background, checks
 * it, and passes it to a listener that decides whether the dialog closes. The constructor sets up
 * the window, and onCreate inflates the layout and binds the views. setContent must be called
 * before the first show, because the text is only read while the views are built in onCreate.
 */
package com.belderix.mx_device_panel_shell.widget;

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
import com.belderix.mx_device_panel_shell.R;
import com.belderix.mx_lib_base.listener.OnDialogClickListener;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.ValidateUtil;

import kotlin.Unit;

public class ToiletCreateNewUserDialog extends Dialog {

    private Context context;
    private EditText ed_name;
    private TextView vt_cancel, vt_sure;
    private String content;
    private OnDialogClickListener onDialogClickListener;

    public ToiletCreateNewUserDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * RxView.clicks emits a Unit per tap, so these handlers take and ignore it to fit the
     * subscriber signature.
     */
    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
    }

    private void onSureClicked(Unit unit) throws Exception {
        clickSure();
    }

    private void clickSure() {
        String name = ed_name.getText().toString();
        // Accepts 1 to 10 UTF-16 chars: an empty field or "abcdefghijk" (11) shows the first
        // warning and returns with the dialog still open.
        if (TextUtils.isEmpty(name) || name.length() > 10) {
            BaseUtils.showShortToast(context.getApplicationContext(), context.getString(R.string.toilet_username_warning));
            return;
        }

        // The second rule comes from ValidateUtil and has its own warning, so the user can tell a
        // length failure from a content failure.
        if (!ValidateUtil.validToiletNickName(name)) {
            BaseUtils.showShortToast(context.getApplicationContext(), context.getString(R.string.toilet_username_warning2));
            return;
        }

        // The listener's boolean decides closing: false keeps the dialog open for editing. It must
        // be set through setOnClickSureDeviceNameListener before a valid confirm.
        if (onDialogClickListener.onOK(ed_name.getText().toString())) {
            dismiss();
        }
    }

    private void initView() {
        ed_name = findViewById(R.id.ed_name);
        ed_name.setText(content);
        // Puts the caret after any prefilled text, or at 0 when there is none.
        ed_name.setSelection(TextUtils.isEmpty(content) ? 0 : ed_name.length());
        vt_cancel = findViewById(R.id.vt_cancel);
        RxView.clicks(vt_cancel).subscribe(this::onCancelClicked);
        vt_sure = findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure).subscribe(this::onSureClicked);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shell_create_new_user);
        initView();
    }

    /**
     * Only has an effect if called before onCreate runs; later calls do not update the field.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOnClickSureDeviceNameListener(OnDialogClickListener listener) {
        onDialogClickListener = listener;
    }
}
