/*
 * Plain holder pairing a vertex buffer with a texture-coordinate buffer.
 */
package com.google.android.maps.dalrorio.vector;

public class ViewportPair {
    public geometry.VertexBuffer viewport;
    public geometry.TexCoordBuffer camera;
}
