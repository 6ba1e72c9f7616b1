package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

public class SyncConfigProtos {

  /**
   * One settings type; tags run 1 to 7, then 11 to 18, 21 to 24, and 31 to 39 without 33.
   */
  public static final ProtoBufType settingsType = new ProtoBufType();
  static {
    // Numeric fields use 533 except field 3, which is declared 532; flag fields get
    // ProtoBuf.FALSE. Field 3's 604800 is seven times field 4's 86400, and fields 15 and 16 use
    // 172800, twice 86400.
    settingsType.addElement(533, 1, com.google.googlenav.common.util.p_2.a(0L))
        .addElement(536, 2, ProtoBuf.FALSE)
        .addElement(532, 3, com.google.googlenav.common.util.p_2.a(604800L))
        .addElement(533, 4, com.google.googlenav.common.util.p_2.a(86400L))
        .addElement(536, 5, ProtoBuf.FALSE)
        .addElement(536, 6, ProtoBuf.FALSE)
        .addElement(536, 7, ProtoBuf.FALSE)
        .addElement(533, 11, com.google.googlenav.common.util.p_2.a(0L))
        .addElement(533, 12, com.google.googlenav.common.util.p_2.a(0L))
        .addElement(533, 13, com.google.googlenav.common.util.p_2.a(100L))
        .addElement(533, 14, com.google.googlenav.common.util.p_2.a(300L))
        .addElement(533, 15, com.google.googlenav.common.util.p_2.a(172800L))
        .addElement(533, 16, com.google.googlenav.common.util.p_2.a(172800L))
        .addElement(533, 17, com.google.googlenav.common.util.p_2.a(600L))
        .addElement(533, 18, com.google.googlenav.common.util.p_2.a(180L))
        .addElement(533, 21, com.google.googlenav.common.util.p_2.a(600L))
        .addElement(533, 22, com.google.googlenav.common.util.p_2.a(76800L))
        .addElement(533, 23, com.google.googlenav.common.util.p_2.a(1260L))
        .addElement(533, 24, com.google.googlenav.common.util.p_2.a(120L))
        .addElement(533, 31, com.google.googlenav.common.util.p_2.a(600L))
        .addElement(533, 32, com.google.googlenav.common.util.p_2.a(86400L))
        .addElement(533, 34, com.google.googlenav.common.util.p_2.a(12800L))
        .addElement(533, 35, com.google.googlenav.common.util.p_2.a(14400L))
        .addElement(533, 36, com.google.googlenav.common.util.p_2.a(1260L))
        .addElement(533, 37, com.google.googlenav.common.util.p_2.a(86400L))
        .addElement(533, 38, com.google.googlenav.common.util.p_2.a(120L))
        .addElement(533, 39, com.google.googlenav.common.util.p_2.a(86400L));
  }
}
