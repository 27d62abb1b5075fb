/*
 * Supplies the rationale step for runtime permission requests. It turns the requested permissions
 * into readable names and joins them one per line into a string resource. It then shows a dialog
 * that the user must answer before the request goes on.
 */
package com.belderix.mx_lib_base.permissions;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.belderix.mx_lib_base.R;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
        // The dialog cannot be cancelled, so the request only resumes through the positive button
        // or cancels through the negative one.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.cancelpermission, (dialog, which) -> executor.cancel())
                .show();
    }

}
