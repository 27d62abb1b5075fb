/*
 * Shows a centered, full-width dialog that asks for a receiver name and mail address and reports
 * them to an IDialogClickListsner. Confirm first checks the trimmed address with
 * EMailUtil.isMailAddress. A failed check shows a short toast and leaves the dialog open. A valid
 * address dismisses the dialog and calls onSure(name, address). Cancel dismisses the dialog and
 * calls onCancel.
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
import android.widget.Toast;

import com.belderix.logcat.R;
import com.belderix.logcat.listener.IDialogClickListsner;

public class ModifyMailToAddressDialog extends Dialog {
    public ModifyMailToAddressDialog(Context mContext, IDialogClickListsner listsner) {
        super(mContext, R.style.DialogTheme);
        setContentView(R.layout.modify_mail_to_address_dialog);

        EditText ed_receiver_name = findViewById(R.id.ed_receiver_name);
        EditText ed_receiver_address = findViewById(R.id.ed_receiver_address);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, neither button reacts, not even by dismissing. Only the
                // back key, enabled by setCancelable(true), closes the dialog.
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
                    // Validation runs on the trimmed text, and the same trimmed value is passed
                    // on. Surrounding spaces are therefore accepted and then removed.
                    if (!EMailUtil.isMailAddress(ed_receiver_address.getText().toString().trim())) {
                        Toast.makeText(getContext(), mContext.getResources().getString(R.string.message_is_malformed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dismiss();
                    // The name is passed untrimmed and may be empty; only the address is validated
                    // and trimmed.
                    listsner.onSure(ed_receiver_name.getText().toString() + "", ed_receiver_address.getText().toString().trim());
                }
            }
        });

        // Centers the window and sets its width to the screen width once the content view exists.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        this.setCancelable(true);
    }
}
