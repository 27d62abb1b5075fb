/*
 * Centered dialog for editing a nickname, pre-filled from setContent and sized to its content in
 * both directions. Cancel closes it. Sure rejects empty text with a nickname-empty toast and keeps
 * the dialog open; otherwise it hands the text to the OnClickSureNameListener and then closes.
 * Button clicks arrive through RxBinding as Unit events, which the handlers ignore.
 */
package com.belderix.mx_module_mine.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSureNameListener;

import kotlin.Unit;

public class ModifyUserNameDialog extends Dialog {

    private EditText ed_name;
    private TextView vt_cancel;
    private TextView vt_sure;
    private String content;
    private OnClickSureNameListener onClickSureNameListener;


    public ModifyUserNameDialog(Context context){
        super(context);
        initWindow();
    }

    private void initWindow(){
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        // WRAP_CONTENT width lets the layout decide the dialog's width instead of spanning the
        // screen.
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.gravity=Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void initView(){
        ed_name=findViewById(R.id.ed_name);
        ed_name.setText(content);
        // setContent must precede onCreate; a null content fails at length(), and the cursor goes
        // after the last character.
        ed_name.setSelection(content.length());
        vt_cancel=findViewById(R.id.vt_cancel);
        RxView.clicks(vt_cancel).subscribe(unit -> onCancelClicked(unit));
        vt_sure=findViewById(R.id.vt_sure);
        RxView.clicks(vt_sure).subscribe(unit -> onSureClicked(unit));
    }

    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
    }

    private void onSureClicked(Unit unit) throws Exception {
        clickSure();
    }

    private void clickSure(){
        // Only the empty string is rejected; whitespace-only text such as a single space still
        // passes.
        if(TextUtils.isEmpty(ed_name.getText().toString())){
            BaseUtils.showShortToast(BaseApplication.getInstance(),BaseApplication.getInstance().getString(R.string.nickname_empty));
            return;
        }
        // The listener gets the name before dismiss, so it runs while the dialog is still showing.
        onClickSureNameListener.OnClickName(ed_name.getText().toString());
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifyname);
        initView();
    }

    public void setOnClickSureNameListener(OnClickSureNameListener onClickSureNameListeners){
        this.onClickSureNameListener=onClickSureNameListeners;
    }

    public void setContent(String content){
        this.content=content;
    }


}
