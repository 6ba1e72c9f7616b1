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

  /** The loaded model of the type, or null (the name the road search uses). */
  public static ModelInstance getModel(ModelType type) {
    return get(type);
  }

  /** The loaded model of the type, or null. */
  public static synchronized ModelInstance get(ModelType type) {
    return (ModelInstance) MODELS.get(type);
  }

  /** The prefetched tiles' store (datastore.TileFetcher); its data never changes version. */
  private static final TileStore TILE_STORE = () -> 1L;

  /** Whether the renderer keeps a tile store for the type: only for the prefetched tiles. */
  public static boolean hasStore(ModelType type) {
    return type == ModelType.TILES;
  }

  /** The renderer's tile store of the type, or null. */
  public static TileStore getStore(ModelType type) {
    return hasStore(type) ? TILE_STORE : null;
  }

  static synchronized void remove(ModelInstance model) {
    if (MODELS.get(model.getType()) == model) {
      MODELS.remove(model.getType());
    }
  }
}
