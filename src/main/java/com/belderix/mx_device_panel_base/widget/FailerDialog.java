/*
 * Shows a message dialog with a single button that dismisses it. setMsg works before or after
 * creation: the text is stored and applied in initView, and once the view exists it is also
 * written to it directly.
 */
package com.belderix.mx_device_panel_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belderix.mx_device_panel_base.R;

/**
 * 显示失败信息的对话框
 */
public class FailerDialog extends Dialog implements View.OnClickListener {

    private TextView tv_msg;
    private TextView tv_sure;
    private String msg;

    public FailerDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialogStyle);
    }

    private void initView() {
        tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_panel_base_dialog_failer);
        initView();
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // tv_msg stays null until onCreate has run, so before then the message is only stored for
        // initView to apply.
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }


}
