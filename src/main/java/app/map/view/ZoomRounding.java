package app.map.view;

/**
 * Indicates how float precision zoom levels should be converted to integers.
 */
public enum ZoomRounding {
  
  /** Rounds the zoom level to the nearest integer. */
  ROUND,
  
  /** Rounds the zoom level down. */
  FLOOR,
  
  /** Rounds the zoom level up. */
  CEILING
}
