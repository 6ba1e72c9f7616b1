package com.google.android.maps.dalrorio.vector;

import android.os.Bundle;

/**
 * Saved map state that can be written to and read from a Bundle.
 */
public class VectorMapSavedState {

  private final camera.CameraPosition mapState;

  public VectorMapSavedState(camera.CameraPosition mapState) {
    this.mapState = mapState;
  }

  public static VectorMapSavedState fromBundle(Bundle savedState) {
    VectorMapSavedState restoredState = null;
    // Only version 3 bundles are read; a null bundle or any other version yields null, so callers
    // must handle a missing state.
    if (savedState != null
        && savedState.getInt("vector.version") == 0x3) {
      restoredState =
            new VectorMapSavedState(camera.CameraPosition.fromBundle(savedState));
    } else {
      // Couldn't load from bundle.
      util.AppUtils.log("VectorMapSavedState", "Couldn't load from bundle");
    }
    return restoredState;
  }

  /**
   * Writes the version key that fromBundle checks; the two values must stay equal.
   */
  public void writeToBundle(Bundle saveState) {
    // First store our version number
    saveState.putInt("vector.version", 3);

    // Then store the saved state
    mapState.writeToBundle(saveState);
  }
}
