/*
 * Sends friend setting changes to the server as one FRIEND_SETTINGS_REQUEST. The request holds up
 * to eight repeated fields: user ids (1), nicknames (2), phone numbers (3), added (4), removed
 * (5), updated (6), blocked (7) and hidden ids (8). A field is left out when its collection is
 * null. readResponse turns the reply's status into the enabled field and into calls to setEnabled,
 * an empty hook for subclasses.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.LongSet;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import com.google.googlenav.AsyncTasks.BaseRequest;
import services.AppServices;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Message for handling setting changes on a friend set.
 */
public class FriendSettingsMessage extends BaseRequest {
  /**
   * Written only by readResponse, which sets it true only for status 0.
   */
  private boolean enabled;
  private final LongSet userIds;
  private Vector nicknames;
  private Vector phoneNumbers;
  private LongSet addedIds;
  private LongSet removedIds;
  private LongSet updatedIds;
  private LongSet blockedIds;
  private LongSet hiddenIds;

  public FriendSettingsMessage(LongSet userIds, Vector nicknames,
      Vector phoneNumbers, LongSet addedIds,
      LongSet removedIds, LongSet updatedIds, LongSet blockedIds,
      LongSet hiddenIds) {
    this.userIds = userIds;
    this.nicknames = nicknames;
    this.phoneNumbers = phoneNumbers;
    this.addedIds = addedIds;
    this.removedIds = removedIds;
    this.updatedIds = updatedIds;
    this.blockedIds = blockedIds;
    this.hiddenIds = hiddenIds;
 }

  @Override
  public int getType() {
    return 47;
  }

  @Override
  public void writeRequest(DataOutput dos) throws IOException {
    ProtoBuf request = new ProtoBuf(
        FriendRequestProtos.FRIEND_SETTINGS_REQUEST);
    // Add our added friends to the request.
    if (userIds != null) {
      int numberIds = userIds.size();
      for (int i = 0; i < numberIds; i++) {
        request.addLong(1,
                        userIds.get(i));
      }
    }
    if (nicknames != null) {
      // Each nickname element is cast to String, so any other element type throws
      // ClassCastException mid-write.
      for (int i = 0, size = nicknames.size(); i < size; i++) {
        request.addString(2,
                        (String)nicknames.elementAt(i));
     }
   }
   // Phone numbers go in vector order as their own field 3, written independently of the nickname
   // and user id lists.
   if (phoneNumbers != null) {
    for (int i = 0, size = phoneNumbers.size(); i < size; i++) {
      request.addString(3,
                        (String)phoneNumbers.elementAt(i));
    }
  }
   // The added, removed, updated, blocked and hidden sets follow the same pattern, each in its own
   // field, in that order.
   if (addedIds != null) {
     int numberIds = addedIds.size();
     for (int i = 0; i < numberIds; i++) {
       request.addLong(4,
                       addedIds.get(i));
     }
   }
   if (removedIds != null) {
     int numberIds = removedIds.size();
     for (int i = 0; i < numberIds; i++) {
       request.addLong(5,
                       removedIds.get(i));
     }
   }
   if (updatedIds != null) {
     int numberIds = updatedIds.size();
     for (int i = 0; i < numberIds; i++) {
       request.addLong(6,
                       updatedIds.get(i));
     }
   }
   if (blockedIds != null) {
     int numberIds = blockedIds.size();
     for (int i = 0; i < numberIds; i++) {
       request.addLong(7,
                       blockedIds.get(i));
     }
  }
  if (hiddenIds != null) {
    int numberIds = hiddenIds.size();
    for (int i = 0; i < numberIds; i++) {
      request.addLong(8,
                      hiddenIds.get(i));
    }
 }
 // The cast requires dos to also be an OutputStream; the message is written with a size prefix.
 request.outputWithSizeTo((OutputStream) dos);
}

  @Override
  public boolean readResponse(DataInput dis) throws IOException {
    ProtoBuf response =
        ProtoUtil.readProtoBuf(
            FriendRequestProtos.FRIEND_SETTINGS_RESPONSE,
            dis);
    int status = ProtoUtil.getIntOrDefault(response, 1, -1);
    int errorCode = ProtoUtil.getIntOrDefault(response.getProtoBuf(2),
        1,
        -1);
    // Clearing first means a repeated read that fails does not leave enabled true from an earlier
    // success.
    enabled = false;
    switch (status) {
      case 0:
        // If we succeeded, update the local settings.
        enabled = true;
        setEnabled(true);
        break;
      // Status 1 disables the settings and then also reports errorCode, because there is no break.
      case 1:
        setEnabled(false);
        // falls through to report the error code
      default:
        // Any other status, including -1 for a missing one, only reports the error; setEnabled is
        // not called.
        AppServices.getErrorHandler().handleError(errorCode);
        break;
    }
    return true;
  }

  /**
   * Called with true on status 0 and false on status 1; subclasses override it to apply the
   * change.
   */
  public void setEnabled(boolean b) {
    // Does nothing by default.
  }
}
