package app.ui.controls;

/** The row of a place of the directions layer's model (PlaceRows.buildRowInfo). */
public class PlaceRowInfo {
  /** The row's text, or null. */
  public final CharSequence row;

  PlaceRowInfo(CharSequence row) {
    this.row = row;
  }

  public boolean hasRow() {
    return row != null && row.length() > 0;
  }
}
