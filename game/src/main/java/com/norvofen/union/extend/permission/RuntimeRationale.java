/*
 * Rationale dialog that AndPermission shows before requesting runtime permissions;
 * PermissionUtil.askForPermission() supplies it with an optional extra tip. The message lists the
 * requested permissions' readable names. It then adds a note naming those that are on
 * PermissionUtil's necessary list, followed by the tip. The user's button choice resumes or
 * cancels the pending request through the RequestExecutor.
 */
package com.norvofen.union.extend.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvofen.union.extend.util.ResUtil;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {
    private String extTip = null;

    public RuntimeRationale(String tip) {
        extTip = tip;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = ResUtil.getStringWithContext(
                "message_permission_rationale",
                context,
                TextUtils.join("\n", permissionNames)
        );

        // Reads the list from the PermissionUtil singleton, so overrides loaded by its init()
        // apply here. These names are joined with commas, unlike the newline list above.
        List<String> necessaryMiss = new ArrayList<String>();
        for (String necessaryPermission : PermissionUtil.getInstance().getNecessaryRequestPermission()) {
            if (permissions.contains(necessaryPermission)) {
                necessaryMiss.add(necessaryPermission);
            }
        }
        if (necessaryMiss.size() > 0) {
            List<String> permissionNamesNecessary = Permission.transformText(context, necessaryMiss);
            String necessaryTip = ResUtil.getStringWithContext(
                    "message_permission_necessary_miss",
                    context,
                    TextUtils.join(",", permissionNamesNecessary)
            );
            message += necessaryTip;
        }

        // A null tip adds nothing; any other text is appended directly, with no separator.
        if (extTip != null) {
            message += extTip;
        }

        // The dialog is not cancelable, so the request waits until a button calls execute() to
        // continue or cancel() to stop it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(ResUtil.getStringWithContext("message_permission_title_dialog", context))
                .setMessage(message)
                .setPositiveButton(ResUtil.getStringWithContext("message_permission_resume", context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(ResUtil.getStringWithContext("message_permission_cancel", context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                }).show();
    }
}
