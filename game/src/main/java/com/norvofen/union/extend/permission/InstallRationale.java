package com.norvofen.union.extend.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvofen.union.extend.util.ResUtil;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * Rationale dialog shown before the install request is repeated: it asks to allow installing the
 * given file. Like RuntimeRationale it cannot be cancelled, so the executor always receives
 * exactly one of execute() or cancel().
 */
public final class InstallRationale implements Rationale<File> {

    @Override
    public void showRationale(Context context, File file, final RequestExecutor executor) {
        String message = ResUtil.getStringWithContext("message_permission_rationale", context, "安装应用 " + file.getName());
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
