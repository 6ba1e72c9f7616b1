package offline.tiles;

import com.google.android.maps.dalrorio.vector.VectorOverlay;

/**
 * Empty implementation of {@link VectorOverlay}.
 */
public class VectorOverlayStub implements VectorOverlay {
}
