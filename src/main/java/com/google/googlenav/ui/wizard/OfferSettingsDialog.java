/*
 * Dialog for the offer setting that shows a heading and two radio buttons wired to the wizard's
 * enable and disable listeners, then lets the wizard add its dismiss button. The wizard builds it
 * only after the setting has loaded, so selectedOption is no longer -2 here.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

/**
 * Dialog with settings for "offer" setting.
 */
public class OfferSettingsDialog extends BaseListDialog {
  final OfferSettingsWizard owner;

  /**
   * Constructor.
   * 
   * @param owner The owning wizard
   */
  public OfferSettingsDialog(OfferSettingsWizard owner) {
    super(owner);
    this.owner = owner;
  }

  protected View createView() {
    final View view = getLayoutInflater().inflate(R.layout.offer_settings, null);

    final TextView header = (TextView) view.findViewById(R.id.offer_settings_header_text_view);
    header.setText(MapContext.styleText(
        Strings.get(805), LabelStyle.HEADING));

    final RadioButton yes = (RadioButton) view.findViewById(R.id.offer_settings_enable_button);
    yes.setText(MapContext.styleText(Strings.get(807),
        LabelStyle.BODY));
    yes.setOnClickListener(owner.yesListener);

    final RadioButton no = (RadioButton) view.findViewById(R.id.offer_settings_disable_button);
    no.setText(MapContext.styleText(Strings.get(806),
        LabelStyle.BODY));
    no.setOnClickListener(owner.noListener);

    (owner.selectedOption != 1 ? no : yes).setChecked(true);

    // Runs after the radio buttons are set up, so the wizard can add its own dismiss button and
    // spacer to this view.
    owner.setupOfferView(view);

    return view;
  }

  public String getTitle() {
    return Strings.get(804);
  }

}
