// Stand-in for the renderer: the kinds of data a tile carries besides its features.
package data;

public enum LayerKind {
  INDOOR
}
