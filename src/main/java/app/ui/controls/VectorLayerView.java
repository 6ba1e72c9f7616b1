/*
 * A Candidate whose card shows only a one-line localized header. The titles, footer, action bar,
 * map controls, compass and title are all cleared, and the view is made visible. showVectorLayer
 * builds that card and, when vector maps are enabled, shows it in a bubble at the given position
 * inside the touchscreen button container.
 */
package app.ui.controls;

import android.view.View;

import geo.LatLng;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.android.AndroidVectorView;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.wizard.AddressPicker;

/**
 * Extends candidate to show its card on the vector map view.
 */
public class VectorLayerView extends Candidate {
  AddressPicker dialog;
  public VectorLayerView(AddressPicker dialog) {
    // The superclass receives null, and the picker is kept for building and showing the card.
    super(null);
    this.dialog = dialog;

  }

  @Override
  public CardView buildCard() {
    View view = getView();
    setHeader(view, com.google.common.collect.bx_2.a(new DisplayLine[] {
        DisplayLine.create(
        Strings.getString(1293), LabelStyle.DEFAULT)}));

    setTitles(view, null);
    setFooter(view, null);
    setActionBar(view, null);
    setMapControls(view, null, null);
    setCompass(view, null);
    setTitle(view, null);
    setVisible(view, true);

    return buildView(context, dialog);
  }

  public CardView showVectorLayer(LatLng latLng) {
    CardView card = buildCard();
    if (AppConfig.getInstance().isVectorEnabled()) {
      ((AndroidVectorView) vectorView).showBubble(
          latLng, TouchscreenButtons.getInstance().getContainer(), card, dialog);
    }
    // The card is returned even when vector maps are off and nothing was shown.
    return card;
  }
}
