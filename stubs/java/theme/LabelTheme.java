// Stand-in for the map renderer: the text style the renderer would place map labels with.
package theme;

public final class LabelTheme {
  public static final LabelTheme NAVIGATION = new LabelTheme("navigation", 0, 1f, 0f);

  private final String name;
  private final int size;
  private final float sizeFactor;
  private final float minSize;

  public LabelTheme(String name, int size, float sizeFactor, float minSize) {
    this.name = name;
    this.size = size;
    this.sizeFactor = sizeFactor;
    this.minSize = minSize;
  }

  public String getName() {
    return name;
  }
}
