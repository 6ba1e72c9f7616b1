/*
 * Places layer icons as signs along the route. update collects the route's download jobs from the
 * differ while any layer is active and flags the overlay dirty if the list changed. draw then
 * rebuilds the signs only while the overlay is dirty. updateSigns pairs each job with every
 * qualifying active layer, keeps signs already shown, loads new ones through the feature loader
 * and removes those no longer wanted. Layer changes and loaded features both set dirty and
 * invalidate the view, so missing features are retried on a later draw.
 */
package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import camera.ViewState;
import com.google.android.maps.dalrorio.vector.FeatureIterator;
import com.google.android.maps.dalrorio.vector.ReloadPlacesTask;
import com.google.android.maps.dalrorio.vector.ScaleMapper;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RenderState;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import diff.ListDiffer;
import bitmaps.BitmapLoader;
import graphics.RenderFrame;
import labels.Feature;
import labels.FeatureCollection;
import labels.MapLabel;
import loader.FeatureLoader;
import mapdata.DownloadJob;
import map.Geometry;
import map.IconFeature;
import model.Listener;
import model.ModelType;
import route.RouteStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Displays Layer-based signs along the route.
 */
public class SignOverlay extends VectorOverlay implements LayerManagerListener {

  /** The route steps whose signs are on the map. */
  private HashSet pendingSigns;
  private final NavigationMapView mapView;
  /**
   * Receives every added sign item and removes stale ones through a SignFilter.
   */
  private final ReloadPlacesTask overlayManager;
  private final LayerManager manager;

  /** The current steps of the route. */
  private final List routeSteps;

  /** Loads features for route steps. */
  private final FeatureLoader loader;

  /** Used to update routeSteps. */
  private ListDiffer differ;

  /** True if the signs need to be updated. */
  private volatile boolean dirty;
  /**
   * Resource offsets used instead of icon centering for signs on dynamic layers.
   */
  private final int iconOffsetX;
  private final int iconOffsetY;
  /**
   * Hover image given to signs on dynamic layers.
   */
  private final Bitmap defaultBitmap;

  /**
   * Creates a new SignOverlay.
   *
   * @param modelType The model layer to use to populate the Geometry
   */
  public SignOverlay(LayerManager manager, NavigationMapView mapView,
      ReloadPlacesTask overlayManager, ModelType modelType) {
    this.manager = manager;
    this.mapView = mapView;
    this.overlayManager = overlayManager;
    this.pendingSigns = new HashSet();
    this.routeSteps = new ArrayList();
    loader = new FeatureLoader(modelType, null);
    loader.addListener(new Listener());
    // Lets a step whose feature was not yet loaded be picked up again once the loader delivers it.
    loader.addListener(new RefreshListener(this));
    iconOffsetX = mapView.getResources().getDimensionPixelOffset(R.dimen.sign_x_offset);
    iconOffsetY = mapView.getResources().getDimensionPixelOffset(R.dimen.sign_y_offset);
    defaultBitmap = BitmapLoader.load(mapView.getResources(), R.drawable.expanded_row_handle);
  }

  @Override
  public boolean update(ViewState viewState, RenderFrame frame) {
    // With no active layers no jobs are collected and routeSteps is left unchanged. differ is
    // created in onAttach, so update must not run before attach.
    if (manager.getActiveLayerCount() != 0) {
      List newSteps = differ.collect(viewState);
      // Dirty is set only when the collected list differs, which avoids rebuilding signs on every
      // frame.
      if (ListDiffer.hasChanged(routeSteps, newSteps)) {
        routeSteps.clear();
        routeSteps.addAll(newSteps);
        dirty = true;
      }
    }
    return true;
  }

  @Override
  public void draw(RenderFrame frame, ViewState viewState, RenderState renderState) {
    // Sign rebuilding is deferred to the draw pass and happens only after update, a layer change
    // or a loaded feature set dirty.
    if (dirty) {
      updateSigns(viewState);
    }
  }

  @Override
  public ScaleMapper getType() {
    return ScaleMapper.UNUSED;
  }

  @Override
  public void onAttach(RenderFrame frame, RenderContext renderContext) {
    loader.prepare(frame);
    // The differ is created once and kept across detach and reattach.
    if (differ == null) {
      differ = new ListDiffer(new Listener());
    }
  }

  @Override
  public void onDetach(RenderFrame frame) {
    loader.setActive(false);
  }

  @Override
  public void setEnabled(boolean enabled) {
    loader.setEnabled(enabled);
  }

  @Override
  public void release() {
    loader.clear();
  }

  @Override
  public void onLayersChanged(LayerManager manager) {
    // postInvalidate can be called from any thread, so a listener callback can trigger the redraw
    // that picks up the dirty flag.
    dirty = true;
    mapView.postInvalidate();
  }

  void updateSigns(ViewState viewState) {
    ArrayList newSteps = new ArrayList();
    Layer[] activeLayers = manager.getActiveLayers();
    for (int i = 0; i < activeLayers.length; i++) {
      Layer layer = activeLayers[i];
      // A layer contributes only if it has zoom levels, the current zoom is in its range and its
      // flag for the current route index is set. Each qualifying layer yields one RouteStep per
      // job, so two layers over five jobs give ten steps.
      if (layer.hasZoomLevels() && layer.isInZoomRange(viewState.getZoom())
          && layer.isFlagSet(mapView.getRouteIndex())) {
        for (Iterator iterator = routeSteps.iterator(); iterator.hasNext();) {
          DownloadJob step = (DownloadJob) iterator.next();
          newSteps.add(new RouteStep(step, layer.getZoomLevels()));
        }
      }
    }

    // temp starts as the signs shown last time, and each step still wanted is removed from it.
    // Whatever remains afterwards is exactly the set to take off the map.
    HashSet temp = pendingSigns;
    HashSet newSigns = new HashSet();
    for (int i = 0; i < newSteps.size(); i++) {
      RouteStep rk = (RouteStep) newSteps.get(i);
      // A step already shown is carried over without reloading. A new step counts as shown only if
      // its feature loaded, so unloaded steps are retried on a later pass.
      if (temp.remove(rk)) {
        newSigns.add(rk);
      } else if (addSignsForStep(rk, activeLayers)) {
        newSigns.add(rk);
      }
    }

    // If the selected sign's layer is no longer active, deselect it.
    MapLabel selectedLabel = mapView.getSelectedLabel();
    // A selected sign whose layer is no longer among the active ones is deselected, because its
    // item is about to be removed.
    if (selectedLabel != null && selectedLabel instanceof SignOverlayItem) {
      SignOverlayItem signLabel = (SignOverlayItem)selectedLabel;
      boolean layerIsActive = false;
      for (int i = 0; i < activeLayers.length; i++) {
        if (activeLayers[i] == signLabel.getLayer()) {
          layerIsActive = true;
          break;
        }
      }
      if (!layerIsActive) {
        mapView.clearSelectedLabel();
      }
    }

    if (temp.size() > 0) {
      overlayManager.removeMatching(new SignFilter(temp), false);
    }
    // The old set stays with the filter built from it, and the new set becomes the record of shown
    // signs for the next pass.
    pendingSigns = newSigns;
    dirty = false;
  }

  /*
   * Merges in signs at a single route step. Returns true if the step's feature was loaded.
   */
  boolean addSignsForStep(RouteStep routeStep, Layer[] activeLayers) {
    // A null feature means it is not loaded yet.
    Feature feature = loader.get(routeStep);
    if (feature != null) {
      Layer activeLayer = null;
      for (int i = 0; i < activeLayers.length; i++) {
        // The step's layer is matched by name, not identity, and the first match wins.
        if (activeLayers[i].getName().equals(routeStep.getLayerInfo().getName())) {
          activeLayer = activeLayers[i];
          break;
        }
      }

      // Returning true records the step as handled, so it is not retried.
      if (activeLayer == null) {
        // Although we didn't add anything, we successfully determined that there aren't any to add.
        return true;
      }

      // The loaded feature must be a FeatureCollection, or the cast fails.
      FeatureCollection fc = (FeatureCollection) feature;
      FeatureIterator fi = new FeatureIterator();
      fc.iterate(fi);
      while (fi.hasNext()) {
        Geometry g = fi.next().getGeometry();
        // Only icon geometries become signs; other geometry is skipped.
        if (g instanceof IconFeature) {
          IconFeature iconFeature = (IconFeature) g;

          int imagePosition = 0;
          try {
            // The first value's text selects the layer icon, so "3" picks icon 3. Non-numeric text
            // keeps index 0.
            imagePosition = Integer.parseInt(iconFeature.getValues().get(0).getText());
          } catch (NumberFormatException e) {
            // Leave the image position at default.
          }

          Bitmap icon = activeLayer.getIcon(imagePosition);
          // No sign is added when the layer has no icon for that index.
          if (icon != null) {
            // Static layers anchor at the icon's center, so a 32 by 20 bitmap gives offsets 16 and
            // 10. Dynamic layers use the resource offsets and the default hover bitmap instead.
            int offsetX = icon.getWidth() / 2;
            int offsetY = icon.getHeight() / 2;
            Bitmap hoverIcon = null;
            if (activeLayer.isDynamic()) {
              hoverIcon = defaultBitmap;
              offsetX = iconOffsetX;
              offsetY = iconOffsetY;
            }
            overlayManager.add(new SignOverlayItem(icon, hoverIcon, offsetX,
                offsetY, iconFeature, activeLayer, routeStep));
          }
        }
      }
      return true;
    }
    // False tells updateSigns to leave the step out so it is attempted again later.
    return false;
  }
}
