package com.norvofen.union.extend.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "TalriTiaAnd";

    public static boolean DEBUG = true;

    public static void d(String msg) {

        if (DEBUG) {
            StackTraceElement[] qSTE = Thread.currentThread().getStackTrace();
            if (qSTE.length >= 3 && qSTE[3].getClassName() != null && qSTE[3].getMethodName() != null) {
                Log.d(TAG, qSTE[3].getClassName() + "::" + qSTE[3].getMethodName() + "\t" + msg);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    public static void i(String msg) {

        StackTraceElement[] qSTE = Thread.currentThread().getStackTrace();
        if (qSTE.length >= 3 && qSTE[3].getClassName() != null && qSTE[3].getMethodName() != null) {
            Log.d(TAG, qSTE[3].getClassName() + "::" + qSTE[3].getMethodName() + "\t" + msg);
        } else {
            Log.d(TAG, msg);
        }
    }
}
