// Stand-in for the Reyun tracking (analytics) SDK: no analytics server is reached; each call is
// logged and kept in EVENTS ("name key [values]"), once the SDK was initialised, as it would be sent.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracking {
    public static final List<String> EVENTS = new ArrayList<>();
    private static String appKey;

    public static void initWithKeyAndChannelId(Context context, String key, String channelId) {
        appKey = key;
        record("init", key + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login", accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        record("payment", transactionId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void setEvent(String name) {
        record("event", name);
    }

    public static void setEventJsonString(String name, String json) {
        record("event", name + " " + json);
    }

    public static void exitSdk() {
        record("exit", "");
        appKey = null;
    }

    private static void record(String name, String values) {
        if (appKey == null) {
            Log.w("Tracking", name + " before init: dropped");
            return;
        }
        Log.i("Tracking", name + " " + values);
        synchronized (EVENTS) {
            EVENTS.add(name + " " + values);
        }
    }
}
