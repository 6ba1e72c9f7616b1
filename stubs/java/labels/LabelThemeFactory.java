// Stand-in for the map renderer: derives a label theme with other text sizes from a base theme.
package labels;

import theme.LabelTheme;

public final class LabelThemeFactory {
  private LabelThemeFactory() {
  }

  /** A theme named after target (else base) with the given size, size factor and minimum size. */
  public static LabelTheme create(LabelTheme base, int size, float sizeFactor, float minSize,
      LabelTheme target) {
    LabelTheme named = target != null ? target : base;
    return new LabelTheme(named != null ? named.getName() : "default", size, sizeFactor, minSize);
  }
}
