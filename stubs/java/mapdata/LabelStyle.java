// Stand-in for the renderer's label style (font, colours); the plain renderer uses the default.
package mapdata;

public class LabelStyle {
  private static final LabelStyle DEFAULT = new LabelStyle();

  public static LabelStyle defaultStyle() {
    return DEFAULT;
  }
}
