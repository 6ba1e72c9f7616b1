package com.google.googlenav.ui.wizard;

import directions.TimeOption;
import event.WizardEvent;
import event.WizardResult;

import java.util.Calendar;
import java.util.Date;

/**
 * The date wizard step. This lets the user pick the date using a picker.
 */
public class DateTimeWizardStep extends WizardStep {

  Date date;

  int value;

  private DateChosenListener listener = null;

  /**
   * Constructs a date step for the given host.
   */
  protected DateTimeWizardStep(ActivityHost host) {
    super(host);
  }

  public void start(TimeOption value, DateChosenListener listener) {
    this.listener = listener;
    setValue(value);
    super.enter();
  }
  
  /**
   * Splits the option into a date and a mode. buildValue joins them again.
   */
  public void setValue(TimeOption value) {
    date = value.getDate();
    this.value = value.getMode();
  }
  
  public TimeOption buildValue() {
    return TimeOption.create(date, value);    
  }
  
  @Override
  protected void showView() {
    mode = 3;
    view = new DateTimeDialog(this);
    view.show();
  }

  /**
   * Handles the system keys.
   */
  @Override
  public int onKeyEvent(WizardEvent e) {
    // Key code 8 goes back. Every key returns the current mode.
    if (e.getKeyCode() == 8) {
      goBack();
      return mode;
    }
    return mode;
  }
  
  /**
   * Returns the current mode.
   */
  @Override
  public int onGesture(WizardResult result) {
    return mode;
  }

  /**
   * Handles the user going back from this step.
   */
  @Override
  public void goBack() {
    controller.handleEvent(2, (WizardEvent) null);
  }

  @Override
  public boolean handleAction(int key, int val, Object arg) {
    boolean handled = true;
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    switch (key) {
      // Action 500 goes back without touching date, so dialog edits are not applied.
      case 500:
        goBack();
        mode = 2;
        break;
      case 503:
        // The listener is cleared after one call, so a repeated confirm does not notify it twice.
        exit();
        setValue(TimeOption.create(date, value));
        if (listener != null) {
          listener.onDateChosen(buildValue());
          listener = null;
        }
        controller.refresh();
        mode = 3;
        break;
      default:
        handled = false;
        mode = 3;
        break;
    }
    return handled;
  }

}
