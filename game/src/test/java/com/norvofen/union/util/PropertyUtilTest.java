/*
 * Checks PropertyUtil.getConfig against the norvofen.pro asset parsed independently with
 * java.util.Properties. A null key returns every entry as one JSON object, a present key returns
 * its value, and an absent key returns the caller's default.
 */
package com.norvofen.union.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyUtilTest {
  /** NetSDK.getConfig hands Unity the whole configuration; single keys fall back to their default. */
  @Test
  public void wholeConfigIsJsonOfEveryKeyAndMissingKeysGiveDefault() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    Properties file = new Properties();
    // Read as UTF-8 so that the expected values can be compared directly with what PropertyUtil
    // returns.
    file.load(new InputStreamReader(ctx.getAssets().open("norvofen.pro"), "UTF-8"));

    JSONObject all = new JSONObject(PropertyUtil.getConfig(ctx, null, null));
    // Equal sizes, together with every file key being found below, mean the JSON holds exactly the
    // file's keys.
    assertEquals(file.size(), all.length());
    for (String key : file.stringPropertyNames()) {
      assertEquals(file.getProperty(key), all.getString(key));
      assertEquals(file.getProperty(key), PropertyUtil.getConfig(ctx, key, "default"));
    }
    assertEquals("default", PropertyUtil.getConfig(ctx, "no_such_key", "default"));
  }
}
