package com.google.googlenav.ui.friend;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.ui.UiController;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends as the main screen shows them (latitude: links): in a list of friend rows, on the map
 * as a layer of their last locations, or one friend centred on the map. Each opening loads the
 * friends anew through the FriendManager; what was asked is done once they are in.
 */
public class FriendsScreen implements FriendManager.MapHost, FriendManager.Listener,
    FriendManager.FriendDirectory, FriendDialogHost, FriendActionHandler,
    imagecache.FriendDialogCallback {
  /** What to do once the friends are loaded. */
  private static final byte SHOW_LIST = 1;
  private static final byte SHOW_MAP = 2;
  private static final byte SHOW_FRIEND = 3;
  private static final byte SHOW_PROFILE = 4;
  /** The friends layer's own reload: the layer refreshes itself once the friends are in. */
  private static final byte REFRESH = 5;

  private final Activity activity;
  private final UiController controller;
  private final FriendManager manager;
  private final Handler main = new Handler(Looper.getMainLooper());
  private byte state;
  private Long friendId;
  private boolean loading;
  private FriendsListDialog dialog;
  private app.ui.controls.EmptyHistorySection layer;
  private FriendProfileDialog profile;
  /** Those told when asked-for friend photos have come (friend options dialogs). */
  private final java.util.Set<app.ui.callbacks.Callback> photoWaiters =
      new java.util.LinkedHashSet<app.ui.callbacks.Callback>();
  private long loadedAt;

  public FriendsScreen(Activity activity, UiController controller) {
    this.activity = activity;
    this.controller = controller;
    this.manager = new FriendManager(this);
    manager.setListener(this);
  }

  public FriendManager getManager() {
    return manager;
  }

  public void showList() {
    open(SHOW_LIST, null);
  }

  public void showOnMap() {
    open(SHOW_MAP, null);
  }

  /** Loads the friends anew for the friends layer (which then shows them). */
  public void update() {
    open(REFRESH, null);
  }

  /** Centres the map on one friend (an id that is not a number shows all friends). */
  public void showFriend(String userId) {
    Long id = null;
    try {
      id = userId == null ? null : Long.valueOf(userId);
    } catch (NumberFormatException e) {
      id = null;
    }
    open(id == null ? SHOW_MAP : SHOW_FRIEND, id);
  }

  /** Opens a friend's profile (the user's own entry has none). */
  public void showProfile(String userId) {
    Long id = null;
    try {
      id = userId == null ? null : Long.valueOf(userId);
    } catch (NumberFormatException e) {
      id = null;
    }
    open(id == null ? SHOW_LIST : SHOW_PROFILE, id);
  }

  public FriendProfileDialog getProfile() {
    return profile;
  }

  private void open(byte what, Long id) {
    state = what;
    friendId = id;
    manager.load();
  }

  public boolean isLoading() {
    return loading;
  }

  public FriendsListDialog getDialog() {
    return dialog;
  }

  public app.ui.controls.EmptyHistorySection getLayer() {
    return layer;
  }

  @Override
  public void showLoading() {
    loading = true;
  }

  @Override
  public void hideLoading() {
    loading = false;
  }

  @Override
  public void clearSelection() {
    manager.selectFriend(null);
    if (layer != null) {
      layer.setSelectedIndex(-1);
    }
  }

  @Override
  public void setState(byte state) {
    this.state = state;
  }

  @Override
  public FriendManager.FriendDirectory getFriendStore() {
    return this;
  }

  @Override
  public Friend getFriend(Long id) {
    FriendList friends = manager.getFriendList();
    return friends == null ? null : friends.getFriendById(id);
  }

  /** Called on the request thread: the screen is updated on the main thread. */
  @Override
  public void onFriendsLoaded(final FriendList friends) {
    main.post(() -> show(friends));
    app.ui.controls.EmptyHistorySection shown = layer;
    if (friends != null && shown != null
        && controller.getLayerManager().getLatitudeLayer() == shown) {
      shown.onFriendsSynced();
    }
  }

  private void show(FriendList friends) {
    loadedAt = System.currentTimeMillis();
    if (friends == null) {
      controller.showMessage(com.google.googlenav.Strings.get(109));
      return;
    }
    switch (state) {
      case REFRESH:
        break;
      case SHOW_LIST:
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        dialog = new FriendsListDialog(this, friends);
        dialog.show();
        if (friends.hasPendingFriends()) {
          manager.reviewInvites(controller.getActivityHost(), this);
        }
        break;
      case SHOW_FRIEND:
        Friend friend = friendId == null ? null : friends.getFriendById(friendId);
        showLayer(friends, friend);
        break;
      case SHOW_PROFILE:
        Friend shown = friends.getFriendById(friendId);
        if (shown != null && !shown.isCurrentUser()) {
          profile = new FriendProfileDialog(shown, this, new ProfileActions(shown), this);
          profile.show();
        }
        break;
      default:
        manager.selectFriend(null); // all the friends: none followed
        showLayer(friends, null);
        break;
    }
  }

  /** Shows the friends with a location as a layer of places; selects and centres on one if given. */
  public void showLayer(FriendList friends, Friend selected) {
    List<FriendRecord> records = new ArrayList<FriendRecord>();
    int selectedIndex = -1;
    for (int i = 1; i < friends.size(); i++) {
      Friend friend = friends.getFriend(i);
      if (friend.isShownOnMap()) {
        // The chosen friend by id: a list shown before a reload holds the earlier objects.
        if (selected != null && friend.getId().equals(selected.getId())) {
          selectedIndex = records.size();
          selected = friend;
        }
        // Numbered from 1 as search results are: a record's bubble needs its index.
        friend.getRecord().setIndex(records.size() + 1);
        records.add(friend.getRecord());
      }
    }
    QueryNormalizer query = new SearchRequestBuilder().setQuery("").build();
    query.setResults(records.toArray(new FriendRecord[records.size()]));
    if (layer == null) {
      layer = new app.ui.controls.EmptyHistorySection(this, controller,
          new map.Projection(controller.getMap().getMapController()),
          controller.getMap().getMapController(), query);
    }
    controller.showLayer(layer);
    layer.applyResult(query, false, true);
    if (selectedIndex >= 0) {
      manager.selectFriend(selected);
      layer.setSelectedIndex(selectedIndex);
      controller.getMap().getMapController().setCenter(selected.getLocation());
    }
  }

  /** A friend chosen in the list: the list closes and the map centres on the friend. */
  void onFriendChosen(Friend friend) {
    if (dialog != null) {
      dialog.dismiss();
    }
    FriendList friends = manager.getFriendList();
    if (friend != null && friends != null) {
      showLayer(friends, friend);
    }
  }

  Activity getActivity() {
    return activity;
  }

  /** The time since the friends were loaded, which the profile adds to the location's age. */
  @Override
  public long getTime() {
    return System.currentTimeMillis() - loadedAt;
  }

  @Override
  public com.google.googlenav.ui.NoCheckinsSection getImageProvider() {
    return new FriendImageProvider(this, manager.getFriendList(),
        com.google.googlenav.ui.MapContext.FRIEND_ICON);
  }

  /** Friend photos are not served: none is ever loaded, so the default pictures show. */
  @Override
  public image.ContactPhotoSource getCachedImage(com.google.googlenav.ui.DayOfWeekLabel key) {
    return null;
  }

  @Override
  public void addCallback(app.ui.callbacks.Callback callback) {
    photoWaiters.add(callback);
  }

  @Override
  public void removeCallback(app.ui.callbacks.Callback callback) {
    photoWaiters.remove(callback);
  }

  /** No photo is served, so a request ends at once: those waiting show the default pictures. */
  @Override
  public void request(java.util.Vector photos, app.ui.callbacks.Callback callback) {
    photoWaiters.add(callback);
    for (app.ui.callbacks.Callback waiter : new ArrayList<app.ui.callbacks.Callback>(photoWaiters)) {
      waiter.refreshData();
    }
  }

  /** A pending friend (one who asked to share) can be accepted or rejected. */
  @Override
  public boolean canAccept(Friend friend) {
    return friend.isPending();
  }

  @Override
  public boolean canReject(Friend friend) {
    return friend.isPending();
  }

  @Override
  public boolean canChat(Friend friend) {
    return !friend.isPending() && friend.getEmail() != null;
  }

  /**
   * Sends a change of friends to the server (ids in the slot of the change), then loads again
   * (only refreshing: the profile shown is not opened a second time).
   */
  void sendChange(Friend friend, int slot) {
    state = REFRESH;
    com.google.googlenav.common.LongSet ids = new com.google.googlenav.common.LongSet();
    ids.add(friend.getId().longValue());
    com.google.googlenav.common.LongSet[] slots = new com.google.googlenav.common.LongSet[5];
    slots[slot] = ids;
    com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance().add(
        new com.google.googlenav.friend.FriendSettingsMessage(null, null, null,
            slots[0], slots[1], slots[2], slots[3], slots[4]) {
          @Override
          public void onComplete() {
            super.onComplete();
            manager.load();
          }
        });
  }

  /** What the user does on a profile: changes go to the server, mail and sharing to other apps. */
  final class ProfileActions implements FriendProfileListener {
    private final Friend friend;

    ProfileActions(Friend friend) {
      this.friend = friend;
    }

    private void send(android.content.Intent intent) {
      try {
        activity.startActivity(intent);
      } catch (android.content.ActivityNotFoundException e) {
        // No app takes it: nothing to do.
      }
    }

    private String locationUri() {
      geo.LatLng point = friend.getLocation();
      return point == null ? null
          : "geo:" + point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6;
    }

    @Override
    public void onAccept() {
      sendChange(friend, 0);
      profile.dismiss();
    }

    @Override
    public void onReject() {
      sendChange(friend, 1);
      profile.dismiss();
    }

    @Override
    public void onChat() {
      send(new android.content.Intent(android.content.Intent.ACTION_SENDTO,
          android.net.Uri.parse("mailto:" + friend.getEmail())));
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRemove() {
      sendChange(friend, 1);
      profile.dismiss();
    }

    @Override
    public void onReport() {
      profile.dismiss();
    }

    @Override
    public void onShare() {
      String uri = locationUri();
      if (uri != null) {
        send(new android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, uri));
      }
    }

    @Override
    public void onSendLocation() {
      app.location.LocationProvider provider = app.location.LocationProvider.getInstance();
      app.location.GmmLocation here = provider != null ? provider.getLocation() : null;
      if (here != null) {
        send(new android.content.Intent(android.content.Intent.ACTION_SENDTO,
            android.net.Uri.parse("mailto:" + friend.getSendTarget()))
            .putExtra(android.content.Intent.EXTRA_TEXT,
                "geo:" + here.getLatitude() + "," + here.getLongitude()));
      }
    }

    /**
     * The friend keeps the new status at once (the profile shows it); the server is told: 308
     * shares (updated), 309 shares only a coarse location (hidden), 310 stops sharing (blocked).
     */
    @Override
    public void onStatusChanged(int status) {
      friend.setStatus(status);
      sendChange(friend, status == 310 ? 3 : status == 309 ? 4 : 2);
    }

    @Override
    public void onHome() {
      profile.dismiss();
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onTabletBack() {
    }
  }
}
