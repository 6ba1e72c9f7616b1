/*
 * Holds a position in fixed point and converts it to and from a 12-byte stream form and a readable
 * string. The serializer writes latitude, longitude and accuracy as three big-endian ints and
 * reads them back in that order. It wraps I/O failures in UncheckedIOException so that it fits
 * DataSerializer's signatures, which declare no checked exceptions.
 */
package com.google.android.location.result;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/** A located position: a point in degrees times 1e7 and its accuracy in metres. Immutable. */
public class Position {
  public static final DataSerializer<Position> SERIALIZER = new DataSerializer<Position>() {
    @Override
    public void write(Position value, DataOutput output) {
      try {
        output.writeInt(value.latE7);
        output.writeInt(value.lngE7);
        output.writeInt(value.accuracyMeters);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }

    @Override
    public Position read(DataInput input) {
      try {
        // Java evaluates arguments left to right, so the three reads line up with the
        // constructor's latitude, longitude and accuracy order.
        return new Position(input.readInt(), input.readInt(), input.readInt());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  };

  public final int latE7;
  public final int lngE7;
  public final int accuracyMeters;

  public Position(int latE7, int lngE7, int accuracyMeters) {
    this.latE7 = latE7;
    this.lngE7 = lngE7;
    this.accuracyMeters = accuracyMeters;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    appendTo(sb, this);
    return sb.toString();
  }

  /** A null position prints as "null". */
  public static void appendTo(StringBuilder sb, Position position) {
    if (position == null) {
      sb.append("null");
    } else {
      sb.append("Position [latE7=").append(position.latE7).append(", lngE7=")
          .append(position.lngE7).append(", accuracy=").append(position.accuracyMeters)
          .append("]");
    }
  }

  /**
   * The text is built in a StringBuilder first, so the writer gets the same form as toString,
   * including "null" for a null position.
   */
  public static void appendTo(PrintWriter writer, Position position) {
    StringBuilder sb = new StringBuilder();
    appendTo(sb, position);
    writer.print(sb);
  }
}
