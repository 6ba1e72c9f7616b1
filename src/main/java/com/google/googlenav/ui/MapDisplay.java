package com.google.googlenav.ui;

/** A display for the map made by the UI factory. */
public interface MapDisplay {
}
