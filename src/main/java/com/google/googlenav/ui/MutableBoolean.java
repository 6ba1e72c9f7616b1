package com.google.googlenav.ui;

/** A boolean that pages share and change in place (the entry editor's check boxes). */
public class MutableBoolean {
  private boolean value;

  public MutableBoolean(boolean value) {
    this.value = value;
  }

  public boolean get() {
    return value;
  }

  public void set(boolean value) {
    this.value = value;
  }
}
