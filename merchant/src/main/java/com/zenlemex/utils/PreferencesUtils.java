/*
 * Wraps one private SharedPreferences file behind a shared instance created on first use, with
 * getters that return false, an empty string, 0 or null when a key is absent. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background. Lists are stored
 * as Gson JSON strings and rebuilt from the given element class.
 */
package com.zenlemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlemex.base.MyApplication;

import java.util.List;

/**
 * SharePreferences封装类
 */

public class PreferencesUtils<T> {

    private static final String PREFERENCES_NAME = "preferences_jmw_sales";
    private SharedPreferences sharedPreferences;
    /**
     * Created on the first getInstance call, so MyApplication's instance must exist by then.
     */
    private static PreferencesUtils preferencesUtils;

    private PreferencesUtils() {
        // MODE_PRIVATE makes the file readable only by this app.
        sharedPreferences = MyApplication.getMyApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance() {
        if (preferencesUtils == null) {
            preferencesUtils = new PreferencesUtils();
        }
        return preferencesUtils;
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return sharedPreferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putLong(String key, int value) {
        // The int widens to a long, so values stored through this method stay within int range.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public Long getLong(String key) {
        // The stored long is boxed into the Long return; a missing key gives 0.
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * 保存List
     */
    public void putList(String key, List<T> dataList) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        sharedPreferences.edit().putString(key, strJson).apply();
    }

    /**
     * 获取List
     *
     * @param clazz the element class, which Gson needs to rebuild the elements
     */
    public List<T> getList(String key, Class<T> clazz) {
        List<T> dataList = null;
        // A null default tells a missing key, returned as null, apart from a stored list.
        String strJson = sharedPreferences.getString(key, null);
        if (null == strJson) {
            return dataList;
        }
        Gson gson = new Gson();
        // T is erased at runtime, so the type List of clazz is built here; a list saved as null
        // was stored as "null" and comes back as null.
        dataList = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return dataList;
    }

}
