/*
 * Singleton that a game calls to start the SDK, open login, bind or switch accounts and pass
 * activity lifecycle events to FloatView. init must run first: it stores the activity and result
 * callback used by the later methods, loads sdk.pro and cha.pro from assets into one Properties
 * object, and reports success. setLoginData takes a finished login: it passes the data to the
 * callback, sets the logged-in flag and shows the float view. bindAccount and switchAccount check
 * that flag before acting. Dialog and toast work is moved to the main thread through the main
 * handler or runOnUiThread.
 */
package com.talritia.netsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.talritia.netsdk.callbak.SDKResult;
import com.talritia.netsdk.data.Account;
import com.talritia.netsdk.data.BinCenter;
import com.talritia.netsdk.third.ThirdCallbak;
import com.talritia.netsdk.third.adjust.AdjustUtil;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.talritia.netsdk.util.SDKLog;
import com.talritia.netsdk.util.Tools;
import com.talritia.netsdk.view.FloatView;
import com.talritia.netsdk.view.IngDialog;
import com.talritia.netsdk.view.LoginDialog;
import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.util.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 接口
 */

public class JoyNetSDK {

    /**
     * Created on the first getInstance call; every caller shares its activity, callback, dialogs
     * and login flag.
     */
    private static JoyNetSDK instance;
    private Activity activity;
    /**
     * Stays null until loadConfig runs, so a getConfig call before init throws
     * NullPointerException.
     */
    private Properties sdkProperties = null;
    /**
     * hideLoading sets this to null, so the next showLoading builds a new dialog from the current
     * activity.
     */
    private IngDialog ingDialog;

    private SDKResult sdkResult;
    /**
     * Only setLoginData sets this and only switchAccount clears it; bindAccount and switchAccount
     * show a tip while it is false.
     */
    private boolean hadLogin;
    /**
     * Holds the latest login dialog; login dismisses the previous one before replacing it.
     */
    private LoginDialog loginDialog;


    public static JoyNetSDK getInstance() {
        if (instance == null)
            instance = new JoyNetSDK();
        return instance;
    }

    /**
     * 初始化回调
     */
    public void init(@NonNull Activity activity, @NonNull SDKResult result) {
        BinCenter.instance().init(activity);
        this.activity = activity;
        this.sdkResult = result;

        // Configuration loads synchronously before initSuc, so the game can already call getConfig
        // inside that callback.
        loadConfig(activity);
        this.sdkResult.initSuc();


        PermissionUtil.getInstance().init(activity);
    }

    /**
     * 加载所有可用的配置参数
     */
    public void loadConfig(Context context) {
        //[1]加载sdk.pro 配置信息
        if (this.sdkProperties == null) {
            // The null check above makes loading happen once; a later call keeps the first result.
            // If sdk.pro is missing, the exception is logged and the object stays empty, so
            // getConfig returns the caller's default.
            this.sdkProperties = new Properties();
            try {
                InputStream ins = context.getAssets().open("sdk.pro");
                this.sdkProperties.load(ins);
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //[2]加载cha.pro
            try {
                // channelId and gameId from cha.pro replace any sdk.pro values; a key missing from
                // cha.pro stores the Constant default, e.g. no channelId line gives "0000000".
                InputStream is = context.getAssets().open("cha.pro");
                if (is != null) {
                    Properties properties = new Properties();
                    properties.load(is);
                    if (properties != null) {
                        sdkProperties.put(Constant.Lt_ChannelId, properties.getProperty(Constant.Lt_ChannelId, Constant.Lt_ChannelId_Default));
                        sdkProperties.put(Constant.Lt_GameId, properties.getProperty(Constant.Lt_GameId, Constant.Lt_GameId_Default));
                    } else {
                        sdkProperties.put(Constant.Lt_ChannelId, Constant.Lt_ChannelId_Default);
                        sdkProperties.put(Constant.Lt_GameId, Constant.Lt_GameId_Default);
                    }
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Whether cha.pro is missing or fails to read, both IDs are still set to their
                // defaults, so both keys exist once loadConfig returns.
                sdkProperties.put(Constant.Lt_ChannelId, Constant.Lt_ChannelId_Default);
                sdkProperties.put(Constant.Lt_GameId, Constant.Lt_GameId_Default);
            }
        }
    }

    /**
     * 获取配置参数
     */
    public String getConfig(String key, String defaultValue) {
        // Returns defaultValue only when the key is absent from the loaded properties.
        return sdkProperties.getProperty(key, defaultValue);
    }

    public int getConfig(String key, int defaultValue) {
        // The default becomes a string so one lookup covers both cases, e.g. a missing key with
        // default 5 gives "5" and then 5; a non-numeric stored value makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(sdkProperties.getProperty(key, "" + defaultValue));
    }

    /**
     * 显示等待对话框
     */
    public void showLoading() {
        // Off the main thread the method posts itself to the main handler, and that second call
        // takes the else branch.
        if (!Tools.isUiThread()) {
            Tools.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        } else {
            // Reuses the dialog it already holds instead of creating another one.
            if (ingDialog == null) {
                ingDialog = new IngDialog.Builder(activity).create();
            }
            ingDialog.show();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideLoading() {
        if (!Tools.isUiThread()) {
            Tools.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        } else {
            if (ingDialog != null)
                ingDialog.dismiss();
            ingDialog = null;
        }
    }

    /**
     * Toast 简单封装
     */
    public void toast(final String msg) {
        // Toasts must be made on the UI thread; runOnUiThread runs the task at once when already
        // on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 登录
     */
    public void login(boolean useFatLogin) {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, useFatLogin, true);

        // A flag in the "joysdk" preferences, true when unset, makes the game-started event fire
        // only on the first login call after install; commit writes the flag before returning.
        SharedPreferences settings = activity.getSharedPreferences("joysdk", Context.MODE_PRIVATE);
        boolean firstStart = settings.getBoolean("adjust_is_first_start", true);
        if (firstStart) {
            // Trace event - game started
            AdjustUtil.instance().extension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_GameStarted\"}", null);
            settings.edit().putBoolean("adjust_is_first_start", false).commit();
        }
    }

    /**
     * 绑定帐号
     */
    public void bindAccount() {
        if (!hadLogin) {
            // Without a login there is no account to bind, so only the tip is shown.
            toast(activity.getString(ResUtil.getId(activity, "string", "tip_switch_account_none_login")));
        } else {
            Account.User user = Account.getLastUser();
            // A user who logged in with Facebook gets the tip_fb_binding_0 message and no binding
            // attempt.
            if (user != null && user.isFBUser()) {
                toast(activity.getString(ResUtil.getId(activity, "string", "tip_fb_binding_0")));
            } else if (user != null && !user.isFBUser() && user.token != null && !user.token.isEmpty()) {
                // Binding needs a non-Facebook user with a non-empty token; its uid, name and
                // token go to FacebookUtil as a JSON string with lt_ keys.
                try {
                    JSONObject json = new JSONObject();
                    json.put("lt_userid", user.uid);
                    json.put("lt_uname", user.name);
                    json.put("lt_token", user.token);

                    FacebookUtil.instance().binding(json.toString(), new ThirdCallbak() {
                        @Override
                        public void onSuccess(Object... info) {
                            try {
                                // info[0] is read as a JSON string; a missing field becomes an
                                // empty string through optString, and any parse or cast error is
                                // only logged.
                                JSONObject binddata = new JSONObject((String)info[0]);
                                String ltuid = binddata.optString("lt_userid");
                                String ltuname = binddata.optString("lt_uname");
                                String type = binddata.optString("user_sdk");
                                String pid = binddata.optString("user_sdk_pid");
                                String nick = binddata.optString("user_sdk_name");

                                // The ids and third-party fields from the reply are stored through
                                // Account.add, with an empty string as the third argument.
                                Account.add(ltuid, ltuname, "", type, pid, nick);

                                // The bind event is traced only after Account.add has returned
                                // without an exception.
                                AdjustUtil.instance().extension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_BindFacebookAccount\"}", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(Object... info) {
                            if (info != null && info.length > 0) {
                                // Only error code -1 is handled; an empty info array or any other
                                // code does nothing. The cast throws if info[0] is not an Integer.
                                int error = (Integer) info[0];
                                if (error == -1) {
                                    // The alert is built inside runOnUiThread, as Android dialogs
                                    // must be.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                                    .setTitle(ResUtil.getStringWithContext("alert_fb_binding_title_dialog", activity))
                                                    .setMessage(ResUtil.getStringWithContext("tip_fb_binding_1", activity))
                                                    .setCancelable(false);

                                            // The negative button has an empty handler, so it only
                                            // closes the dialog.
                                            builder.setNegativeButton(ResUtil.getStringWithContext("alert_fb_binding_no", activity), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            builder.setPositiveButton(ResUtil.getStringWithContext("alert_fb_binding_1_yes", activity), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Logs out of Facebook and then runs bindAccount
                                                    // again, which re-checks the login flag and the last
                                                    // user before trying once more.
                                                    FacebookUtil.instance().logout();
                                                    JoyNetSDK.getInstance().bindAccount();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // No last user or an empty token shows the same tip as the not-logged-in case.
                toast(activity.getString(ResUtil.getId(activity, "string", "tip_switch_account_none_login")));
            }

        }
    }

    public void switchAccount() {
        if (!hadLogin) {
            toast(activity.getString(ResUtil.getId(activity, "string", "tip_switch_account_none_login")));
        } else {
            // The flag is cleared before the game is told, the float view is torn down and, for a
            // Facebook user, Facebook is logged out; the next setLoginData sets it again.
            hadLogin = false;
            sdkResult.switchAccount();
            FloatView.getInstance().onDestroy();

            Account.User user = Account.getLastUser();
            if (user != null && user.isFBUser()) {  // 判断是否使用Facebook登陆，如果是则需要退出Facebook账号
                FacebookUtil.instance().logout();
            }
        }
    }

    public void showFloatView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The float view gets the screen size in pixels and the orientation, and it is
                // created on the UI thread.
                boolean isPortrait = Tools.isScreenOriatationPortrait(activity);
                DisplayMetrics metric = Tools.getMetrics(activity);
                int width = metric.widthPixels; // 屏幕宽度（像素）
                int height = metric.heightPixels; // 屏幕高度（像素）

                SDKLog.e("showFloatViewButton: Call GAGameFloat onCreate");
                FloatView.getInstance().onCreate(activity, activity, width, height, isPortrait);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The game should call this and the three lifecycle methods below from its matching
        // Activity callbacks, so FloatView sees each event.
        FloatView.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onResume(Activity act) {
        FloatView.getInstance().onResume();
    }

    public void onPause() {
        FloatView.getInstance().onPause();
    }

    public void onDestroy() {
        FloatView.getInstance().onDestroy();
    }

    public void setLoginData(LoginDialog.LoginData result, String data) {
        // The callback gets both the result object and the raw data string before the flag is set
        // and the float view is shown.
        sdkResult.loginSuc(result);
        this.sdkResult.loginSucNorvofen(data);
        hadLogin = true;
        showFloatView();
    }


}
