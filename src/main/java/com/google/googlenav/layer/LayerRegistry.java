package com.google.googlenav.layer;

/** The registry of the map's layer records, which the layer manager hands to the layers. */
public interface LayerRegistry {
}
