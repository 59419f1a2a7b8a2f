/*
 * Keeps the last battery charge as a whole percentage in a static field, updated from each
 * broadcast it receives.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {

    /** Battery level in percent, read by the Unity side like GsmSignalStrListener.curSignalStr. */
    public static int curBatteryLevel = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Integer division truncates: level 37 of scale 50 gives 74, and a broadcast without a
            // level keeps the old value.
            curBatteryLevel = level * 100 / scale;
        }
    }
}
