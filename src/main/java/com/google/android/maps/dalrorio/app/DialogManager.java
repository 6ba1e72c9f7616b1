/*
 * Builds and shows the navigation screen's dialogs on one activity, most through
 * AlertDialog.Builder and the private show step. show wraps the caller's cancel listener and
 * records the new dialog under a fixed name and as the current dialog. It then shows the dialog
 * unless the activity is finishing. The progress notice and the layers dialog are built directly
 * but still recorded by name. Notice, layer options, route options and recording each keep their
 * own handle with a matching dismiss call, while dismissDialogs closes the latest dialog recorded
 * under each name.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.android.apps.maps.R;
import com.google.android.maps.driveabout.app.RecordingLevelsView;
import com.google.android.maps.driveabout.app.RouteSelectionListener;
import com.google.android.maps.driveabout.app.RouteSelectorView;
import directions.LayerOption;
import directions.RoadGraph;
import directions.RouteLeg;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the navigation screens' dialogs (disclaimer, first run, permission, errors, confirmations,
 * layer options, notices, home address) on one activity. The dialog showing now is {@link #dialog};
 * each dialog is also kept under its name for {@link #findDialog} (used when a recorded session is
 * replayed).
 */
public class DialogManager {
  public final Context context;
  private final Activity activity;
  /** The dialog showing now (null when none). */
  public Dialog dialog;
  /**
   * The progress notice, kept apart from the current dialog so each can be closed on its own.
   */
  private Dialog notice;
  private Dialog layerOptions;
  private CheckBox disclaimerCheck;
  /**
   * Cancel listener handed to each notice when it is created.
   */
  private DialogInterface.OnCancelListener loadingListener;
  private Dialog recording;
  private RecordingLevelsView recordingLevels;
  private MapLayersDialog routeOptions;
  /**
   * Holds the latest dialog under each name: a second dialog of the same name replaces the entry,
   * e.g. two showConfirmDialog calls leave only the second under "confirm". Entries are never
   * removed, so dismissed dialogs stay reachable through findDialog.
   */
  private final Map<String, Dialog> named = new HashMap<String, Dialog>();

  /**
   * The activity itself serves as the context for every builder and view made here.
   */
  public DialogManager(Activity activity) {
    this.activity = activity;
    this.context = activity;
  }

  /**
   * Registers before showing, so findDialog and dismissDialogs reach the dialog even when it is
   * never shown. The built dialog is returned so callers can attach more listeners or keep a
   * handle. The cancel listener may be null, as several callers pass.
   */
  private Dialog show(String name, AlertDialog.Builder builder,
      DialogInterface.OnCancelListener cancel) {
    builder.setOnCancelListener(new HostCancelListener(this, cancel));
    Dialog shown = builder.create();
    named.put(name, shown);
    dialog = shown;
    // When the activity is finishing, the dialog is built and registered but not shown.
    if (!activity.isFinishing()) {
      shown.show();
    }
    return shown;
  }

  public Dialog findDialog(String name) {
    return named.get(name);
  }

  /** The disclaimer; its check box says whether to show it again ("Show Disclaimer"). */
  public void showDisclaimerDialog(DialogInterface.OnClickListener accept,
      DialogInterface.OnCancelListener cancel) {
    // A fresh check box each time, checked by default, so the answer read later comes from the
    // latest disclaimer shown.
    disclaimerCheck = new CheckBox(context);
    disclaimerCheck.setText(R.string.da_disclaimer_show_again);
    disclaimerCheck.setChecked(true);
    show("disclaimer", new AlertDialog.Builder(context)
        .setTitle(R.string.da_disclaimer_title)
        .setMessage(R.string.da_disclaimer_text)
        .setView(disclaimerCheck)
        .setPositiveButton(android.R.string.ok, accept), cancel);
  }

  public boolean getDisclaimerSetting() {
    // Before any disclaimer is shown the box is null and the answer is true; afterwards it is the
    // box's state, e.g. unchecking it and pressing OK gives false.
    return disclaimerCheck == null || disclaimerCheck.isChecked();
  }

  public boolean getDisclaimerValue() {
    return getDisclaimerSetting();
  }

  /** Location is off on the first run: open the settings, or leave. */
  public void showFirstRunDialog(DialogInterface.OnClickListener settings,
      DialogInterface.OnCancelListener cancel, DialogInterface.OnDismissListener dismissed) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setMessage(R.string.da_first_run_message)
        .setPositiveButton(android.R.string.ok, settings)
        .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, cancel));
    // The dismiss listener goes on the built dialog rather than the builder and fires however the
    // dialog closes, by OK, Cancel or back.
    show("first_run", builder, cancel).setOnDismissListener(dismissed);
  }

  public void showPermissionDialog(DialogInterface.OnClickListener ok,
      DialogInterface.OnCancelListener cancel) {
    show("permission", new AlertDialog.Builder(context)
        .setMessage(R.string.da_permission_message)
        .setPositiveButton(android.R.string.ok, ok)
        .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, cancel)),
        cancel);
  }

  public void showClearPreferenceDialog(DialogInterface.OnClickListener ok) {
    show("clear_preference", new AlertDialog.Builder(context)
        .setMessage(R.string.da_rmi_warning_message)
        .setPositiveButton(android.R.string.ok, ok), null);
  }

  public void showWarningDialog(DialogInterface.OnClickListener ok) {
    show("warning", new AlertDialog.Builder(context)
        .setMessage(R.string.da_rmi_warning_message)
        .setPositiveButton(android.R.string.ok, ok), null);
  }

  /**
   * Title, message and button are resource ids. With cancelable false, back and outside touches do
   * not cancel the dialog, so only its button closes it.
   */
  public void showDialog(int title, int message, int button, boolean cancelable,
      DialogInterface.OnClickListener ok, DialogInterface.OnCancelListener cancel) {
    show("dialog", new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(button, ok), cancel);
  }

  /** A dialog whose message is the given text resource. */
  public void showDialog(int dialogId, DialogInterface.OnClickListener ok,
      DialogInterface.OnCancelListener cancel) {
    // Shares the name "dialog" with the other overload, so whichever was shown last is the one
    // registered.
    show("dialog", new AlertDialog.Builder(context)
        .setMessage(dialogId)
        .setPositiveButton(android.R.string.ok, ok), cancel);
  }

  public void showConfirmDialog(int title, int button, int message, boolean cancelable,
      DialogInterface.OnClickListener ok, DialogInterface.OnCancelListener cancel) {
    show("confirm", new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(button, ok)
        .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, cancel)),
        cancel);
  }

  /** Two choices; the listener tells them apart by the button. */
  public void showChoiceDialog(int title, int message, DialogInterface.OnClickListener listener) {
    // Both buttons report to the same listener, which tells them apart by the which argument
    // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
    show("choice", new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener), null);
  }

  public void showCancelableDialog(DialogInterface.OnClickListener ok,
      DialogInterface.OnCancelListener cancel) {
    show("cancelable", new AlertDialog.Builder(context)
        .setMessage(R.string.da_route_waiting_message)
        .setCancelable(true)
        .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, cancel))
        .setPositiveButton(android.R.string.ok, ok), cancel);
  }

  public void showSpeechInstallDialog(DialogInterface.OnClickListener install) {
    show("speech_install", new AlertDialog.Builder(context)
        .setMessage(R.string.da_speech_install_message)
        .setPositiveButton(android.R.string.ok, install)
        .setNegativeButton(android.R.string.cancel, null), null);
  }

  /** The layer options to choose from, by name; the choice goes to the listener. */
  public void showLayerOptions(LayerOption[] options, int style,
      ViewEventListener listener) {
    // names[i] is read from options[i], so a list item's position is the index of its option. Each
    // option gets the style before its name is read.
    String[] names = new String[options.length];
    for (int i = 0; i < options.length; i++) {
      options[i].setStyle(style);
      names[i] = options[i].getName();
    }
    // Kept so dismissLayerOptions closes this dialog even after another has become the current
    // one.
    layerOptions = show("layer_options", new AlertDialog.Builder(context)
        .setItems(names, new LayerChoiceListener(this, listener, options)),
        new DismissCancelListener(this, listener));
  }

  public void dismissLayerOptions() {
    dismiss(layerOptions);
    layerOptions = null;
  }

  /** A notice that stays until dismissed (the reason is its text resource). */
  public void showNotice(int reason) {
    // Only one notice at a time: the previous one is closed first. The notice never becomes the
    // current dialog, so dismissDialog leaves it open; dismissNotice or dismissDialogs close it.
    dismissNotice();
    ProgressDialog progress = new ProgressDialog(context);
    progress.setMessage(context.getString(reason));
    // Takes whatever listener setLoadingDialogListener set before this call; setting a listener
    // later does not reach a notice already built.
    progress.setOnCancelListener(new HostCancelListener(this, loadingListener));
    named.put("notice", progress);
    notice = progress;
    if (!activity.isFinishing()) {
      progress.show();
    }
  }

  public void dismissNotice() {
    dismiss(notice);
    notice = null;
  }

  public void setLoadingDialogListener(DialogInterface.OnCancelListener listener) {
    loadingListener = listener;
  }

  /** The home address, edited in a text field; saved when confirmed. */
  public void showHomeAddressDialog(String address, AddressCallback onSaved) {
    EditText field = new EditText(context);
    field.setText(address);
    field.setOnFocusChangeListener(new SoftInputFocusListener(this));
    LinearLayout layout = new LinearLayout(context);
    layout.addView(field);
    show("home_address", new AlertDialog.Builder(context)
        .setView(layout)
        .setPositiveButton(android.R.string.ok,
            new HomeAddressClickListener(this, field, onSaved))
        .setNegativeButton(android.R.string.cancel, null), null);
  }

  /** The layers to show over the route (traffic, satellite, bicycling and the others). */
  public void showRouteOptions(TreeNode layers, TreeNode extras, int style, boolean satellite,
      boolean traffic, boolean bicycle, LayerOptionListener listener) {
    // Any earlier layers dialog is closed first. This one bypasses show, so it does not become the
    // current dialog and gets no wrapped cancel listener, but it is still registered for
    // findDialog and dismissDialogs.
    hideRouteOptions();
    routeOptions = new MapLayersDialog(context, layers, extras, style, satellite, traffic,
        bicycle, listener);
    named.put("route_options", routeOptions);
    if (!activity.isFinishing()) {
      routeOptions.show();
    }
  }

  /** The route options: the routes on offer in the route selector; a chosen one is driven. */
  public void showRouteSelector(RoadGraph current, RoadGraph[] routes,
      final RouteSelectionListener listener) {
    RouteSelectorView selector = new RouteSelectorView(context);
    selector.setRoutes(current, routes);
    // Held in a final local so the selection callback closes this very dialog, even if another has
    // become current by then.
    final Dialog shown = show("route_selector", new AlertDialog.Builder(context).setView(selector),
        null);
    // A choice first closes the selector, then passes the route to the caller's listener.
    selector.setListener(new RouteSelectionListener() {
      @Override
      public void onRouteSelected(RoadGraph route) {
        dismiss(shown);
        listener.onRouteSelected(route);
      }
    });
  }

  public void hideRouteOptions() {
    dismiss(routeOptions);
    routeOptions = null;
  }

  /** The legs of the route by name; the route is asked for again once one is left out. */
  public void showRouteLegs(RouteLeg[] legs, RouteUpdateListener listener) {
    // Item names follow the order of the legs array.
    String[] names = new String[legs.length];
    for (int i = 0; i < legs.length; i++) {
      names[i] = legs[i].getName();
    }
    show("route_legs", new AlertDialog.Builder(context).setItems(names, null), null);
  }

  /** One layer option (a route choice) offered on its own; the view shows it when chosen. */
  public void showLayerOption(LayerOption option, View view) {
    show("layer_option", new AlertDialog.Builder(context)
        .setMessage(option.getName())
        .setPositiveButton(android.R.string.ok, null), null);
  }

  /** While speech is recorded, a dialog shows the sound levels. */
  public void setRecording(boolean isRecording) {
    // Each start builds a new levels view and dialog, and samples go to the current view. Stopping
    // closes the dialog and drops both, after which setRecordingSample does nothing.
    if (isRecording) {
      recordingLevels = new RecordingLevelsView(context, null);
      recording = show("recording", new AlertDialog.Builder(context).setView(recordingLevels),
          null);
    } else {
      dismiss(recording);
      recording = null;
      recordingLevels = null;
    }
  }

  public void setRecordingSample(int index, float level) {
    // No-op outside a recording, e.g. for a sample that arrives after setRecording(false).
    if (recordingLevels != null) {
      recordingLevels.setSample(index, level);
    }
  }

  /**
   * Only forgets the current dialog; the dialog itself is not dismissed here.
   */
  public void onDialogConfirmed() {
    dialog = null;
  }

  /**
   * Like onDialogConfirmed, this clears the reference without closing anything.
   */
  public void onDialogCanceled() {
    dialog = null;
  }

  public void dismissDialog() {
    // Closes only the current dialog. The notice and the route options dialog are never current,
    // so they stay open.
    dismiss(dialog);
    dialog = null;
  }

  public void dismissDialogs() {
    // Also closes the route options and recording dialogs through their entries. Only the current,
    // notice and layer options handles are reset here.
    for (Dialog d : named.values()) {
      dismiss(d);
    }
    dialog = null;
    notice = null;
    layerOptions = null;
  }

  private static void dismiss(Dialog d) {
    // Accepts null and skips dialogs not on screen, so any handle, set or not, can be passed.
    if (d != null && d.isShowing()) {
      d.dismiss();
    }
  }
}
