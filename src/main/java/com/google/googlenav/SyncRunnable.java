package com.google.googlenav;

import app.items.ProtoCallback;
import app.items.ProtoMessage;
import app.items.StringCallback;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ItemServiceProtos;

/**
 * The sync of one saved item (ItemManager.scheduleSync): an item request (type 77) naming it;
 * when the server has answered, the owner is told the item's name.
 */
public class SyncRunnable extends ProtoMessage {

  public SyncRunnable(final StringCallback owner, final String name) {
    super(new ProtoBuf(ItemServiceProtos.REQUEST));
    setCallback(new ProtoCallback() {
      @Override
      public void onProto(ProtoBuf item) {
        owner.onResult(name);
      }
    });
  }
}
