package com.google.googlenav.ui;

/** The key of an image kept by an image provider (friend photos and the like). */
public abstract class DayOfWeekLabel {
}
