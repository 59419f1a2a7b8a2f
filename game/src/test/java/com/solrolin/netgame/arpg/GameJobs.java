package com.solrolin.netgame.arpg;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvofen.union.Norvofen;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.util.PropertyUtil;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.data.Account;
import com.talritia.netsdk.data.BinCenter;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.talritia.netsdk.third.google.GoogleUtil;
import com.talritia.netsdk.third.reyun.ReyunUtil;
import com.talritia.netsdk.view.FloatView;
import com.talritia.netsdk.view.IngDialog;
import com.unity3d.player.UnityPlayer;
import com.yanzhenjie.permission.PermissionActivity;

import gameserver.GameServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the game's job tests: the stand-in server's port, a fresh process state for each
 * test (the app keeps its SDKs in static singletons), the game launched as Android does, and the
 * Unity side's part: reading what NetSDK queued for it.
 */
public final class GameJobs {
  /**
   * The stand-in server's port. The shipped sdk.pro names the default port; test runs share the
   * machine, so they take a free port and point the loaded settings at it.
   */
  public static final int PORT = freePort();

  private static int freePort() {
    try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      return free.getLocalPort();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private GameJobs() {}

  /** Drops the app's singletons and reloads the saved accounts, as a new process would. */
  public static void newProcess() throws Exception {
    Object[][] singletons = {{NetSDK.class, "instance"}, {Norvofen.class, "mInstance"},
        {JoyNetSDK.class, "instance"}, {PluginMsg.class, "instance"}, {FloatView.class, "instance"},
        {GoogleUtil.class, "instance"}, {FacebookUtil.class, "instance"}, {ReyunUtil.class, "instance"},
        {PermissionUtil.class, "instance"}, {BinCenter.class, "instance"}, {CommonUtil.class, "appDataDir"},
        {PropertyUtil.class, "sConfig"}, {UnityPlayer.class, "currentActivity"}};
    for (Object[] s : singletons) set((Class<?>) s[0], (String) s[1], null);
    BinCenter.instance().init(RuntimeEnvironment.getApplication());
    set(Account.class, "lastUser", null);
    byte[] saved = BinCenter.instance().read(Account.User.class);
    Object users = new ArrayList<Account.User>();
    if (saved != null) {
      Object serial = get(Account.class, "serial");
      Method read = serial.getClass().getMethod("fromByteArray", byte[].class, com.twitter.serial.serializer.Serializer.class);
      users = read.invoke(serial, saved, get(Account.class, "userSerializers"));
    }
    set(Account.class, "users", users);
    JoyNetSDK.getInstance().loadConfig(RuntimeEnvironment.getApplication());
    Properties sdk = (Properties) get(JoyNetSDK.getInstance(), "sdkProperties");
    for (String key : sdk.stringPropertyNames()) {
      sdk.setProperty(key, sdk.getProperty(key).replace(":" + GameServer.DEFAULT_PORT + "/", ":" + PORT + "/"));
    }
    UnityPlayer.MESSAGES.clear();
    sent.clear();
    received.clear();
  }

  /** Changes one value of the loaded norvofen.pro for this process. */
  public static void config(String key, String value) throws Exception {
    PropertyUtil.getConfig(RuntimeEnvironment.getApplication(), key, null);
    ((Properties) get(PropertyUtil.class, "sConfig")).setProperty(key, value);
  }

  /** Starts the game from its launcher intent, as Android does. */
  public static ActivityController<GameActivity> start() {
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    return Robolectric.buildActivity(GameActivity.class, launcher).setup();
  }

  /** The user's answer in the system permission dialog that AndPermission opens. */
  public static void answerPermissions(Activity game, boolean grant) throws Exception {
    Activity dialog = Robolectric.buildActivity(PermissionActivity.class, shadowOf(game).getNextStartedActivity()).create().get();
    ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    settle(300);
  }

  /**
   * Launches the game with the permissions it asks for already granted, runs until the SDK's init
   * result reached Unity and returns the activity.
   */
  public static GameActivity launch() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        PermissionUtil.getInstance().getDefaultRequestPermission());
    GameActivity game = start().get();
    await(100);
    return game;
  }

  /** The Unity side's login; a new account by quick register. Returns token, uid, channel, user type. */
  public static String[] quickLogin() throws Exception {
    NetSDK.getInstance().login();
    settle(100);
    click(dialog(), "welcome_button_1");
    return loggedIn();
  }

  public static String[] loggedIn() throws Exception {
    return await(110).getString("data").split("__");
  }

  /** Runs the main looper in real time, so worker threads and the server's replies get through. */
  public static void settle(long ms) throws InterruptedException {
    for (long t = 0; t < ms; t += 20) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static final List<String[]> sent = new ArrayList<String[]>();
  private static final List<JSONObject> received = new ArrayList<JSONObject>();

  /** What the Unity side reads: dispatches the queue; the SDK results not yet taken, oldest first. */
  public static List<JSONObject> toUnity() throws Exception {
    PluginMsg.getInstance().dispatchMessage();
    synchronized (UnityPlayer.MESSAGES) {
      for (String[] m : UnityPlayer.MESSAGES) {
        sent.add(m);
        if (m[1].equals("OnReciveSDKData")) received.add(new JSONObject(m[2]));
      }
      UnityPlayer.MESSAGES.clear();
    }
    return received;
  }

  /** Every parameter the game's GameEnter object received for this method, taken or not, in order. */
  public static List<String> unity(String method) throws Exception {
    toUnity();
    List<String> params = new ArrayList<String>();
    for (String[] m : sent) {
      if (m[0].equals("GameEnter") && m[1].equals(method)) params.add(m[2]);
    }
    return params;
  }

  /** The codes of every SDK result that reached Unity, in order. */
  public static List<Integer> codes() throws Exception {
    List<Integer> codes = new ArrayList<Integer>();
    for (String p : unity("OnReciveSDKData")) codes.add(new JSONObject(p).getInt("code"));
    return codes;
  }

  /** Waits up to 10 s for the SDK result with this code to reach Unity and takes it. */
  public static JSONObject await(int code) throws Exception {
    for (int i = 0; i < 500; i++) {
      for (JSONObject r : toUnity()) {
        if (r.getInt("code") == code) {
          received.remove(r);
          return r;
        }
      }
      settle(20);
    }
    throw new AssertionError("no result " + code + " reached Unity");
  }

  /** Runs until the condition holds (10 s at most). */
  public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 500 && !condition.call(); i++) settle(20);
    if (!condition.call()) throw new AssertionError("condition not reached");
  }

  /** The dialog in front, the loading spinner aside. */
  public static Dialog dialog() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing() && !(shown.get(i) instanceof IngDialog)) return shown.get(i);
    }
    return null;
  }

  /** A view looked up by resource name, as the SDK does. */
  @SuppressWarnings("unchecked")
  public static <V extends View> V find(View root, String id) {
    return (V) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
  }

  /** A finger's tap: down and up at one point. */
  public static void tap(View v) throws Exception {
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    settle(20);
  }

  /** A view of the dialog's window. */
  public static <V extends View> V view(Dialog dialog, String id) {
    V v = find(dialog.getWindow().getDecorView(), id);
    assertNotNull(id, v);
    return v;
  }

  public static void click(Dialog dialog, String id) throws Exception {
    view(dialog, id).performClick();
    settle(50);
  }

  public static void type(Dialog dialog, String id, String text) {
    ((TextView) view(dialog, id)).setText(text);
  }

  public static String text(Dialog dialog, String id) {
    return ((TextView) view(dialog, id)).getText().toString();
  }

  public static String string(String name) {
    android.content.Context app = RuntimeEnvironment.getApplication();
    return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
  }

  public static Object get(Object owner, String name) throws Exception {
    Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner instanceof Class ? null : owner);
  }

  public static void set(Class<?> type, String name, Object value) throws Exception {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }
}
