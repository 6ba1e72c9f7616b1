// Stand-in for the renderer: the elements of one label and where it is placed.
package mapdata;

import java.util.List;

public class LabelGroup {
  private final List<LabelElement> elements;
  private final LabelPlacement placement;

  public LabelGroup(List<LabelElement> elements, LabelPlacement placement) {
    this.elements = elements;
    this.placement = placement;
  }

  public List<LabelElement> getElements() {
    return elements;
  }

  public LabelPlacement getPlacement() {
    return placement;
  }
}
