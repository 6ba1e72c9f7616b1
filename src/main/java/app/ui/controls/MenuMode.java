/*
 * Menu modes, each chosen from the menu resource that was inflated.
 */
package app.ui.controls;

public enum MenuMode {
  DEFAULT, SEARCH, DIRECTIONS, LATITUDE, TRANSIT, OFFERS,
}
