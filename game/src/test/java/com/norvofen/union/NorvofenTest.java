/*
 * Checks that the Norvofen singleton picks its platform adapter from the norvofen_platform
 * configuration value, and that the Demo adapter's outcomes reach a listener as numeric SDK codes.
 * The listener parses each callback into JSON and queues it. next() drains the main looper and
 * then waits on that queue, so results come out in the order they arrived. setUp records the
 * configured platform and tearDown destroys the singleton and restores that value, because both
 * outlive a single test.
 */
package com.norvofen.union;

import static com.solrolin.netgame.arpg.GameJobs.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.norvofen.union.platform.NorvofenAdapter;
import com.norvofen.union.platform.NorvofenDemo;
import com.norvofen.union.platform.NorvofenNetsdkhw;
import com.norvofen.union.util.PropertyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The channel SDK as NetSDK drives it: the adapter chosen by configuration, its outcomes as SDK codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorvofenTest {
  /**
   * Filled by the listener and drained by next(); a blocking queue lets next() wait for results
   * that arrive late or from other threads.
   */
  private final LinkedBlockingQueue<JSONObject> results = new LinkedBlockingQueue<JSONObject>();
  private final NorvofenListener listener = new NorvofenListener() {
    @Override
    public void onCallBack(String json) {
      try {
        results.add(new JSONObject(json));
      } catch (Exception e) {
        // A callback that is not valid JSON fails the test at once, with the raw text as the
        // message.
        throw new AssertionError(json, e);
      }
    }
  };
  private Activity activity;
  private String shippedPlatform;

  @Before
  public void setUp() throws Exception {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Read before any test overrides it so tearDown can restore it; a null default means it stays
    // null when the key is absent.
    shippedPlatform = PropertyUtil.getConfig(activity, "norvofen_platform", null);
  }

  @After
  public void tearDown() throws Exception {
    // Destroying first lets the next test build a fresh instance with whichever adapter the
    // restored configuration names.
    Norvofen.getInstance().destroy();
    config("norvofen_platform", shippedPlatform);
  }

  private JSONObject next() throws InterruptedException {
    // Every queued main-looper task runs before the poll, so results posted there are already
    // queued; the 5 s poll covers results from other threads.
    shadowOf(Looper.getMainLooper()).idle();
    JSONObject result = results.poll(5, TimeUnit.SECONDS);
    assertNotNull("no result reached the listener", result);
    return result;
  }

  @Test
  public void adapterIsTheOneTheConfigurationNames() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Without an override, the shipped configuration selects NorvofenNetsdkhw.
    assertTrue(NorvofenAdapter.create(app) instanceof NorvofenNetsdkhw);
    config("norvofen_platform", "Demo");
    assertTrue(NorvofenAdapter.create(app) instanceof NorvofenDemo);

    // An unrecognised platform name yields no adapter rather than an exception.
    config("norvofen_platform", "Unknown");
    assertNull(NorvofenAdapter.create(app));
    // init, login and quit are still accepted on the singleton even though no adapter exists.
    Norvofen.getInstance().init(activity, listener, true, true);
    Norvofen.getInstance().login();
    Norvofen.getInstance().quit();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("without an adapter every call is a no-op", results.isEmpty());
  }

  @Test
  public void demoOutcomesReachTheGameAsSdkCodes() throws Exception {
    config("norvofen_platform", "Demo");
    Norvofen sdk = Norvofen.getInstance();
    sdk.init(activity, listener, true, true);
    JSONObject init = next();
    // Code 100 answers init, and its data object has no entries.
    assertEquals(100, init.getInt("code"));
    assertEquals(0, init.getJSONObject("data").length());

    sdk.login();
    // Login shows an alert dialog; pressing its negative button produces code 112.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(112, next().getInt("code"));

    Map<String, String> order = new HashMap<String, String>();
    order.put("MoneyAmount", "600");
    // Pay is attempted after that login did not complete, with only MoneyAmount set, and the Demo
    // adapter answers 141.
    sdk.pay(order);
    assertEquals("no order without a login", 141, next().getInt("code"));

    sdk.logout();
    // Logout still answers 120 after the negative button was pressed.
    assertEquals(120, next().getInt("code"));
  }
}
