/*
 * Builds the parent's place bubble only while the layer, cast to LayerScreen, reports itself
 * enabled, and returns null otherwise.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.CardView;

public class ConditionalBubbleView extends PlaceBubbleView {

  public ConditionalBubbleView(MapLayer layer) {
    super(layer);
  }

  @Override
  public CardView buildBubble() {

    LayerScreen screen = (LayerScreen) layer;
    boolean onUI = screen.isLayerEnabled();

    CardView bubble = onUI
        ? super.buildBubble()
        : null;

    return bubble;
  }

}
