/*
 * Plain holder for the available and selected options and their listener.
 */
package com.google.googlenav.ui.wizard;

import java.util.EnumSet;

public class WizardOptions {
  public EnumSet availableOptions;
  public EnumSet selectedOptions;
  public OptionSetListener listener;
}
