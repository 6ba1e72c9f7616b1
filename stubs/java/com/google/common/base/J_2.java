// Stand-in for a minified class of the outside utility library: a state check (its callers pass
// the condition and the message to throw with when the condition fails).
package com.google.common.base;

public final class J_2 {
  private J_2() {}

  public static void a(boolean ok, Object message) {
    Preconditions.checkState(ok, message);
  }
}
