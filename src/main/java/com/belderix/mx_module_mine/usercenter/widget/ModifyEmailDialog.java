/*
 * Centered, full-width dialog for editing an email, pre-filled with the text from setContent.
 * Clicks on cancel and sure arrive as RxBinding Unit events. Cancel closes the dialog; sure
 * forwards the field's text to the OnClickSureEmailListener only when it is non-empty. The sure
 * path leaves the dialog open, so it is closed elsewhere, such as by cancel.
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
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnClickSureEmailListener;

import kotlin.Unit;

public class ModifyEmailDialog extends Dialog {
    private String content;
    private TextView vt_cancel;
    private TextView vt_sure;
    private EditText ed_email;
    private OnClickSureEmailListener onClickSureEmailListener;

    public ModifyEmailDialog(Context context){
        super(context);
        initWindow();
    }

    private void initView() {
        vt_cancel=findViewById(R.id.vt_cancel);
        vt_sure=findViewById(R.id.vt_sure);
        ed_email=findViewById(R.id.ed_email);
        // setContent must have been called before onCreate: content.length() needs a non-null
        // string, and the cursor is placed after the last character.
        ed_email.setText(content);
        ed_email.setSelection(content.length());
        RxView.clicks(vt_cancel).subscribe(unit -> onCancelClicked(unit));
        RxView.clicks(vt_sure).subscribe(unit -> onSureClicked(unit));
    }

    /**
     * Declares throws Exception to fit the subscriber lambda's signature; the Unit value carries
     * no data.
     */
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
        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        lp.gravity=Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void toSure(){
        if(!ed_email.getText().toString().isEmpty()){
            onClickSureEmailListener.OnClickEmail(ed_email.getText().toString());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifyemail);
        initView();
    }

    public void setOnClickSureEmailListener(OnClickSureEmailListener onClickSureEmailListener){
        this.onClickSureEmailListener=onClickSureEmailListener;
    }

    public void setContent(String content){
        this.content=content;
    }
}
