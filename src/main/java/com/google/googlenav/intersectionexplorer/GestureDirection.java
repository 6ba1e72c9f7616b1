package com.google.googlenav.intersectionexplorer;

/**
 * Possible stored gesture directions. These are closest angle approximations of the
 * actual angle that's computed when the touch event is received.
 */
public enum GestureDirection {
  UPLEFT, UP, UPRIGHT, LEFT, CENTER, RIGHT, DOWNLEFT, DOWN, DOWNRIGHT, EDGELEFT, EDGERIGHT, UNKNOWN;
}
