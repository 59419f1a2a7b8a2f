package com.solrolin.netgame.arpg.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.norvofen.union.extend.util.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Static helpers for the Unity side and for the SDK bridge.
 */
public class UnityPlugin {

    /**
     * The application label, e.g. for the alert title and the push title's $[GameName].
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult " + requestCode + " " + resultCode);
    }

    /**
     * The channel has already confirmed the exit: the game activity is finished.
     */
    public static void finishApplication() {
        final Activity activity = UnityPlayer.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Custom exit: the game activity is finished and the process ends.
     */
    public static void exitApplication() {
        finishApplication();
        Process.killProcess(Process.myPid());
    }
}
