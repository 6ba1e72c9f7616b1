package com.google.googlenav.ui.wizard;

import com.google.googlenav.FriendLocationCache;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.SearchResult;

/**
 * Runs the request step for a chosen entry: loads the details to send and looks up the location
 * for the entry; the dialog's confirm sends the details (FriendLoader.onRefresh) and the step ends
 * when the server took them, cancel ends it at once. A failed send leaves the dialog open.
 */
class RequestController implements FriendLocationCallback, FriendsListener, ResultCallback {
  private final ActivityHost host;
  private final FriendLoader loader;
  private final RequestDialog dialog;
  private final FriendLocationFetcher fetcher;
  private final RequestCallback callback;
  private PlaceRef request;

  private final ChooserListener chooserListener = new ChooserListener() {
    @Override
    public void onConfirm() {
      loader.onRefresh(request, RequestController.this);
    }

    @Override
    public void onCancel() {
      callback.onDone();
    }
  };

  RequestController(ActivityHost host, FriendLoader loader, RequestDialog dialog,
      FriendLocationFetcher fetcher, RequestCallback callback) {
    this.host = host;
    this.loader = loader;
    this.dialog = dialog;
    this.fetcher = fetcher;
    this.callback = callback;
  }

  ChooserListener getChooserListener() {
    return chooserListener;
  }

  /** Starts both loads; the last location found for the entry shows until a new one comes. */
  void start(PlaceRef request) {
    this.request = request;
    dialog.setPlace(request.getTitle());
    SearchResult cached = FriendLocationCache.getInstance().get(request.getCid());
    if (cached != null) {
      dialog.setLocation(cached.getTitle());
    }
    loader.setListener(this);
    loader.loadFriends();
    fetcher.fetchLocation(request, this);
  }

  @Override
  public void onFriendsLoaded(com.google.googlenav.friend.FriendDetail details) {
    dialog.setReady();
  }

  @Override
  public void onLocation(SearchResult location) {
    FriendLocationCache.getInstance().put(request.getCid(), location);
    dialog.setLocation(location.getTitle());
  }

  /** No location is known for the entry. */
  @Override
  public void onCancel() {
    dialog.setLocation(null);
  }

  @Override
  public void onError(String errorText) {
    dialog.setLocation(null);
  }

  @Override
  public void onSuccess(boolean success) {
    host.getDispatcher().post(callback::onDone, false);
  }

  @Override
  public void onFailure(boolean restoreScreen) {
  }
}
