package com.google.googlenav.ui;

/** The controller of a map made by the UI factory. */
public interface MapController {
}
