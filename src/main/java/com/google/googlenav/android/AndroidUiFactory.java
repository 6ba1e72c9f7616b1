/*
 * Supplies the map UI pieces for Android by handing out objects held by a MapContext and building
 * the rest on first request. The map data source, display view, suggest listener, layer manager
 * and prefetch objects are read from the context on each call, so they follow its current fields.
 * The list view, map view and map controller are created once and then reused. The task runner
 * passed in is started as soon as the factory is built.
 */
package com.google.googlenav.android;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchService;
import com.google.googlenav.MapDataSource;
import app.ui.controls.LayerManager;
import com.google.googlenav.ui.AbstractMapLayer;
import com.google.googlenav.ui.ListDisplay;
import com.google.googlenav.ui.MapController;
import com.google.googlenav.ui.MapDisplay;
import com.google.googlenav.ui.UiFactory;
import com.google.googlenav.ui.android.AndroidListDisplay;
import com.google.googlenav.ui.android.AndroidMapController;
import com.google.googlenav.ui.android.AndroidMapDisplay;
import com.google.googlenav.ui.android.AndroidMapLayer;
import com.google.googlenav.ui.android.DisplayView;

import model.MultiFacade;
import tasks.TaskRunner;

/**
 * A factory for creating UI widgets.
 * 
 */
public class AndroidUiFactory extends UiFactory {
  private AndroidMapController mapController;
  private MapDisplay mapView;
  private ListDisplay listView;
  private final TaskRunner dataSource;
  final MapContext activity;

  /**
   * Constructor for AndroidUiFactory.
   * 
   * @param activity the map activity
   * @param dataSource the task runner, started on construction
   */
  public AndroidUiFactory(MapContext activity, TaskRunner dataSource) {
    this.activity = activity;
    this.dataSource = dataSource;
    // The runner is started here, before any getter can return it, so every caller of
    // getTaskRunner receives a runner that has already been started.
    dataSource.start();
  }

  @Override
  public MapDataSource getMapDataSource() {
    return activity.mapDataSource;
  }

  @Override
  public ListDisplay getListView() {
    // Created on the first call and returned for every later call; the activity's context is
    // captured at that first call.
    if (listView == null) {
      listView = new AndroidListDisplay(activity.context);
    }
    return listView;
  }

  @Override
  public MapDisplay getMapView() {
    if (mapView == null) {
      mapView = new AndroidMapDisplay();
    }
    return mapView;
  }

  @Override
  public DisplayView getDisplayView() {
    return activity.displayView;
  }

  @Override
  public AndroidSuggestListener getSuggestListener() {
    return activity.suggestListener;
  }

  @Override
  public AbstractMapLayer createMapLayer(MultiFacade multiFacade) {
    // Each call makes a new layer, but all layers share the one controller from getMapController;
    // the cast holds because that method only ever stores an AndroidMapController.
    return new AndroidMapLayer(multiFacade,
        (AndroidMapController) getMapController(multiFacade));
  }

  @Override
  public LayerManager getLayerManager() {
    return activity.layerManager;
  }

  @Override
  public PrefetchAreaSource getPrefetchAreaSource() {
    return activity.prefetchAreaSource;
  }

  @Override
  public PrefetchService getPrefetchService() {
    return activity.prefetchService;
  }

  @Override
  public TaskRunner getTaskRunner() {
    return dataSource;
  }

  @Override
  public MapController getMapController(MultiFacade multiFacade) {
    // The multiFacade argument plays no part in building the controller: the first call creates it
    // from the activity's UI context and display view, and later calls return that same instance
    // whatever they pass.
    if (mapController == null) {
      mapController = new AndroidMapController(
          activity.uiContext, activity.displayView);
    }
    return mapController;
  }

}
