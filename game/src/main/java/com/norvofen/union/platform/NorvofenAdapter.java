package com.norvofen.union.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.norvofen.union.NorvofenListener;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.util.PropertyUtil;
import com.talritia.netsdk.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel adapters. Norvofen forwards every call here; a subclass implements the
 * channel's steps, each reporting through a DefaultCallback with the adapter codes 10/11/12 (init,
 * login, order), 20/21 (pay) and 30-33 (quit). This class runs the steps in order and hands the
 * results to the game's NorvofenListener as {"code":int,"info":String,"data":{...}}, with
 * code = 100 + 10 * phase + (adapter code % 10), phases init 0, login 1, logout 2, quit 3, pay 4.
 */
public abstract class NorvofenAdapter {
    private static final String TAG = "NorvofenAdapter";

    /** Configuration key naming the adapter: "Demo" or "Netsdkhw" picks NorvofenDemo or NorvofenNetsdkhw. */
    private static final String KEY_PLATFORM = "norvofen_platform";

    private static final int INIT = 100;
    private static final int LOGIN = 110;
    private static final int LOGOUT = 120;
    private static final int QUIT = 130;
    private static final int PAY = 140;

    private Context mAppContext;
    private Activity mActivity;
    private NorvofenListener mListener;
    private String mChannelId;
    private final Map<String, String> mNorvofenInfo = new HashMap<String, String>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the adapter named by the configuration, or returns null when no adapter has that name.
     */
    public static NorvofenAdapter create(Context appContext) {
        String name = PropertyUtil.getConfig(appContext, KEY_PLATFORM, "");
        try {
            NorvofenAdapter adapter = (NorvofenAdapter) Class.forName("com.norvofen.union.platform.Norvofen" + name).getDeclaredConstructor().newInstance();
            adapter.mAppContext = appContext;
            Log.d(TAG, "adapter: " + adapter.getClass().getName());
            return adapter;
        } catch (Exception e) {
            Log.e(TAG, "no adapter for platform \"" + name + "\": " + e);
            return null;
        }
    }

    /*- Steps of the channel, implemented by each adapter. */

    protected abstract void init(DefaultCallback callback);

    protected abstract void platformLogin(DefaultCallback callback);

    protected abstract void ltuserLogin(DefaultCallback callback);

    protected abstract void createLtOrder(DefaultCallback callback);

    protected abstract void platformPay(DefaultCallback callback);

    /** Channels without an anti-addiction query report 0; the status never ends a login. */
    protected void antiAddictionQuery(DefaultCallback callback) {
        callback.onCallback(0, "无防沉迷查询", null);
    }

    protected void logout(DefaultCallback callback) {
        callback.onCallback(10, "登出成功", null);
    }

    /** Channels without an exit screen leave the exit to the game: custom exit. */
    protected void quit(DefaultCallback callback) {
        callback.onCallback(33, "自定义退出", null);
    }

    protected void extension(String action, String json, DefaultCallback callback) {
        Log.d(TAG, "extension not handled: " + action);
    }

    /*- The calls Norvofen makes. */

    public void init(Activity activity, NorvofenListener listener, boolean isFullScreen, boolean isLandScape) {
        mActivity = activity;
        mListener = listener;
        init(reporter(INIT));
    }

    /**
     * The platform login runs on the UI thread; on success the account login, which may block on
     * the network, runs on a worker thread and its result (data included) is the login result.
     */
    public void login() {
        final DefaultCallback result = new DefaultCallback() {
            @Override
            public void onCallback(int code, String msg, JSONObject data) {
                report(LOGIN + code % 10, msg, data);
                if (code == 10) {
                    antiAddictionQuery(new DefaultCallback() {
                        @Override
                        public void onCallback(int code, String msg, JSONObject data) {
                            Log.d(TAG, "anti-addiction status " + code + ": " + msg);
                        }
                    });
                }
            }
        };
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platformLogin(new DefaultCallback() {
                    @Override
                    public void onCallback(int code, String msg, JSONObject data) {
                        if (code != 10) {
                            result.onCallback(code, msg, data);
                            return;
                        }
                        runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                ltuserLogin(result);
                            }
                        });
                    }
                });
            }
        });
    }

    public void setCommon(Map<String, String> common) {
        if (common != null) {
            mNorvofenInfo.putAll(common);
        }
    }

    public void switchAccount() {
        logout();
        login();
    }

    public void logout() {
        logout(reporter(LOGOUT));
    }

    public void quit() {
        quit(reporter(QUIT));
    }

    /**
     * Keeps the order info, creates the order on a worker thread and, once it exists, runs the
     * platform pay on the UI thread. An order that fails is reported as a failed pay (141).
     */
    public void pay(Map<String, String> dict) {
        if (dict != null) {
            mNorvofenInfo.putAll(dict);
        }
        runInBackground(new Runnable() {
            @Override
            public void run() {
                createLtOrder(new DefaultCallback() {
                    @Override
                    public void onCallback(int code, String msg, JSONObject data) {
                        if (code != 10) {
                            report(PAY + 1, msg, data);
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                platformPay(reporter(PAY));
                            }
                        });
                    }
                });
            }
        });
    }

    /** The adapter's codes reach the listener unchanged. */
    public void extension(String action, String data) {
        extension(action, data, new DefaultCallback() {
            @Override
            public void onCallback(int code, String msg, JSONObject data) {
                report(code, msg, data);
            }
        });
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void showToolbar() {
    }

    public void hideToolbar() {
    }

    public void onBackPressed() {
    }

    /*- Helpers for the adapters and the third-party wrappers. */

    protected Activity getActivity() {
        return mActivity;
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    protected String getLtAppId() {
        return PropertyUtil.getConfig(mAppContext, "lt_appid", "0");
    }

    /** cha.pro's channelId, as the account SDK sends it. */
    protected String getLtChannelId() {
        if (mChannelId == null) {
            Properties cha = new Properties();
            try {
                InputStream is = mAppContext.getAssets().open("cha.pro");
                cha.load(is);
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot read cha.pro: " + e);
            }
            mChannelId = cha.getProperty(Constant.Lt_ChannelId, Constant.Lt_ChannelId_Default);
        }
        return mChannelId;
    }

    /** The configured platform name, e.g. "Demo". */
    protected String getAccessPlatform() {
        return PropertyUtil.getConfig(mAppContext, KEY_PLATFORM, "");
    }

    /** Role info from setCommon and order info from pay, e.g. LtAppId, LtJoyId, ProductId, MoneyAmount. */
    protected Map<String, String> getNorvofenInfo() {
        return mNorvofenInfo;
    }

    protected void printToast(final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity != null ? mActivity : mAppContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isDebug() {
        return PropertyUtil.getConfig(mAppContext, "norvofen_debug", "false").equals("true");
    }

    /**
     * The account SDK switched the account: the game is told the current account is logged out
     * (120) and the login starts again.
     */
    protected void platformAccountSwitch(String msg) {
        report(LOGOUT, msg, null);
        login();
    }

    private DefaultCallback reporter(final int phase) {
        return new DefaultCallback() {
            @Override
            public void onCallback(int code, String msg, JSONObject data) {
                report(phase + code % 10, msg, data);
            }
        };
    }

    private void report(int code, String msg, JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("info", msg == null ? "" : msg);
            json.put("data", data == null ? new JSONObject() : data);
            Log.d(TAG, "result: " + json);
            if (mListener != null) {
                mListener.onCallBack(json.toString());
            }
        } catch (JSONException e) {
            Log.e(TAG, "result " + code + " dropped: " + e);
        }
    }

    private void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    private void runInBackground(Runnable task) {
        new Thread(task).start();
    }
}
