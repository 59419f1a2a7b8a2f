package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.reyun.tracking.sdk.Tracking;
import com.solrolin.netgame.arpg.main.AlertActivity;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.getui.GetuiIntentService;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtensionAndPushJobsTest {
  @Before
  public void setUp() throws Exception {
    newProcess();
  }

  /** Job 8: reyun, adjust and facebook events through runExtension; share2wx's panel answers to Unity. */
  @Test
  public void extensionsReachTheirSdksAndShareResultsReachUnity() throws Exception {
    launch();
    NetSDK.getInstance().runExtension("reyun", "{\"act\":\"event\",\"key\":\"lv10\",\"data\":{\"lv\":10}}");
    NetSDK.getInstance().runExtension("reyun", "{\"act\":\"pay\",\"id\":\"o1\",\"type\":\"google\",\"currency\":\"USD\",\"amount\":\"4.99\"}");
    NetSDK.getInstance().runExtension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_Pay\"}");
    NetSDK.getInstance().runExtension("facebook", "{\"act\":\"event\",\"key\":\"lv10\"}");
    settle(200);
    assertTrue(Tracking.EVENTS.toString(), Tracking.EVENTS.contains("event lv10 {\"lv\":10}")
        && Tracking.EVENTS.contains("payment o1 google USD 4.99"));

    String share = "[\"标题\",\"描述\",\"http://127.0.0.1/\",\"\",0]";
    NetSDK.getInstance().runExtensionInternal("share2wx", share);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    JSONObject failed = await(1001);
    assertEquals("share2wx|{\"result\":1}", failed.getString("info") + "|" + failed.getString("data"));
    NetSDK.getInstance().runExtensionInternal("share2wx", share);
    ShadowAlertDialog.getLatestAlertDialog().cancel();
    assertEquals("{\"result\":2}", await(1002).getString("data"));
  }

  private static void push(String extra, Object value) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetuiIntentService.class);
    intent.putExtra(GTIntentService.EXTRA_TASK_ID, "t1").putExtra(GTIntentService.EXTRA_MESSAGE_ID, "m1");
    if (value instanceof String) intent.putExtra(extra, (String) value);
    else intent.putExtra(extra, (byte[]) value);
    Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
  }

  private static AlertActivity alert(String... msgs) throws Exception {
    for (String msg : msgs) {
      push(GTIntentService.EXTRA_PAYLOAD, new JSONObject().put("title", "$[GameName] 活动").put("msg", msg).toString().getBytes("UTF-8"));
    }
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return Robolectric.buildActivity(AlertActivity.class, started).setup().get();
  }

  private static String row(ListView list, int position, String id) {
    return ((TextView) find(list.getAdapter().getView(position, null, list), id)).getText().toString();
  }

  private static void assertOpensGame(Activity alert) {
    Intent game = shadowOf(alert).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, game.getFlags());
  }

  /** Job 9: a push message gives a notification and the alert screen; the client id reaches Unity. */
  @Test
  public void pushMessagesAreNotifiedAndListedUntilTheAlertIsLeft() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    push(GTIntentService.EXTRA_CLIENT_ID, "cid-1");
    com.solrolin.netgame.arpg.plugin.PluginMsg.getInstance().dispatchMessage();
    String[] cid = UnityPlayer.MESSAGES.get(0);
    assertEquals("GameEnter.OnReceiveGeTuiCid(cid-1)", cid[0] + "." + cid[1] + "(" + cid[2] + ")");

    String longMsg = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    AlertActivity alert = alert(longMsg, "第二条");
    Notification first = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals(string("app_name") + " 活动", first.extras.getString(Notification.EXTRA_TITLE));
    ListView list = find(alert.getWindow().getDecorView(), "alert_lv");
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("第二条", row(list, 0, "alert_info_txt"));
    assertEquals(longMsg.substring(0, 55) + "...", row(list, 1, "alert_info_txt"));
    assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), row(list, 1, "alert_time_txt"));
    find(alert.getWindow().getDecorView(), "alert_ok_btn").performClick();
    assertOpensGame(alert);
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    assertEquals(0, GetuiIntentService.dataList.size());

    alert = alert("行");
    list = find(alert.getWindow().getDecorView(), "alert_lv");
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    assertOpensGame(alert);
    assertTrue(alert.isFinishing() && GetuiIntentService.dataList.isEmpty());

    alert = alert("关");
    find(alert.getWindow().getDecorView(), "alert_close_btn").performClick();
    assertTrue(alert.isFinishing() && GetuiIntentService.dataList.isEmpty());

    alert = alert("Home");
    app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    settle(20);
    assertTrue(alert.isFinishing());
  }
}
