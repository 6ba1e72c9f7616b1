// Stand-in for the map renderer: the kinds of map data model (tile layer) the renderer can load.
package model;

public enum ModelType {
  DEFAULT, BASE, BASE_OVERLAY, HYBRID, TERRAIN, SATELLITE, OVERLAY, LAYER_OVERRIDE, LAYERS, TRAFFIC,
  NAVIGATION, VECTOR, MAP, TILES, ROADS;

  /** The plain map's model (a camera showing neither navigation nor another layer), by its other name. */
  public static final ModelType STANDARD = DEFAULT;

  /** The type's number, as stored with indexed tiles. */
  public int getTypeId() {
    return ordinal();
  }
}
