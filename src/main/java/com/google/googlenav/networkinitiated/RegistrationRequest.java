/*
 * Sends a registration id to the server as a size-prefixed protocol buffer, reads back a result
 * code, and passes that code with the id to the callback. writeRequestData builds the outgoing
 * message. readResponseData stores field 1 of the reply, and handleResponse reports whatever was
 * stored.
 */
package com.google.googlenav.networkinitiated;

import proto.NotifyNoDataRunnable;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import com.google.googlenav.AsyncTasks.BaseRequest;

/**
 * Request that sends a C2DM registration id to the server.
 */
public class RegistrationRequest extends BaseRequest {

  private final String registrationId;
  private final RegistrationCallback callback;
  /**
   * Stays 0 until readResponseData runs, so a response that was never read reports code 0.
   */
  private int resultCode;
  private final int requestType;

  public RegistrationRequest(String registrationId,
      int requestType,
      RegistrationCallback callback) {
    this.registrationId = registrationId;
    this.callback = callback;
    this.requestType = requestType;
  }

  @Override
  public int getRequestType() {
    // The dispatcher-facing type is fixed. The constructor's requestType goes into the payload
    // instead.
    return 91;
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public boolean readResponseData(DataInput in) throws IOException {
    ProtoBuf response = com.google.googlenav.common.io.protocol.ProtoUtil.readWithSize(
        FriendRequestProtos.REGISTRATION_RESPONSE, in);
    this.resultCode = response.getInt(1);
    return true;
  }

  @Override
  public void writeRequestData(DataOutput out) throws IOException {
    Config.getInstance().getClock();
    // Field 1 holds the id, field 4 the caller's request type, and repeated field 5 gets a
    // constant 1. The whole message is then nested as field 1 of the request.
    ProtoBuf registrationInfo = new ProtoBuf(NotifyNoDataRunnable.REGISTRATION_INFO);
    registrationInfo.setString(1,
        registrationId);
    registrationInfo.setInt(4, requestType);
    registrationInfo.addInt(5, 1);

    ProtoBuf request = new ProtoBuf(FriendRequestProtos.REGISTRATION_REQUEST);
    request.setProtoBuf(1, registrationInfo);
    // The cast requires the DataOutput passed in to also be an OutputStream, or a
    // ClassCastException is thrown.
    request.outputWithSizeTo((OutputStream) out);
  }

  @Override public void handleResponse() {
    // With a null callback the result code is dropped.
    if (callback != null) {
      callback.onResult(resultCode, registrationId);
    }
  }
}
