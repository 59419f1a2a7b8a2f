package com.zenlemex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilsTest {
  /** The request sign rests on it: upper-case hex, two digits a byte (leading zeros kept). */
  @Test
  public void givesUpperCaseHexDigest() {
    assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Utils.MD5("abc"));
  }
}
