package mapcore;

/**
 * Receives map events from the map framework's map view (AbstractMapView.setMapListener). The
 * vector map view registers as one; no event method is called in this code yet.
 */
public interface MapListener {
}
