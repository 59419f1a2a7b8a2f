/*
 * Turns the device UTDID from Device into a name-based UUID string when onCreate runs. Before that
 * call, or if it throws, getUuid returns the fixed default.
 */
package com.norvofen.union.extend.util;

import android.app.Application;

import java.util.UUID;

import me.ywy.device.Device;

// [ UTDID 获取类 ]
public class UTDid {
    private static String uuid = "0000000000000000000000";

    public static void onCreate(Application app) {
        try {
            String utdid = Device.getUtdid(app);
            // A name-based UUID is derived from the bytes, so the same UTDID always gives the same
            // UUID string.
            UUID deviceUuid = UUID.nameUUIDFromBytes(utdid.getBytes());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUuid() {
        return uuid;
    }
}
