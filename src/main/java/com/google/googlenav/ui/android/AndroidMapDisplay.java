package com.google.googlenav.ui.android;

import com.google.googlenav.ui.MapDisplay;

/** The map display on Android: the map view of the main screen draws the map itself. */
public class AndroidMapDisplay implements MapDisplay {
}
