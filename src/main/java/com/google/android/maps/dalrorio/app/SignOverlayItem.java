/*
 * Sign label tied to one layer and one route step. Text, anchor and priority come from the icon
 * feature, and the layer's name goes to the base label. The key is what SignFilter matches when
 * removing stale signs.
 */
package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import labels.IconLabel;
import map.IconFeature;
import route.RouteStep;

/**
 * An IconLabel rendered for an item in a navigation Layer.
 */
public class SignOverlayItem extends IconLabel {

  private final Layer layer;
  final RouteStep key;

  SignOverlayItem(Bitmap icon, Bitmap hoverIcon, int iconOffsetX, int iconOffsetY,
      IconFeature feature, Layer layer, RouteStep key) {
    super(feature.getText(), icon, hoverIcon, iconOffsetX, iconOffsetY, feature.getAnchor(),
        feature.getPriority(), feature, layer.getName());
    this.layer = layer;
    this.key = key;
  }

  public Layer getLayer() {
    return layer;
  }

}
