/*
 * Collects the settings for one audience picker in package-visible fields. Each setter stores one
 * value and returns this same object, so calls can be chained in any order.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

/** What the audience picker shows: the choices, the current audience and who hears the choice. */
public class AudiencePickerRequest {
  /**
   * A field that is never set keeps its Java default of false, zero or null.
   */
  boolean allowPublic;
  boolean showSelf;
  int iconResource;
  List selectedAudience;
  CheckinSession session;
  AudiencePickerListener listener;

  public AudiencePickerRequest setAllowPublic(boolean allowPublic) {
    this.allowPublic = allowPublic;
    return this;
  }

  public AudiencePickerRequest setShowSelf(boolean showSelf) {
    this.showSelf = showSelf;
    return this;
  }

  public AudiencePickerRequest setIconResource(int iconResource) {
    this.iconResource = iconResource;
    return this;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes to that list show through
   * here.
   */
  public AudiencePickerRequest setSelectedAudience(List selectedAudience) {
    this.selectedAudience = selectedAudience;
    return this;
  }

  public AudiencePickerRequest setSession(CheckinSession session) {
    this.session = session;
    return this;
  }

  public AudiencePickerRequest setListener(AudiencePickerListener listener) {
    this.listener = listener;
    return this;
  }
}
