package com.google.googlenav;

/**
 * The details a place's list row shows under its name: its label (a category, or a name for an
 * unnamed place), its address and its distance.
 */
public interface PlaceDetails {

  /** The address (the flag picks its form, GUESS: full or short); null when the place has none. */
  String getAddress(boolean full);

  /** Whether the place has a name of its own (else its label stands for it). */
  boolean isNamed();

  String getLabel();

  boolean hasDistance();

  /** The distance from the user, as text (the flag picks its form). */
  String getDistance(boolean withUnit);
}
