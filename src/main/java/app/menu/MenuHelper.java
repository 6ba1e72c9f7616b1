package app.menu;

import com.google.android.apps.maps.R;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import eventlog.Logger;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.ui.MapContext;

/**
 * Helpers for options menus: icons, titles, action views and click logging.
 */
public class MenuHelper {

  /**
   * Returns the icon for the given type, matching the current theme.
   */
  public static Drawable getIcon(BaseMapsActivity activity, int type) {
    Drawable drawable;
    // Types 4 and 5 have their own icons, and every other type gets the globe icon. The theme is
    // read on each call, so the icon follows the theme in effect at call time.
    switch (type) {
      case 4:
        drawable = activity.getResources().getDrawable(AppConfig.getInstance().isDarkTheme() 
            ? R.drawable.nm_ic_chevron_right_darktheme : R.drawable.nm_ic_chevron_right_lighttheme);
        break;
      case 5:
        drawable = activity.getResources().getDrawable(AppConfig.getInstance().isDarkTheme() 
            ? R.drawable.nm_ic_icon_map_darktheme : R.drawable.nm_ic_icon_map_lighttheme);
        break;
      default:
        drawable = activity.getResources().getDrawable(AppConfig.getInstance().isDarkTheme() 
            ? R.drawable.nm_slimmenu_icon_globe_darktheme : R.drawable.nm_slimmenu_icon_globe_lighttheme);
        break;
    }
    return drawable;
  }

  /**
   * Clear the action view for the given {@link MenuItem}.
   */
  public static void clearActionView(MenuItem item) {
    item.setActionView(null);
  }

  /**
   * @param item  MenuItem to set the actionView
   */
  public static void setPlaceholderActionView(MenuItem item) {
    item.setActionView(MapContext.inflate(R.layout.progress_view, null, false));
  }

  /**
   * Title for each {@link MenuItem} is set based on its ID.
   */
  public static void updateMenuTitles(Menu menu) {
    // Titles are set in menu order for every item. The home item itself is left alone, because
    // the loop skips it.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      int id = item.getItemId();
      if (id == android.R.id.home) {
        // The home item keeps its title.
        continue;
      }
      // An ID that getTitleForId does not know keeps the title its menu resource gives.
      String title = getTitleForId(id);
      if (title != null) {
        item.setTitle(title);
      }
    }
  }

  /**
   * Returns the title for the given menu item ID, looked up from the string constants,
   * or null for an unknown ID.
   */
  public static String getTitleForId(int id) {
    String title = null;
    switch (id) {
      case R.id.menu_main_send_phone:
        title = Strings.get(775);
        break;

      case R.id.menu_main_traffic_report:
        title = Strings.get(317);
        break;
      case R.id.menu_main_show_alerts:
        title = Strings.get(210);
        break;
      case R.id.menu_main_settings:
        title = Strings.get(732);
        break;
      case R.id.menu_main_help:
        title = Strings.get(561);
        break;
      case R.id.menu_main_feedback:
        title = Strings.get(1271);
        break;

      case R.id.menu_main_about:
        title = Strings.get(242);
        break;

      case R.id.menu_search_saved:
        title = Strings.get(473);
        break;
      case R.id.menu_main_star:
        title = Strings.get(758);
        break;

      case R.id.menu_send_spinner:
        title = Strings.get(797);
        break;

      case R.id.menu_linklist_categories:
        title = Strings.get(842);
        break;
      case R.id.menu_linklist_info:
        title = Strings.get(847);
        break;

      case R.id.menu_linklist_star:
        title = Strings.get(708);
        break;

      case R.id.menu_linklist_locate:
        title = Strings.get(1318);
        break;

      case R.id.menu_linklist_send:
        title = Strings.get(443);
        break;

      case R.id.menu_linklist_nearby:
        title = Strings.get(910);
        break;

      case R.id.menu_linklist_help:
        title = Strings.get(1000);
        break;

      case R.id.menu_layers_directions:
        title = Strings.get(1182);
        break;

      case R.id.menu_location_starring:
        title = Strings.get(1204);
        break;

      default:
        break;
    }
    return title;
  }

  /**
   * Log menu item events.
   */
  public static void logMenuItemClick(MenuItem item, String eventName) {
    // A null item, or an item whose code is not positive, is not logged. IDs that getMenuItemCode
    // does not list get -1 and are dropped here.
    if (item != null) {
      int logItemId = getMenuItemCode(item);
      if (logItemId > 0) {
        Logger.log(16, eventName, Logger.formatParams(new String[] {"a=s", "i=" + logItemId}));
      }
    }
  }

  /**
   * Maps a menu item ID to its log code, or -1 for IDs that are not logged. The about item and the
   * link list send item share code 2, so their log entries look the same.
   */
  private static int getMenuItemCode(MenuItem item) {
    int logItemId = -1;
    switch (item.getItemId()) {
      case R.id.menu_linklist_locate:
        logItemId = 52;
        break;
      case R.id.menu_linklist_star:
        logItemId = 17;
        break;
      case R.id.menu_linklist_nearby:
        logItemId = 14;
        break;
      case R.id.menu_main_show_alerts:
        logItemId = 5;
        break;
      case R.id.menu_main_feedback:
        logItemId = 1;
        break;
      case R.id.menu_main_about:
      case R.id.menu_linklist_send:
        logItemId = 2;
        break;
      case R.id.menu_search_saved:
        logItemId = 19;
        break;
      case R.id.menu_main_help:
        logItemId = 46;
        break;
      case R.id.menu_linklist_categories:
        logItemId = 67;
        break;
      case R.id.menu_linklist_info:
        logItemId = 68;
        break;
      case R.id.menu_main_traffic_report:
        logItemId = 47;
        break;
      default:
        // Not logged.
    }
    return logItemId;
  }

  public static void prepareMenu(Menu menu) {
  }
}
