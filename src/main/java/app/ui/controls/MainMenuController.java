/*
 * Builds the options menu and action bar for the current layer and routes menu selections.
 * createMenu picks the menu resource, derives menuMode from it, inflates it and binds the search
 * view to the shared ActionBarCallback. updateMenu refreshes the action bar title, the enabled
 * items and the network-dependent icons and visibility. onMenuItemSelected handles home first,
 * then blocks everything during startup and network items when offline. It then dispatches to the
 * layer chosen for the current menuMode. ActionBarCallback reads menuMode too, so its back
 * handling follows the last created menu.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;

import app.map.view.MapController;
import app.menu.MenuHelper;
import app.offline.OfflineAreaManager;
import event.WizardEvent;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.OffersController;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import com.google.googlenav.actionbar.ActionBarListener;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.mylocationnotifier.LocationNotifier;
import com.google.googlenav.ui.LocationControls;
import com.google.googlenav.ui.OptionsMenuListener;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.googlenav.ui.wizard.BackState;

/**
 * Controller that manages actions on the main menu.
 */
public class MainMenuController implements OptionsMenuListener {

  /**
   * The current menu mode.
   */
  MenuMode menuMode = MenuMode.DEFAULT;

  /** The UI controller. */
  final UiController screen;

  /** The wizard controller. */
  private final ActivityHost wizardController;

  /** The layer manager. */
  final LayerManager layerManager;

  /** The view state. */
  private final MapController viewState;

  /** The location controls. */
  private final LocationControls locationControls;

  /** The offer controller. */
  private final OffersController offersController;

  /** The hosting Activity. */
  private final MapsActivity activity;

  /**
   * Created once in the constructor and reused for every bind of the search view.
   */
  private final ActionBarListener actionBarCallback;

  /**
   * Constructs an instance.
   */
  public MainMenuController(UiController controller, MapsActivity activity) {
    this.screen = controller;

    // These collaborators are fetched once from the controller and held for the life of this
    // object.
    this.wizardController = screen.getActivityHost();
    this.layerManager = screen.getLayerManager();
    this.viewState = screen.getMapController();
    this.locationControls = screen.getLocationControls();
    this.offersController = screen.getOffersController();

    this.activity = activity;

    // Passing this lets the callback read menuMode, layerManager and screen.
    this.actionBarCallback = new ActionBarCallback(this);
  }

  public ActionBarListener getActionBarCallback() {
    return actionBarCallback;
  }

  @Override
  public boolean createMenu(Menu menu, MenuInflater menuInflater) {
    MapLayer currentLayer = layerManager.getCurrentLayer();

    // A pending layer overrides both the current layer and the default menu.
    int menuId = currentLayer != null ?
        currentLayer.getMenuResourceId() : AppConfig.getInstance().getDefaultMenuId();

    if (layerManager.getPendingLayer() != null) {
      menuId = layerManager.getPendingLayer().getMenuResourceId();
    }

    // menuMode is set before inflating, and updateMenu, getTargetLayer and ActionBarCallback all
    // read it later.
    setMenuMode(menuId);

    menuInflater.inflate(menuId, menu);
    MenuHelper.updateMenuTitles(menu);

    boolean isNetworkAvailable = activity.hasDataConnection();

    MenuItem offlineMenuItem = menu.findItem(R.id.offline);
    // Offline and online are never both visible. Offline shows when offline is supported and the
    // network is up, online when it is supported and the network is down, and both hide when it is
    // unsupported.
    if (offlineMenuItem != null) {
      offlineMenuItem.setVisible(AppConfig.isOfflineSupported() && isNetworkAvailable);
    }

    MenuItem onlineMenuItem = menu.findItem(R.id.online);
    if (onlineMenuItem != null) {
      onlineMenuItem.setVisible(AppConfig.isOfflineSupported() && !isNetworkAvailable);
    }

    // Refresh.
    MenuItem refreshMenuItem = menu.findItem(R.id.refresh);
    // Without a current layer the refresh item keeps its inflated title.
    if (refreshMenuItem != null && currentLayer != null) {
      refreshMenuItem.setTitle(currentLayer.getMenuTitle());
    }

    MenuHelper.prepareMenu(menu);

    MenuItem item = menu.findItem(R.id.search);
    if (item != null) {
      updateSearchItem(item);
    }

    return true;
  }

  private void updateSearchItem(MenuItem item) {
    if (AppConfig.getInstance().isActionBarEnabled()) {
      // The action bar state is activated once, then the search view is bound to it on every menu
      // creation.
      if (!ActionBarState.getInstance().isActive()) {
        ActionBarState.getInstance().activate(activity, null, screen);
      }

      SearchView searchView = (SearchView) item.getActionView();
      ActionBarState.getInstance().bind(searchView, item, actionBarCallback);
    }
  }

  /** The menu's items are prepared again (updateMenu) before the menu next shows. */
  public void invalidate() {
    activity.invalidateOptionsMenu();
  }

  @Override
  public boolean updateMenu(Menu menu) {
    MapLayer currentLayer = layerManager.getCurrentLayer();

    // While the location notifier is active the action bar keeps its existing icon and titles.
    if (!screen.getLocationNotifier().isActive()) {
      int iconId = currentLayer != null ? currentLayer.getIconId() : R.drawable.layer_map;

      CharSequence title = currentLayer != null ? currentLayer.getTitle() : Strings
          .getString(680);

      CharSequence subtitle = currentLayer != null ? currentLayer.getSubtitle() : null;

      // Back navigation is offered in any non-default mode or when an overlay is active.
      boolean isBackNavigationAvailable =
          (menuMode != MenuMode.DEFAULT) || layerManager.hasActiveOverlay();

      ActionBarState.getInstance().update(iconId, title, subtitle, isBackNavigationAvailable);
    }

    MenuItem backMenuItem = menu.findItem(R.id.btnback);
    if (backMenuItem != null) {
      backMenuItem.setEnabled(screen.canGoBack());
    }
    MenuItem item;
    MenuItem item2;

    // With no current layer, accept and cancel keep their inflated enabled state.
    if ((item = menu.findItem(R.id.accept)) != null && currentLayer != null) {
      item.setEnabled(currentLayer.isFirstEnabled());
    }

    if ((item2 = menu.findItem(R.id.cancel)) != null && currentLayer != null) {
      item2.setEnabled(currentLayer.isSecondEnabled());
    }

    if ((item = menu.findItem(R.id.menu_directions_restart)) != null &&
        currentLayer instanceof HistorySection) {
      // This only hides the restart item and never shows it again. Its visibility comes back from
      // the inflated menu on the next createMenu.
      if (!(((HistorySection) currentLayer).isVisible())) {
        item.setVisible(false);
      }
    }

    // Info shows the layer's info page (showPage), which only a place layer has.
    if ((item = menu.findItem(R.id.info)) != null) {
      item.setVisible(currentLayer instanceof BaseLayerScreen);
    }

    boolean isNetworkAvailable = activity.hasDataConnection();

    if ((item = menu.findItem(R.id.search)) != null) {
      item.setIcon(isNetworkAvailable ?
          R.drawable.ic_menu_mylocation : R.drawable.ic_menu_mylocation_offline);

      updateSearchActionView(item, isNetworkAvailable);
    }

    // Only items that already have an icon get the network-dependent swap.
    if ((item = menu.findItem(R.id.map_layer)) != null && item.getIcon() != null) {
      item.setIcon(isNetworkAvailable ?
          R.drawable.ic_menu_mapmode : R.drawable.ic_menu_mapmode_offline);
    }

    if ((item = menu.findItem(R.id.mutter)) != null && item.getIcon() != null) {
      item.setIcon(isNetworkAvailable ?
          R.drawable.ic_menu_latitude : R.drawable.ic_menu_latitude_offline);
    }

    if ((item = menu.findItem(R.id.traffic_control)) != null && item.getIcon() != null) {
      item.setIcon(isNetworkAvailable ?
          R.drawable.ic_menu_traffic : R.drawable.ic_menu_traffic_offline);
    }

    if ((item = menu.findItem(R.id.offline)) != null) {
      item.setVisible(AppConfig.isOfflineSupported() && isNetworkAvailable);
    }

    if ((item = menu.findItem(R.id.online)) != null) {
      item.setVisible(AppConfig.isOfflineSupported() && !isNetworkAvailable);
    }

    return true;
  }

  private void updateSearchActionView(MenuItem searchItem, boolean isNetworkAvailable) {
    if (AppConfig.getInstance().isActionBarEnabled()) {
      // Offline removes the search action view and returns before any expand or collapse.
      if (!isNetworkAvailable) {
        searchItem.setActionView(null);
        return;
      }

      // In SEARCH mode the view is expanded and filled with the normalized query of the search
      // layer, if one exists.
      if (menuMode == MenuMode.SEARCH) {
        searchItem.expandActionView();

        DetailsSource search = layerManager.getSearchLayer();
        if (search != null) {
          ActionBarState.getInstance().setQuery(QueryNormalizer.normalize(search.getQuery()
              .getQuery()));
        }
      } else {
        if (searchItem.isActionViewExpanded()) {
          searchItem.collapseActionView();
        }
      }

      // Focus is dropped from the search field after every update, whether it was expanded or
      // collapsed.
      SearchView actionView = (SearchView) searchItem.getActionView();
      if (actionView != null) {
        actionView.clearFocus();
      }
    }
  }

  /**
   * Gets the layer that menu actions apply to in the current menu mode.
   */
  private MapLayer getTargetLayer() {
    MapLayer layer = layerManager.getCurrentLayer();

    if (layer != null) {
      int layerType = layer.getLayerType();

      // The current layer is kept when its type already fits the mode, otherwise the mode's own
      // layer is fetched. For example, in SEARCH mode a current layer of type 26 is swapped for
      // the search layer. With no current layer the result is null in every mode.
      switch (menuMode) {
        case TRANSIT:
          if (layerType != 23) {
            layer = layerManager.getTransitLayer();
          }
          break;
        case SEARCH:
          if (layerType != 0) {
            layer = layerManager.getSearchLayer();
          }
          break;
        case DIRECTIONS:
          if (layerType != 1) {
            layer = layerManager.getDirectionsLayer();
          }
          break;
        case LATITUDE:
          if (layerType != 3) {
            layer = layerManager.getLatitudeLayer();
          }
          break;
        case OFFERS:
          if (layerType != 26) {
            layer = layerManager.getOffersLayer();
          }
          break;
        default:
          break;
      }
    }

    return layer;
  }

  /**
   * Updates the menu mode based on the menu id.
   */
  private void setMenuMode(int menuId) {
    // Menu ids that match no case fall back to DEFAULT.
    switch (menuId) {
      case R.menu.search:
      case R.menu.search_suggest_off:
      case R.menu.search_suggest_on:
        menuMode = MenuMode.SEARCH;
        break;
      case R.menu.directions_start:
        menuMode = MenuMode.DIRECTIONS;
        break;
      case R.menu.latitude_start:
        menuMode = MenuMode.LATITUDE;
        break;
      case R.menu.offers_browse:
      case R.menu.offers_pilots:
        menuMode = MenuMode.OFFERS;
        break;
      case R.menu.transit_selection:
      case R.menu.transit_selection_for_place_layer:
        menuMode = MenuMode.TRANSIT;
        break;
      default:
        menuMode = MenuMode.DEFAULT;
        break;
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Home is handled before logging and the startup check. It restarts an active location
    // notifier, or otherwise makes the map visible.
    if (id == android.R.id.home) {
      LocationNotifier notifier = screen.getLocationNotifier();

      if (notifier.isActive()) {
        notifier.stop();
        notifier.start();
      } else {
        layerManager.setMapVisible(true);
      }
      return true;
    }

    MenuHelper.logMenuItemClick(item, "m");

    // While the startup queue exists, every item except home is left unhandled after being logged.
    if (DeferredTasks.hasQueue(TaskKind.STARTUP_GMM)) {
      return false;
    }

    // Without a data connection these four network items only show a toast and return false.
    if (activity != null && !activity.hasDataConnection()) {
      // Don't allow network actions if network is unavailable.
      if (id == R.id.search ||
          id == R.id.map_layer ||
          id == R.id.mutter ||
          id == R.id.traffic_control) {
        screen.showToast(Strings.getString(813));

        return false;
      }
    }

    MapLayer layer = getTargetLayer();

    boolean eventHandled = true;

    switch (id) {
      // These two ids are consumed without doing anything.
      case 102:
      case 103:
        break;

      case R.id.refresh:
        // Refresh, accept and cancel need a target layer and report false without one.
        if (layer != null) {
          layer.refresh();
        } else {
          eventHandled = false;
        }
        break;

      case R.id.accept:
        if (layer != null) {
          layer.dispatchEvent(new WizardEvent(54, 54, 0, false));
        } else {
          eventHandled = false;
        }
        break;

      case R.id.map_layer:
      // Replaces the whole back stack with a single state before opening the layer selection at
      // the current viewport.
      case R.id.layers:
        wizardController.getBackStack().clear();
        wizardController.getBackStack().push(new BackState(1, null));
        wizardController.getLayersWizard().getSelection().select(viewState.getViewport());
        break;

      case R.id.search:
        if (activity != null && !AppConfig.getInstance().isSearchRestricted()) {
          activity.onSearchRequested();
        }
        // Search always returns false, even when the search request was made.
        eventHandled = false;
        break;

      case R.id.offers:
        offersController.show(AppConfig.getCountryCode());
        break;

      case R.id.btnback:
        layerManager.setMapVisible(false);
        screen.resetToMap();
        break;

      case R.id.offline:
        OfflineAreaManager.logStatus("m", "");
        screen.setOfflineMode(false);
        break;

      case R.id.online:
        screen.showPage("offline");
        break;

      case R.id.offers_browse:
        offersController.close();
        break;

      case R.id.mutter:
        screen.setViewMode(3);
        break;

      case R.id.traffic_control:
        wizardController.open(layerManager, true);
        break;

      case R.id.cancel:
        if (layer != null) {
          layer.dispatchEvent(new WizardEvent(52, 52, 0, false));
        } else {
          eventHandled = false;
        }
        break;

      case R.id.menu_directions_restart:
        // Restart applies only to a target layer of type 1.
        if (layer == null || layer.getLayerType() != 1) {
          eventHandled = false;
        } else {
          layer.dispatchResult(236, -1, null);
        }
        break;

      case R.id.my_location:
        locationControls.setVisible(true);
        break;

      case R.id.help:
        screen.navigateTo(false, 316);
        break;

      case R.id.info:
        screen.showPage((String) null);
        break;

      case R.id.btnprev:
        screen.goBackward();
        break;

      case R.id.btnnext:
        screen.goForward();
        break;

      default:
        eventHandled = false;
        break;
    }

    return eventHandled;
  }

}
