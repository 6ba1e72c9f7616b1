// Stand-in for the map renderer: an indoor floor outline that the renderer loaded from its tiles
// for ElevationProvider.requestElevations. No tile data is fetched yet, so none is made.
package model;

public class ElevationPath {
}
