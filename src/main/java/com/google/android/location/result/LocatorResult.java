/*
 * Holds a location query result (status, optional position, report time) and turns it into bytes
 * or text. The constructor ties position to status, so only an OK result carries a position.
 * SERIALIZER writes the status ordinal, then the position only when OK, then the time, and read
 * takes the same order, so both must change together.
 */
package com.google.android.location.result;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Represents the result of a location query.  Immutable.
 */
public class LocatorResult {
  // Convenience (de)serializer for this class.
  public static final DataSerializer<LocatorResult> SERIALIZER = new DataSerializer<LocatorResult>(){

    @Override
    public void write(LocatorResult value, DataOutput output) {
      try {
        // The ordinal is what gets stored, so reordering or inserting Status constants changes the
        // meaning of data already written.
        output.writeInt(value.status.ordinal());
        if (value.status == Status.OK) {
          Position.SERIALIZER.write(value.position, output);
        }
        output.writeLong(value.reportTime);
      } catch (IOException e) {
        // rethrow passes the checked IOException out of a method that cannot declare it as an
        // unchecked throw; its return value is never reached.
        throw rethrow(e);
      }
    }

    @Override
    public LocatorResult read(DataInput input) {
      try {
        Status status;
        try {
          // A negative or too large ordinal throws ArrayIndexOutOfBoundsException, which is turned
          // into an IOException here.
          status = Status.values()[input.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
          throw new IOException("invalid status");
        }
        Position position = status == Status.OK? Position.SERIALIZER.read(input) : null;
        return new LocatorResult(position, status, input.readLong());
      } catch (IOException e) {
        throw rethrow(e);
      }
    }

    /** Throws the given exception unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
    
  };

  /**
   * The status of the result returned.
   */
  public enum Status {
    /** Status set to indicate a successful location result. */
    OK,

    /** Status set to indicate a failure, NO_LOCATION. */
    NO_LOCATION,

    /** Status set to indicate a failure, CACHE_MISS. */
    CACHE_MISS
    
  }
  
  public final Position position;
  public final Status status;

  /**
   * time at which the position information was obtained.
   */
  public final long reportTime;

  public LocatorResult(Position position, Status status, long reportTime) {
    this.position = position;
    this.status = status;
    this.reportTime = reportTime;
    // Checked after the fields are set; for example OK with a null position, or CACHE_MISS with a
    // position, is refused.
    if ((status == Status.OK) != (position != null))
      throw new RuntimeException("Invalid Args");
  }

  @Override
  public String toString() {
    return "LocatorResult [position=" + position + ", status=" + status
        + ", reportTime=" + reportTime + "]";
  }

  /**
   * Writes the same text as toString piece by piece into an existing builder, and writes "null"
   * for a null result instead of failing.
   */
  public static void appendTo(StringBuilder sb, LocatorResult result) {
    if (result == null) {
      sb.append("null");
    } else {
      sb.append("LocatorResult [position=");
      Position.appendTo(sb, result.position);
      sb.append(", status=");
      sb.append(result.status);
      sb.append(", reportTime=");
      sb.append(result.reportTime);
      sb.append("]");
    }
  }

  public static void appendTo(PrintWriter writer, LocatorResult result) {
    if (result == null) {
      writer.print("null");
    } else {
      writer.print("LocatorResult [position=");
      Position.appendTo(writer, result.position);
      writer.print(", status=");
      writer.print(result.status);
      writer.print(", reportTime=");
      writer.print(result.reportTime);
      writer.print("]");
    }
  }
}
