package com.google.android.location.result;

import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/** A wifi scan as the collectors keep it: its elapsed-clock time and the access points seen. */
public class SensorEvent {
  /** An access point: its MAC address as a number and its signal level (dBm). */
  public static class Device {
    public final long id;
    public final int level;

    public Device(long id, int level) {
      this.id = id;
      this.level = level;
    }
  }

  public final long timestamp;
  private final List<Device> devices;

  public SensorEvent(long timestamp, List<Device> devices) {
    this.timestamp = timestamp;
    this.devices = devices;
  }

  public int size() {
    return devices.size();
  }

  public Device get(int index) {
    return devices.get(index);
  }

  /** The scan in {@link ProtoFields#WIFI_SCAN}'s layout, timed at {@code time}. */
  public ProtoBuf toProto(long time, boolean withLevels) {
    ProtoBuf scan = new ProtoBuf(ProtoFields.WIFI_SCAN);
    scan.setLong(1, time);
    for (Device device : devices) {
      ProtoBuf entry = new ProtoBuf(ProtoFields.WIFI_DEVICE);
      entry.setLong(8, device.id);
      if (withLevels) {
        entry.setInt(9, device.level);
      }
      scan.addProtoBuf(2, entry);
    }
    return scan;
  }
}
