/*
 * Holds line limits for portrait mode and in general, plus a CheckinItem style for the last
 * element. The values are given directly or read from XML attributes. Any unset limit falls back
 * to Integer.MAX_VALUE, and an unset style falls back to CheckinItem.NONE.
 */
package com.google.googlenav.ui.android;

import android.util.AttributeSet;
import android.view.InflateException;

import text.StringFormat;

public class MaxLinesSpec {
  
  public MaxLinesSpec() {
    this(Integer.MAX_VALUE, Integer.MAX_VALUE, CheckinItem.NONE);
  }
  
  public MaxLinesSpec(final AttributeSet attrs) {
    // Attributes are looked up with no namespace, and a missing one yields the same
    // Integer.MAX_VALUE default as the no-argument constructor.
    portraitMaxLines = attrs.getAttributeIntValue(null, "maxLinesPortraitMode", Integer.MAX_VALUE);
    maxLines = attrs.getAttributeIntValue(null, "maxLines", Integer.MAX_VALUE);

    String lastElementStyleName = attrs.getAttributeValue(null, "lastElementStyle");
    if (StringFormat.isEmpty(lastElementStyleName)) {
      lastElementStyle = CheckinItem.NONE;
    } else {
      try {
        lastElementStyle = CheckinItem.valueOf(lastElementStyleName);
      } catch (IllegalArgumentException e) {
        // A name that matches no CheckinItem constant fails inflation, and the message includes
        // the bad value.
        throw new InflateException("Value not valid for lastElementStyle:" + lastElementStyleName, e);
      }
    }
  }
  
  public MaxLinesSpec(final int portraitMaxLines, final int maxLines, final CheckinItem lastElementStyle) {
    this.portraitMaxLines = portraitMaxLines;
    this.maxLines = maxLines;
    this.lastElementStyle = lastElementStyle;
  }
  
  public final int portraitMaxLines;
  public final int maxLines;
  public final CheckinItem lastElementStyle;
}
