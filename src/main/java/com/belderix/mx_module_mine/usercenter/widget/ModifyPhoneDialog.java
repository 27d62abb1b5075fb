/*
 * Centered, full-width dialog for editing a phone number, pre-filled from setContent. Cancel
 * closes it; sure runs the text through BaseUtils.isPhone and either shows an input-format toast
 * or forwards the text to the OnClickSurePhoneListener. The dialog stays open in both sure
 * outcomes, so after a rejected number the user can edit and press sure again.
 */
package com.belderix.mx_module_mine.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSurePhoneListener;

import kotlin.Unit;

public class ModifyPhoneDialog extends Dialog {
    private String content;
    private TextView vt_cancel;
    private TextView vt_sure;
    private EditText ed_phone;
    private OnClickSurePhoneListener onClickSurePhoneListener;

    public ModifyPhoneDialog(Context context){
        super(context);
        initWindow();
    }

    private void initView() {
        vt_cancel=findViewById(R.id.vt_cancel);
        vt_sure=findViewById(R.id.vt_sure);
        ed_phone=findViewById(R.id.ed_phone);
        ed_phone.setText(content);
        // content must be set before onCreate; a null value would fail at length(), and the cursor
        // lands after the last character.
        ed_phone.setSelection(content.length());
        // Clicks arrive as RxBinding Unit events, and the handlers ignore the value.
        RxView.clicks(vt_cancel).subscribe(unit -> onCancelClicked(unit));
        RxView.clicks(vt_sure).subscribe(unit -> onSureClicked(unit));
    }

    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
    }

    private void onSureClicked(Unit unit) throws Exception {
        toSure();
    }

    private void initWindow(){
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // Transparent window background, so only the layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.gravity=Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void toSure(){
        // Validation runs on every sure tap; for example, text rejected by isPhone shows the toast
        // and the listener is not called.
        if(!BaseUtils.isPhone(ed_phone.getText().toString())){
            BaseUtils.showShortToast(BaseApplication.getInstance(),BaseApplication.getInstance().getString(R.string.input_format_error));
            return;
        }
        onClickSurePhoneListener.OnClickPhone(ed_phone.getText().toString());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifyphone);
        initView();
    }

    public void setOnClickSurePhoneListener(OnClickSurePhoneListener onClickSurePhoneListener){
        this.onClickSurePhoneListener=onClickSurePhoneListener;
    }

    public void setContent(String content){
        this.content=content;
    }
}
