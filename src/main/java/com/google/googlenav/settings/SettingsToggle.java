package com.google.googlenav.settings;

import android.widget.CheckBox;

/** The settings screen's check box for location reporting: shows a state and keeps a chosen one. */
class SettingsToggle {
  final CheckBox box;

  SettingsToggle(CheckBox box) {
    this.box = box;
  }

  void showEnabled(boolean enabled) {
    box.setChecked(enabled);
  }

  /** Shows the state the screen holds (before or without the server's answer). */
  void showState(boolean state) {
    showEnabled(state);
  }

  /** The state was kept (ToggleTask, on its worker thread): the box shows it on the UI thread. */
  void setEnabled(final boolean enabled) {
    box.post(() -> showEnabled(enabled));
  }
}
