package com.norvofen.union;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Start-up markers of the channel SDK. Norvofen adds "3" before the adapter is set up, "4" after
 * it and "5" on login; each marker and the basic device parameters are written to the log. The
 * context may be null when init() has not run.
 */
public class NorvofenUnity {
    private static final String TAG = "NorvofenUnity";

    public static void sendBasicParams(Context context) {
        String pkg = context == null ? "(no context)" : context.getPackageName();
        Log.i(TAG, "basic params: package=" + pkg + ", model=" + Build.MODEL + ", os=" + Build.VERSION.RELEASE);
    }

    public static void addInitLog(Context ctx, String type) {
        String pkg = ctx == null ? "(no context)" : ctx.getPackageName();
        Log.i(TAG, "init log " + type + ": " + pkg + " at " + System.currentTimeMillis());
    }
}
