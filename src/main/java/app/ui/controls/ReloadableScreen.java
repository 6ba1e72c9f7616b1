package app.ui.controls;

import app.map.view.MapController;

import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.android.BaseDialog;

import map.Projection;

/**
 * A layer whose page it loads again in place: ReloadTask shows the loading card and reloads now,
 * LayerDelayedTask reloads later on the UI queue if the page still shows and is ready then.
 */
public abstract class ReloadableScreen extends BaseLayerScreen {
  /** The layer's page while it is open, or null. */
  protected BaseDialog dialog;

  public ReloadableScreen(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner) {
    super(controller, projection, mapController, owner);
  }

  /** The card that shows while the content loads. */
  public abstract CardView getLoadingView();

  /** Loads the layer's content again. */
  public abstract void reload();
}
