package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.MessageTypes;

import geo.LatLng;
import map.Route;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A search query and its answer: what the search results layer shows. It is sent as a search
 * request (type 101, SEARCH_REQUEST with the query and, as origin, the place the search is made
 * around); the answer's places become its results. Built by SearchRequestBuilder.
 */
public class QueryNormalizer extends AsyncTasks.BaseRequest implements FriendDataSource {

  public static final int TYPE = 101;

  final String query;
  final String title;
  final int source;
  final int layerType;
  final int startIndex;
  final String nearAddress;
  final int latitudeSpan;
  final int longitudeSpan;
  final boolean searchNearBy;
  final boolean earthQuery;
  final String uiSource;
  final boolean myLocation;
  final boolean continuous;
  final mapframework.SearchRequest originalRequest;
  final boolean byQuery;
  final Route route;
  final boolean viewportBiased;
  final QueryOptions options;
  private LatLng location;
  private final ResultListener listener;

  private FriendRecord[] results = new FriendRecord[0];
  private String resultTitle;
  private int selectedIndex = -1;
  private int selectionMode;
  private byte filter;
  private boolean failed;
  private boolean offline;
  private boolean activated;
  private String errorMessage;
  private String logData;
  private final long timestamp;

  /** Told when the answer to a query has arrived (or the query failed). */
  public interface ResultListener {
    void onResult(QueryNormalizer query);
  }

  QueryNormalizer(SearchRequestBuilder b, QueryOptions options, String query,
      ResultListener listener) {
    this.query = query;
    title = b.title;
    source = b.source;
    layerType = b.layerType;
    startIndex = b.startIndex;
    nearAddress = b.nearAddress;
    latitudeSpan = b.latitudeSpan;
    longitudeSpan = b.longitudeSpan;
    searchNearBy = b.searchNearBy;
    earthQuery = b.earthQuery;
    uiSource = b.uiSource;
    myLocation = b.myLocation;
    continuous = b.continuous;
    originalRequest = b.originalRequest;
    byQuery = b.byQuery;
    route = b.route;
    viewportBiased = b.viewportBiased;
    location = b.location;
    this.options = options;
    this.listener = listener;
    timestamp = Config.getInstance().getClock().currentTimeMillis();
  }

  /** The listener of an offers search, or null. */
  private OfferResultListener offerListener;

  /**
   * An offers search (OfferManager): the offer's query around the centre of its viewport, a page
   * of its result count; its end goes to the offer's listener. The viewport comes with the offer,
   * so the map controller is not read.
   */
  public QueryNormalizer(OfferRequest offer, app.map.view.MapController map) {
    this(offer.toSearch(), new QueryOptionsBuilder().setPageSize(offer.resultCount).build(),
        offer.query, null);
    offerListener = offer.listener;
    setViewport(offer.viewport);
  }

  /** Normalizes a query for comparisons: trimmed, spaces collapsed, lower case. */
  public static String normalize(String query) {
    return text.StringFormat.normalize(query);
  }

  /** Normalizes a query; with lowerCase false the case is kept. */
  public static String normalize(String query, boolean lowerCase) {
    return text.StringFormat.normalize(query, true, true, lowerCase);
  }

  /** The same query with other options (and query text), answered to the given listener. */
  public QueryNormalizer withOptions(QueryOptions options, String query,
      ResultListener listener) {
    SearchRequestBuilder b = new SearchRequestBuilder().copy(this);
    return new QueryNormalizer(b, options, query, listener);
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public boolean isRetryable() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(ProtoTypes.SearchProtoTypes.REQUEST);
    if (!text.StringFormat.isEmpty(query)) {
      request.setString(1, query);
    }
    ProtoBuf origin = new ProtoBuf(PlaceRef.PLACE_REF);
    if (location != null) {
      origin.setInt(PlaceRef.LAT_E6, location.getLatE6());
      origin.setInt(PlaceRef.LNG_E6, location.getLngE6());
    }
    if (nearAddress != null) {
      origin.setString(PlaceRef.ADDRESS, nearAddress);
    }
    request.setProtoBuf(2, origin);
    request.setBool(4, true);
    request.setLong(6, timestamp);
    ProtoBuf searchRequest = new ProtoBuf(MessageTypes.SEARCH_REQUEST);
    searchRequest.setProtoBuf(1, request);
    searchRequest.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    ProtoBuf response = ProtoUtil.readProto(MessageTypes.SEARCH_RESPONSE, in);
    if (response.getInt(1) != 0) {
      failed = true;
      return true;
    }
    SearchResult result = new SearchResult(response.getProtoBuf(3).getProtoBuf(1));
    resultTitle = result.getTitle();
    FriendRecord[] places = new FriendRecord[result.getCount()];
    for (int i = 0; i < places.length; i++) {
      places[i] = result.getPlace(i);
      places[i].setIndex(i + 1);
    }
    results = places;
    return true;
  }

  @Override
  public void onFinished() {
    if (listener != null) {
      listener.onResult(this);
    }
    if (offerListener != null) {
      if (failed) {
        offerListener.onError(this);
      } else {
        offerListener.onResult(this, results.length > 0);
      }
      offerListener.onFinished(this);
    }
  }

  @Override
  public void onError() {
    failed = true;
    offline = AsyncTasks.TaskDispatcher.getInstance().isOffline();
    if (listener != null) {
      listener.onResult(this);
    }
    if (offerListener != null) {
      offerListener.onError(this);
      offerListener.onFinished(this);
    }
  }

  public String getQuery() {
    return query;
  }

  public String getQueryString() {
    return query;
  }

  /** The label of the results: the query's title, the answer's title, or the query. */
  public String getQueryLabel() {
    if (title != null) {
      return title;
    }
    return resultTitle != null ? resultTitle : query;
  }

  public String getTitle() {
    return getQueryLabel();
  }

  public QueryOptions getOptions() {
    return options;
  }

  public LatLng getLocation() {
    return location;
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  /** Searches around the centre of the given camera. */
  public void setViewport(camera.CameraController viewport) {
    location = geo.GeoConverter.toLatLng(viewport.getTarget());
  }

  public String getSourceCode() {
    return uiSource != null ? uiSource : String.valueOf(source);
  }

  public int getTypeCode() {
    return layerType;
  }

  public int getLayerType() {
    return layerType;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public FriendRecord[] getResults() {
    return results;
  }

  /** Gives the query its answer without asking the server (a place already at hand). */
  public void setResults(FriendRecord[] places) {
    results = places;
  }

  /** Whether the query stands for itself (a "by" query): the list offers the query, not its places. */
  public boolean isQueryOnly() {
    return byQuery;
  }

  public FriendRecord[] getAllResults() {
    return results;
  }

  public FriendRecord get(int index) {
    return results[index];
  }

  public int size() {
    return results.length;
  }

  /** The places of the answer, as the features to keep for this query. */
  public FriendRecord[] getFeatures() {
    return results;
  }

  /** The features as a SearchResult message (the answer's RESULT). */
  public ProtoBuf toProtoBuf(FriendRecord[] features) {
    ProtoBuf pb = new ProtoBuf(SearchResult.RESULT);
    pb.setString(SearchResult.QUERY, query);
    for (int i = 0; i < features.length; i++) {
      pb.addProtoBuf(SearchResult.PLACE, features[i].getProto());
    }
    return pb;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /** 1 when the results are shown one at a time (a place picked), 0 as a list. */
  public int getSelectionMode() {
    return selectionMode;
  }

  public void setSelectionMode(int selectionMode) {
    this.selectionMode = selectionMode;
  }

  public boolean isFailed() {
    return failed;
  }

  public boolean isOffline() {
    return offline;
  }

  public boolean hasError() {
    return errorMessage != null || failed;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public boolean isActivated() {
    return activated;
  }

  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  public String getLogData() {
    return logData;
  }

  public void setLogData(String logData) {
    this.logData = logData;
  }

  public boolean isContinuous() {
    return continuous;
  }

  public boolean isMyLocation() {
    return myLocation;
  }

  public Route getRoute() {
    return route;
  }

  public int getStartIndex() {
    return startIndex;
  }

  // The answer's places as a feature set (BackgroundFeatureSetManager keeps set 3 as a query).

  @Override
  public LayerItem getSelectedItem() {
    return selectedIndex < 0 || selectedIndex >= results.length ? null : results[selectedIndex];
  }

  @Override
  public void select(int index) {
    selectedIndex = index;
  }

  @Override
  public byte getFilter() {
    return filter;
  }

  @Override
  public void setFilter(byte filter) {
    this.filter = filter;
  }

  @Override
  public LayerItem getItem(int index) {
    return results[index];
  }

  @Override
  public int toItemIndex(int index) {
    return index;
  }
}
