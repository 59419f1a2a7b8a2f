/*
 * Looks up Android resource ids by name and type within the context's own package through
 * Resources.getIdentifier, and builds string, string-array and typed-id helpers on top of that
 * lookup. The Unity variant uses the Unity player's current activity as the context.
 */
package com.norvofen.union.extend.util;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * 获取资源id
 */
public class ResUtil {
    /**
     * Same lookup with the arguments in another order; it only delegates to the name-first
     * overload.
     */
    public static int getId(Context c, String type, String name) {
        return getId(name, type, c);
    }

    @SuppressWarnings("static-access")
    public static int getId(String name, String type, Context c) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // treat 0 as not found.
        return c.getResources().getIdentifier(
                name, type, c.getPackageName());
    }

    public static int getStringIdByName(String name, Context mContext) {
        return getId(name, "string", mContext);
    }

    public static int getLayoutIdByName(String name, Context mContext) {
        return getId(name, "layout", mContext);
    }

    public static int getDrawableByName(String name, Context mContext) {
        return getId(name, "drawable", mContext);
    }

    public static int getIdByName(String name, Context mContext) {
        return getId(name, "id", mContext);
    }

    public static String getStringWithUnityContext(String name, Object... formatArgs) {
        return getStringWithContext(name, UnityPlayer.currentActivity, formatArgs);
    }

    public static String getStringWithContext(String name, Context mContext, Object... formatArgs) {
        // An unknown name yields id 0, and getString then throws Resources.NotFoundException
        // instead of returning null; formatArgs fill the string's format placeholders.
        return mContext.getString(getStringIdByName(name, mContext), formatArgs);
    }

    /**
     * 根据arrayName返回相对应的字符串数组，找不到时返回null
     */
    public static String[] getStringArrayWithContext(String arrayName, Context c) {
        //定义一个字符串数组
        String[] arry = null;
        //得到资源ID
        final int resId = getId(arrayName, "array", c);
        // Id 0 means no such array, so null is returned rather than calling getStringArray, which
        // would throw.
        if (resId != 0) {
            arry = c.getResources().getStringArray(resId);
        }
        return arry;
    }

}
