package com.google.googlenav.ui.friend;

import app.map.view.MapController;
import app.ui.controls.DetailsSource;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.ui.UiController;

/**
 * The friends' last locations on the map: a layer of the friends' place records, of the friends
 * layer type (3), which the main menu's friends mode and view mode 3 find.
 */
public class FriendsLayer extends DetailsSource {
  public FriendsLayer(UiController controller, map.Projection projection, MapController map,
      QueryNormalizer friends) {
    super(controller, projection, map, null, friends);
  }

  @Override
  public int getLayerType() {
    return 3;
  }
}
