package com.google.googlenav.ui;

/** A display for lists made by the UI factory. */
public interface ListDisplay {
}
