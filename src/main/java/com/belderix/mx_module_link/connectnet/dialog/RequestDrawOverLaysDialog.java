/*
 * A confirmation dialog with cancel and confirm text buttons, centered and stretched to full
 * width. Each button first dismisses the dialog and then calls the matching listener method. With
 * a null listener the buttons only close it. The back key can also close it, since it is
 * cancelable, and that path calls neither callback.
 */
package com.belderix.mx_module_link.connectnet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belderix.mx_module_link.R;

public class RequestDrawOverLaysDialog extends Dialog {
    public RequestDrawOverLaysDialog(Context context, IOnClickListsner listsner) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_request_draw_over_lays_layout);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with this
                // dialog already on its way out.
                dismiss();
                if (listsner != null) {
                    listsner.onCancel();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listsner != null) {
                    listsner.onSure();
                }
            }
        });
        // The window's layout params override the theme's gravity and width, so the box spans the
        // screen width and sits centered.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.setCancelable(true);
    }

    /**
     * Each method runs after its button has already dismissed the dialog.
     */
    public interface IOnClickListsner {
        void onCancel();

        void onSure();
    }
}
