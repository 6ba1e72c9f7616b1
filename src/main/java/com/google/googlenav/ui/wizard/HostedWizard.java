package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.BaseMapsActivity;

/** The contacts list as the start's WizardFactory makes it, over the main activity. */
public class HostedWizard extends WizardContext {
  final BaseMapsActivity activity;

  public HostedWizard(ActivityHost host, BaseMapsActivity activity) {
    super(host);
    this.activity = activity;
  }
}
