/*
 * Binding variable ids; convertBrIdToString maps 0 and 1 back to these names.
 */
package com.dy.zmt;

public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;
}
