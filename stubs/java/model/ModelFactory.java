// Stand-in for the map renderer: the map models currently loaded, one per ModelType.
package model;

import java.util.EnumMap;
import java.util.Map;

public final class ModelFactory {
  private static final Map MODELS = new EnumMap(ModelType.class);

  private ModelFactory() {
  }

  public static synchronized void put(ModelInstance model) {
    MODELS.put(model.getType(), model);
  }

  public static synchronized boolean has(ModelType type) {
    return MODELS.containsKey(type);
  }

  /** The loaded model of the type, or null. */
  public static synchronized ModelInstance get(ModelType type) {
    return (ModelInstance) MODELS.get(type);
  }

  /** Whether the renderer keeps a tile store for the type: the plain renderer keeps none. */
  public static boolean hasStore(ModelType type) {
    return false;
  }

  /** The renderer's tile store of the type; null, as the plain renderer keeps none. */
  public static TileStore getStore(ModelType type) {
    return null;
  }

  static synchronized void remove(ModelInstance model) {
    if (MODELS.get(model.getType()) == model) {
      MODELS.remove(model.getType());
    }
  }
}
