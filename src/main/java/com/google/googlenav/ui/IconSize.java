/*
 * Four icon sizes; their ordinals 0 to 3 index the sized icon tables.
 */
package com.google.googlenav.ui;

enum IconSize {
  XSMALL, SMALL, MEDIUM, LARGE;
}
