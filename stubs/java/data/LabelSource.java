// Stand-in for the renderer: where a road's labels come from (its tile, or an indoor level).
package data;

public class LabelSource {
}
