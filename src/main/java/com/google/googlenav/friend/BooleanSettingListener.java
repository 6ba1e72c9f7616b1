package com.google.googlenav.friend;

/** Told a stored yes/no setting's value once it is read. */
public interface BooleanSettingListener {
  void onValue(boolean value);
}
