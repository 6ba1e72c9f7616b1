package com.google.googlenav;

/** The source of the map's positions on screen (the map's projection). */
public interface MapDataSource {
}
