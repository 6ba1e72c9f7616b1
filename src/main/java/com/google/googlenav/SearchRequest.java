package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.MessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A search request.
 * 
 */
public class SearchRequest extends AsyncTasks.BaseRequest {
  // The timestamp when the search request is made.
  private final long timestamp;

  private final PlaceRef origin;

  // Info about the search result. Once the result is available, it is saved
  // in the corresponding fields.
  private boolean success;
  private SearchResult result;
  private final List extras;
  private final SearchResultCallback callback;

  private String query;
  private List filters;
  private String sessionId;

  /**
   * Creates time stamp and associate the callback listener with this search
   * request.
   * 
   * @param origin the search origin
   * @param extras to send with the request
   * @param query for the request
   * @param filters list of friend to send with request
   * @param resultListener for the search
   */
  public SearchRequest(final PlaceRef origin, final List extras,
      final String query, final List filters,
      final SearchResultCallback resultListener) {
    this.origin = origin;
    this.extras = extras;
    this.query = query;
    this.filters = filters;
    callback = resultListener;
    // Milliseconds, taken once at construction, so every write sends the same value in field 6.
    timestamp = Config.getInstance().getClock().currentTimeMillis();
  }

  @Override
  public int getRequestType() {
    return 101;
  }

  @Override
  public boolean isRetryable() {
    return false;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf searchRequest = new ProtoBuf(MessageTypes.SEARCH_REQUEST);
    searchRequest.setProtoBuf(1, buildRequest());
    // The cast means out must also be an OutputStream, or a ClassCastException is thrown.
    searchRequest.outputWithSizeTo((OutputStream) out);
  }

  ProtoBuf buildRequest() {
    ProtoBuf request = new ProtoBuf(ProtoTypes.SearchProtoTypes.REQUEST);
    request.setBool(4, true);
    // An empty query leaves field 1 unset instead of sending an empty string.
    if (!text.StringFormat.isEmpty(query)) {
      request.setString(1, query);
    }
    request.setLong(6, timestamp);
    // origin must not be null, because toProtoBuf is called on it here.
    request.setProtoBuf(2, origin.toProtoBuf());

    if (extras != null) {
      for (int i = 0; i < extras.size(); i++) {
        // Each extra must already be a ProtoBuf, and each one adds a repeated field 12 entry.
        request.addProtoBuf(12, (ProtoBuf) extras.get(i));
      }
    }

    // A null filter list sends no field 10, while an empty list sends an empty friend list.
    if (filters != null) {
      FriendListProto friendList = FriendListProto.fromFriends(filters);
      request.setProtoBuf(10, friendList.getProto());
    }
    if (!text.StringFormat.isEmpty(sessionId)) {
      request.setString(5, getSessionId());
    }
    return request;
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    final ProtoBuf response = ProtoUtil.readProto(MessageTypes.SEARCH_RESPONSE, in);
    // Status 0 in field 1 means success. Any other status leaves result as it was.
    success = response.getInt(1) == 0;

    // Resolve the response.
    if (success) {
      ProtoBuf v53Search = response.getProtoBuf(3);
      ProtoBuf searchResult = v53Search.getProtoBuf(1);
      result = new SearchResult(searchResult);
    }
    // Returns true even for a failed status; the outcome is carried in success.
    return true;
  }

  @Override
  public void onFinished() {
    super.onFinished();
    if (callback != null) {
      // The callback receives the filters, not the extras, as its list argument.
      callback.onResult(success, result, origin, filters);
    }
  }

  /**
   * Gets the session id.
   * 
   * @return the session id
   */
  private synchronized String getSessionId() {
    return sessionId;
  }

  /**
   * Collects the outcome of the request.
   * 
   */
  protected ResultData buildResultData() {
    ResultData resultData = new ResultData();
    resultData.success = success;
    resultData.result = result;
    resultData.origin = origin;
    // This is the list of filters sent with the request.
    resultData.extras = filters;
    return resultData;
  }

  @Override
  protected Object createResult() {
    return buildResultData();
  }
}
