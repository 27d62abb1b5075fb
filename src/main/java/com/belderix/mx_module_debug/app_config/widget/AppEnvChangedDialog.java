/*
 * Centered, full-width confirmation dialog that shows a given message with cancel and sure
 * buttons. Each button closes the dialog and then forwards to the matching IOnClickListsner
 * callback.
 */
package com.belderix.mx_module_debug.app_config.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belderix.mx_module_debug.R;

public class AppEnvChangedDialog extends Dialog {


    public interface IOnClickListsner {
        void onCancel();

        void onSure(String string);
    }


    /**
     * Builds the whole dialog in the constructor: it sets the message, wires the buttons and sizes
     * the window, so the caller only needs to call show.
     */
    public AppEnvChangedDialog(Context context, String content, IOnClickListsner listsner) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_app_env_changed_tip_layout);


        TextView mContent = findViewById(R.id.tv_content);

        TextView mCancel = findViewById(R.id.tv_cancel);
        TextView mSure = findViewById(R.id.tv_sure);
        mContent.setText(content);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener neither button does anything and the dialog stays open;
                // otherwise it closes before the callback runs.
                if (listsner != null) {
                    dismiss();
                    listsner.onCancel();
                }
            }
        });

                mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listsner != null) {
                    dismiss();
                    // onSure always receives an empty string.
                    listsner.onSure("");
                }
            }
        });

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 设置对话框显示的位置（居中）
        params.gravity = Gravity.CENTER;
        // 设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        // The back key can close the dialog, and that calls neither callback.
        setCancelable(true);

    }
}
