package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.widget.TextView;

import com.google.googlenav.ui.view.dialog.ItemDialog;

/**
 * Wizard to display a simple informative message.
 */
public class MessageWizard extends WizardStep {

  /**
   * The view.
   */
  private ItemDialog dialog;

  /** text for the message */
  String text = "";

  /**
   * Creates a new instance.
   *
   * @param controller the controller
   */
  protected MessageWizard(ActivityHost controller) {
    super(controller);
  }

  @Override
  protected void showView() {
    // A new page is built on each show so it reads the current text.
    view = new MessageWizardPage(this);
    super.showView();
  }
  
  @Override
  protected void hideView() {
    super.hideView();

    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    // Text goes back to empty after every hide.
    text = "";
  }

  public void setText2(String text) {
    this.text = text;
    // Stores the text before entering, because the page reads it when created.
    enter();
  }
  
  public void showText(String text) {
    this.text = text;
    // Without a view, one is built from the text. Otherwise the existing view's text is updated in
    // place.
    if (view == null) {
      showView();
    } else {
      ((TextView) view.findViewById(R.id.message_wizard_text)).setText(
          text);
    }
  }
}
