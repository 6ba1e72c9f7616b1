/*
 * Marker interface for touch events; it declares no members.
 */
package com.google.googlenav.ui.view;

public interface TouchEvent {}
