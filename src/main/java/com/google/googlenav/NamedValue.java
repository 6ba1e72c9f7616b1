/*
 * Holds a single name string that callers read through getName.
 */
package com.google.googlenav;

public class NamedValue {
  private String name;

  public String getName() {
    return name;
  }
}
