/*
 * Provides an always-visible, transient, non-selectable map layer whose items can be hit-tested
 * only when its backing layer has a non-empty name. Show and hide reach the superclass only for a
 * named layer. They always toggle the loading view, so an unnamed layer shows just the loading
 * indicator.
 */
package app.ui.controls;

import com.google.googlenav.Strings;
import com.google.googlenav.layer.LayerList;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;

import geo.LatLng;
import app.map.view.MapController;
import map.Projection;
import geo.MapBounds;
import graphics.Image;
import text.StringFormat;

public class NavigationLayer extends ScreenLayer {

  protected NavigationLayer(UiController dir, Projection data,
      MapController main, LayerOwner layerOwner, LayerList layers, MapBounds view) {
    super(dir, data, main, layerOwner, layers, view);
  }

  @Override
  public int getLayerType() {
    return 7;
  }

  @Override
  public String getTitle() {
    return Strings.get(573);
  }

  @Override
  public Image getIcon() {
    return context.getImages().getImage(
        MapContext.NAVIGATION_ICON);
  }

  @Override
  public boolean isAlwaysVisible() {
    return true;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  protected boolean isTransient() {
    return true;
  }

  @Override
  public int getItemIndexAt(LatLng currentPoint) {
    // An unnamed layer reports no item at any point by returning -1.
    return StringFormat.isEmpty(getLayer().getName()) ? -1
        : super.getItemIndexAt(currentPoint);
  }

  @Override
  protected void refresh() {
  }

  protected void showLoading() {
    loadingView.setVisible(true);
  }

  protected void hideLoading() {
    loadingView.setVisible(false);
  }

  @Override
  public boolean onShow() {
    if (!StringFormat.isEmpty(getLayer().getName())) {
      super.onShow();
    }
    // The loading view is shown even when the layer is unnamed and the superclass show was
    // skipped.
    showLoading();
    return true;
  }

  @Override
  public void onHide() {
    if (!StringFormat.isEmpty(getLayer().getName())) {
      super.onHide();
    }
    hideLoading();
  }

}
