/*
 * Shows a centered, full-width dialog with one text field and cancel and confirm buttons, and
 * reports the choice to the IDialogClickListsner passed to the constructor. Confirm dismisses the
 * dialog and calls onSure with the typed text as the first argument and an empty string as the
 * second. Cancel dismisses it and calls onCancel.
 */
package com.belderix.logcat.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.logcat.R;
import com.belderix.logcat.listener.IDialogClickListsner;

public class ModifyFileNameDialog extends Dialog {

    public ModifyFileNameDialog(Context mContext, IDialogClickListsner listsner) {
        super(mContext, R.style.DialogTheme);
        setContentView(R.layout.modify_zip_file_name_dialog);

        EditText ed_content = findViewById(R.id.ed_content);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, neither button does anything, not even dismiss. The dialog
                // then closes only through the back key, which setCancelable(true) allows.
                if (listsner != null) {
                    dismiss();
                    listsner.onCancel();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listsner != null) {
                    dismiss();
                    // The text is passed exactly as typed, with no trimming, so an empty field
                    // gives an empty name.
                    listsner.onSure(ed_content.getText().toString() + "", "");
                }
            }
        });


        // After the content is set, the window is centered and stretched to the full screen width
        // instead of keeping the theme's own size.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        this.setCancelable(true);
    }


    public interface IOnClickListsner {
        void onSure(String fileName);

        void onCancel();
    }
}
