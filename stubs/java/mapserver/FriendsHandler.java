// Stand-in for the map server's friend service: the friend list (type 100), friends by id (87),
// the user's friend settings (71), changes to friends (47), the friend and blocked ids (54) and the
// user's contact address entries (ProtoRequest.TYPE). Answers are computed from
// stubs/data/friends.txt; changes the app sends (removed friends, the user's sharing with each friend,
// address entries sent back) are kept for the life of the server.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ProtoRequest;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.FriendDetail;
import com.google.wireless.googlenav.proto.j2me.FriendMessageTypes;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;
import com.google.wireless.googlenav.proto.j2me.FriendStatusMessageTypes;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FriendsHandler {
  private static final File DATA = new File(MapServer.DATA, "friends.txt");

  /** A settings name in a status request and the answer field that carries it (FriendProtoWrapper). */
  private static final Map<Integer, Integer> SETTING_FIELDS = Map.of(0, 7, 1, 8, 2, 3, 6, 11);

  static final class Friend {
    long id;
    String email;
    String photoId;
    double latitude;
    double longitude;
    int minutesAgo;
    String name;
    boolean pending;
    /** The user's sharing with the friend (field 10): 308 shared, 309 coarse, 310 not shared. */
    int sharing = 308;
  }

  private final Map<Long, Friend> friends = new LinkedHashMap<Long, Friend>();
  private final Map<Long, String> groupNames = new LinkedHashMap<Long, String>();
  private final Map<Long, List<Long>> groupMembers = new HashMap<Long, List<Long>>();
  private final Map<Integer, Boolean> settings = new HashMap<Integer, Boolean>();
  private ProtoBuf details = new ProtoBuf(FriendDetail.DETAIL);

  /** Registers an answer for each friend request type. */
  static void register(Map<Integer, MapServer.Handler> handlers) {
    FriendsHandler friends = new FriendsHandler();
    handlers.put(100, (in, out) -> friends.answerList(ProtoUtil.readProto(FriendMessageTypes.GET_FRIENDS_REQUEST, in), out));
    handlers.put(87, (in, out) -> friends.answerIds(ProtoUtil.readProto(FriendMessageTypes.GET_INDIVIDUAL_FRIENDS_REQUEST, in), out));
    handlers.put(71, (in, out) -> friends.answerStatus(ProtoUtil.readProto(FriendStatusMessageTypes.FRIEND_STATUS_REQUEST, in), out));
    handlers.put(47, (in, out) -> friends.answerSettings(ProtoUtil.readProto(FriendRequestProtos.FRIEND_SETTINGS_REQUEST, in), out));
    handlers.put(54, (in, out) -> friends.answerFriendIds(ProtoUtil.readProto(FriendRequestProtos.GET_FRIEND_IDS_REQUEST, in), out));
    handlers.put(ProtoRequest.TYPE, (in, out) -> friends.answerDetails(ProtoUtil.readProto(FriendDetail.DETAIL, in), out));
  }

  private synchronized void load() throws IOException {
    if (!settings.isEmpty() || !friends.isEmpty()) {
      return;
    }
    for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
      String[] words = line.trim().split("\\s+");
      if (words[0].isEmpty() || words[0].startsWith("#")) {
        continue;
      }
      switch (words[0]) {
        case "friend":
        case "invite":
          Friend friend = new Friend();
          friend.pending = words[0].equals("invite");
          friend.id = Long.parseLong(words[1]);
          friend.email = words[2];
          friend.photoId = words[3].equals("-") ? null : words[3];
          friend.latitude = Double.parseDouble(words[4]);
          friend.longitude = Double.parseDouble(words[5]);
          friend.minutesAgo = Integer.parseInt(words[6]);
          friend.name = String.join(" ", Arrays.copyOfRange(words, 7, words.length));
          friends.put(friend.id, friend);
          break;
        case "group":
          long groupId = Long.parseLong(words[1]);
          List<Long> members = new ArrayList<Long>();
          for (String member : words[2].split(",")) {
            members.add(Long.parseLong(member));
          }
          groupMembers.put(groupId, members);
          groupNames.put(groupId, String.join(" ", Arrays.copyOfRange(words, 3, words.length)));
          break;
        case "address":
          ProtoBuf entry = new ProtoBuf(FriendDetail.ENTRY);
          entry.setString(1, words[2]);
          entry.setString(2, words[3]);
          entry.addString(4, String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
          details.addProtoBuf(Integer.parseInt(words[1]), entry);
          break;
        case "setting":
          settings.put(Integer.parseInt(words[1]), Boolean.parseBoolean(words[2]));
          break;
        default:
          throw new IOException("unknown line in " + DATA + ": " + line);
      }
    }
  }

  /** A friend as the list answers carry it; field 5 lists the groups it belongs to, 6-8 its last location. */
  private ProtoBuf friendProto(ProtoBuf answer, Friend friend) {
    ProtoBuf proto = new ProtoBuf(answer.getType().getNestedType(3));
    proto.setLong(1, friend.id);
    proto.setString(2, friend.name);
    proto.setString(3, friend.email);
    if (friend.photoId != null) {
      proto.setString(4, friend.photoId);
    }
    for (Map.Entry<Long, List<Long>> group : groupMembers.entrySet()) {
      if (group.getValue().contains(friend.id)) {
        proto.addLong(5, group.getKey());
      }
    }
    proto.setInt(6, (int) Math.round(friend.latitude * 1e6));
    proto.setInt(7, (int) Math.round(friend.longitude * 1e6));
    proto.setLong(8, System.currentTimeMillis() - friend.minutesAgo * 60000L);
    if (friend.pending) {
      proto.setBool(9, true);
    }
    proto.setInt(10, friend.sharing);
    return proto;
  }

  private synchronized void answerList(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    ProtoBuf answer = new ProtoBuf(FriendMessageTypes.GET_FRIENDS_RESPONSE);
    answer.setInt(1, 0);
    for (Friend friend : friends.values()) {
      answer.addProtoBuf(3, friendProto(answer, friend));
    }
    for (Map.Entry<Long, String> group : groupNames.entrySet()) {
      int count = 0;
      for (long member : groupMembers.get(group.getKey())) {
        count += friends.containsKey(member) ? 1 : 0;
      }
      ProtoBuf proto = new ProtoBuf(answer.getType().getNestedType(4));
      proto.setLong(1, group.getKey());
      proto.setString(2, group.getValue());
      proto.setInt(3, count);
      answer.addProtoBuf(4, proto);
    }
    ProtoUtil.writeTo(out, answer);
  }

  /** The friends asked for by id; unknown ids are left out. */
  private synchronized void answerIds(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    ProtoBuf answer = new ProtoBuf(FriendMessageTypes.GET_INDIVIDUAL_FRIENDS_RESPONSE);
    answer.setInt(1, 0);
    for (int i = 0; i < request.getCount(1); i++) {
      Friend friend = friends.get(request.getLong(1, i));
      if (friend != null) {
        answer.addProtoBuf(3, friendProto(answer, friend));
      }
    }
    ProtoUtil.writeTo(out, answer);
  }

  /** Each setting asked for by name, as {1 on}; a name with no field fails the request (status 1). */
  private synchronized void answerStatus(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    ProtoBuf answer = new ProtoBuf(FriendStatusMessageTypes.FRIEND_STATUS_RESPONSE);
    int status = 0;
    for (int i = 0; i < request.getCount(1); i++) {
      int name = request.getInt(1, i);
      Integer field = SETTING_FIELDS.get(name);
      if (field == null) {
        status = 1;
        continue;
      }
      ProtoBuf setting = new ProtoBuf(answer.getType().getNestedType(field));
      setting.setBool(1, Boolean.TRUE.equals(settings.get(name)));
      answer.setProtoBuf(field, setting);
    }
    answer.setInt(1, status);
    if (status != 0) {
      ProtoBuf serverStatus = new ProtoBuf(answer.getType().getNestedType(2));
      serverStatus.setInt(1, status);
      answer.setProtoBuf(2, serverStatus);
    }
    ProtoUtil.writeTo(out, answer);
  }

  /** Whether the user reports location: status 0 when on, 1 when off. */
  private int sharingStatus() {
    return Boolean.TRUE.equals(settings.get(2)) ? 0 : 1;
  }

  /**
   * Friends added (1, 4) are no longer pending; removed friends (5) leave the list; updated (6),
   * hidden (8) and blocked (7) friends keep the user's sharing with them as shared, coarse and not
   * shared; the answer tells whether sharing is on.
   */
  private synchronized void answerSettings(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    for (int tag : new int[] {1, 4}) {
      for (int i = 0; i < request.getCount(tag); i++) {
        Friend friend = friends.get(request.getLong(tag, i));
        if (friend != null) {
          friend.pending = false;
        }
      }
    }
    for (int i = 0; i < request.getCount(5); i++) {
      friends.remove(request.getLong(5, i));
    }
    for (int tag : new int[] {6, 8, 7}) {
      for (int i = 0; i < request.getCount(tag); i++) {
        Friend friend = friends.get(request.getLong(tag, i));
        if (friend != null) {
          friend.sharing = tag == 6 ? 308 : tag == 8 ? 309 : 310;
        }
      }
    }
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.FRIEND_SETTINGS_RESPONSE);
    answer.setInt(1, sharingStatus());
    ProtoUtil.writeTo(out, answer);
  }

  /** Blocked ids leave the list; the answer tells whether sharing is on. */
  private synchronized void answerFriendIds(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    for (int i = 0; i < request.getCount(2); i++) {
      friends.remove(request.getLong(2, i));
    }
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.GET_FRIEND_IDS_RESPONSE);
    answer.setInt(1, sharingStatus());
    ProtoUtil.writeTo(out, answer);
  }

  /** The user's address entries; details sent with entries replace them. */
  private synchronized void answerDetails(ProtoBuf request, DataOutputStream out) throws IOException {
    load();
    if (request.getCount(4) + request.getCount(5) > 0) {
      details = request;
    }
    ProtoBuf answer = new ProtoBuf(ProtoRequest.answerType(FriendDetail.DETAIL));
    answer.setInt(1, 0);
    answer.setProtoBuf(3, details);
    ProtoUtil.writeTo(out, answer);
  }
}
