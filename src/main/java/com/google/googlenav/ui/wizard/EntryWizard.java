package com.google.googlenav.ui.wizard;

import android.widget.EditText;

import app.items.ItemDetails;
import app.items.SuggestHandler;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.MutableBoolean;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ViewDialog;

import action.PendingAction;
import content.Entry;
import content.Note;

/**
 * The entry editor: edits a saved place's entry, its name and details. It opens on the summary page
 * (ProfileSummaryDialog), whose rows open the name prompt and the details page (ProfileEntryDialog);
 * save asks for a login first (WizardAuthListener) and then writes the entry back to its store,
 * which syncs it with the server.
 */
public class EntryWizard extends WizardStep {
  /** The pages, as goToStep takes them. */
  static final int STEP_DETAILS = 3;
  static final int STEP_SUMMARY = 4;

  WizardState state;

  /** The page shown now; the pages set their title on it. */
  ViewDialog dialog;

  private int step = STEP_SUMMARY;

  private final WizardAuthListener authListener;

  protected EntryWizard(ActivityHost host) {
    super(host);
    authListener = new WizardAuthListener(host, this);
  }

  /** Opens the editor on the summary page for the item kept in the store. */
  public void start(SuggestHandler store, ItemDetails item) {
    state = new WizardState();
    state.entry = new Entry(store, item);
    state.item = item;
    state.name = item.getTitle();
    state.details = item.getSubtitle();
    state.watermarkEnabled = new MutableBoolean(item.isFavorite());
    step = STEP_SUMMARY;
    enter();
  }

  /** Editing an entry that is saved already (the pages then offer the favorites watermark). */
  public boolean isEditMode() {
    return state.item != null;
  }

  public boolean hasAlternateName() {
    return state.alternateName != null;
  }

  /** The label of the favorites watermark check box (guess: string 1108, the watermark link). */
  public static String getWatermarkLabel() {
    return Strings.get(1108);
  }

  /** Shows a page: the details page (3) or the summary (4). */
  public void goToStep(int step) {
    this.step = step;
    if (active) {
      super.hideView();
      showView();
    }
  }

  @Override
  protected void showView() {
    BaseDialog page =
        step == STEP_DETAILS ? new ProfileEntryDialog(this) : new ProfileSummaryDialog(this);
    // Back on a page cancels it: the wizard goes back (onBack).
    page.setOnCancelListener(d -> onBack());
    view = page;
    dialog = page;
    page.show();
  }

  @Override
  protected void hideView() {
    super.hideView();
    dialog = null;
  }

  /** Runs the save that waited for the login, and closes the editor. */
  public void save(PendingAction action) {
    action.run();
    exit();
    controller.refreshUi();
  }

  @Override
  public boolean handleAction(int action, int arg, Object data) {
    switch (action) {
      case 501:
        final Entry entry = state.entry;
        final String name = state.name;
        final String details = state.details;
        authListener.saveWhenLoggedIn(new PendingAction() {
          @Override
          public void run() {
            entry.item.setName2(name);
            entry.item.setDescription(details);
            entry.store.getStore().saveItem(entry.item);
            entry.store.scheduleSync(entry.item.getName());
          }
        });
        return true;
      case 502:
        exit();
        return true;
      case 1501:
        editText(state.name, false);
        return true;
      case 1521:
        editText(state.alternateName, true);
        return true;
      case 1509:
        goToStep(STEP_DETAILS);
        return true;
      case 1517:
      case 1518:
        editNote();
        return true;
      case 1519:
        state.fuzzyMergeEnabled.set(!state.fuzzyMergeEnabled.get());
        return true;
      case 1508:
        state.watermarkEnabled.set(!state.watermarkEnabled.get());
        return true;
      default:
        return false;
    }
  }

  /** Back on the details page returns to the summary; on the summary it leaves. */
  @Override
  public void onBack() {
    if (step == STEP_DETAILS) {
      goToStep(STEP_SUMMARY);
    } else {
      exit();
    }
  }

  /** The name (or alternate name) prompt; OK keeps the text and shows the summary again. */
  private void editText(String value, final boolean alternate) {
    final EditText text = new EditText(controller.getActivity());
    text.setText(value);
    prompt(Strings.get(alternate ? 1115 : 1146), text, new Runnable() {
      @Override
      public void run() {
        if (alternate) {
          state.alternateName = text.getText().toString();
        } else {
          state.name = text.getText().toString();
        }
        goToStep(STEP_SUMMARY);
      }
    });
  }

  /** The note prompt of the details and summary pages. */
  private void editNote() {
    final EditText text = new EditText(controller.getActivity());
    text.setText(state.note == null ? null : state.note.toString());
    prompt(Strings.get(1105), text, new Runnable() {
      @Override
      public void run() {
        state.note = new Note(text.getText().toString());
        state.noteSummary = state.note.toString();
        goToStep(step);
      }
    });
  }

  /** A text prompt over the page: OK runs the action. */
  private void prompt(String title, EditText text, final Runnable ok) {
    new android.app.AlertDialog.Builder(controller.getActivity())
        .setTitle(title)
        .setView(text)
        .setPositiveButton(android.R.string.ok, (d, w) -> ok.run())
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
