package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;

import java.util.List;

/**
 * Holds the state required by the LocationSelectionWizard.
 */
public class LocationSelectionOptions {

  /**
   * -1 means unset. validate() rejects it, so setSourceOption must be called.
   */
  int sourceOption = -1;
  boolean dismissOnSelect = false;
  int maxDistance = 99999;
  int maxCount = 0;

  String subtitle;
  String hint;
  String emptyText;
  byte flags;
  boolean showMap;
  boolean allowNone;
  ProtoBuf initialLocation;
  ProtoBuf presetLocation;
  /**
   * The list is kept by reference, so later changes the caller makes to it show up here.
   */
  List locations;
  boolean reloadable;

  String header;
  LatLng locationSource;
  /**
   * This is boxed so null (never set) differs from false. Once the setter runs, it is never null.
   */
  Boolean showCurrentLocation;
  LocationCallback callback;

  /**
   * Only the callback and source option are required. The first missing one throws
   * IllegalArgumentException; all other fields may stay at their defaults.
   */
  void validate() {
    if (callback == null) {
      throw new IllegalArgumentException("No callback provided " +
                                         "to LocationSelectionWizard.");
    }
    if (sourceOption == -1) {
      throw new IllegalArgumentException("No sourceOption provided " +
                                         "to LocationSelectionWizard.");
    }
  }

  /**
   * Both a preset location and a list are needed. Either one alone counts as no locations.
   */
  boolean hasLocations() {
    return presetLocation != null && locations != null;
  }

  /**
   * Sets the header.
   */
  public LocationSelectionOptions setHeader(String header) {
    this.header = header;
    return this;
  }

  /**
   * Sets whether to show the current location.
   */
  public LocationSelectionOptions setShowCurrentLocation(boolean show) {
    showCurrentLocation = show;
    return this;
  }

  /**
   * Sets the source.
   */
  public LocationSelectionOptions setSourceOption(int source) {
    // Leaving this at -1 makes validate() throw.
    this.sourceOption = source;
    return this;
  }

  public LocationSelectionOptions setDismissOnSelect(boolean dismiss) {
    this.dismissOnSelect = dismiss;
    return this;
  }

  /**
   * Sets the subtitle.
   */
  public LocationSelectionOptions setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  /**
   * Set the callback to be used for reporting the selected location back to the
   * caller.
   */
  public LocationSelectionOptions setCallback(LocationCallback callback) {
    // Required: validate() throws while this is null.
    this.callback = callback;
    return this;
  }

  /**
   * Sets the maximum number of entries to show.
   */
  public LocationSelectionOptions setMaxCount(int count) {
    this.maxCount = count;
    return this;
  }

  /**
   * Sets hint to be used, if any.
   */
  public LocationSelectionOptions setHint(String hint) {
    this.hint = hint;
    return this;
  }

  /**
   * Sets text to be shown in the case that no results are found,
   * if any.
   */
  public LocationSelectionOptions setEmptyText(String emptyText) {
    this.emptyText = emptyText;
    return this;
  }

  /**
   * Set the flags to be passed to the request.
   */
  public LocationSelectionOptions setFlags(byte flags) {
    this.flags = flags;
    return this;
  }

  /**
   * Set whether to show the map.
   */
  public LocationSelectionOptions setShowMap(boolean showMap) {
    this.showMap = showMap;
    return this;
  }

  /**
   * Set whether a 'No Selection' option should be included.
   */
  public LocationSelectionOptions setAllowNone(boolean allowNone) {
    this.allowNone = allowNone;
    return this;
  }

  /**
   * Set the initial location for this search.
   */
  public LocationSelectionOptions setInitialLocation(ProtoBuf initialLocation) {
    this.initialLocation = initialLocation;
    return this;
  }

  /**
   * This alone does not make hasLocations() true; setLocations is needed as well.
   */
  public LocationSelectionOptions setPresetLocation(
      ProtoBuf presetLocation) {
    this.presetLocation = presetLocation;
    return this;
  }

  public LocationSelectionOptions setLocations(List locations) {
    this.locations = locations;
    return this;
  }

  public LocationSelectionOptions setReloadable(boolean reloadable) {
    this.reloadable = reloadable;
    return this;
  }
}
