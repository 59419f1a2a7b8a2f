package com.norvofen.union.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The channel SDK's settings: the Properties file norvofen.pro in the game's assets (UTF-8),
 * read once on first use. A missing file gives every caller its default.
 */
public class PropertyUtil {
    private static final String TAG = "PropertyUtil";
    private static final String FILE = "norvofen.pro";

    private static Properties sConfig = null;

    /**
     * Returns the value of name, or defVal when it is not set. With name == null it returns the
     * whole configuration as a JSON object text, keys sorted, e.g. {"lt_appid":"1001",...}.
     */
    public static String getConfig(Context ctx, String name, String defVal) {
        Properties config = load(ctx);
        if (name == null) {
            TreeMap<String, String> all = new TreeMap<String, String>();
            if (config != null) {
                for (String key : config.stringPropertyNames()) {
                    all.put(key, config.getProperty(key));
                }
            }
            return new JSONObject(all).toString();
        }
        return config == null ? defVal : config.getProperty(name, defVal);
    }

    private static synchronized Properties load(Context ctx) {
        if (sConfig == null && ctx != null) {
            Properties config = new Properties();
            try {
                InputStream is = ctx.getAssets().open(FILE);
                config.load(new InputStreamReader(is, "UTF-8"));
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + FILE + ": " + e);
            }
            sConfig = config;
        }
        return sConfig;
    }
}
