// Replacement for the fxlib device helper: a random id made once and kept in the app's
// preferences, so it stays the same for this install.
package com.fxlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FADevice {
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fxlib_device", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
