/*
 * Callback interface with one method for confirming a step and one for cancelling it.
 */
package com.google.googlenav.ui.wizard;

interface StepListener {

  void onConfirm();

  void onCancel();

}
