package com.google.googlenav.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;

/**
 * Feature checks for the device and the build. Build flags that AppConfig also has delegate to it,
 * so the two always agree; device checks read the platform version, the current configuration and
 * the package manager.
 */
public final class AndroidFeatures {
  private AndroidFeatures() {
  }

  private static Context context() {
    return Config.getInstance().getContext();
  }

  // Build flags, as AppConfig has them.

  /** The action bar carries titles, the search field and the menu actions. */
  public static boolean hasActionBar() {
    return AppConfig.getInstance().hasActionBar();
  }

  public static boolean usesActionBar() {
    return hasActionBar();
  }

  /**
   * Whether search wizards use the query stored by setQuery rather than the text of their own search
   * field: that field exists only without an action bar.
   */
  public static boolean useStoredQuery() {
    return hasActionBar();
  }

  public static boolean supportsOptionsMenu() {
    return AppConfig.getInstance().hasOptionsMenu();
  }

  public static boolean isRestricted() {
    return AppConfig.getInstance().isRestricted();
  }

  /** An on-screen menu button is needed when neither a menu key nor an action bar overflow exists. */
  public static boolean needsMenuButton() {
    return !hasActionBar() && !ViewConfiguration.get(context()).hasPermanentMenuKey();
  }

  // Platform version: Honeycomb brought view alpha, ContentValues.keySet, DatePicker.setMaxDate
  // and the Holo dialogs, whose title the platform draws.

  public static boolean isHoneycombOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public static boolean isKeySetSupported() {
    return isHoneycombOrLater();
  }

  public static boolean supportsDatePickerMaxDate() {
    return isHoneycombOrLater();
  }

  /** Dialog titles go into the platform's title bar, not into the layout's own title view. */
  public static boolean hasNativeDialogTitle() {
    return isHoneycombOrLater();
  }

  public static boolean hasNativeTitle() {
    return hasNativeDialogTitle();
  }

  public static boolean hasSystemTitleBar() {
    return hasNativeDialogTitle();
  }

  public static boolean useSystemDialogTitle() {
    return hasNativeDialogTitle();
  }

  // Device capabilities.

  /** Screen size class large or extra large. */
  public static boolean isLargeScreen() {
    int size = context().getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /** The device has a hardware QWERTY keyboard. */
  public static boolean isKeyboardDevice() {
    return context().getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
  }

  public static boolean isEmulator() {
    return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
        || Build.FINGERPRINT.startsWith("generic");
  }

  public static boolean isNfcSupported() {
    return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
  }

  /** The display has eight bits per colour channel. */
  public static boolean hasEightBitColor() {
    WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
    PixelFormat info = new PixelFormat();
    PixelFormat.getPixelFormatInfo(wm.getDefaultDisplay().getPixelFormat(), info);
    return info.bitsPerPixel >= 24;
  }

  /**
   * Whether contact badges may look their contact up while rows are bound, which needs the contacts
   * permission; otherwise a badge defers the lookup until it is tapped.
   */
  public static boolean supportsLazyLookup() {
    return context().checkSelfPermission(Manifest.permission.READ_CONTACTS)
        == PackageManager.PERMISSION_GRANTED;
  }
}
