package com.google.googlenav;

import android.text.format.DateFormat;

import com.google.android.apps.maps.R;
import com.google.googlenav.common.Config;
import com.google.googlenav.settings.PlaceAction;

import java.util.Locale;

/**
 * What this build of the app is: a release build for phones, with an action bar and its features
 * on. Each flag is fixed for the build; a flag that callers use under several names has one
 * method and the others delegate to it.
 */
public class AppConfig {
  private static final AppConfig INSTANCE = new AppConfig();

  public static AppConfig getInstance() {
    return INSTANCE;
  }

  public static AppConfig get() {
    return INSTANCE;
  }

  // A release build: no debug or dogfood behaviour and no tracing.

  public boolean isDebugBuild() {
    return false;
  }

  public boolean isDogfoodBuild() {
    return false;
  }

  public static boolean isDebugEnabled() {
    return false;
  }

  public static boolean isTracingEnabled() {
    return false;
  }

  // A phone: touch screen, compact pages that fill the window (the *_mobile layouts), popups centred
  // on their anchor. Not a tablet (no side panel), not the embedded directions widget, not the
  // navigation app's own mode.

  public boolean isTablet() {
    return false;
  }

  public boolean isTabletLayout() {
    return isTablet();
  }

  public boolean isEmbedded() {
    return false;
  }

  public boolean isDalroRioMode() {
    return false;
  }

  public boolean usesTouchUi() {
    return true;
  }

  public boolean useCompactLayout() {
    return true;
  }

  public boolean isAlternateUi() {
    return true;
  }

  public boolean isRightAligned() {
    return false;
  }

  // The action bar carries titles and the options menu's actions, in pages and dialogs alike.
  // Dialogs take the action-bar theme (LocationDialog chooses the same theme pair by hasActionBar).

  public boolean hasActionBar() {
    return true;
  }

  public boolean isActionBarEnabled() {
    return hasActionBar();
  }

  public boolean isActionBarLayout() {
    return hasActionBar();
  }

  public boolean isActionBarDialogEnabled() {
    return hasActionBar();
  }

  public boolean useActionBarMenu() {
    return hasActionBar();
  }

  public boolean useOptionsMenu() {
    return hasActionBar();
  }

  public boolean useDarkDialogs() {
    return hasActionBar();
  }

  public boolean hasOptionsMenu() {
    return true;
  }

  // The action bar stays whole at the top: a split bar at the bottom would drop the route page's
  // travel mode selector.

  public boolean usesSplitActionBar() {
    return false;
  }

  public boolean hasBottomActionBar() {
    return usesSplitActionBar();
  }

  // The app's themes are light (Holo.Light), so menus take the light-theme icons.

  public boolean isDarkTheme() {
    return false;
  }

  // Map screen: the action bar holds the commands that the old toolbar row (map or mode, data,
  // settings buttons, header padding beside them) offered, so that row and its overlay buttons are
  // off. Zoom buttons, the my-location button and the compass (upper left, below the bar) are on;
  // zoom controls are not forced on multi-touch devices.

  public boolean hasToolbarButtons() {
    return false;
  }

  public boolean isMapButtonEnabled() {
    return false;
  }

  public boolean usesOverlayButtons() {
    return false;
  }

  public boolean needsHeaderPadding() {
    return false;
  }

  public boolean isZoomButtonsEnabled() {
    return true;
  }

  public boolean isZoomControlsForced() {
    return false;
  }

  public boolean isLocationButtonEnabled() {
    return true;
  }

  public boolean hasCompass() {
    return true;
  }

  public boolean isCompassOnRight() {
    return false;
  }

  // The navigation app's layers dialog keeps its header close control.

  public boolean useCloseChooserButton() {
    return false;
  }

  // Vector maps are on.

  public static boolean isVectorMode() {
    return true;
  }

  public boolean isVectorEnabled() {
    return isVectorMode();
  }

  public boolean isVectorViewEnabled() {
    return isVectorMode();
  }

  public boolean isVectorOverlayOn() {
    return isVectorMode();
  }

  // The app's features are on: navigation, bicycling, check-ins, offers, photo upload (with its
  // policies link and full-size images), starring, contacts typed by hand, indoor levels, the
  // second location history dialog, the social upgrade through its store listing, account login and
  // network suggestions. Nothing is restricted.

  public boolean isNavigationEnabled() {
    return true;
  }

  public static boolean isBicyclingEnabled() {
    return true;
  }

  public static boolean isCheckinEnabled() {
    return true;
  }

  public boolean isCheckinsEnabled() {
    return isCheckinEnabled();
  }

  public boolean isOffersEnabled() {
    return true;
  }

  public boolean isPhotoUploadEnabled() {
    return true;
  }

  public static boolean isPoliciesLinkEnabled() {
    return true;
  }

  public static boolean isPoliciesLinkAllowed() {
    return isPoliciesLinkEnabled();
  }

  public boolean useLargeImages() {
    return true;
  }

  public boolean isFavoritesEnabled() {
    return true;
  }

  public boolean allowsManualEntry() {
    return true;
  }

  public boolean isIndoorEnabled() {
    return true;
  }

  public boolean isFriendHistoryV2() {
    return true;
  }

  public boolean isEnabled() {
    return true;
  }

  public boolean supportsAccountLogin() {
    return true;
  }

  public boolean isNetworkEnabled() {
    return true;
  }

  public boolean isRestricted() {
    return false;
  }

  public boolean isSearchRestricted() {
    return false;
  }

  // Offline maps and prefetching are on and report their progress; automatic prefetching waits for
  // Wi-Fi rather than spend mobile data.

  public static boolean isOfflineMapsEnabled() {
    return true;
  }

  public static boolean isOfflineSupported() {
    return isOfflineMapsEnabled();
  }

  public static boolean isOfflineEnabled() {
    return isOfflineMapsEnabled();
  }

  public static boolean isPrefetchEnabled() {
    return true;
  }

  public static boolean shouldReportProgress() {
    return true;
  }

  public boolean isMobilePrefetchAllowed() {
    return false;
  }

  // Place bubbles show one button, for directions (which every place has); the map's menu without
  // a layer is the default map view menu.

  public PlaceAction getDefaultAction() {
    return PlaceAction.GET_DIRECTION;
  }

  public boolean isDualActionEnabled() {
    return false;
  }

  public int getDefaultMenuId() {
    return R.menu.map_view_default;
  }

  // The clock and country follow the device's settings.

  public static boolean uses12HourClock() {
    return !DateFormat.is24HourFormat(Config.getInstance().getContext());
  }

  public static String getCountryCode() {
    return Locale.getDefault().getCountry();
  }

  // Help, terms, privacy and feedback pages come from the map server.

  public static String getHelpUrl() {
    return AsyncTasks.getServerUrl() + "/help";
  }

  public static String getTermsUrl() {
    return AsyncTasks.getServerUrl() + "/terms";
  }

  public static String getPrivacyUrl() {
    return AsyncTasks.getServerUrl() + "/privacy";
  }

  public static String getFeedbackUrl() {
    return AsyncTasks.getServerUrl() + "/feedback";
  }
}
