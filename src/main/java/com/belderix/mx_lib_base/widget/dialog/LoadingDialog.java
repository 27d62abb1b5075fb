package com.belderix.mx_lib_base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.belderix.mx_lib_base.R;

/**
 * A spinner with a line of text while a request runs; it can't be cancelled by the user.
 */
public class LoadingDialog extends Dialog {

    private CharSequence content;
    private TextView tvContent;

    public LoadingDialog(Context context) {
        super(context);
        // The back key and taps outside don't dismiss it, so it must be closed from code.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_lib_base_dialog_loading);
        if (getWindow() != null) {
            // A transparent window background, so only the layout itself shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvContent = findViewById(R.id.loading_dialog_content);
        tvContent.setText(content);
    }

    public void setContent(CharSequence content) {
        // Kept for onCreate, since text set before the dialog is first shown has no view to go
        // into.
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}
