package com.google.googlenav.intersectionexplorer;

// Represents a single compass direction.
class CompassDirection {
  
  // A name like "northwest"
  String name;
  
  // Angle in radians
  double bearing;
  
  /**
   * Arguments are bearing then name. A bearing of 0 is north and grows clockwise in π/4 steps.
   */
  CompassDirection(double bearing, String name) {
    this.name = name;
    this.bearing = bearing;
  }
}
