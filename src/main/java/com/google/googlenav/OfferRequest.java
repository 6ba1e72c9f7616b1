package com.google.googlenav;

import java.util.Hashtable;

/**
 * An offers search as OfferRequestBuilder made it: a query of a type around the map's viewport,
 * from a source, with its listener. It is sent as a search (QueryNormalizer); the zoom, map mode,
 * extra parameters and background flag are kept with it.
 */
public class OfferRequest {
  final camera.CameraController viewport;
  final mapframework.ZoomLevel zoomLevel;
  final int mapMode;
  final int queryType;
  final int resultCount;
  final String query;
  final Hashtable extraParams;
  final boolean background;
  final String source;
  final OfferResultListener listener;

  OfferRequest(OfferRequestBuilder b) {
    viewport = b.viewport;
    zoomLevel = b.zoomLevel;
    mapMode = b.mapMode;
    queryType = b.queryType;
    resultCount = b.resultCount;
    query = b.query;
    extraParams = b.extraParams;
    background = b.background;
    source = b.source;
    listener = b.listener;
  }

  /** The search the offers are asked with. */
  SearchRequestBuilder toSearch() {
    return new SearchRequestBuilder().setQuery(query).setLayerType(queryType).setUiSource(source)
        .setSilent(background);
  }
}
