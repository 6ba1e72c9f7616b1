// Stand-in for the renderer: where a tiled vector layer gets its tiles from.
package tile;

public interface TileProvider {
}
