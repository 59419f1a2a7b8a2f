/*
 * Broadcast receiver that reads the Wi-Fi connection state and queues it as a message for Unity
 * through the shared PluginMsg instance.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.norvofen.union.extend.util.Logger;

public class ConnectListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null context skips the check, so no message is queued.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //网络状态
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // When the device reports no Wi-Fi network info, nothing is queued.
            if (wifiNetInfo != null) {
                Logger.d("wifi:" + wifiNetInfo.isConnected());
                // The state is sent as the string "true" or "false" to the OnReceiveNetChange
                // callback.
                PluginMsg.getInstance().pushMessage("OnReceiveNetChange", wifiNetInfo.isConnected() ? "true" : "false");
            }
        }
    }
}
