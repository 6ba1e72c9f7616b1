/*
 * Empty package-private class with only a no-argument constructor.
 */
package app.maps.label;

class MapLayerStub {
    MapLayerStub() {
    }
}
