package com.google.android.maps.dalrorio.vector;

/**
 * Vector layer drawn with the elevated color render mode.
 */
public class ElevatedVectorLayer extends TiledVectorLayer {

  /* Region in which this layer is not drawn when the locale configuration has entries. */
  private static final geo.LatLngBounds elevatedRegion =
      geo.LatLngBounds.fromCorners(
          R.ProtoConverter.toWorldPoint(new geo.LatLng(38000000, 136000000)),
          R.ProtoConverter.toWorldPoint(new geo.LatLng(33000000, 143000000)));

  ElevatedVectorLayer(model.ModelType modelType,
                      tile.TileProvider provider,
                      producer.ProducerSet producerSet,
                      int id,
                      int minZoomLevel,
                      int maxZoomLevel,
                      ScaleMapper scaleMapper,
                      int borderColor,
                      int defaultFills,
                      boolean zOrderOnTop, boolean allowOverzoom,
                      boolean useCompactHashtable, boolean isActiveLayer,
                      boolean isHighlight, boolean isHighlightBorder) {
    super(modelType, provider, producerSet, id, minZoomLevel, maxZoomLevel,
          scaleMapper, borderColor, defaultFills, zOrderOnTop, allowOverzoom,
          useCompactHashtable, isActiveLayer, isHighlight, isHighlightBorder);
  }

  /** {@inheritDoc} */
  @Override
  protected DrawMode getRenderMode() {
    return DrawMode.ELEVATED_COLOR;
  }

  /** {@inheritDoc} */
  @Override
  public void draw(render.DrawContext canvas, camera.Camera camera, GLState gl) {
    // When not renderable, the parent draw is skipped and skippedDraw records that.
    if (isRenderable(locale.LocaleConfig.getInstance(), camera.getZoom(), camera.getCenter())) {
      super.draw(canvas, camera, gl);
    } else {
      skippedDraw = true;
    }
  }

  /**
   * Tells if this map should be rendered.
   *
   * The map is rendered without a locale configuration, never when the
   * configuration is restricted, always when it has no entries, and otherwise
   * only outside the elevated region at zoom 18 or below.
   */
  static boolean isRenderable(locale.LocaleConfig localeConfig, float zoom,
                              geo.GeoPoint center) {
    // Short-circuit order matters: isRestricted is read only for a non-null config and the entries
    // only when unrestricted. With entries present, a centre outside the region draws at zoom 18
    // but not at 18.5, and a centre inside never draws.
    return localeConfig == null
           || (!localeConfig.isRestricted()
               && (localeConfig.getEntries().isEmpty()
                   || (!elevatedRegion.contains(center) && zoom <= 18f)));
  }

}
