/*
 * Sends account SDK messages to the Android log under one tag; w takes any object and logs
 * String.valueOf, so null logs as "null".
 */
package com.talritia.netsdk.util;

import android.util.Log;

/**
 * Log of the account SDK, under one tag.
 */
public class SDKLog {
    private static final String TAG = "NetSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
