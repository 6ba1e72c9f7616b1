/*
 * Checkbox preference that places a one-time warning dialog in front of turning the RMI option on,
 * plus static helpers that classify the device's input hardware. getRmiType returns 1 for a
 * trackball, 2 for a camera key and 0 otherwise; hasRmi, getRmiKeyCode and getRmiLabel map that
 * value to a flag, a key code or a string.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.DialogManager;
import com.google.android.maps.dalrorio.app.UsageLogger;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import settings.SettingsStore;

/**
 * A checkbox preference for the RMI option that shows a warning the
 * first time it is turned on.
 */
public class RmiPreference extends CheckBoxPreference {

  private final Context context;
  private DialogManager listener;

  public RmiPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public RmiPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }
  
  public void setListener(DialogManager listener) {
    this.listener = listener;
  }

  public static boolean isOneButtonRmi(Context context) {
    return SettingsStore.getBoolean(context, "OneButtonRmi", false);
  }

  public static boolean shouldShowWarning(Context context) {
    return SettingsStore.getBoolean(context, "ShowRmiWarning", true);
  }

  public static void setShowWarning(Context context, boolean value) {
    SettingsStore.putBoolean(context, "ShowRmiWarning", value);
  }
  
  /**
   * The trackball check runs first, so a device with both inputs counts as type 1.
   */
  private static int getRmiType(Context context) {
    if (context.getResources().getConfiguration().navigation ==
        Configuration.NAVIGATION_TRACKBALL) {
      return 1;
    }
    if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA)) {
      return 2;
    }
    return 0;
  }
  
  public static boolean hasRmi(Context context) {
    return getRmiType(context) != 0;
  }
  
  public static int getRmiKeyCode(Context context) {
    switch (getRmiType(context)) {
      case 1:
        return KeyEvent.KEYCODE_DPAD_CENTER;
      case 2:
        return KeyEvent.KEYCODE_CAMERA;
      default:
        // -1 marks a device with neither input.
        return -1;
    }
  }
  
  public static String getRmiLabel(Context context) {
    switch (getRmiType(context)) {
      case 1:
        return context.getString(R.string.rmi_dpad_button);
      case 2:
        return context.getString(R.string.rmi_search_button);
      default:
        return "";
    }
  }

  @Override
  protected void onClick() {
    // Turning the option on while a listener is set and the warning flag is true clears the flag
    // first, so later clicks skip the dialog unless the flag is set back. The box stays unchecked
    // while the dialog is shown. In every other on-case the click logs an event and checks the
    // box; turning it off never warns.
    if (!isChecked()) {
      if (listener != null && shouldShowWarning(context)) {
        setShowWarning(context, false);
        listener.showWarningDialog(new RmiWarningCallback(this));
      } else {
        UsageLogger.logEvent("1");
        setChecked(true);
      }
    } else {
      setChecked(false);
    }
  }
  
}
