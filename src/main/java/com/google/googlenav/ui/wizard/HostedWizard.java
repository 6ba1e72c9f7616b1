package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.BaseMapsActivity;

/** A wizard step that runs over the main activity, which its dialogs are made with. */
public class HostedWizard extends WizardStep {
  final BaseMapsActivity activity;

  public HostedWizard(ActivityHost host, BaseMapsActivity activity) {
    super(host);
    this.activity = activity;
  }
}
