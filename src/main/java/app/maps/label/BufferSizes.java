/*
 * Mutable running totals of vertex and index counts, filled in by RoadLayer.fitsBuffers.
 */
package app.maps.label;

class BufferSizes {
    int indexCount;
    int vertexCount;

    BufferSizes() {
    }
}
