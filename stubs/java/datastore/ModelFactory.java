// Stands in for the renderer's tile store: the tile fetcher of each map model. The stand-in has one
// store of plain tiles for every model type.
package datastore;

import model.ModelType;

public final class ModelFactory {
  private static final TileFetcher FETCHER = new TileFetcher();

  private ModelFactory() {
  }

  public static Object getModel(ModelType type) {
    return FETCHER;
  }

  /** The tile fetcher of a model type. */
  public static TileFetcher getFetcher(ModelType type) {
    return FETCHER;
  }
}
