package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A request (type TYPE) that sends one proto and reads back an answer of the same schema: the
 * user's contact details as the server keeps them, after storing the sent details when they hold
 * entries. ANSWER: 1 status (0 done), 3 the details. The destination is told the outcome on the
 * request thread.
 */
public class ProtoRequest extends AsyncTasks.BaseRequest {
  public static final int TYPE = 147;

  private final ProtoBuf request;
  private final ResultCallback destination;
  private ProtoBuf response;

  public ProtoRequest(ProtoBuf request, ResultCallback destination) {
    this.request = request;
    this.destination = destination;
  }

  /** The answer's schema: its payload has the sent proto's schema. */
  public static ProtoBufType answerType(ProtoBufType requestType) {
    return new ProtoBufType().addElement(0x215, 1, null).addElement(0x21b, 3, requestType);
  }

  /** The payload of the answer, or null before a good answer came. */
  public ProtoBuf getResponse() {
    return response == null || !response.has(3) ? null : response.getProtoBuf(3);
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    request.outputWithSizeTo((OutputStream) out);
  }

  /** True when the server reported status 0. */
  @Override
  public boolean readResponse(DataInput in) throws IOException {
    response = ProtoUtil.readProto(answerType(request.getType()), in);
    return ProtoUtil.getIntOrDefault(response, 1, -1) == 0;
  }

  @Override
  public void onFinished() {
    if (destination != null) {
      destination.onSuccess(true);
    }
  }

  @Override
  public void onError() {
    if (destination != null) {
      destination.onFailure(false);
    }
  }
}
