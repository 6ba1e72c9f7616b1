package com.google.android.location.result;

import java.io.DataInput;
import java.io.DataOutput;

/** Writes values of one kind to a data stream and reads them back. */
public abstract class DataSerializer<T> {
  public abstract void write(T value, DataOutput output);

  public abstract T read(DataInput input);
}
