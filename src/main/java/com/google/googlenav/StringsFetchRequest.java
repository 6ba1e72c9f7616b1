package com.google.googlenav;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Fetches a named block of data (the strings block) from the server and hands it to a listener;
 * the listener gets null when none came.
 */
public class StringsFetchRequest extends AsyncTasks.BaseRequest {
  /** The request type of a data block, as the server stand-in knows it. */
  public static final int TYPE = 62;

  private final String name;
  private final DataLoadListener listener;

  public StringsFetchRequest(String name, DataLoadListener listener) {
    this.name = name;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(name);
  }

  /** The answer is the block's length, then the block; an empty block means there is none. */
  @Override
  public boolean readResponse(DataInput in) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    listener.onDataLoaded(name, data.length == 0 ? null : data);
    return true;
  }

  @Override
  public void onError() {
    listener.onDataLoaded(name, null);
  }
}
