package com.google.googlenav.ui;

import java.util.List;

/**
 * A title with the choice lines shown in one spinner row. An empty label hides the row title.
 */
class LabeledOptions {
  /** A label for a set of options. */
  public final String label;
  /** A list of displayable options. */
  public final List options;

  private LabeledOptions(String label, List options) {
    this.label = label;
    this.options = options;
  }

  public static LabeledOptions create(String label, List options) {
    return new LabeledOptions(label, options);
  }
}
