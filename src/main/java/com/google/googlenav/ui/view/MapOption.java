/*
 * Map option holding a name, parallel arrays of values and value ids, one content entry per value,
 * an enabled flag and a fixed title label.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;

import java.util.List;

public class MapOption {

  public String name;
  public int[] values;
  public int[] valueIds;
  public List contents;
  public final boolean enabled;
  public final DisplayLine label;

  public MapOption(String optionName,
                      int[] values,
                      int[] valueIds,
                      List optionsContent,
                      boolean enabled) {
    // All three collections must have equal length; for example two values need two ids and two
    // content entries, or the constructor throws.
    if (valueIds.length != values.length) {
      throw new IllegalArgumentException("optionValues");
    }

    if (optionsContent.size() != values.length) {
      throw new IllegalArgumentException("optionsContent");
    }

    this.name = optionName;
    this.values =  values;
    this.valueIds =  valueIds;
    this.contents = optionsContent;
    this.enabled = enabled;
    this.label = DisplayLine.create(Strings.get(1525), LabelStyle.OPTION_TITLE);
  }
}
