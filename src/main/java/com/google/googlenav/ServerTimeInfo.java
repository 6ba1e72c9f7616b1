package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.TimeSyncTypes;

public class ServerTimeInfo {
  private final ProtoBuf proto;
  // The sub protocol buffer that holds the server time.
  final ProtoBuf data;
  // Whether the type field is present.
  final boolean flag;

  private final int type;

  private final int timeOffset;

  public ServerTimeInfo(ProtoBuf proto) {
    this.proto = proto;

    this.data = proto.getProtoBuf(1);
    this.type = ProtoUtil.getIntOrDefault(proto, 2, 0);
    // Offset in seconds, added to the server time in getServerTime.
    this.timeOffset = ProtoUtil.getIntValue(proto, 3);
    // flag tracks field 3, the offset, not field 2, the type.
    this.flag = proto.has(3);
  }

  /**
   * Check if the recorded server date is valid
   */
  public boolean isValid() {
    // server date is valid only if it is ahead of the current date
    // by at most 1.5 hours.
    boolean validTime = true;
    long serverDate = getServerTime();
    // Device clock in whole seconds, to match the seconds-based server time.
    long deviceDate = Config.getInstance().getClock().currentTimeMillis() / 1000L;
    long deltaTime = serverDate - deviceDate;

    // 90 minutes is 5400 seconds. The delta must fall in (0, 5400]: a server time 100 s ahead
    // passes, while one equal to the device time fails.
    long marginOfChange = 90 * 60;
    if (deltaTime > marginOfChange || deltaTime <= 0) {
      validTime = false;
    }

    if (flag) {
      // Type 3 makes the time invalid, but only when flag is set.
      validTime = validTime & (type != 3);
    }

    return validTime;
  }

  public boolean isFlagged() {
    return flag;
  }

  public long getRemainingSeconds() {
    long serverDate = getServerTime();
    long deviceDate = Config.getInstance().getClock().currentTimeMillis() / 1000L;

    return serverDate - deviceDate;
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf copyProto = new ProtoBuf(TimeSyncTypes.SERVER_TIME);
    copyProto.setLong(1, getServerTime());
    // Field 2 is copied from the sub-message, not from the outer type field.
    copyProto.setInt(2, data.getInt(2));

    return copyProto;
  }

  public int getType() {
    return type;
  }

  /**
   * @return The server time plus the offset, in seconds.
   */
  public long getServerTime() {
    // Example: a stored time of 1000 with an offset of -30 gives 970.
    return data.getLong(1) + timeOffset;
  }
}
