// Stand-in for the renderer: the shape of a map feature (an icon, a line, an area).
package map;

public class Geometry {
}
