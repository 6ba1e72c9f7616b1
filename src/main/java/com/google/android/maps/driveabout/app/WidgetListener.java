package com.google.android.maps.driveabout.app;

/** Told when the top bar's widget (the part beside the guidance text) is used. */
public interface WidgetListener {
  void onWidgetClicked();
}
