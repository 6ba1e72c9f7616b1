package com.google.android.maps.dalrorio.app;

/*
* Defines a key that can be used for getting the right MapModeEventSource
* for a camera mode, map type and variant.
*/
class MapStateKey {
    int mode;
    boolean hybrid;  // false if the user is in "Map" mode, true if "Hybrid"
    int variant;

    public MapStateKey(int mode, boolean hybrid, int variant) {
      this.mode = mode;
      this.hybrid = hybrid;
      this.variant = variant;
    }

    /**
     * hashCode and equals cover all three fields, so a key built from the same values finds the
     * stored entry. Changing a field after put makes that entry unreachable.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + mode;
      // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
      result = prime * result + (hybrid ? 1231 : 1237);
      result = prime * result + variant;
      return result;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      MapStateKey other = (MapStateKey) obj;
      if (mode != other.mode) {
        return false;
      }
      if (hybrid != other.hybrid) {
        return false;
      }
      if (variant != other.variant) {
        return false;
      }
      return true;
    }

  }
