/*
 * Collects the fields of an offers search through setters that each return the builder, so calls
 * can be chained. build() passes the builder to OfferRequest's constructor, which copies each
 * field across. The fields are package-private so that constructor can read them directly. A field
 * never set keeps its Java default: null, 0 or false.
 */
package com.google.googlenav;

import java.util.Hashtable;

/** Builds an OfferRequest. */
public class OfferRequestBuilder {
  camera.CameraController viewport;
  mapframework.ZoomLevel zoomLevel;
  int mapMode;
  int queryType;
  int resultCount;
  String query;
  Hashtable extraParams;
  boolean background;
  String source;
  OfferResultListener listener;

  public OfferRequestBuilder setViewport(camera.CameraController viewport) {
    this.viewport = viewport;
    return this;
  }

  public OfferRequestBuilder setZoomLevel(mapframework.ZoomLevel zoomLevel) {
    this.zoomLevel = zoomLevel;
    return this;
  }

  public OfferRequestBuilder setMapMode(int mapMode) {
    this.mapMode = mapMode;
    return this;
  }

  public OfferRequestBuilder setQueryType(int queryType) {
    this.queryType = queryType;
    return this;
  }

  public OfferRequestBuilder setResultCount(int resultCount) {
    this.resultCount = resultCount;
    return this;
  }

  public OfferRequestBuilder setQuery(String query) {
    this.query = query;
    return this;
  }

  public OfferRequestBuilder setExtraParams(Hashtable extraParams) {
    this.extraParams = extraParams;
    return this;
  }

  /**
   * The background flag becomes the silent flag of the search that OfferRequest.toSearch makes.
   */
  public OfferRequestBuilder setBackgroundRequest(boolean background) {
    this.background = background;
    return this;
  }

  public OfferRequestBuilder setSource(String source) {
    this.source = source;
    return this;
  }

  public OfferRequestBuilder setListener(OfferResultListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Each call makes a new OfferRequest from the current fields, so later setter calls leave
   * requests already built unchanged. The Hashtable reference is shared, though, not duplicated.
   */
  public OfferRequest build() {
    return new OfferRequest(this);
  }
}
