package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines settingsType, a flat layout of 27 fields, each with a default. Several defaults repeat:
 * 86400 for fields 4, 32, 37 and 39; 600 for 17, 21 and 31; 172800 for 15 and 16; 1260 for 23 and
 * 36; and 120 for 24 and 38.
 */
public class SyncConfigProtos {

  public static final ProtoBufType settingsType = new ProtoBufType();
  static {
    // Field 3 is the only one registered with code 532 rather than 533 or 536. Tags run in groups
    // 1 to 7, 11 to 18, 21 to 24, 31 to 32 and 34 to 39, with no field 33.
    settingsType.addElement(533, 1, Long.valueOf(0L))
        .addElement(536, 2, ProtoBuf.FALSE)
        .addElement(532, 3, Long.valueOf(604800L))
        .addElement(533, 4, Long.valueOf(86400L))
        .addElement(536, 5, ProtoBuf.FALSE)
        .addElement(536, 6, ProtoBuf.FALSE)
        .addElement(536, 7, ProtoBuf.FALSE)
        .addElement(533, 11, Long.valueOf(0L))
        .addElement(533, 12, Long.valueOf(0L))
        .addElement(533, 13, Long.valueOf(100L))
        .addElement(533, 14, Long.valueOf(300L))
        .addElement(533, 15, Long.valueOf(172800L))
        .addElement(533, 16, Long.valueOf(172800L))
        .addElement(533, 17, Long.valueOf(600L))
        .addElement(533, 18, Long.valueOf(180L))
        .addElement(533, 21, Long.valueOf(600L))
        .addElement(533, 22, Long.valueOf(76800L))
        .addElement(533, 23, Long.valueOf(1260L))
        .addElement(533, 24, Long.valueOf(120L))
        .addElement(533, 31, Long.valueOf(600L))
        .addElement(533, 32, Long.valueOf(86400L))
        .addElement(533, 34, Long.valueOf(12800L))
        .addElement(533, 35, Long.valueOf(14400L))
        .addElement(533, 36, Long.valueOf(1260L))
        .addElement(533, 37, Long.valueOf(86400L))
        .addElement(533, 38, Long.valueOf(120L))
        .addElement(533, 39, Long.valueOf(86400L));
  }
}
