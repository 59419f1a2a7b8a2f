/*
 * Writes messages to the Android log under one fixed tag, prefixed with the calling class and
 * method read from the current thread's stack trace. d logs only while the static DEBUG flag is
 * true; i always logs, also at debug level.
 */
package com.norvofen.union.extend.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "TalriTiaAnd";

    public static boolean DEBUG = true;

    public static void d(String msg) {

        if (DEBUG) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Index 3 is taken as the frame of the method that called this logger.
            if (stack.length >= 3 && stack[3].getClassName() != null && stack[3].getMethodName() != null) {
                Log.d(TAG, stack[3].getClassName() + "::" + stack[3].getMethodName() + "\t" + msg);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    public static void i(String msg) {

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length >= 3 && stack[3].getClassName() != null && stack[3].getMethodName() != null) {
            Log.d(TAG, stack[3].getClassName() + "::" + stack[3].getMethodName() + "\t" + msg);
        } else {
            Log.d(TAG, msg);
        }
    }
}
