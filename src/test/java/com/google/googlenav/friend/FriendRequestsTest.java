/*
 * Runs friend requests against the MapsApp rule's server and its friends data: list loading with
 * circles, removals through a settings message, id lookups and status requests. A NoLoginHelper
 * subclass installed before each test records every RPC status it is told of, and it is cleared
 * afterwards. Listener keeps what a FriendListRequest hands back, and later requests in a test see
 * earlier removals.
 */
package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.LongSet;
import java.util.ArrayList;
import java.util.List;
import login.LoginHelper;
import login.NoLoginHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** The friend requests against the server stand-in and its friends data. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {
  @Rule public final MapsApp app = new MapsApp();
  private final List<Integer> serverStatuses = new ArrayList<>();

  @Before
  public void startServer() throws Exception {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    // Installed as the global LoginHelper, so status changes reported during requests land in
    // serverStatuses.
    LoginHelper.setInstance(new NoLoginHelper() {
      @Override public void onStatusChanged(int rpcStatus) {
        serverStatuses.add(rpcStatus);
      }
    });
  }

  @After
  public void removeLoginHelper() {
    LoginHelper.setInstance(null); // the next test's start makes its own
  }

  /** Collects what a friend list request hands its listener. */
  private static final class Listener implements FriendListResponseListener {
    /**
     * A raw List, as the listener interface passes it. It stays null until onFriendsLoaded runs.
     */
    List friends;
    /**
     * Set by onEmpty. A failed list request reports through this instead of delivering a list.
     */
    boolean empty;

    @Override public void onFriendsLoaded(List friends) {
      this.friends = friends;
    }

    @Override public void onEmpty() {
      empty = true;
    }
  }

  @Test
  public void friendListLoadsFriendsThenCirclesWithTheirMembers() {
    Listener listener = new Listener();
    // The listener is read right after fetch, so the request completes within the call.
    new FriendListRequest(false, true, listener).fetch();
    // Five entries, people first and circles after, so index 0 is the person Ana and index 4 is
    // the Family circle.
    assertEquals(5, listener.friends.size());
    FriendRecord ana = (FriendRecord) listener.friends.get(0);
    assertEquals(FriendTargetType.GAIA_ID, ana.getType());
    assertEquals(1001L, ana.getId());
    assertEquals("Ana Ames", ana.getTitle());
    FriendRecord family = (FriendRecord) listener.friends.get(4);
    assertEquals(FriendTargetType.CIRCLE, family.getType());
    assertEquals("Family", family.getTitle());
    // A circle's subtitle joins its members' names with ", " and its count is the member count, 2
    // here.
    assertEquals("Ana Ames, Bo Berg", family.getSubtitle());
    assertEquals(2, family.getCount());
  }

  @Test
  public void removedFriendLeavesTheListAndFailedRequestReportsEmpty() {
    LongSet removed = new LongSet();
    removed.add(1002L);
    // Only the fifth argument, the removed ids, is given. It takes 1002 off the server's list.
    new FriendSettingsMessage(null, null, null, null, removed, null, null, null).fetch();
    LongSet ids = new LongSet();
    ids.add(1001L);
    ids.add(1002L);
    // Asking for both ids after the removal returns one proto, for the remaining 1001.
    FriendProtoResult result = (FriendProtoResult) new FriendIdListRequest(ids, null).fetch();
    assertTrue(result.success);
    assertEquals(1, result.protos.length);

    // With the server stopped, the same list request fails and the listener gets onEmpty instead
    // of friends.
    app.server.stop();
    Listener listener = new Listener();
    new FriendListRequest(false, true, listener).fetch();
    assertTrue(listener.empty);
  }

  @Test
  public void aCircleWhoseMembersWereAllRemovedStillLetsTheListLoad() {
    LongSet removed = new LongSet();
    removed.add(1001L);
    removed.add(1002L);
    new FriendSettingsMessage(null, null, null, null, removed, null, null, null).fetch();
    Listener listener = new Listener();
    new FriendListRequest(false, true, listener).fetch();
    assertFalse(listener.empty);
    // The circle is the last entry. With both members removed its count is 0, yet the list still
    // loads rather than reporting empty.
    FriendRecord family = (FriendRecord) listener.friends.get(listener.friends.size() - 1);
    assertEquals("Family", family.getTitle());
    assertEquals(0, family.getCount());
  }

  @Test
  public void statusRequestCarriesTheSharingSettingAndFailsForAnUnknownName() {
    FriendStatusResult result =
        (FriendStatusResult) new FriendStatusRequest(List.of(2), null, true).fetch();
    assertTrue(result.success);
    assertNotNull(new FriendProtoWrapper(result.response).getSubProto(2));
    FriendStatusResult failed =
        (FriendStatusResult) new FriendStatusRequest(List.of(5), null, true).fetch();
    assertFalse(failed.success);
    // Only the failing request reports a status, so the list holds a single 1.
    assertEquals(List.of(1), serverStatuses);
  }
}
