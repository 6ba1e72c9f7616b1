// Stand-in for the renderer: a tile's indoor data, with the label source of its level.
package data;

public class IndoorInfo {
  private final LabelSource labelSource;

  public IndoorInfo(LabelSource labelSource) {
    this.labelSource = labelSource;
  }

  public LabelSource getLabelSource() {
    return labelSource;
  }
}
