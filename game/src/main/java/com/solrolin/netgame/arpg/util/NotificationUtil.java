package com.solrolin.netgame.arpg.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.solrolin.netgame.arpg.main.GameActivity;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;

/**
 * Posts notifications that reopen GameActivity when tapped, and removes them by the id it handed
 * out. Each post gets a fresh id, so notifications pile up instead of replacing one another.
 */
public class NotificationUtil {
    public static final String NOTIFICATION_TAG = "talritia_arpg";
    public static final int    NOTIFICATION_ID = 1200;

    /**
     * Offset added to NOTIFICATION_ID. It grows by one only after a successful notify, so ids run
     * 1200, 1201 and so on, and restart at 1200 in a new process.
     */
    static int curIndex = 0;

    /**
     * Returns the id to pass to removeNotification, or -1 if building or posting threw.
     */
    public static int sendNotification(Context context, String title, String message) {
        int notifyId = -1;
        try {
            Intent notifyIntent = new Intent(context, GameActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, all opening the same activity.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Logger.i("title:" + title + "message:" + message);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(notifyPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("有新消息")
                    .setOngoing(false)
                    .setSmallIcon(ResUtil.getDrawableByName("talritia_app_icon", context));
            Notification notification = mBuilder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            // Assigning flags replaces any flags the builder set. Auto-cancel dismisses the
            // notification when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifyId = NOTIFICATION_ID + curIndex;
            notificationManager.notify(NOTIFICATION_TAG, notifyId, notification);
            curIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyId;
    }

    public static void removeNotification(Context context, int id) {
        // -1 is the failure value from sendNotification, so a failed post can be passed here
        // without effect.
        if (id == -1)
            return;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancel(NOTIFICATION_TAG, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
