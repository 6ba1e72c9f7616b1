// Stands in for the renderer's tile store: why tiles are requested.
package datastore;

public enum DataRequestType {
  PREFETCH_AREA, PREFETCH_OFFLINE_MAP
}
