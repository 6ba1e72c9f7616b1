package com.google.googlenav.friend;

import app.location.GmmLocation;
import app.location.LocationProvider;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import app.ui.controls.DetailsSource;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.LongSet;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's friends and keeps them as a FriendList: the friend list request (100) names the
 * friends, the friends-by-id request (87) brings each one's details and last location. The user's
 * own entry (index 0) carries the device's location. A host screen shows the loading, the
 * selection and the list; the listener hears each new list (on the request thread).
 */
public class FriendManager implements FriendListResponseListener, FriendProtoListener {

  /** The screen that shows the friends. */
  public interface MapHost {
    void showLoading();

    void hideLoading();

    void clearSelection();

    void setState(byte state);

    FriendDirectory getFriendStore();
  }

  /** Friends by id. */
  public interface FriendDirectory {
    Friend getFriend(Long id);
  }

  /** Loads the friends again, after the given delay. */
  public interface Refresher {
    void refresh(ProtoBuf request, long delayMillis);
  }

  /** Hears each newly loaded list; null when the friends could not be loaded. */
  public interface Listener {
    void onFriendsLoaded(FriendList friends);
  }

  final MapHost mapHost;
  final Refresher friendList;
  private volatile FriendList friends;
  private volatile Listener listener;
  private Friend selected;
  private volatile long requestTime;
  private volatile long loadTime;

  public FriendManager(MapHost mapHost) {
    this.mapHost = mapHost;
    this.friendList = (request, delayMillis) -> load();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /** Starts loading the friends. */
  public void load() {
    requestTime = now();
    mapHost.showLoading();
    TaskDispatcher.getInstance().add(new FriendListRequest(true, true, this));
  }

  /** When the friends were last asked for (the app's clock). */
  public long getLastRequestTime() {
    return requestTime;
  }

  /** When the friends last came in (the app's clock). */
  public long getLoadTime() {
    return loadTime;
  }

  private static long now() {
    com.google.googlenav.common.Config config = com.google.googlenav.common.Config.getInstance();
    return config != null ? config.getClock().currentTimeMillis() : System.currentTimeMillis();
  }

  /** The friends as last loaded, or null before the first load. */
  public FriendList getFriendList() {
    return friends;
  }

  public Friend getSelectedFriend() {
    return selected;
  }

  public void selectFriend(Friend friend) {
    selected = friend;
  }

  /**
   * Goes through the friends whose invites are pending in the host's invite wizard; those given a
   * choice leave the pending list and the friends load again.
   */
  public void reviewInvites(com.google.googlenav.ui.wizard.ActivityHost host,
      imagecache.FriendDialogCallback images) {
    List<Friend> pending = new ArrayList<Friend>();
    for (int i = 1; i < friends.size(); i++) {
      if (friends.getFriend(i).isPending()) {
        pending.add(friends.getFriend(i));
      }
    }
    host.startInvites(pending, images, new FriendRemovalListener(this, pending));
  }

  /** Takes the friend out of the list's order and back to the location it was loaded with. */
  public void resetFriendState(Friend friend) {
    if (friend == selected) {
      selected = null;
    }
    friend.setIndex(-1);
    friend.reset();
  }

  /** The list names the friends (and their circles): their details come by id. */
  @Override
  public void onFriendsLoaded(List records) {
    LongSet ids = new LongSet();
    for (Object record : records) {
      com.google.googlenav.friend.FriendRecord entry = (com.google.googlenav.friend.FriendRecord) record;
      if (entry.getType() == FriendTargetType.GAIA_ID) {
        ids.add(entry.getId());
      }
    }
    if (ids.isEmpty()) {
      onProtosLoaded(new ProtoBuf[0]);
    } else {
      TaskDispatcher.getInstance().add(new FriendIdListRequest(ids, this));
    }
  }

  @Override
  public void onProtosLoaded(ProtoBuf[] protos) {
    List<FriendRecord> records = new ArrayList<FriendRecord>();
    records.add(selfRecord());
    for (ProtoBuf proto : protos) {
      records.add(toRecord(proto));
    }
    FriendList list = new FriendList(new DetailsSource.Results(records.toArray(new FriendRecord[0])));
    for (int i = 0; i < list.size(); i++) {
      list.getFriend(i).setIndex(i);
    }
    deliver(list);
  }

  @Override
  public void onEmpty() {
    deliver(null);
  }

  private void deliver(FriendList list) {
    if (list != null) {
      friends = list;
      loadTime = now();
    }
    mapHost.hideLoading();
    Listener current = listener;
    if (current != null) {
      current.onFriendsLoaded(list);
    }
  }

  /** The user's own entry: the device's location, no id. */
  private static FriendRecord selfRecord() {
    LocationProvider provider = LocationProvider.getInstance();
    GmmLocation here = provider != null ? provider.getLocation() : null;
    FriendRecord record = new FriendRecord(
        here != null ? GmmLocation.getPointOf(here) : null, "", (byte) 0);
    if (here != null) {
      record.getProto().setLong(FriendRecord.TIMESTAMP, here.getTime());
    }
    return record;
  }

  /**
   * A friend of the friends-by-id answer (1 id, 2 name, 3 e-mail, 4 photo, 6/7 latitude/longitude
   * E6, 8 time of the location, 9 invite pending, 10 the user's sharing with the friend as the
   * profile's status: 308 shared, 309 coarse, 310 not shared) as the record a Friend wraps.
   */
  static FriendRecord toRecord(ProtoBuf friend) {
    ProtoBuf record = new ProtoBuf(FriendRecord.RECORD);
    record.setString(FriendRecord.ID, String.valueOf(friend.getLong(1)));
    record.setString(FriendRecord.TITLE, friend.has(2) ? friend.getString(2) : "");
    if (friend.has(3)) {
      record.setString(FriendRecord.SUBTITLE, friend.getString(3));
    }
    if (friend.has(4)) {
      record.addString(FriendRecord.PHOTO_URL, friend.getString(4));
    }
    if (friend.has(6) && friend.has(7)) {
      record.setInt(FriendRecord.LAT_E6, friend.getInt(6));
      record.setInt(FriendRecord.LNG_E6, friend.getInt(7));
    }
    if (friend.has(8)) {
      record.setLong(FriendRecord.TIMESTAMP, friend.getLong(8));
    }
    if (friend.has(9) && friend.getBool(9)) {
      record.setInt(FriendRecord.FLAGS, FriendRecord.TEMPORARY);
    }
    FriendRecord shown = new FriendRecord(record);
    if (friend.has(10)) {
      Friend.setStatus(shown, friend.getInt(10));
    }
    return shown;
  }
}
