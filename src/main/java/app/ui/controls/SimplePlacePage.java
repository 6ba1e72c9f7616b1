package app.ui.controls;

import com.google.googlenav.layer.LayerList;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;

import geo.MapBounds;
import app.map.view.MapController;
import map.Projection;

/**
 * Place screen layer of type 11 that turns off boundaries, panning and navigation.
 */
public class SimplePlacePage extends ScreenLayer {
	public SimplePlacePage(UiController uiController,
						   Projection mapRegion, MapController mapController,
						   LayerOwner screenNavigator, LayerList layerHost,
						   MapBounds mapBounds) {
		super(uiController, mapRegion, mapController, screenNavigator, layerHost, mapBounds);
	}

	@Override
	public int getLayerType() {
		return 11;
	}

	@Override
	public boolean isBoundaryEnabled() {
		return false;
	}

	@Override
	public boolean isPanEnabled() {
		return false;
	}

	@Override
	public boolean isNavigable() {
		return false;
	}

	@Override
	public boolean isKeyBlocked(int i) {
		boolean blocked;
		// Keys 1 and 2 are never blocked here, whatever the superclass would decide; all other
		// keys keep the superclass's answer.
		switch (i) {
			case 1:
			case 2:
				blocked = false;
				break;
			default:
				blocked = super.isKeyBlocked(i);
				break;
		}
		return blocked;
	}
}
