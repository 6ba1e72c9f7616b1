package mapframework;

/**
 * A zoom level of the map framework, from 1 (the whole world in one 256-pixel tile) to 22. Each
 * level doubles the scale of the one below; the camera zoom of level n is n - 1. There is one
 * instance per level, so levels compare with ==.
 */
public final class ZoomLevel {
  private static final int MIN_LEVEL = 1;
  private static final int MAX_LEVEL = 22;
  private static final ZoomLevel[] LEVELS = new ZoomLevel[MAX_LEVEL - MIN_LEVEL + 1];

  static {
    for (int i = 0; i < LEVELS.length; i++) {
      LEVELS[i] = new ZoomLevel(MIN_LEVEL + i);
    }
  }

  private final int value;

  private ZoomLevel(int value) {
    this.value = value;
  }

  /** The zoom level with the given number, or null outside 1..22. */
  public static ZoomLevel fromLevel(int level) {
    return level < MIN_LEVEL || level > MAX_LEVEL ? null : LEVELS[level - MIN_LEVEL];
  }

  /** The number of the lowest zoom level. */
  public static int getMinLevel() {
    return MIN_LEVEL;
  }

  public int getLevel() {
    return getValue();
  }

  public int getValue() {
    return value;
  }

  /** The level one closer in, or null at the highest level. */
  public ZoomLevel nextLevel() {
    return fromLevel(value + 1);
  }

  /** The level one farther out, or null at the lowest level. */
  public ZoomLevel previousLevel() {
    return fromLevel(value - 1);
  }
}
