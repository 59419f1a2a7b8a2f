/*
 * Runtime-permission and APK-install requests built on the AndPermission library, held in a
 * singleton bound to one Activity. init() must run first: it stores the Activity that every
 * request and dialog uses, and lets string-array resources replace the default and necessary
 * lists. askForPermission() shows a RuntimeRationale before asking and passes grants to the
 * caller's callback. When a permission is permanently denied it goes through
 * jumpToSystemSetting(), which checks again after the settings screen before reporting.
 * RuntimeRationale reads the necessary list back from this singleton.
 */
package com.norvofen.union.extend.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvofen.union.extend.util.ResUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.util.List;

public class PermissionUtil {
    private Activity activity;
    private static PermissionUtil instance;

    /**
     * Read through getDefaultRequestPermission(); an override found by init() replaces the whole
     * array.
     */
    private String[] defaultRequestPermission = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Subset checked by checkMissNecessaryPermission() and named in the rationale dialog's
     * warning.
     */
    private String[] necessaryRequestPermission = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }

        return instance;
    }

    public void init(Activity ctx) {
        // Each init() binds the calling screen, so a finished screen is not kept, and re-reads
        // the overrides.
        activity = ctx;

        // A missing override leaves the current array in place. Once an override has been applied,
        // a later init() without one keeps it rather than returning to the built-in list.
        String[] defaultPermission = ResUtil.getStringArrayWithContext("permission_ovvride_default_permission", ctx);
        if (defaultPermission != null) {
            defaultRequestPermission = defaultPermission;
        }

        String[] necessaryPermission = ResUtil.getStringArrayWithContext("permission_ovvride_necessary_permission", ctx);
        if (necessaryPermission != null) {
            necessaryRequestPermission = necessaryPermission;
        }
    }

    // 缺失必要权限
    public boolean checkMissNecessaryPermission(List<String> data) {
        // Becomes true on the first necessary permission found in data. With the defaults,
        // [READ_PHONE_STATE] gives false, [WRITE_EXTERNAL_STORAGE] gives true, and an empty list
        // gives false.
        boolean necessaryMiss = false;
        for (String necessaryPermission : necessaryRequestPermission) {
            if (data.contains(necessaryPermission)) {
                necessaryMiss = true;
                break;
            }
        }

        return necessaryMiss;
    }

    // 请求安装APK
    public void askForInstallApk(String apkFile) {
        // Starts AndPermission's install flow for the file at the given path, using
        // InstallRationale as its rationale.
        AndPermission.with(activity)
                .install().file(new File(apkFile))
                .rationale(new InstallRationale())
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        // 用户授权安装该app
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        // 用户拒绝安装该app
                    }
                })
                .start();
    }

    public boolean judgmentPermission(String... permissions) {
        // Checks against the Activity bound by init(), so init() must have been called first.
        return AndPermission.hasPermissions(activity, permissions);
    }

    public void askForPermission(String... permissions) {
        // With no callbacks and no extra tip, the user still sees the rationale and settings
        // dialogs, but the caller learns nothing of the outcome.
        askForPermission(null, null, null, permissions);
    }

    public void askForPermission(final Action<List<String>> granted, final Action<List<String>> denied, String extTip, String... permissions) {
        // extTip is appended to the rationale message. Each callback call is wrapped, so an
        // exception from caller code is printed instead of escaping into the library's flow.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale(extTip))
                .onGranted(new Action<List<String>>() {
                    public void onAction(List<String> permissions) {
                        if (granted != null) {
                            try {
                                granted.onAction(permissions);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    public void onAction(List<String> permissions) {
                        // Permanently denied permissions cannot be asked for again, so the user is
                        // sent to system settings and the answer comes from there. Otherwise
                        // denied is told at once.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            jumpToSystemSetting(permissions, granted, denied);
                        } else {
                            if (denied != null) {
                                try {
                                    denied.onAction(permissions);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .start();
    }

    // 跳转系统权限设置
    private void jumpToSystemSetting(final List<String> permissions, final Action granted, final Action denied) {
        // Readable names of the denied permissions, one per line, fill the always-failed message.
        List<String> permissionNames = Permission.transformText(activity, permissions);
        String message = ResUtil.getStringWithContext(
                "message_permission_always_failed",
                activity,
                TextUtils.join("\n", permissionNames)
        );
        // The dialog cannot be dismissed by cancelling; each of its two buttons leads to the
        // granted or denied callback.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(ResUtil.getStringWithContext("message_permission_title_dialog", activity))
                .setMessage(message)
                .setPositiveButton(ResUtil.getStringWithContext("message_permission_setting", activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(activity).runtime()
                                .setting()
                                .onComeback(new Setting.Action() {
                                    @Override
                                    public void onAction() {
                                        // On return from settings the whole original list is
                                        // checked again. If any permission is still missing,
                                        // denied receives the list; otherwise granted does.
                                        String[] array = permissions.toArray(new String[permissions.size()]);
                                        if (!judgmentPermission(array)) {
                                            // 仍被denied
                                            if (denied != null) {
                                                try {
                                                    denied.onAction(permissions);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // 被granted了
                                            if (granted != null) {
                                                try {
                                                    granted.onAction(permissions);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                })
                                .start();
                    }
                })
                .setNegativeButton(ResUtil.getStringWithContext("message_permission_cancel", activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports the permissions as denied without checking again.
                        if (denied != null) {
                            try {
                                denied.onAction(permissions);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                })
                .show();
    }

    public String[] getDefaultRequestPermission() {
        // Both getters return the stored arrays themselves, so a change made by the caller alters
        // what later checks and the rationale dialog use.
        return defaultRequestPermission;
    }

    public String[] getNecessaryRequestPermission() {
        return necessaryRequestPermission;
    }
}
