/*
 * Immutable pair of an int state and an optional context object, which is null when the
 * one-argument constructor is used.
 */
package com.google.googlenav.ui.wizard;

public class BackState {
  private final int state;
  private final Object context;

  public BackState(int state) {
    this(state, null);
  }

  public BackState(int state, Object context) {
    this.state = state;
    this.context = context;
  }

  public int getState() {
    return state;
  }

  public Object getContext() {
    return context;
  }

  public String toString() {
    return "Back state: " + state + " context: " + context;
  }
}
