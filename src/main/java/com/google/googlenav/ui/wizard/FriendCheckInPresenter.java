package com.google.googlenav.ui.wizard;

import app.location.GmmLocation;
import app.ui.controls.BackgroundFeatureSetManager;

import com.google.googlenav.CheckInSettings;
import com.google.googlenav.CheckinRequest;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendDetail;
import com.google.googlenav.friend.FriendRecord;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

import java.util.List;

/**
 * The check-in wizard's server side: nearby places around a fix (with an optional query), the
 * user's check-in settings (refresh), the check-in itself and later changes of its settings. Each
 * answer is handed to the listeners on the executor.
 */
public class FriendCheckInPresenter {
  private final FriendsModel friends;
  private final BackgroundFeatureSetManager featureSets;
  private final AndroidSuggestListener executor;
  private EmptyPlaceholder placesListener;
  private EmptyPlaceholder checkInListener;
  private int originLat;
  private int originLng;

  public FriendCheckInPresenter(FriendsModel friends, BackgroundFeatureSetManager featureSets,
      AndroidSuggestListener executor) {
    this.friends = friends;
    this.featureSets = featureSets;
    this.executor = executor;
  }

  /** The first hears of places and settings, the second of check-ins and their updates. */
  public void setListeners(EmptyPlaceholder placesListener, EmptyPlaceholder checkInListener) {
    this.placesListener = placesListener;
    this.checkInListener = checkInListener;
  }

  /** Loads the user's check-in settings again. */
  public void refresh() {
    send(new CheckinRequest(CheckinRequest.ACTION_SETTINGS), placesListener);
  }

  /** The point (E6) that the next search looks around. */
  public void fetchNearby(int latE6, int lngE6) {
    originLat = latE6;
    originLng = lngE6;
  }

  /** Places near the fix whose names hold the query (every near place when it is empty). */
  public void search(GmmLocation location, String query) {
    CheckinRequest request = new CheckinRequest(CheckinRequest.ACTION_NEARBY);
    request.setOrigin(originLat, originLng);
    if (query != null) {
      request.setQuery(query);
    }
    send(request, placesListener);
  }

  /** Checks in at the place with the message, the wifi scan and the audience. */
  public void checkIn(PlaceRef place, List wifiResults, String message, List audience) {
    CheckinRequest request = new CheckinRequest(CheckinRequest.ACTION_CHECK_IN);
    request.setPlace(place.getData());
    request.setMessage(message);
    request.setWifiCount(wifiResults == null ? 0 : wifiResults.size());
    if (audience != null) {
      for (Object member : audience) {
        request.addAudience(String.valueOf(((FriendRecord) member).getId()));
      }
    }
    send(request, checkInListener);
  }

  /**
   * Sends the place's notify, silent, shared and unshared choices that are set (a share choice made
   * before a place is chosen goes without one).
   */
  public void updateCheckIn(PlaceRef place, CheckInSettings settings) {
    CheckinRequest request = new CheckinRequest(CheckinRequest.ACTION_UPDATE);
    if (place != null) {
      request.setPlace(place.getData());
    }
    request.setSettings(settings);
    send(request, checkInListener);
  }

  private void send(final CheckinRequest request, final EmptyPlaceholder listener) {
    request.setCallback(() -> executor.post(() -> deliver(request, listener), false));
    TaskDispatcher.getInstance().submit(request);
  }

  private static void deliver(CheckinRequest request, EmptyPlaceholder listener) {
    ProtoBuf answer = request.getAnswer();
    if (answer == null || answer.getInt(CheckinRequest.ANSWER_STATUS) != 0) {
      listener.onError(request.getAction());
    } else if (request.getAction() == CheckinRequest.ACTION_NEARBY) {
      listener.onPlaces(CheckinRequest.getPlaces(answer));
    } else if (request.getAction() == CheckinRequest.ACTION_SETTINGS) {
      listener.onDetail(new FriendDetail(answer.getProtoBuf(CheckinRequest.ANSWER_SETTINGS)));
    } else if (request.getAction() == CheckinRequest.ACTION_CHECK_IN) {
      listener.onCheckedIn();
    }
  }
}
