package app.ui.controls;

/**
 * The bubble of the friends layer (type 3): the selected friend's place record, shown as a place
 * bubble.
 */
public class RetryClickListener extends PlaceBubbleView {

  public RetryClickListener(MapLayer layer) {
    super(layer);
  }
}
