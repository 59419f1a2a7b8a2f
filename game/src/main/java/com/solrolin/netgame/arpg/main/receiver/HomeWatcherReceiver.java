/*
 * Registers itself for close-system-dialogs broadcasts between startWatch and stopWatch and maps
 * each broadcast's reason to one of the listener's two callbacks, using the context given at
 * construction for both registering and unregistering.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when Home ("homekey") or the recent-apps key ("recentapps") closes the
 * system dialogs.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private OnHomePressedListener listener;

    public HomeWatcherReceiver(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        // Only valid after startWatch; Android throws IllegalArgumentException when the receiver
        // is not registered.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Broadcasts that arrive before a listener is set, or that carry no reason, are ignored.
        if (listener == null || reason == null) {
            return;
        }
        if (reason.equals("homekey")) {
            listener.onHomePressed();
        } else if (reason.equals("recentapps")) {
            listener.onHomeLongPressed();
        }
    }
}
