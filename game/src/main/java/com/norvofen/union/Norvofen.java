/*
 * Lazily created singleton through which the game drives one platform adapter: init() obtains it
 * from NorvofenAdapter.create() and keeps only the application context. Login, payment, account,
 * toolbar, extension and Activity lifecycle calls then go to that adapter unchanged. If create()
 * returns null, those calls stay no-ops just as before init(). startLogo(), getConfig() and the
 * static helpers do not touch the adapter and can run at any time. destroy() clears the adapter
 * and the singleton field, so the next getInstance() yields a new object that needs init() again.
 */
package com.norvofen.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvofen.union.extend.util.UTDid;
import com.norvofen.union.platform.NorvofenAdapter;
import com.norvofen.union.util.PropertyUtil;

import java.util.Map;

/**
 * Singleton facade that forwards every call to one NorvofenAdapter. Before init() has created the
 * adapter, and after destroy(), every forwarding method is a no-op.
 */
public class Norvofen
{
    private static final String TAG = "Norvofen";
    private static final String VERSION = "v2.0.7";

    /** Object本身 */
    private static Norvofen mInstance = null;

    /** 应用Context */
    private Context mAppContext = null;

    /** 聚合SDK的适配器 */
    private NorvofenAdapter mAdapter = null;

    private Norvofen()
    {
        Log.d(TAG, ">>>>>>>> 云帆计费聚合SDK，版本：" + VERSION + " <<<<<<<<");
    }

    public static Norvofen getInstance()
    {
        // Created on first request and shared until destroy() sets mInstance back to null.
        if (mInstance == null) {
            mInstance = new Norvofen();
        }
        return mInstance;
    }

    /*-
     * 启动时开始Logo
     *
     * 参数说明：
     *	activity
     *		主Activity对象
     *	callback
     *		回调接口
     */
    public void startLogo(Activity activity, final LogoCallBack callback)
    {
        Log.d(TAG, ">> startLogo()");

        // All three settings come from PropertyUtil, and only the image has an empty default. A
        // missing platform_logo_img skips the logo, while a missing color or time falls back to
        // opaque white and 3000 ms.
        String name = PropertyUtil.getConfig(activity, "platform_logo_img", "");
        String bgcolor = PropertyUtil.getConfig(activity, "platform_logo_bgcolor", "#ffffffff");
        String showTime = PropertyUtil.getConfig(activity, "platform_logo_showtime", "3000");
        // A color without a leading '#' is rejected here because the parse below drops exactly one
        // leading character before reading hex digits.
        if ("".equals(name) || "".equals(bgcolor) || "".equals(showTime) || !bgcolor.startsWith("#")) {
            Log.d(TAG, "无需展示Logo");
            callback.endLogo();
            return;
        }

        try {
            // Strips one trailing image extension so the bare name can match a drawable, e.g.
            // "logo.png" becomes "logo". getIdentifier() returns 0 when no such drawable exists,
            // which the check below treats as no logo.
            name = name.replaceFirst("(\\.png|\\.jpg|\\.bmp|\\.gif)$", "");
            final int logoImg = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
            // Parsed as a long first so eight hex digits with the top bit set still fit:
            // "#ffffffff" gives 4294967295, and the int cast turns it into -1, the ARGB value
            // 0xFFFFFFFF.
            final int logoBgcolor = (int)Long.parseLong(bgcolor.substring(1), 16);
            // A non-numeric value throws NumberFormatException, which the catch block turns into
            // an immediate endLogo().
            final int logoShowtime = Integer.parseInt(showTime);
            if (logoImg <= 0 || logoShowtime <= 0) {
                Log.d(TAG, "无需展示Logo");
                callback.endLogo();
                return;
            }

            // Both steps go to the main looper, so the callback runs on the UI thread. The
            // zero-delay post shows the logo first, and the second post ends it logoShowtime
            // milliseconds later (3000 with the default).
            Handler hd = new Handler(Looper.getMainLooper());
            hd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "展示Logo封面");
                    callback.showLogo(logoImg, logoBgcolor);
                }
            }, 0);

            hd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "关闭Logo封面");
                    callback.endLogo();
                }
            }, logoShowtime);
        } catch (Exception ex) {
            // A failure while resolving or parsing still ends with endLogo(), so the caller's next
            // step still runs when the logo is skipped.
            Log.e(TAG, "Exception: " + ex.getMessage());
            ex.printStackTrace();
            Log.d(TAG, "无需展示Logo");
            callback.endLogo();
        }
    }

    /*-
     * SDK初始化
     *
     * 参数说明：
     *	activity
     *		主Activity对象
     *	listener
     *		回调接口
     */
    public void init(Activity activity, NorvofenListener listener, boolean isFullScreen, boolean isLandScape)
    {
        Log.d(TAG, ">> init()");
        // The string markers are passed through to NorvofenUnity.addInitLog() before and after
        // adapter setup.
        addInitLog(activity, "3");
        // Only the application context is kept, so the singleton does not hold the Activity passed
        // in.
        mAppContext = activity.getApplicationContext();

        // 创建对应的适配器
        if (mAdapter == null) {
            // Created once per instance; a second init() reuses the adapter but still calls its
            // init() with the new Activity and listener.
            mAdapter = NorvofenAdapter.create(mAppContext);
        }

        // A null result from create() leaves init() with nothing to do, and every later forwarding
        // call does nothing.
        if (mAdapter != null) {
            mAdapter.init(activity, listener, isFullScreen, isLandScape);
        }
        addInitLog(activity, "4");
    }

    /*-
     * 登录
     */
    public void login()
    {
        Log.d(TAG, ">> login()");
        // Relies on mAppContext, which init() sets.
        addInitLog(mAppContext, "5");
        if (mAdapter != null) {
            mAdapter.login();
        }
    }

    /*-
     * 设置公共参数
     */
    public void setCommon(Map<String, String> common)
    {
        Log.d(TAG, ">> setCommon()");
        if (mAdapter != null) {
            mAdapter.setCommon(common);
        }
    }

    /*-
     * 切换帐号
     */
    public void switchAccount()
    {
        Log.d(TAG, ">> switchAccount()");
        if (mAdapter != null) {
            mAdapter.switchAccount();
        }
    }

    /*-
     * 登出
     */
    public void logout()
    {
        Log.d(TAG, ">> logout()");
        if (mAdapter != null) {
            mAdapter.logout();
        }
    }

    /*-
     * 退出
     */
    public void quit()
    {
        Log.d(TAG, ">> quit()");
        if (mAdapter != null) {
            Log.d(TAG, ">> quit()  !=null");
            mAdapter.quit();
        }
        Log.d(TAG, ">> quit() = null");
    }

    /*-
     * 支付
     */
    public void pay(Map<String, String> dict)
    {
        Log.d(TAG, ">> pay()");
        if (mAdapter != null) {
            mAdapter.pay(dict);
        }
    }

    /*-
     * 以下方法的作用是把Activity的生命周期传递给SDK，用于第三方处理生命周期事件时进行相应的处理。
     * 在实践中，通常会直接把接口方法加到Activity（例如MainActivity）对应的生命周期方法中。
     */
    /*-
     *  用在程序开始时 onStart()中
     *
     */
    public void start()
    {
        Log.d(TAG, ">> start()");
        if (mAdapter != null) {
            mAdapter.onStart();
        }
    }

    /*-
     * 用在程序恢复时 onRestart()中
     */
    public void restart()
    {
        Log.d(TAG, ">> restart()");
        if (mAdapter != null) {
            mAdapter.onRestart();
        }
    }

    /*-
     * 用在程序恢复时onResume()中
     *
     * 调用恢复事件
     */
    public void resume(Activity act)
    {
        Log.d(TAG, ">> resume()");
        if (mAdapter != null) {
            // Unlike the other lifecycle forwards, this one hands the Activity on to the adapter.
            mAdapter.onResume(act);
        }
    }

    /*-
     * 用在程序onPause()中
     *
     * 调用暂停事件
     */
    public void pause()
    {
        Log.d(TAG, ">> pause()");
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    /*-
     * 用在程序onStop()中
     */
    public void stop()
    {
        Log.d(TAG, ">> stop()");
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

    /*-
     * 用在程序onDestroy()中
     */
    public void destroy()
    {
        Log.d(TAG, ">> destroy()");
        if (mAdapter != null) {
            // The adapter receives onDestroy() before the reference is dropped; from then on this
            // object forwards nothing.
            mAdapter.onDestroy();
            mAdapter = null;
        }

        // 置空单例，下次getInstance()时重新创建
        mAppContext = null;
        // Code that still holds the old instance keeps an object whose methods only log; it must
        // call getInstance() and init() again.
        mInstance = null;
        Log.d(TAG, "Norvofen destroy()");
    }

    /*-
     * 用在程序onNewIntent()中
     */
    public void newIntent(Intent intent)
    {
        Log.d(TAG, ">> newIntent()");
        if (mAdapter != null) {
            mAdapter.onNewIntent(intent);
        }
    }

    /*-
     * 用在程序onActivityResult()中。
     */
    public void activityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, ">> activityResult()");
        if (mAdapter != null) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*-
     * 用在程序onConfigurationChanged()中
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG, ">> onConfigurationChanged()");
        if (mAdapter != null) {
            mAdapter.onConfigurationChanged(newConfig);
        }
    }

    /*-
     * 显示工具栏
     */
    public void showToolbar()
    {
        Log.d(TAG, ">> showToolbar()");
        if (mAdapter != null) {
            mAdapter.showToolbar();
        }
    }

    public void hideToolbar()
    {
        Log.d(TAG, ">> hideToolbar()");
        if (mAdapter != null) {
            mAdapter.hideToolbar();
        }
    }

    public String getConfig(Context ctx, String name, String defVal)
    {
        // Reads straight through PropertyUtil, so it works before init() and after destroy(), and
        // logs the resolved value with its name.
        String val = PropertyUtil.getConfig(ctx, name, defVal);
        Log.d(TAG, ">> getConfig()" + name + " ---> " + val);
        return val;
    }

    /*-
     * 自定义扩展协议
     *
     * 参数说明：
     *	action
     *		扩展协议
     *	data
     *		扩展数据
     */
    public void extension(String action, String data)
    {
        Log.d(TAG, ">> extension()");
        if (mAdapter != null) {
            mAdapter.extension(action, data);
        }

    }

    /*
     *  返回键
     */
    public void onBackPressed()
    {
        Log.d(TAG, ">> onBackPressed()");
        if (mAdapter != null) {
            mAdapter.onBackPressed();
        }
    }

    /**
     * 发送基本参数
     *
     */
    public static void sendBasicParams(Context context) {
        // Static helper delegating to NorvofenUnity; needs neither an instance nor an adapter.
        NorvofenUnity.sendBasicParams(context);
    }

    /**
     * 添加初始化日志
     * @param ctx 上下文
     */
    public static void addInitLog(Context ctx,String type) {
        NorvofenUnity.addInitLog(ctx,type);
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public String getUuid() {
       // Taken from UTDid directly, independent of the adapter.
       return  UTDid.getUuid();
    }
}
