package com.solrolin.netgame.arpg.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.unity3d.player.UnityPlayer;

/**
 * Reports the current Wi-Fi signal as a level from 0 to 3, using the WifiManager taken from
 * Unity's current activity on the first call and cached after that.
 */
public class WifiSignalStrUtil {
    private static WifiManager wifiManager;
    
    public static int getWifiSignalStr() {
        if (wifiManager == null) {
            // With no activity, 0 is returned and nothing is cached, so a later call tries again.
            if (UnityPlayer.currentActivity == null) {
                return 0;
            }
            
            wifiManager = (WifiManager)UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
    }
}
