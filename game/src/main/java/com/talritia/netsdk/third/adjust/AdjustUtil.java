/*
 * Forwards analytics to the Adjust SDK when the openAdjust config value is "1". init sets the
 * static open flag, starts Adjust with the token and environment from config, and registers
 * lifecycle callbacks that report activity resume and pause. extension turns small JSON commands
 * into Adjust events. Until init has set open, every call does nothing.
 */
package com.talritia.netsdk.third.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.talritia.netsdk.JoyNetSDK;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.Logger;

import org.json.JSONObject;

public class AdjustUtil {

    public static AdjustUtil instance() {
        if(instance == null) {
            instance = new AdjustUtil();
        }
        return instance;
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other hooks are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            if(open) {
                Adjust.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(open) {
                Adjust.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

    }

    private static AdjustUtil instance = null;

    /**
     * Static so the lifecycle callbacks and extension read the same value that init sets.
     */
    public static boolean open = false;

    public void init(Application app) {
        open = JoyNetSDK.getInstance().getConfig("openAdjust", "0").equals("1");

        if(open) {
            // Missing keys fall back to "0" for the token and "production" for the environment.
            String appToken = JoyNetSDK.getInstance().getConfig("adjustToken", "0");
            String environment = JoyNetSDK.getInstance().getConfig("adjustEnviroment", "production");
            AdjustConfig config = new AdjustConfig(app, appToken, environment, true);
            // Verbose logging is turned on only for the sandbox environment.
            if (environment.equals(AdjustConfig.ENVIRONMENT_SANDBOX)) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            Adjust.onCreate(config);
            // Registered only when open, so a closed setup adds no callbacks.
            app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }

    public void extension(String action, String json, DefaultCallback callback) {
        if(open) {
            try {
                Logger.i(json);
                JSONObject data = new JSONObject(json);
                String act = data.optString("act");
                // An unknown or missing act falls through the switch and tracks nothing.
                switch (act) {
                    case "event": {
                        // key names a config entry whose value is the Adjust event token. For
                        // example, TraceEvent_CreateAccount from Account.add is looked up here,
                        // and nothing is sent if the entry is absent or empty.
                        String tokenKey = data.optString("key");
                        String token = JoyNetSDK.getInstance().getConfig(tokenKey, null);
                        if (token != null && !token.isEmpty()) {
                            AdjustEvent event = new AdjustEvent(token);
                            Adjust.trackEvent(event);
                        }
                        break;
                    }
                    case "pay": {
                        // Payments always use the token stored under TraceEvent_PaySuccess.
                        String token = JoyNetSDK.getInstance().getConfig("TraceEvent_PaySuccess", null);
                        if (token != null && !token.isEmpty()) {
                            AdjustEvent event = new AdjustEvent(token);
                            event.setOrderId(data.optString("id"));
                            // amount is a string parsed to a double; a missing amount gives "",
                            // which throws like any non-numeric value and is caught below, so the
                            // event is not sent.
                            event.setRevenue(Double.parseDouble(data.optString("amount")), data.optString("currency"));
                            Adjust.trackEvent(event);
                        }
                        break;
                    }
                    case "diy": {
                        // Unlike the event case, key here is the Adjust token itself, with no
                        // config lookup or empty check.
                        String token = data.optString("key");
                        AdjustEvent event = new AdjustEvent(token);
                        Adjust.trackEvent(event);
                        break;
                    }
                }
            } catch (Exception e) {
                // Bad JSON and parse errors are printed and swallowed, so callers get no failure
                // signal.
                e.printStackTrace();
            }
        }
    }
}
