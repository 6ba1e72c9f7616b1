/*
 * Declares, as abstract methods only, each screen part a platform subclass must supply, so callers
 * can reach displays, map data, prefetching and task running without knowing the platform. Only
 * the map layer and map controller methods take the MultiFacade models they work over.
 */
package com.google.googlenav.ui;

import app.ui.controls.LayerManager;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchService;
import com.google.googlenav.MapDataSource;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.android.DisplayView;
import model.MultiFacade;
import tasks.TaskRunner;

/** Makes the platform's displays, map layers and controllers, and hands out the screen's parts. */
public abstract class UiFactory {
  public abstract MapDataSource getMapDataSource();

  public abstract ListDisplay getListView();

  public abstract MapDisplay getMapView();

  public abstract DisplayView getDisplayView();

  public abstract AndroidSuggestListener getSuggestListener();

  /**
   * The layer is made over the models passed in; callers supply them at each call.
   */
  public abstract AbstractMapLayer createMapLayer(MultiFacade multiFacade);

  public abstract LayerManager getLayerManager();

  public abstract PrefetchAreaSource getPrefetchAreaSource();

  public abstract PrefetchService getPrefetchService();

  public abstract TaskRunner getTaskRunner();

  public abstract MapController getMapController(MultiFacade multiFacade);
}
