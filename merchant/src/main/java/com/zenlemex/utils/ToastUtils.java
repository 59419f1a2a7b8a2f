/*
 * Shows short or timed toasts from text or a string resource, keeping the last toast in a static
 * field and cancelling it before each new one so messages replace each other instead of queueing.
 */
package com.zenlemex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @description: ToastUtils
 */

public class ToastUtils {
    private static Toast sToast;

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int showTime) {
        try {
            // Cancelling first stops a quick series of calls from piling up toasts that would show
            // one after another.
            if (sToast != null) {
                sToast.cancel();
            }

            sToast = Toast.makeText(context, msg, showTime);
            sToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showMessage(Context context, int resId, int showTime) {
        try {
            if (sToast != null) {
                sToast.cancel();
            }

            sToast = Toast.makeText(context, resId, showTime);
            sToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
