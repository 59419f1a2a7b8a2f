/*
 * Robolectric tests that drive GameActivity through start-up: the permission dialogs and the SDK
 * init they hold back, the timed logo splash, handing keys, touches and lifecycle to UnityPlayer,
 * and the device status passed to Unity (network, battery, signal, brightness, code version).
 * Every test starts from the GameJobs helper newProcess() in setUp, and the first test calls it
 * again to launch a second game in a fresh state. Results come back through shadows: the latest
 * AlertDialog, shadow logs, UnityPlayer statics and the main looper's clock.
 */
package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvofen.union.extend.permission.PermissionUtil;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.main.receiver.BatteryReceiver;
import com.solrolin.netgame.arpg.main.receiver.ChangeBrightness;
import com.solrolin.netgame.arpg.main.receiver.GsmSignalStrListener;
import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.solrolin.netgame.arpg.util.WifiSignalStrUtil;
import com.solrolin.netgame.arpg.main.GameApplication;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Under Robolectric the main Looper, dialogs, package manager and system services are shadows, so
 * the tests can set their state and advance their clocks directly.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {
  @Before
  public void setUp() throws Exception {
    // Runs before every test, so the PluginMsg queue and the receivers' static levels read below
    // come from this test alone.
    newProcess();
  }

  /**
   * Reads the newest dialog's message before clicking, because the click can dismiss it and show
   * another dialog that then becomes the latest one.
   */
  private static String dialogText(int button) throws Exception {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    String text = shadowOf(d).getMessage().toString();
    d.getButton(button).performClick();
    // Lets the click's follow-up work run, so the next dialog is in place before the caller reads
    // it.
    settle(300);
    return text;
  }

  /** Permissions asked until granted, then SDK init (100), logos, splash, and input and lifecycle handed to Unity. */
  @Test
  public void startAsksPermissionsThenInitsPlaysLogosAndHandsInputToUnity() throws Exception {
    ActivityController<GameActivity> controller = start();
    GameActivity game = controller.get();
    // The game's root layout; while the splash shows it has two children (UnityPlayer at 0, the
    // splash ImageView at 1), and afterwards only UnityPlayer.
    ViewGroup main = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    answerPermissions(game, false);
    for (String p : PermissionUtil.getInstance().getDefaultRequestPermission()) {
      // With the rationale flag set, the next request after the settings prompt is cancelled goes
      // down the rationale path.
      shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
    }
    // denied for good: the settings prompt; cancelled, the request comes again with its rationale
    String always = dialogText(DialogInterface.BUTTON_NEGATIVE);
    // split("%")[0] keeps only the text before the first format placeholder, so substituted values
    // don't affect the match; for example "Allow %1$s" compares as "Allow ".
    assertTrue(always, always.startsWith(string("message_permission_always_failed").split("%")[0]));
    String rationale = dialogText(DialogInterface.BUTTON_POSITIVE);
    assertTrue(rationale, rationale.startsWith(string("message_permission_rationale").split("%")[0]));
    assertFalse("no SDK init before the permissions", PluginMsg.getInstance().checkHasNetSDkMsg());
    answerPermissions(game, true);
    // The splash is the second child of main, above UnityPlayer.
    ImageView splash = (ImageView) main.getChildAt(1);
    until(() -> splash.getDrawable() != null);
    // The current logo's bitmap is kept by identity so that a different bitmap object signals that
    // the next logo has replaced it.
    Object firstLogo = ((BitmapDrawable) splash.getDrawable()).getBitmap();
    long shown = System.nanoTime();
    // While the splash is up, onKeyDown returns false and Unity receives no key.
    assertFalse("keys wait for the splash", game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    until(() -> ((BitmapDrawable) splash.getDrawable()).getBitmap() != firstLogo);
    // hideSplash is called while a logo is still showing; it must not cut that logo short.
    game.hideSplash();
    settle(50);
    assertEquals("the splash stays while a logo shows", 2, main.getChildCount());
    until(() -> main.getChildCount() == 1);
    // At least 1,500,000,000 ns (1.5 s) must pass between the first logo appearing and the splash
    // going, the time field in the logo name.
    assertTrue("02_1500_game.png shows 1.5 s", System.nanoTime() - shown >= 1500_000_000L);
    // Waits for SDK init result code 100, which comes only after the permissions are granted.
    await(100);
    assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
    assertEquals(game, UnityPlayer.currentActivity);
    assertTrue(main.getChildAt(0) instanceof UnityPlayer);
    assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    assertTrue(game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    controller.pause().resume();
    StringBuilder unity = new StringBuilder();
    for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("UnityPlayer")) unity.append(l.msg).append('|');
    // Each log entry is followed by '|', so a match at an index above 0 means pause and resume
    // were logged in a row, after at least one earlier UnityPlayer message.
    assertTrue(unity.toString(), unity.indexOf("|pause|resume|") > 0);

    // without hideSplash the splash goes after 15 s
    newProcess();
    GameActivity second = launch();
    ViewGroup secondMain = (ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0);
    // Advances the main looper's clock by 15 s and runs the delayed tasks that fall due, without
    // any hideSplash call.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    assertEquals(1, secondMain.getChildCount());
  }

  /** A logo name with no time field ends the logos; the splash goes and nothing crashes. */
  @Test
  public void aLogoNameWithoutATimeEndsTheLogos() throws Exception {
    // A one-slot array, because the handler lambda can't assign a local variable; it records an
    // exception thrown on any thread.
    Throwable[] crash = new Throwable[1];
    // The previous handler is kept and put back in the finally block, so later tests are
    // unaffected.
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
    try {
      // "03_end.png" has only two underscore fields, so no time field can be read from it; the
      // file is empty.
      File logo = new File(CommonUtil.getAppDataDir() + "logo/03_end.png");
      logo.getParentFile().mkdirs();
      Files.write(logo.toPath(), new byte[0]);
      GameActivity game = start().get();
      // logos is private, so reflection replaces the list read from logo.bin with this single
      // entry before permissions are answered.
      java.lang.reflect.Field logos = GameActivity.class.getDeclaredField("logos");
      logos.setAccessible(true);
      logos.set(game, new String[] {"03_end.png"}); // the list read from logo.bin
      answerPermissions(game, true);
      game.hideSplash();
      ViewGroup main = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
      until(() -> main.getChildCount() == 1);
      // Gives any later posted work time to throw, so the handler would still catch it.
      settle(100);
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before);
    }
    assertEquals(null, crash[0]);
  }

  /** The game opened again in the same process asks its permissions on its own screen, not on the closed one. */
  @Test
  public void reopenedGameAsksOnItsOwnScreen() throws Exception {
    // The first game goes through its whole lifecycle to destroy before the second one starts in
    // the same process.
    start().pause().stop().destroy();
    GameActivity again = start().get();
    answerPermissions(again, false);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog is built on a ContextThemeWrapper; its base context must be the new activity and
    // not the destroyed one.
    assertEquals(again, ((android.view.ContextThemeWrapper) ask.getContext()).getBaseContext());
  }

  /** initNorvofenWithoutWaitPermission starts the SDK before the permission answer, initNorvofenDelay later. */
  @Test
  public void sdkInitFollowsTheConfiguredTiming() throws Exception {
    config("initNorvofenWithoutWaitPermission", "1");
    config("initNorvofenDelay", "500");
    start();
    // 400 ms is before the configured 500 ms delay, so no SDK message is queued yet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    assertFalse(PluginMsg.getInstance().checkHasNetSDkMsg());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    // The total reaches 600 ms, past the delay, and init reports code 100 without any permission
    // answer.
    assertEquals(100, await(100).getInt("code"));
  }

  /** Wifi changes reach Unity; battery, GSM and wifi levels, brightness and the code version state. */
  @Test
  public void deviceStatusForUnity() throws Exception {
    GameActivity game = launch();
    ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Cleared so the two net-change messages are entries 0 and 1.
    UnityPlayer.MESSAGES.clear();
    for (boolean on : new boolean[] {true, false}) {
      // Wifi is set connected and then disconnected, and each change is broadcast as a
      // connectivity action.
      shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
          on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
      game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      settle(20);
    }
    // The net changes are read from UnityPlayer.MESSAGES only after this dispatch; each entry
    // holds the method at [1] and the argument at [2].
    PluginMsg.getInstance().dispatchMessage();
    assertEquals("OnReceiveNetChange(true)OnReceiveNetChange(false)", UnityPlayer.MESSAGES.get(0)[1] + "(" + UnityPlayer.MESSAGES.get(0)[2]
        + ")" + UnityPlayer.MESSAGES.get(1)[1] + "(" + UnityPlayer.MESSAGES.get(1)[2] + ")");

    // Level 21 out of scale 50 gives 21 * 100 / 50 = 42 percent.
    game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
    settle(20);
    assertEquals(42, BatteryReceiver.curBatteryLevel);
    // Only the GSM part carries a value, −75 dBm; the other technologies keep their defaults.
    SignalStrength gsm = new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(-75, 0, 0),
        new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr());
    shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(gsm);
    // 19 is the GSM ASU for −75 dBm: (−75 + 113) / 2.
    assertEquals(19, GsmSignalStrListener.curSignalStr);
    WifiInfo wifi = ShadowWifiInfo.newInstance();
    shadowOf(wifi).setRssi(-50);
    shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    assertEquals(3, WifiSignalStrUtil.getWifiSignalStr());
    ChangeBrightness brightness = new ChangeBrightness();
    // 51 out of 255 gives a window brightness of 51 / 255 = 0.2.
    brightness.brightness = 51;
    brightness.run();
    assertEquals(0.2f, game.getWindow().getAttributes().screenBrightness, 0.001f);

    // 0 with no setting.cfg; a CodeVer=0 line still reads as 0.
    assertEquals(0, CommonUtil.getAppVersionState());
    File setting = new File(CommonUtil.getAppDataDir() + "setting.cfg");
    Files.write(setting.toPath(), "Res=7\nCodeVer=0\n".getBytes(StandardCharsets.UTF_8));
    assertEquals(0, CommonUtil.getAppVersionState());
    // updateAppVersion rewrites only the CodeVer value and keeps the Res line and the line order.
    CommonUtil.updateAppVersion();
    assertEquals("Res=7\nCodeVer=1\n", new String(Files.readAllBytes(setting.toPath()), StandardCharsets.UTF_8));
    assertEquals(1, CommonUtil.getAppVersionState());
  }
}
