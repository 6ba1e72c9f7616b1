// Stand-in for the map renderer: the renderer's cache of loaded tiles (no tile data is loaded yet).
package label;

public final class TileCache {
}
