package com.google.googlenav.ui;

import android.text.SpannableStringBuilder;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
 * Adds an address entry's second line to its row label: when the row shows the entry's label
 * (field 3), its name or address text (field 2) follows on a line of its own in the secondary style.
 */
public class AddressStyler {
  private AddressStyler() {
  }

  public static void apply(ProtoBuf entry, SpannableStringBuilder label) {
    if (entry == null || ProtoUtil.getStringOrNull(entry, 3) == null) {
      return;
    }
    String text = ProtoUtil.getStringOrNull(entry, 2);
    if (text != null && text.length() > 0) {
      label.append('\n').append(MapContext.style(text, LabelStyle.SECONDARY));
    }
  }
}
