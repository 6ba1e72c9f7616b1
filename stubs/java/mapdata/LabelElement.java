// Stand-in for the renderer: one element of a label (type 2 text, 3 icon with text), its icon
// name and text.
package mapdata;

public class LabelElement {
  private final int type;
  private final String iconName;
  private final String text;

  public LabelElement(int type, String iconName, int size, String text, LabelStyle style,
      int color, Object data, float offset) {
    this.type = type;
    this.iconName = iconName;
    this.text = text;
  }

  public int getType() {
    return type;
  }

  public String getIconName() {
    return iconName;
  }

  public String getText() {
    return text;
  }
}
