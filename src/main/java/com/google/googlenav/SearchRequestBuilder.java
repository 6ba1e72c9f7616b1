/*
 * Gathers a search's settings in package-visible fields that QueryNormalizer's constructor reads
 * directly; build() hands it this builder along with the options, query and listener. copy() loads
 * a built query back into the fields, which QueryNormalizer.withOptions and reset rely on. Every
 * setter returns this, so calls chain. The silent and refresh flags are held only here, because
 * the constructor shown does not read them.
 */
package com.google.googlenav;

import geo.LatLng;
import map.Route;

/**
 * Builds a search query (QueryNormalizer) from what an intent or the search box gives.
 */
public class SearchRequestBuilder {
  String query;
  String title;
  int source;
  int layerType;
  int startIndex;
  String nearAddress;
  /**
   * Both spans stay at -1 until their setters or setBounds give them a value.
   */
  int latitudeSpan = -1;
  int longitudeSpan = -1;
  boolean searchNearBy;
  boolean earthQuery;
  String uiSource;
  boolean myLocation;
  boolean continuous;
  mapframework.SearchRequest originalRequest;
  boolean byQuery;
  Route route;
  /**
   * Searches are viewport biased unless setViewportBiased or setFromLayer turns it off.
   */
  boolean viewportBiased = true;
  LatLng location;
  boolean silent;
  boolean refresh;
  /**
   * Starts from QueryOptionsBuilder's defaults (paginated, 10 per page), so build() never passes
   * null options unless setOptions gives null.
   */
  private QueryOptions options = new QueryOptionsBuilder().build();
  private QueryNormalizer.ResultListener listener;

  /**
   * Takes every setting a QueryNormalizer keeps, so the copy rebuilds an equal query. It leaves
   * silent, refresh and listener untouched, which is why reset clears those three itself.
   */
  SearchRequestBuilder copy(QueryNormalizer q) {
    query = q.query;
    title = q.title;
    source = q.source;
    layerType = q.layerType;
    startIndex = q.startIndex;
    nearAddress = q.nearAddress;
    latitudeSpan = q.latitudeSpan;
    longitudeSpan = q.longitudeSpan;
    searchNearBy = q.searchNearBy;
    earthQuery = q.earthQuery;
    uiSource = q.uiSource;
    myLocation = q.myLocation;
    continuous = q.continuous;
    originalRequest = q.originalRequest;
    byQuery = q.byQuery;
    route = q.route;
    viewportBiased = q.viewportBiased;
    // The location is read through the getter because it is private and can change after building
    // through setLocation or setViewport; the current value is the one copied.
    location = q.getLocation();
    options = q.options;
    return this;
  }

  public SearchRequestBuilder setQuery(String query) {
    this.query = query;
    return this;
  }

  public SearchRequestBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public SearchRequestBuilder setSource(int source) {
    this.source = source;
    return this;
  }

  public SearchRequestBuilder setLayerType(int layerType) {
    this.layerType = layerType;
    return this;
  }

  /** The search's type, as its layer type (2: places). */
  public SearchRequestBuilder setSearchType(int searchType) {
    return setLayerType(searchType);
  }

  /** A silent search is sent without being shown on the map. */
  public SearchRequestBuilder setSilent(boolean silent) {
    this.silent = silent;
    return this;
  }

  /** A refreshing search asks the server again rather than a cached answer. */
  public SearchRequestBuilder setRefresh(boolean refresh) {
    this.refresh = refresh;
    return this;
  }

  public SearchRequestBuilder setStartIndex(int startIndex) {
    this.startIndex = startIndex;
    return this;
  }

  public SearchRequestBuilder setNearAddress(String nearAddress) {
    this.nearAddress = nearAddress;
    return this;
  }

  public SearchRequestBuilder setLatitudeSpan(int latitudeSpan) {
    this.latitudeSpan = latitudeSpan;
    return this;
  }

  public SearchRequestBuilder setLongitudeSpan(int longitudeSpan) {
    this.longitudeSpan = longitudeSpan;
    return this;
  }

  public SearchRequestBuilder setSearchNearBy(boolean searchNearBy) {
    this.searchNearBy = searchNearBy;
    return this;
  }

  /** A near-by search around the request's centre; null leaves the search as it was. */
  public SearchRequestBuilder setSearchNearBy(mapframework.SearchRequest nearBy) {
    // Only a non-null request changes anything: it turns on the near-by search and moves the
    // location to the request's centre, replacing any earlier location.
    if (nearBy != null) {
      this.searchNearBy = true;
      this.location = nearBy.getCenter();
    }
    return this;
  }

  public SearchRequestBuilder setEarthQuery(boolean earthQuery) {
    this.earthQuery = earthQuery;
    return this;
  }

  public SearchRequestBuilder setUiSource(String uiSource) {
    this.uiSource = uiSource;
    return this;
  }

  public SearchRequestBuilder setMyLocation(boolean myLocation) {
    this.myLocation = myLocation;
    return this;
  }

  public SearchRequestBuilder setContinuous(boolean continuous) {
    this.continuous = continuous;
    return this;
  }

  public SearchRequestBuilder setOriginalRequest(mapframework.SearchRequest originalRequest) {
    this.originalRequest = originalRequest;
    return this;
  }

  public SearchRequestBuilder setByQuery(boolean byQuery) {
    this.byQuery = byQuery;
    return this;
  }

  public SearchRequestBuilder setRoute(Route route) {
    this.route = route;
    return this;
  }

  public SearchRequestBuilder setViewportBiased(boolean viewportBiased) {
    this.viewportBiased = viewportBiased;
    return this;
  }

  public SearchRequestBuilder setLocation(LatLng location) {
    this.location = location;
    return this;
  }

  public SearchRequestBuilder setOptions(QueryOptions options) {
    this.options = options;
    return this;
  }

  public SearchRequestBuilder setListener(QueryNormalizer.ResultListener listener) {
    this.listener = listener;
    return this;
  }

  /** Starts over: every field back to its default. */
  public SearchRequestBuilder reset() {
    // These three are cleared here because copy does not touch them; copying a default-built query
    // then returns every other field to its default.
    silent = false;
    refresh = false;
    listener = null;
    return copy(new SearchRequestBuilder().build());
  }

  /** A search for a layer's query stays within what the layer shows (viewport biased). */
  public SearchRequestBuilder setFromLayer(boolean fromLayer) {
    return setViewportBiased(fromLayer);
  }

  /** Searches within the area: around its centre, as wide and high as it is. */
  public SearchRequestBuilder setBounds(geo.LatLngBounds bounds) {
    // The bounds' corners give the spans: a minimum latitude of 100 and a maximum of 300 give a
    // span of 200. Math.abs keeps the span positive even if the corners come swapped.
    LatLng min = geo.GeoConverter.toLatLng(bounds.getMin());
    LatLng max = geo.GeoConverter.toLatLng(bounds.getMax());
    setLocation(geo.GeoConverter.toLatLng(bounds.getCenter()));
    setLatitudeSpan(Math.abs(max.getLatitude() - min.getLatitude()));
    return setLongitudeSpan(Math.abs(max.getLongitude() - min.getLongitude()));
  }

  /**
   * The new query copies the fields at once, so setter calls made after build() do not change it.
   */
  public QueryNormalizer build() {
    return new QueryNormalizer(this, options, query, listener);
  }
}
