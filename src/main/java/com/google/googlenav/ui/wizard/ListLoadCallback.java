package com.google.googlenav.ui.wizard;

import app.ui.controls.BackgroundFeatureSetManager;

import com.google.googlenav.ui.UiContext;

import java.util.List;

/**
 * What a check-in step starts with (ActionBarWizardStep.setState): where it runs, whether the
 * place may be shared, the dialog's opt-in overlay and audience choice, the audience chosen before,
 * and who hears that the step went back or on.
 */
public class ListLoadCallback {
  /** Navigation after the step: back (given up) or next (checked in). */
  public interface Navigation {
    void onBack();

    void onNext();
  }

  /** The screen's location, viewport and session; the session is closed when the step hides. */
  public UiContext source;
  public BackgroundFeatureSetManager featureSets;
  public boolean sharing;
  /** Whether the dialog shows its opt-in overlay (ContactWizardDialog's showStub). */
  public boolean title;
  /** Whether the audience can be chosen (ContactWizardDialog's interactive). */
  public boolean hint = true;
  public List selectedFriends;
  public Navigation navigation;
}
