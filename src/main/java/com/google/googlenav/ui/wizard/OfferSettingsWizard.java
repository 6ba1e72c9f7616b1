package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.Button;

import com.google.googlenav.Strings;
import com.google.googlenav.friend.FriendPreferences;
import com.google.googlenav.friend.SettingCallback;
import com.google.googlenav.ui.MapContext;

/**
 * Wizard step to change "offer" setting.
 */
public class OfferSettingsWizard extends WizardStep {

  /**
   * Selected option: 1 if offers are enabled, 0 if they are disabled, -2 until
   * the stored value has been loaded.
   */
  volatile int selectedOption = -2;

  final View.OnClickListener yesListener;
  final View.OnClickListener noListener;

  /**
   * Creates a new instance.
   */
  public OfferSettingsWizard(ActivityHost controller) {
    super(controller);
    yesListener = new EnableOfferListener(this);
    noListener = new DisableOfferListener(this);
    // Loading starts here; selectedOption stays -2 until OfferPreferenceListener stores the value.
    // The field is volatile so that value is visible to the thread that reads it.
    loadPreference();
  }

  @Override
  protected void showView() {
    // Any earlier dialog is dismissed before a new one is created, so two dialogs never stack.
    if (view != null) {
      view.dismiss();
    }
    // While the value is still loading, no dialog is shown and only an event is logged. Any other
    // value opens the dialog.
    if (selectedOption == -2) {
      MapContext.logEvent(808, 1);
    } else {
      view = new OfferSettingsDialog(this);
      view.show();
    }
  }

  /**
   * @return The selected option on the dialog
   */
  public int getSelectedOption() {
    return selectedOption;
  }

  /** Sets up the dismiss button on the dialog. */
  protected void setupOfferView(View view) {
    // The dismiss button only exits; it leaves the stored option unchanged.
    final Button dismissButton = (Button) view.findViewById(R.id.navigation_native_dismiss_button);
    dismissButton.setText(Strings.get(105));
    dismissButton.setOnClickListener(new CloseOfferListener(this));
    dismissButton.setVisibility(View.VISIBLE);
    final View spacer = view.findViewById(R.id.navigation_native_footer_spacer);
    spacer.setVisibility(View.VISIBLE);
  }

  /** Loads the persisted setting. */
  protected void loadPreference() {
    FriendPreferences.loadSetting("OFFER_SETTINGS_PREFERENCE",
        -1, new OfferPreferenceListener(this));
  }

  /** Updates the selected option of the dialog. */
  protected void setSelectedOption(int selectedOption) {
    // The field is updated before the save. A null callback means no result is reported back.
    this.selectedOption = selectedOption;
    FriendPreferences.saveSetting("OFFER_SETTINGS_PREFERENCE",
        selectedOption, (SettingCallback) null);
  }
}
