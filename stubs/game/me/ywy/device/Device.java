// Replacement for the ywy device-id library: a random id made once and kept in the app's
// preferences, so it stays the same for this install.
package me.ywy.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Device {
    public static synchronized String getUtdid(Application app) {
        SharedPreferences prefs = app.getSharedPreferences("ywy_device", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
