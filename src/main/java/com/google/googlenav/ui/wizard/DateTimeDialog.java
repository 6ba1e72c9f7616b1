/*
 * Shows a dialog for editing a date, a time and a mode, backed by the DateTimeWizardStep passed
 * in. The calendar field is loaded from step.date and serves as the working copy.
 * SetDateClickListener and SetTimeClickListener open pickers through createDialog and then
 * updateDialog, and those pickers write back through onDateSet and onTimeSet, which also refresh
 * the button labels. The spinner writes its position into step.value as soon as it changes. The
 * date and time reach the step only when DoneClickListener copies the calendar into step.date and
 * sends action 503.
 */
package com.google.googlenav.ui.wizard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.TimeFormat;
import com.google.googlenav.ui.view.android.ActionButtons;
import com.google.googlenav.ui.view.android.BaseDialog;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A dialog to set a date and/or time.
 *
 */
public class DateTimeDialog extends BaseDialog implements DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

  final DateTimeWizardStep step;
  /**
   * The picker callbacks edit this working date and time; the formatters and DoneClickListener
   * read it.
   */
  final Calendar calendar = Calendar.getInstance();
  /**
   * Holds the picker dialog most recently opened by the set-date or set-time listener.
   */
  Dialog dialog = null;
  private Spinner spinner;
  /**
   * Long-style date formatter bound to the calendar. It is created in createContentView, so
   * formatDate cannot run before that method.
   */
  private DateFormat dateFormat; 
  
  public DateTimeDialog(DateTimeWizardStep step) {
    super(step, 2131689499);
    this.step = step;
  }

  @Override
  protected boolean usesDefaultLayout() {
    return false;
  }

  @Override
  public boolean showsTitleBar() {
    return false;
  }
  
  @Override
  public void beforeCreate() {
    // When the platform has no native dialog title, the window title is removed and the title text
    // goes into the layout instead.
    if (!AndroidFeatures.hasNativeDialogTitle()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
  
  @Override
  protected void setUpWindow() {
    if (!AndroidFeatures.hasNativeDialogTitle()) {
      // The custom background applies only to the title-less window requested in beforeCreate.
      getWindow().setBackgroundDrawableResource(2130837928);
    }
  }

  @Override
  protected View createContentView() {
    View content = getLayoutInflater()
        .inflate(2130968664, null);

    // With a native title the dialog title is set; otherwise the layout's own title view gets the
    // same string.
    if (AndroidFeatures.hasNativeDialogTitle()) {
      setTitle(Strings.get(1469));
    } else {
      ((TextView) content.findViewById(2131755840))
          .setText(Strings.get(1469));
    }
    // The calendar must hold step.date before the date and time buttons are created, because their
    // labels are formatted from it.
    calendar.setTime(step.date);
    dateFormat = DateFormat.getDateInstance(DateFormat.LONG);    
    // Binding the formatter to this calendar makes the date label use the same calendar as the
    // time label.
    dateFormat.setCalendar(calendar);
    
    // Date
    ActionButtons.createButton(
        2131755360,
        formatDate(),
        new SetDateClickListener(this), content);
    
    // Time    
    Button timeButton = ActionButtons.createButton(2131755361, 
        formatTime(), new SetTimeClickListener(this), content);

    // Done button        
    ActionButtons.createButton(
        2131755363,
        DisplayLine.create(Strings.get(1525),
            LabelStyle.BUTTON), new DoneClickListener(this), content);

    // The reset button sends action 500 through ResetDateClickListener. The step then goes back
    // without copying the calendar into step.date.
    ActionButtons.createButton(
        2131755364,
        DisplayLine.create(Strings.get(105),
            LabelStyle.BUTTON), new ResetDateClickListener(this), content);

    buttons.refresh();

    // Tablet layouts hide the separator image.
    if (AppConfig.getInstance().isTabletLayout()) {
      ImageView separator = (ImageView) content.findViewById(2131755059);
      separator.setVisibility(View.GONE);
    }

    spinner = (Spinner) content.findViewById(2131755358);
    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
        getContext(), android.R.layout.simple_spinner_item,
        new String[] { Strings.get(234), 
        Strings.get(60), Strings.get(527) });
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    
    // The listener hides the time button when position 2 is selected and shows it for 0 or 1.
    spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, timeButton));
    // step.value restores the earlier mode and is used as an index into the three spinner entries.
    spinner.setSelection(step.value);
    
    return content;
  }

  private String formatTime() {
    return TimeFormat.format(calendar);
  }  
  
  private String formatDate() {
    return dateFormat.format(calendar.getTime());
  }

  /**
   * Returns a date picker for id 1 or a time picker for id 2, each seeded from the calendar, and
   * null for any other id. The time picker uses 24-hour mode unless AppConfig asks for a 12-hour
   * clock.
   */
  protected Dialog createDialog(int id) {
    Dialog dialog = null;
    switch (id) {
      case 1:
        dialog = new DatePickerDialog(context, DateTimeDialog.this, calendar
            .get(Calendar.YEAR),
          calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH));
        break;
      case 2:        
        dialog = new TimePickerDialog(context, DateTimeDialog.this,
          calendar.get(Calendar.HOUR_OF_DAY),
          calendar.get(Calendar.MINUTE),
          AppConfig.uses12HourClock() ? false : true);
        break;
    }
    return dialog;
  }

  /**
   * Reloads an existing picker from the calendar's current values; the click listeners call it
   * right after createDialog. The dialog must match the id, date for 1 and time for 2, or the cast
   * fails.
   */
  protected void updateDialog(int id, Dialog dialog) {
    switch (id) {
      case 1:
        ((DatePickerDialog) dialog).updateDate(calendar
            .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
            .get(Calendar.DAY_OF_MONTH));
        break;
      case 2:
        ((TimePickerDialog) dialog).updateTime(calendar
            .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        break;
    }
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // Only the date fields change, so any time picked earlier is kept. The month is zero-based as
    // in Calendar, so 0 means January.
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    // Updates the date button's label, which is looked up inside the row container view.
    setRowText(2131755360, (ViewGroup) findViewById(2131755359), formatDate());
  }

  @Override
  public void onTimeSet(TimePicker view, int hour, int min) {
    // Only the hour and minute change, so the chosen date is kept. HOUR_OF_DAY takes 0 to 23 in
    // either clock mode.
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, min);
    setRowText(2131755361, (ViewGroup) findViewById(2131755359), formatTime());
  }

  /**
   * Null or empty text hides the view instead of showing a blank label; any other text sets the
   * label and makes the view visible again.
   */
  protected void setRowText(int resourceId, ViewGroup row, CharSequence text) {
    TextView view = (TextView) row.findViewById(resourceId);
    if (text == null || text.length() == 0) {
      view.setVisibility(View.GONE);
    } else {
      view.setText(text);
      view.setVisibility(View.VISIBLE);
    }
  }
}
