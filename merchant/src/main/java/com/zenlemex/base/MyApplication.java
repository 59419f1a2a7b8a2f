/*
 * Keeps a static reference to the running Application and, on creation, sets up logging, dialogs,
 * toasts and RxHttp over an OkHttpClient with 20-second connect, read and write timeouts. A
 * parameter hook on RxHttp adds version, timestamp, client, account and an MD5 sign to each
 * request whose parameters mention MerChantLogin, as the UrlConstant paths under that prefix do.
 */
package com.zenlemex.base;

import android.app.Application;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.hjq.toast.ToastUtils;
import com.zenlemex.common.AppConstant;
import com.zenlemex.utils.AppUtils;
import com.zenlemex.utils.MD5Utils;
import com.zenlemex.utils.PreferencesUtils;
import com.kongzue.dialog.util.DialogSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.param.RxHttp;

public class MyApplication extends Application {

  private static MyApplication application;

  @Override
  public void onCreate() {
    super.onCreate();
    // Stored before init runs, so getMyApplication returns this instance from here on.
    application = this;

    init();
  }

  // 初始化
  private void init() {
    // 日志
    XLog.init(
      Integer.MAX_VALUE,
      new LogConfiguration.Builder().tag("Yu-Jian").build()
    );
    DialogSettings.init();
    DialogSettings.autoShowInputKeyboard = true;

    //网络请求框架
    initRxhttp();

    ToastUtils.init(this);
  }

  /*RxHttp*/
  private void initRxhttp() {
    // Makes the client from getDefaultOkHttpClient the one RxHttp uses for its requests.
    RxHttp.init(getDefaultOkHttpClient(), false);

    RxHttp.setOnParamAssembly(p -> {
      // The test is on p.toString(), so any request whose text form contains MerChantLogin gets
      // these fields; others pass through unchanged.
      if (p.toString().contains("MerChantLogin")) {
        // the signed timestamp must match the one sent
        long timestamp = System.currentTimeMillis() / 1000;
        p.add(
          "Version",
          AppUtils.getInstance(getApplicationContext())
            .getAppVersionName(getApplicationContext())
        );
        p.add("timestamp", timestamp);
        p.add("Client", "android");
        p.add(
          "account",
          PreferencesUtils.getInstance().getString(AppConstant.ACCOUNT)
        );
        // Account and version are read again rather than reused from above, so they must come from
        // the same stored state for the sign to match the sent fields.
        p.add(
          "sign",
          MD5Utils.MD5(
            "account=" +
            PreferencesUtils
              .getInstance()
              .getString(AppConstant.ACCOUNT) +
            "&Client=android&Version=" +
            AppUtils
              .getInstance(getApplicationContext())
              .getAppVersionName(getApplicationContext()) +
            "&timestamp=" +
            timestamp +
            "&key=YOUR_SIGN_KEY"
          )
        );
      }
      XLog.e("");
      return p;
    });
  }

  public OkHttpClient getDefaultOkHttpClient() {
    return new OkHttpClient
      .Builder()
      .connectTimeout(20L, TimeUnit.SECONDS)
      .readTimeout(20L, TimeUnit.SECONDS)
      .writeTimeout(20L, TimeUnit.SECONDS)
      .build();
  }

  /**
   * Returns null until onCreate has run.
   */
  public static MyApplication getMyApplication() {
    if (application != null) {
      return application;
    }
    return null;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }
}
