/*
 * Loads the friend and group list. writeRequest sends a GET_FRIENDS_REQUEST whose list filter
 * comes from the two show flags. readResponse turns each friend message into a FriendRecord, then
 * turns each group message into a FriendRecord that carries its members' names. onComplete hands
 * the combined list to the listener, with friends first in response order and groups after them.
 * The friends field is the only state passed from readResponse to onComplete; it stays null unless
 * the response code is 0, and then onComplete calls onEmpty.
 */
package com.google.googlenav.friend;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendMessageTypes;

import login.LoginHelper;
import protos.FriendListTypes;
import com.google.googlenav.AsyncTasks.BaseRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request to get the friends and groups.
 * 
 */
public class FriendListRequest extends BaseRequest {

  private final FriendListResponseListener callback;
  private boolean showOnMap = false;
  private boolean showInList = true;
  /**
   * Null until a successful response; onComplete uses null to choose onEmpty over onFriendsLoaded.
   */
  private List friends;

  public FriendListRequest(boolean showOnMap, boolean showInList,
                           FriendListResponseListener callback) {
    this.showOnMap = showOnMap;
    this.showInList = showInList;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return 100;
  }

  @Override
  public void writeRequest(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(FriendMessageTypes.GET_FRIENDS_REQUEST);
    ProtoBuf filter = new ProtoBuf(FriendListTypes.LIST_FILTER);
    // Filter field 1 carries showOnMap and field 2 carries showInList.
    filter.setBool(1, showOnMap);
    filter.setBool(2, showInList);
    request.setProtoBuf(1, filter);
    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readResponse(DataInput input) throws IOException {
    ProtoBuf response = ProtoUtil.read(FriendMessageTypes.GET_FRIENDS_RESPONSE, input);
    int responseCode = ProtoUtil.getInt(response, 1, -1);
    int errorCode = ProtoUtil.getInt(response.getProtoBuf(2), 1, -1);

    switch (responseCode) {
      case 0: {
        friends = new ArrayList();
        // Maps a group id to the names of the friends listed in it, built from field 5 of each
        // friend message. The long keys are autoboxed to Long both when stored and when looked up,
        // so the lookups match.
        final Map idToGroupInfoMap = Maps.newHashMap();
        int numFriends = response.getCount(3);
        for (int i = 0; i < numFriends; i++) {
          ProtoBuf friendProto = response.getProtoBuf(3, i);
          final FriendRecord friend = FriendRecord.parse(friendProto);
          friends.add(friend);

          // collect friend id lists for each group
          int numGroups = friendProto.getCount(5);
          for (int j = 0; j < numGroups; j++) {
            long groupId = friendProto.getLong(5, j);
            List/*<String>*/ idList = (List) idToGroupInfoMap.get(groupId);
            if (idList == null) {
              idList = Lists.newArrayList();
              idToGroupInfoMap.put(groupId, idList);
            }
            // The list collects each friend's name, not the id, and that text is what the group
            // record shows.
            idList.add(friend.getName());
          }
        }

        // Groups arrive in field 4, and each group's id is read from its field 1.
        int numGroups = response.getCount(4);
        for (int i = 0; i < numGroups; i++) {
          ProtoBuf groupProto = response.getProtoBuf(4, i);
          List/*<String>*/ friendIds = (List) idToGroupInfoMap.get(groupProto.getLong(1));
          // A group that no friend refers to gets an empty list, which joins to an empty string.
          if (friendIds == null) {
            friendIds = Lists.newArrayList();
          }
          // Member names are sorted case-insensitively and joined with ", ". For example, [b, A]
          // gives "A, b".
          Collections.sort(friendIds, Ordering.from(String.CASE_INSENSITIVE_ORDER));
          String friendNames = Joiner.on(", ").join(friendIds);
          // The group record is added after every friend, so groups always follow friends in the
          // list.
          final FriendRecord gr = FriendRecord.parse(groupProto, friendNames);
          friends.add(gr);
        }
        break;
      }
      // Friends is not assigned on failure, which later sends the listener to onEmpty.
      default: {
        LoginHelper.getInstance().log(errorCode);
        break;
      }
    }
    return true;
  }

  @Override
  public void onError() {
    if (callback != null) {
      // On error the listener gets onEmpty, provided one was given.
      callback.onEmpty();
    }
  }

  @Override
  public void onComplete() {
    super.onComplete();

    // A successful reply with no friends and no groups still calls onFriendsLoaded, with an empty
    // list.
    if (callback != null && friends != null) {
      callback.onFriendsLoaded(friends);
    } else if (callback != null) {
      callback.onEmpty();
    }
  }
}
