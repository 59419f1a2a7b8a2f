package com.zenlemex;

/**
 * Binding variable ids, as the data-binding compiler numbers them: 0 is "_all", 1 the only named
 * variable, clickManager.
 */
public class BR {
  public static final int _all = 0;

  public static final int clickManager = 1;
}
