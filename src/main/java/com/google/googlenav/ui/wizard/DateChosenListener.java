/*
 * Callback that DateTimeWizardStep calls with the confirmed date and mode.
 */
package com.google.googlenav.ui.wizard;

import directions.TimeOption;

public interface DateChosenListener {

  void onDateChosen(TimeOption date);

}
