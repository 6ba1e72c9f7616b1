/*
 * Marker interface with no members, extended by TouchListener.
 */
package com.google.googlenav.ui.view;

public interface Touchable {}
