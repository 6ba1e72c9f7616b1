// Stand-in for the map renderer: a tile store the renderer keeps for a model type, and the
// version of its data.
package model;

public interface TileStore {
  long getVersion();
}
