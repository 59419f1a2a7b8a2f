/*
 * Tests the handling of Getui pushes: GetuiIntentService is started with either a client id, which
 * goes to Unity, or a JSON payload, which becomes a notification, an entry in the static
 * GetuiIntentService.dataList and a start of AlertActivity. AlertActivity lists those entries
 * newest first; OK, a row tap, close and the Home key each empty the list, and only OK and a row
 * tap also clear the notifications and open GameActivity. The order of steps matters, because
 * dataList and the notifications carry over from one step to the next.
 */
package com.solrolin.netgame.arpg.jobs;

import static com.solrolin.netgame.arpg.GameJobs.find;
import static com.solrolin.netgame.arpg.GameJobs.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.igexin.sdk.GTIntentService;
import com.solrolin.netgame.arpg.main.AlertActivity;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.getui.GetuiIntentService;
import com.solrolin.netgame.arpg.util.CommonUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * Robolectric's application, used to start the service and to read the activities it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow counts and returns the notifications the pushes post.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A push as Getui delivers it: the app's service started with the message or the client id. */
    private void push(String extra, Object value) {
        Intent intent = new Intent(app, GetuiIntentService.class);
        // The value's type picks the putExtra overload: a String for the client id, a byte[] for
        // the payload.
        if (value instanceof String) intent.putExtra(extra, (String) value);
        else intent.putExtra(extra, (byte[]) value);
        // create() and startCommand(0, 1) run the service's command handling at once, so its
        // effects can be checked straight away.
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
    }

    private void message(String title, String msg) throws Exception {
        // With a null msg, org.json's put removes the key, so the payload has no "msg" at all.
        push(GTIntentService.EXTRA_PAYLOAD, new JSONObject().put("title", title).put("msg", msg).toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void pushesReachTheNotificationsTheAlertScreenAndUnity() throws Exception {
        push(GTIntentService.EXTRA_CLIENT_ID, "cid-42");
        // The client id reaches Unity through OnReceiveGeTuiCid.
        assertEquals(Arrays.asList("cid-42"), unity("OnReceiveGeTuiCid"));

        // Ten characters five times plus "12345" gives 55 characters; m60 adds five more for 60.
        String m55 = "一二三四五六七八九十".repeat(5) + "12345", m60 = m55 + "67890";
        message("$[GameName] 活动", "short");
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The "$[GameName]" placeholder in the title is replaced by the app name.
        assertEquals("Netgame ARPG 活动", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("short", n.extras.getString(Notification.EXTRA_TEXT));
        // The first message also starts AlertActivity; its intent is used to build the screen
        // further down.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        message("t2", m55);
        message("t3", m60);
        message("no msg key", null); // dropped: no msg
        // Three notifications: the payload without msg posts none.
        assertEquals(3, shadowOf(nm).size());

        // newest first, cut after 55 characters, HH:mm
        ActivityController<AlertActivity> screen = Robolectric.buildActivity(AlertActivity.class, alert).setup();
        ListView list = find(screen.get().getWindow().getDecorView(), "alert_lv");
        assertEquals(3, list.getCount());
        Map<?, ?> row0 = (Map<?, ?>) list.getItemAtPosition(0);
        // The 60-character message is cut to its first 55 characters plus "..."; the 55-character
        // one is shown whole.
        assertEquals(m55 + "...", row0.get("msg"));
        assertEquals("t3", row0.get("title"));
        // dataList is oldest first, so entry 2 (t3) is the top row; its tick is formatted as
        // HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(GetuiIntentService.dataList.get(2).tick)), row0.get("time"));
        assertEquals(m55, ((Map<?, ?>) list.getItemAtPosition(1)).get("msg"));
        assertEquals("short", ((Map<?, ?>) list.getItemAtPosition(2)).get("msg"));

        // OK: the game opens, the notifications and the list are cleared
        find(screen.get().getWindow().getDecorView(), "alert_ok_btn").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
        // OK cancels every notification and empties dataList.
        assertEquals(0, shadowOf(nm).size());
        assertTrue(GetuiIntentService.dataList.isEmpty());

        // a row tap does the same and closes the screen
        AlertActivity tapped = alertScreen();
        shadowOf((ListView) find(tapped.getWindow().getDecorView(), "alert_lv")).performItemClick(0);
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing() && GetuiIntentService.dataList.isEmpty() && shadowOf(nm).size() == 0);

        // close dismisses the screen and the list, the notification stays
        AlertActivity closed = alertScreen();
        find(closed.getWindow().getDecorView(), "alert_close_btn").performClick();
        assertTrue(closed.isFinishing() && GetuiIntentService.dataList.isEmpty());
        // Close leaves the one notification posted by alertScreen's message.
        assertEquals(1, shadowOf(nm).size());
        // alertScreen cleared the AlertActivity start, so null means close started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Home closes it and empties the list
        AlertActivity home = alertScreen();
        // Home is sent as a close-system-dialogs broadcast with reason "homekey".
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling delivers the broadcast to the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing() && GetuiIntentService.dataList.isEmpty());

        // more messages than rows: the list takes the height of the three newest rows it shows
        for (int i = 0; i < 9; i++) message("t" + i, "m" + i);
        AlertActivity many = alertScreen();
        // Idling lets the list lay out its rows and set its height.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = find(many.getWindow().getDecorView(), "alert_lv");
        // The height is three row heights plus 10 dp converted to pixels.
        assertEquals(3 * rows.getChildAt(0).getHeight() + CommonUtil.dip2px(many, 10), rows.getLayoutParams().height);
    }

    /**
     * Posts one message and builds the AlertActivity it starts, then clears the started intents so
     * later checks see only new starts.
     */
    private AlertActivity alertScreen() throws Exception {
        message("t", "m");
        AlertActivity screen = Robolectric.buildActivity(AlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }
}
