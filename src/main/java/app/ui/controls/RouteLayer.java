/*
 * Draws a route layer that renders only its current item, as a marker glyph whose bottom-right
 * corner sits on the item's screen point. The constructor builds the layer icon by copying the
 * shared layer icon and drawing the first route item's image onto it at a configured inset. Hit
 * boxes use the bounds glyph's width and height, shifted up by its full height and left by
 * eleven-sixteenths of its width.
 */
package app.ui.controls;

import com.google.googlenav.LayerItem;
import com.google.googlenav.common.Config;
import com.google.googlenav.layer.LayerList;
import com.google.googlenav.ui.DrawContext;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiController;

import geo.LatLng;
import app.map.view.MapController;
import map.Projection;
import geo.MapBounds;
import graphics.Image;
import graphics.Images;
import suggest.SuggestSourceValues;
import render.Renderer;
import render.RouteLayerRenderer;

public class RouteLayer extends ScreenLayer {

  public RouteLayer(UiController dir, Projection data,
      MapController main, LayerOwner layerOwner, LayerList layers, MapBounds view) {
    super(dir, data, main, layerOwner, layers, view);
    Image currentLocation = Images.copyOf(context.getImages().getImage(
        MapContext.LAYER_ICON));
    LayerItem route = layers.get(0);
    if (route != null) {
      Image routeBox = route.getImage();
      // Both insets read the same config key, so the route image is offset equally in x and y; a
      // null first item leaves the copied icon without it.
      int inset = Config.getInstance().getInt(6);
      int insetY = Config.getInstance().getInt(6);
      currentLocation.getGraphics().drawImage(
          routeBox, inset, insetY);
    }
    setIcon(currentLocation);
  }

  @Override
  protected Renderer createRenderer() {
    return new RouteLayerRenderer(this);
  }

  @Override
  public Image getIcon() {
    return icon == null ? 
        super.getIcon() : icon;
  }

  @Override
  protected void draw(DrawContext mcv) {
    drawItem(mcv, currentItem);
  }

  @Override
  protected void drawItem(DrawContext mcv,
      LayerItem point) {
    LatLng location = point.getLocation();
    if (location != null) {
      // Items without a location are skipped. screenPoint is reused across draws, and the glyph's
      // top-left corner is placed one glyph width left of it and one glyph height above it.
      projection.toScreen(location, screenPoint);
      SuggestSourceValues data = context.getMarkerGlyphs();
      data
          .drawGlyph(
              MapContext.MARKER_GLYPH,
              mcv.getGraphics(),
              screenPoint.x
                  - data
                      .getGlyphWidth(MapContext.MARKER_GLYPH),
              screenPoint.y
                  - data
                      .getGlyphHeight(MapContext.MARKER_GLYPH));
    }
  }

  @Override
  public int getOffsetX(LayerItem point) {
    // A 32-pixel-wide bounds glyph gives -(32*11/16) = -22.
    return -(
        context.getMarkerGlyphs().getGlyphWidth(MapContext.MARKER_BOUNDS_GLYPH)
            * 11 / 16);
  }

  @Override
  public int getOffsetY(LayerItem point) {
    return -context.getMarkerGlyphs().getGlyphHeight(
        MapContext.MARKER_BOUNDS_GLYPH);
  }

  @Override
  protected int getWidth(LayerItem point) {
    return context.getMarkerGlyphs().getGlyphWidth(
        MapContext.MARKER_BOUNDS_GLYPH);
  }

  @Override
  protected int getHeight(LayerItem point) {
    return context.getMarkerGlyphs().getGlyphHeight(
        MapContext.MARKER_BOUNDS_GLYPH);
  }

  @Override
  protected int getMarkerType(LayerItem point) {
    return 2;
  }

}
