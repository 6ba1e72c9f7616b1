// Stand-in for the map renderer: the route tile overlay (slimmed-down route data as tiles).
package com.google.android.maps.dalrorio.vector;

import model.ModelType;

public class aq_2 extends aZ_2 {
  public aq_2(ModelType type) {
    super(type, VECTOR);
  }
}
