package app.ui.controls;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.apps.maps.R;
import com.google.googlenav.ui.UiController;

/**
 * The layers chooser of the map (the main menu's layers and traffic items): a list of the layers
 * that can be shown over the map, each checked while it shows. Checking or unchecking one shows or
 * hides it at once: traffic, and the satellite imagery (map mode 1) instead of the plain map.
 */
public class LayersWizard implements DialogInterface.OnMultiChoiceClickListener {
  private static final int TRAFFIC = 0;
  private static final int SATELLITE = 1;

  private final UiController controller;
  private AlertDialog dialog;

  public LayersWizard(UiController controller) {
    this.controller = controller;
  }

  /** The chooser works on a viewport: select(viewport) opens it for that part of the map. */
  public LayersWizard getSelection() {
    return this;
  }

  /** Opens the chooser for the map's viewport. */
  public void select(Object viewport) {
    show();
  }

  /** Opens the chooser over the layers of the layer manager. */
  public void open(LayerManager layers, boolean fromMenu) {
    show();
  }

  /** Opens the chooser over the map's layers (the data button). */
  public void show(com.google.googlenav.android.MapContext map, boolean fromButton) {
    open(map.getLayerManager(), fromButton);
  }

  private void show() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    CharSequence[] names = {
        controller.getActivity().getString(R.string.current_traffic),
        controller.getActivity().getString(R.string.show_layer_name_satellite)};
    boolean[] shown = {isTrafficShown(), controller.getMapType() == 1};
    dialog = new AlertDialog.Builder(controller.getActivity())
        .setMultiChoiceItems(names, shown, this)
        .create();
    dialog.show();
  }

  private static boolean isTrafficShown() {
    model.ModelInstance traffic = model.ModelFactory.get(model.ModelType.TRAFFIC);
    return traffic != null && traffic.isVisible();
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    if (which == TRAFFIC) {
      controller.setTrafficLayer(isChecked, true);
    } else if (which == SATELLITE) {
      controller.setMapMode(isChecked ? 1 : 0);
    }
  }
}
