/*
 * Receives the date chosen in the picker and passes it to the owning LocationHistoryDialog as a
 * single day, with an extra check on older platform versions.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.DatePickerDialog;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.Toast;

import com.google.googlenav.friend.history.CivilDay;

/**
 * Handle date selection.
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {
  final LocationHistoryDialog owner;

  DatePickerListener(LocationHistoryDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // Only on versions before Honeycomb: if today.compareDay(selected) is negative, a long toast
    // is shown and the dialog's day is left unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      CivilDay today = LocationHistoryDialog.today();
      CivilDay selected = new CivilDay(year, monthOfYear, dayOfMonth);
      if (today.compareDay(selected) < 0) {
        Toast.makeText(owner.getContext(),
            com.google.googlenav.Strings.get(627),
            Toast.LENGTH_LONG).show();
        return;
      }
    }
    // DatePicker counts months from zero, and that value goes to CivilDay unchanged.
    owner.setSingleDay(new CivilDay(year, monthOfYear, dayOfMonth));
  }
}
