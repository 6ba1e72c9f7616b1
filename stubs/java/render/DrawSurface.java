// Stand-in for the map renderer: the 2D surface the map framework's (non-vector) map views draw
// tiles into. The vector map draws itself, so nothing is drawn through this type here.
package render;

public interface DrawSurface {
}
