/*
 * Hosts a Unity player in a full-screen activity, waits for runtime permissions before creating
 * it, and covers it with a sequence of splash images until it is ready. onCreate builds a black
 * FrameLayout that holds the splash ImageView, then requests permissions. Once they are granted,
 * initUnityPlayer creates the player, starts the splash sequence and adds the player beneath the
 * splash. Delayed and cross-thread steps are posted as GameHandler messages, so showing the
 * splash, hiding it and forcing Unity focus all run on the handler's thread. The splash is removed
 * when both the logo sequence has ended and hideSplash has been called, or when a 15-second
 * timeout fires. Lifecycle, memory and activity-result callbacks go to NetSDK and, once it exists,
 * the Unity player; input events go only to the player.
 */
package com.solrolin.netgame.arpg.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrolin.netgame.arpg.main.receiver.BatteryReceiver;
import com.solrolin.netgame.arpg.main.receiver.ConnectListener;
import com.solrolin.netgame.arpg.main.receiver.GsmSignalStrListener;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.util.PropertyUtil;
import com.unity3d.player.UnityPlayer;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class GameActivity extends Activity {
    
    /**
     * Null until initUnityPlayer runs after permissions are granted; each lifecycle, input and
     * memory callback below checks it for null before use.
     */
    protected UnityPlayer mUnityPlayer;

    // 监听电量变化的广播.
    BatteryReceiver batteryReceiver = new BatteryReceiver();
    // 监听网络变化的广播.
    ConnectListener wifiReceiver = new ConnectListener();

    // 监听信号强度变化
    GsmSignalStrListener gsmSignalListener = new GsmSignalStrListener();
    
    private FrameLayout mainLayout = null;
    /**
     * Set to null by hideSplashInternal once the splash is removed; onKeyDown, setSplash and
     * hideSplashInternal treat null as "splash already gone".
     */
    private ImageView splashView = null;

    /**
     * True only when the "norvofen_debug" config value is exactly "true"; it is also passed to
     * NetSDK.initAct.
     */
    private boolean isDebug;

    /**
     * Delay in milliseconds before NetSDK.onCreate; zero or negative means call it at once.
     */
    private int initNorvofenDelay = 0;

    /**
     * Created during field initialisation, so the no-argument Handler binds to the looper of the
     * thread that constructs the activity, and every message below is handled on that thread.
     */
    private GameHandler gameHandler = new GameHandler();
    SurfaceView unitySurfaceView = null;
    /**
     * True only when "initNorvofenWithoutWaitPermission" is exactly "1"; it decides whether
     * onCreate or initUnityPlayer calls NetSDK.onCreate.
     */
    private boolean doNotWaitPermisson;
    /**
     * Turns the GAME_MSG_CODE_* values into calls, so callers on any thread, or with a delay, can
     * trigger UI steps in order on one thread.
     */
    public class GameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GAME_MSG_CODE_REQPERMISSON:
                    // Re-entry point for the 200 ms permission retries posted from the denial
                    // callback.
                    requestNecessaryPermission();
                    break;
                case GAME_MSG_CODE_LOGO_START:
                    showSplash();
                    break;
                case GAME_MSG_CODE_LOGO_END:
                    // Both logoEnd and logoHide must be set before a non-forced hide happens, in
                    // either order. For example, LOGO_END arrives first: the hide call does
                    // nothing. LOGO_HIDE arrives later: the splash is removed.
                    logoEnd = true;
                    hideSplashInternal(false);
                    break;
                case GAME_MSG_CODE_LOGO_HIDE:
                    logoHide = true;
                    hideSplashInternal(false);
                    break;
                case GAME_MSG_CODE_LOGO_HIDE_FORCE:
                    // Ignores both flags; used by the 15 s timeout.
                    hideSplashInternal(true);
                    break;
                case GAME_MSG_CODE_UNITY_FOCUS_FORCE:
                    unityFocusForce();
                    break;
                case GAME_MSG_CODE_INIT_NORVOFEN_DELAY:
                    NetSDK.getInstance().onCreate(GameActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The values only need to be distinct from each other within GameHandler's switch.
     */
    public static final int GAME_MSG_CODE_REQPERMISSON = 100;
    public static final int GAME_MSG_CODE_LOGO_START = 101;
    public static final int GAME_MSG_CODE_LOGO_END = 102;
    public static final int GAME_MSG_CODE_LOGO_HIDE = 103;
    public static final int GAME_MSG_CODE_LOGO_HIDE_FORCE = 104;
    public static final int GAME_MSG_CODE_UNITY_FOCUS_FORCE = 105;
    public static final int GAME_MSG_CODE_INIT_NORVOFEN_DELAY = 106;

    /**
     * Loops until the needed permissions are granted. Each denial schedules another request
     * through the handler, and only a grant, or a denial list with no necessary permission
     * missing, reaches initUnityPlayer.
     */
    private void requestNecessaryPermission(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionUtil.getInstance().askForPermission(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.i("had granted permission, go....");
                        initUnityPlayer();
                    }
                }, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // An empty denial list is taken as a cancelled dialog and asked again 200
                        // ms later.
                        if(data.size() == 0) {
                            Logger.i("request permisssion cancle, retry....");
                            gameHandler.sendEmptyMessageDelayed(GAME_MSG_CODE_REQPERMISSON, 200);
                        } else if(PermissionUtil.getInstance().checkMissNecessaryPermission(data)) {
                            Logger.i("do not granted permission, retry....");
                            gameHandler.sendEmptyMessageDelayed(GAME_MSG_CODE_REQPERMISSON, 200);
                        } else {
                            Logger.i("had granted permission, go....");
                            initUnityPlayer();
                        }
                    }
                }, null, PermissionUtil.getInstance().getDefaultRequestPermission());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView; the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        isDebug = PropertyUtil.getConfig(this, "norvofen_debug", "false").equals("true");
        Logger.DEBUG = isDebug;
        doNotWaitPermisson = PropertyUtil.getConfig(this, "initNorvofenWithoutWaitPermission", "0").equals("1");
        // initNorvofenDelay must be a decimal integer string, or Integer.valueOf throws and onCreate
        // fails.
        initNorvofenDelay = Integer.valueOf(PropertyUtil.getConfig(this, "initNorvofenDelay", "0"));

        // Shows the black layout and the empty splash view at once, before the permission request,
        // so the screen is not blank while waiting.
        initView();

        registerBattery();
        registerGsmSignal();

        //权限申请初始化
        PermissionUtil.getInstance().init(this);

        //运行时权限检查
        requestNecessaryPermission();
        //前置初始化
        NetSDK.getInstance().initAct(this, isDebug);

        //提前初始化
        if(doNotWaitPermisson) {
            if(initNorvofenDelay > 0) {
                gameHandler.sendEmptyMessageDelayed(GAME_MSG_CODE_INIT_NORVOFEN_DELAY, initNorvofenDelay);
            } else {
                NetSDK.getInstance().onCreate(this);
            }
        }
    }

    private void initView() {
        Logger.i("initView Start");
        // Transparent while only the splash is shown; initUnityPlayer and hideSplashInternal
        // switch the window to RGBX_8888 once the player is in place.
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mainLayout = new FrameLayout(this);
        mainLayout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        splashView = new ImageView(this);
        splashView.setBackgroundColor(Color.BLACK);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Index 0 makes the splash the first child; the player is added after it later.
        mainLayout.addView(splashView, 0, params);

        setContentView(mainLayout, params);
        Logger.i("initView End");
    }

    /**
     * The three calls run together on the UI thread, and any exception from them is printed and
     * swallowed, so this message is harmless whether or not the player is ready.
     */
    private void unityFocusForce() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUnityPlayer.requestFocus();
                    mUnityPlayer.resume();
                    mUnityPlayer.windowFocusChanged(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Setup activity layout
    @SuppressWarnings("deprecation")
    public void initUnityPlayer() {
        Logger.i("initUnityPlayer Start");
        // NetSDK.onCreate runs on exactly one path. It runs here when it must wait for
        // permissions, or in onCreate when initNorvofenWithoutWaitPermission is "1". initNorvofenDelay
        // (ms) defers it through the handler when positive.
        if (!doNotWaitPermisson) {
            if (initNorvofenDelay > 0) {
                gameHandler.sendEmptyMessageDelayed(GAME_MSG_CODE_INIT_NORVOFEN_DELAY, initNorvofenDelay);
            } else {
                NetSDK.getInstance().onCreate(this);
            }
        }
        // Only queued here; showSplash runs when the handler processes the message, and then
        // starts its own thread for the logos.
        gameHandler.sendEmptyMessage(GAME_MSG_CODE_LOGO_START);
        // 超时强制移除logo
        gameHandler.sendEmptyMessageDelayed(GAME_MSG_CODE_LOGO_HIDE_FORCE, 15 * 1000);
        mUnityPlayer = new UnityPlayer(this);

        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // O_MR1 is API 27. The first SurfaceView child of the player's view is kept so
        // onConfigurationChanged can resize its buffer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            // Fuck Android 8.1 (O) orientation bug.
            int count = ((FrameLayout) mUnityPlayer.getView()).getChildCount();
            for (int i = 0; i < count; i++) {
                View v = ((FrameLayout) mUnityPlayer.getView()).getChildAt(i);
                if (v instanceof SurfaceView) {
                    unitySurfaceView = (SurfaceView) v;
                    break;
                }
            }
        }

        // This resolves to addView(View, int index); FILL_PARENT is -1, which appends the player
        // after the splash child.
        mainLayout.addView(mUnityPlayer, FrameLayout.LayoutParams.FILL_PARENT);

        // Keeps the splash drawn over the player until hideSplashInternal removes it.
        mainLayout.bringChildToFront(splashView);

        this.getWindow().setFormat(PixelFormat.RGBX_8888);

        // Gives the new player focus and resumes it right after it joins the layout.
        gameHandler.sendEmptyMessage(GAME_MSG_CODE_UNITY_FOCUS_FORCE);

        Logger.i("initUnityPlayer End");
    }
    
    /**
     * Called from the logo thread for each image; the change is posted to the UI thread. After the
     * splash is removed the call does nothing.
     */
    public void setSplash(final  Bitmap bitm) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(splashView != null) {
                    // Drops the old bitmap reference before setting the new one, so the previous
                    // image can be collected.
                    splashView.setImageBitmap(null);
                    splashView.setImageBitmap(bitm);
                    System.gc();
                }
            }
        });
    }
    
    /**
     * Logo file names from logo.bin, read once and reused on later showSplash calls; an empty
     * array means no images, and LOGO_END is posted at once.
     */
    private String[] logos = null;

    private void showSplash() {
        Logger.i("showSplash");

        if(logos == null) {
            try {
                // The asset "ltplugin/logo/logo.bin" holds the logo file names joined by '|'.
                InputStream is = getAssets().open("ltplugin"+ File.separator+"logo"+File.separator+"logo.bin");
                if(is != null) {
                    int len = is.available();
                    byte[] content = new byte[len];
                    is.read(content);
                    is.close();
                    // The regex escapes '|' so it splits on the literal bar, for example
                    // "01_2000_a.png|02_1500_b.png" gives two names.
                    logos = (new String(content, "UTF-8")).split("\\|");
                } else {
                    logos = new String[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                logos = new String[0];
            } finally {
                // Display order is the lexicographic order of the names, so a numeric prefix such
                // as "01_" before "02_" sets the sequence.
                Arrays.sort(logos);
            }
        }

        // Runs off the handler thread because it decodes bitmaps and sleeps for each image's
        // display time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for(String logo : logos) {
                        // Blank entries, such as from a trailing '|', are skipped.
                        if(logo == null || logo.trim().length() == 0) {
                            continue;
                        }
                        InputStream is;
                        // A file with the same name under the app data "logo" folder takes
                        // priority over the bundled asset copy.
                        File updateLogo = new File(CommonUtil.getAppDataDir() + "logo"
                                + File.separator + logo);
                        if (updateLogo.exists()) {
                            is = new FileInputStream(updateLogo);
                        } else {
                            is = getAssets().open("ltplugin" + File.separator + "logo"
                                    + File.separator + logo);
                        }

                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565; // Bitmap解析的时候，这个参数是默认为高质量的
                        opt.inPurgeable = true; // 设置为true时，系统内存不足时可以被回收
                        opt.inInputShareable = true;
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
                        is.close();
                        // The display time in milliseconds is the second "_" field of the file
                        // name. For example, "01_2000_a.png" is shown for 2000 ms. A name with no
                        // second "_" field or a non-numeric one throws here, which ends the loop;
                        // the finally block still posts LOGO_END.
                        int time = Integer.parseInt(logo.split("_")[1]);
                        // The image is shown before the sleep, so each one stays up for its own
                        // time.
                        setSplash(bitmap);
                        Thread.sleep(time);
                    }
                } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on bad names and on interruption alike, so logoEnd is
                    // always set in the end.
                    gameHandler.sendEmptyMessage(GAME_MSG_CODE_LOGO_END);
                }
            }
        }).start();
    }
    
    /**
     * Sets the second of the two flags a normal hide needs; the splash stays until the logo thread
     * has also finished.
     */
    public void hideSplash() {
        gameHandler.sendEmptyMessage(GAME_MSG_CODE_LOGO_HIDE);
    }

    private boolean logoEnd = false;
    private boolean logoHide = false;
    /**
     * Also runs when a second hide message arrives after removal: splashView is then null, so it
     * returns early and the removal is not repeated.
     */
    public void hideSplashInternal(boolean forceRemove) {
        try {
            if(mainLayout == null || splashView == null) {
                return;
            }

            if(forceRemove || (this.logoHide && this.logoEnd)) {
                Logger.i("hideSplashInternal");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("hideSplash Start");
                        // The same format initUnityPlayer sets, now that the transparent splash is
                        // gone.
                        getWindow().setFormat(PixelFormat.RGBX_8888);
                        mainLayout.removeView(splashView);
                        if(mUnityPlayer != null) {
                            mUnityPlayer.resume();
                        }
                        splashView.setImageBitmap(null);
                        // From here on, onKeyDown passes keys to Unity and any later hide message
                        // returns early.
                        splashView = null;
                        System.gc();
                        Logger.i("hideSplash End");
                        // 使unity获取焦点
                        gameHandler.sendEmptyMessage(GAME_MSG_CODE_UNITY_FOCUS_FORCE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Null before permissions are granted; focus changes before that time are not passed on.
        if(mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
            // Only on API 27 and later, and only if initUnityPlayer found a SurfaceView.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1 && unitySurfaceView != null) {
                int width = unitySurfaceView.getWidth();
                int height = unitySurfaceView.getHeight();
                Logger.i(width + "x" + height);
                // A portrait-shaped surface gets its buffer size swapped to landscape. For
                // example, a 1080x1920 view is fixed at 1920x1080.
                if (height > width) {
                    // Fuck Android 8.1 (O) orientation bug.
                    unitySurfaceView.getHolder().setFixedSize(height, width);
                    Logger.i("Fuck Android 8.1 (O) orientation bug." + width + "x" + height);
                } else {
                    // Already landscape: the buffer is fixed at the view's current size.
                    unitySurfaceView.getHolder().setFixedSize(width, height);
                }
            }
        }
    }

    @Override protected void onStart()
    {
        super.onStart();
        NetSDK.getInstance().onStart(this);
    }

    @Override protected void onRestart()
    {
        super.onRestart();
        NetSDK.getInstance().onRestart(this);
    }

    @Override protected void onPause()
    {
        super.onPause();
        // NetSDK is told first; the player then pauses, and the listeners are removed while the
        // activity is not in the foreground.
        NetSDK.getInstance().onPause(this);
        
        if(mUnityPlayer != null) {
            mUnityPlayer.pause();
        }

        // Any exception from these calls is swallowed, so onPause always completes even if a
        // listener was not registered.
        try {
            unregisterBattery();
            unregisterWifi();
            unregisterGsmSignal();
        } catch (Exception e) {

        }
    }

    @Override protected void onResume()
    {
        super.onResume();
        // The player resumes before NetSDK and before the listeners are registered again.
        if(mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
        NetSDK.getInstance().onResume(this);

        try {
            registerBattery();
            // The connectivity receiver is only ever registered here, so it first becomes active
            // at the first onResume.
            registerWifi();
            registerGsmSignal();
        } catch (Exception e) {

        }
    }

    @Override protected void onStop()
    {
        super.onStop();
        NetSDK.getInstance().onStop(this);
    }

    @Override protected void onDestroy()
    {
        // The player quits before super.onDestroy; NetSDK is told last.
        if(mUnityPlayer != null) {
            mUnityPlayer.quit();
        }

        super.onDestroy();

        NetSDK.getInstance().onDestroy(this);
    }
    
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result goes to both UnityPlugin and NetSDK, with no filter on requestCode.
        UnityPlugin.onActivityResult(requestCode, resultCode, data);
        NetSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Makes getIntent return the newest intent instead of the one that first started the
        // activity.
        setIntent(intent);
        super.onNewIntent(intent);
        NetSDK.getInstance().onNewIntent(this, intent);
    }
    
    // 注册广播
    void registerBattery() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it registers.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
    }
    
    // 解除广播
    void unregisterBattery() {
        unregisterReceiver(batteryReceiver);
    }

    // 注册广播
    void registerWifi() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }
    // 解除广播
    void unregisterWifi() {
        unregisterReceiver(wifiReceiver);
    }
    
    // 注册Gsm广播
    void registerGsmSignal() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Listening for LISTEN_SIGNAL_STRENGTHS starts the updates; unregisterGsmSignal stops them
        // by passing LISTEN_NONE for the same listener.
        tm.listen(gsmSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    // 解除Gsm广播
    void unregisterGsmSignal() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tm.listen(gsmSignalListener, PhoneStateListener.LISTEN_NONE);
    }
    
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (mUnityPlayer != null) {
            // Only ACTION_MULTIPLE goes straight to Unity; down and up events go through super,
            // which reaches onKeyDown and onKeyUp below.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                return mUnityPlayer.injectEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false while the splash is up leaves the key unhandled by both this activity
        // and Unity.
        if(splashView != null) {
            return false;
        } else if(mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
    
    
    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return false;
        }
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; other trim levels get only the
        // default handling.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onLowMemory() {
        super.onLowMemory();

        if (mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }
}
