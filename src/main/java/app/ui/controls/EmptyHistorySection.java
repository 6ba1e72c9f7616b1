package app.ui.controls;

import android.os.Handler;
import android.os.Looper;

import app.location.LocationProvider;
import app.map.view.MapController;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.friend.FriendStatsLogger;
import com.google.googlenav.ui.friend.FriendsScreen;

/**
 * The friends' last locations on the map: a layer of the friends' place records, of the friends
 * layer type (3), which the main menu's friends mode and view mode 3 find. While it shows, the
 * device's fixes go onto the user's own entry (FriendLocationUpdater); a stale entry has the
 * friends loaded again two minutes later (FriendRefreshTask), and each load that comes in refreshes
 * the layer (FriendSyncCallback).
 */
public class EmptyHistorySection extends DetailsSource {

  /** The id of a layer's info: 0 for the friends' own layer. */
  static final class LayerInfo {
    private final int id;

    LayerInfo(int id) {
      this.id = id;
    }

    int getId() {
      return id;
    }
  }

  /** Runs the layer's refresh task once, after a delay (a later call replaces an earlier one). */
  final class RefreshQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    void schedule(ProtoBuf request, long delayMillis) {
      handler.removeCallbacks(refreshTask);
      handler.postDelayed(refreshTask, delayMillis);
    }

    void cancel() {
      handler.removeCallbacks(refreshTask);
    }
  }

  final AndroidSuggestListener uiExecutor;
  /** The friends' screen: update() loads the friends again. */
  final FriendsScreen friendUpdater;
  final RefreshQueue requestQueue = new RefreshQueue();
  final LayerInfo layerInfo = new LayerInfo(0);
  final FriendLocationUpdater locationUpdater = new FriendLocationUpdater(this);
  final FriendRefreshTask refreshTask = new FriendRefreshTask(this);
  final FriendSyncCallback syncCallback;
  /** Whether device fixes redraw the layer at once. */
  boolean autoUpdate = true;
  /** Set once a fix has moved the user's entry. */
  boolean locationChanged;

  public EmptyHistorySection(FriendsScreen screen, UiController controller,
      map.Projection projection, MapController map, QueryNormalizer friends) {
    super(controller, projection, map, null, friends);
    this.uiExecutor = controller.getUiQueue();
    this.friendUpdater = screen;
    this.syncCallback = new FriendSyncCallback(this, new FriendStatsLogger());
  }

  @Override
  public int getLayerType() {
    return 3;
  }

  /** The friends' menu: the main menu's friends mode (LATITUDE) goes with layer type 3. */
  @Override
  public int getMenuResource() {
    return com.google.android.apps.maps.R.menu.latitude_start;
  }

  public FriendList getFriendList() {
    return friendUpdater.getManager().getFriendList();
  }

  /** Following one friend: a friend is selected and the map centres on it. */
  public boolean isFollowMode() {
    return friendUpdater.getManager().getSelectedFriend() != null;
  }

  /** The friends' list is open over the layer. */
  public boolean isListMode() {
    return friendUpdater.getDialog() != null && friendUpdater.getDialog().isShowing();
  }

  public long getLastRequestTime() {
    return friendUpdater.getManager().getLastRequestTime();
  }

  /** When the friends shown were loaded (their time offsets count from it). */
  public long getTimestamp() {
    return friendUpdater.getManager().getLoadTime();
  }

  /** A load of the friends has come in (on the request thread). */
  public void onFriendsSynced() {
    syncCallback.onComplete();
  }

  public void updateView(boolean redraw) {
    if (redraw) {
      repaint();
    }
  }

  /** Centres the map on the followed friend. */
  public void centerOnFriend() {
    Friend friend = friendUpdater.getManager().getSelectedFriend();
    if (friend != null && friend.getLocation() != null) {
      map.setCenter(friend.getLocation());
    }
  }

  /** Shows the friends as loaded last. */
  @Override
  public void refresh() {
    FriendList friends = getFriendList();
    if (friends != null) {
      friendUpdater.showLayer(friends, null);
    }
  }

  /** Shows the friends as loaded last, centred on the followed friend (found again by id). */
  public void refreshAndCenter() {
    FriendList friends = getFriendList();
    Friend followed = friendUpdater.getManager().getSelectedFriend();
    if (friends != null) {
      friendUpdater.showLayer(friends,
          followed == null ? null : friends.getFriendById(followed.getId()));
    }
  }

  @Override
  public void onShown() {
    super.onShown();
    LocationProvider provider = LocationProvider.getInstance();
    if (provider != null) {
      provider.removeListener(locationUpdater);
      provider.addListener(locationUpdater);
    }
  }

  @Override
  public void onRemoved(boolean destroying) {
    LocationProvider provider = LocationProvider.getInstance();
    if (provider != null) {
      provider.removeListener(locationUpdater);
    }
    requestQueue.cancel();
    super.onRemoved(destroying);
  }
}
