package com.google.googlenav.ui;

/**
 * A piece of UI text with its kind (LabelStyle). Lines shown together run on one after another;
 * a line with lineBreak ends its row, so the next line starts a new one (MapContext.formatLines).
 * The text may carry spans of its own (HTML, for one), which styling keeps.
 */
public class DisplayLine {

  public final CharSequence text;
  public final LabelStyle style;
  public final boolean lineBreak;

  private DisplayLine(CharSequence text, LabelStyle style, boolean lineBreak) {
    this.text = text;
    this.style = style;
    this.lineBreak = lineBreak;
  }

  /** Text that runs on into the next line. */
  public static DisplayLine create(CharSequence text, LabelStyle style) {
    return new DisplayLine(text, style, false);
  }

  public static DisplayLine createStyled(CharSequence text, LabelStyle style) {
    return create(text, style);
  }

  public static DisplayLine fromText(CharSequence text, LabelStyle style) {
    return create(text, style);
  }

  public static DisplayLine fromRow(CharSequence row, LabelStyle style) {
    return create(row, style);
  }

  /** Text that ends its row: what follows starts on a new line. */
  public static DisplayLine createWrapping(CharSequence text, LabelStyle style) {
    return new DisplayLine(text, style, true);
  }

  public static DisplayLine createTitle(CharSequence text, LabelStyle style) {
    return createWrapping(text, style);
  }
}
