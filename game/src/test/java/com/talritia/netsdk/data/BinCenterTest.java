/*
 * Tests BinCenter's byte storage: one entry for each class key, where a later save replaces the
 * earlier one and a read before any save returns null.
 */
package com.talritia.netsdk.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application under Robolectric, so only BinCenter is exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BinCenterTest {
  /** The saved accounts rest on it: one file a class, replaced on save, null before any save. */
  @Test
  public void savesAndReadsOneFilePerClass() {
    BinCenter center = BinCenter.instance();
    center.init(RuntimeEnvironment.getApplication());
    assertNull(center.read(String.class));
    center.save(String.class, new byte[] {1, 2});
    // The second save for String.class replaces the first: the read returns {3}, not {1, 2}.
    center.save(String.class, new byte[] {3});
    // Another class gets its own entry and leaves String.class untouched.
    center.save(Integer.class, new byte[] {4});
    assertArrayEquals(new byte[] {3}, center.read(String.class));
    assertArrayEquals(new byte[] {4}, center.read(Integer.class));
  }
}
