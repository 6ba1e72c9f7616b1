package com.google.googlenav;

/**
 * What the wizards ask of the app's screen: show a message, open a map link (its URL and name),
 * and know whether a wizard is on screen.
 */
public interface AppState {
  void showMessage(String message);

  void openLink(String mapUrl, String name);

  void setInWizard(boolean inWizard);
}
