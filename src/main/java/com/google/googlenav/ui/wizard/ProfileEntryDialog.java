package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MutableBoolean;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * Wizard page for editing the details of an entry.
 */
public class ProfileEntryDialog extends BaseDialog {

  /**
   * Owning wizard. The page reads and writes its state, and every listener reports taps through
   * its handleAction.
   */
  final EntryWizard wizard;

  public ProfileEntryDialog(EntryWizard wizard) {
    // The alternate UI uses one fixed theme resource. Otherwise the base dialog's default theme
    // applies.
    super(wizard, (AppConfig.getInstance().isAlternateUi() ? 2131689499 : getDefaultTheme()));
    this.wizard = wizard;
  }

  @Override
  protected boolean showsTitle() {
    // The title is drawn either by the wizard dialog or by plain_title in the layout, never by the
    // base dialog.
    return false;
  }

  @Override
  public boolean isDialogStyle() {
    // In the alternate UI this page fills the window instead of showing as a dialog.
    return !AppConfig.getInstance().isAlternateUi();
  }

  @Override
  protected void onWindowCreated() {
    super.onWindowCreated();
    // Keep the keyboard closed when the page opens, even though it holds a text field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Override
  protected View createContentView() {
    // Inflate the page from XML.
    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
        (AppConfig.getInstance().isAlternateUi() ? R.layout.wizard_details_mobile
        : R.layout.wizard_details), null);

    TextView title = (TextView) layout.findViewById(R.id.plain_title);
    EditText detailsText = (EditText) layout.findViewById(R.id.edit_text);
    View noteTopDivider = layout.findViewById(R.id.note_top_divider);
    TextView noteText = (TextView) layout.findViewById(R.id.note_text);
    View noteBottomDivider = layout.findViewById(R.id.note_bottom_divider);
    LinearLayout fuzzyMergeLayout = (LinearLayout) layout.findViewById(R.id.fuzzy_merge_checkbox);
    CheckBox fuzzyMergeCheckbox = (CheckBox) layout.findViewById(R.id.fuzzy_merge_checkbox_box);
    TextView fuzzyMergeText = (TextView) layout.findViewById(R.id.fuzzy_merge_checkbox_text);
    View watermarkTopDivider = layout.findViewById(R.id.watermark_top_divider);
    TextView watermarkText = (TextView) layout.findViewById(R.id.watermark_text);
    View watermarkBottomDivider = layout.findViewById(R.id.watermark_bottom_divider);

    // Set the title.
    int titleId;
    // Edit mode and create mode use different title strings.
    if (wizard.isEditMode()) {
      titleId = 1093;
    } else {
      titleId = 1092;
    }

    // With a system title bar, and outside the alternate UI, the title moves to the wizard dialog
    // and the in-layout title is removed. Otherwise the in-layout title shows it, styled.
    if (AndroidFeatures.hasSystemTitleBar() && !AppConfig.getInstance().isAlternateUi()) {
      wizard.dialog.setTitle(Strings.get(titleId));
      title.setVisibility(View.GONE);
    } else {
      title.setText(MapContext.styleText(Strings.get(titleId), LabelStyle.TITLE));
    }

    // Three-line field prefilled from the state. The hint also differs between edit and create
    // mode.
    detailsText.setLines(3);
    detailsText.setText(wizard.state.details);
    String badge = Strings.get(wizard.isEditMode() ? 1088 : 1087);
    detailsText.setHint(badge);

    // Only step 4 shows the note, fuzzy merge and watermark link rows.
    if (wizard.state.stepType == 4) {
      SpannableStringBuilder savedNote = new SpannableStringBuilder();
      CharSequence noteLabel = MapContext.styleText(Strings.get(1105), LabelStyle.HEADER);
      savedNote.append(noteLabel);
      savedNote.append('\n');

      String note = null;
      // A missing note falls back to a placeholder string, so the row is never empty.
      if (wizard.state.note != null) {
        note = wizard.state.note.toString();
      } else {
        note = Strings.get(1104);
      }

      CharSequence noteValue = MapContext.styleText(note, LabelStyle.NOTE);
      savedNote.append(noteValue);
      noteText.setText(savedNote);
      // Tapping the note row first copies the typed details into the state, so the text is kept
      // when the note step opens.
      noteText.setOnClickListener(new SaveTextClickListener(this, detailsText));

      // Create defaults, if necessary.
      if (wizard.state.fuzzyMergeEnabled == null) {
        wizard.state.fuzzyMergeEnabled = new MutableBoolean(false);
      }

      // Set up the fuzzy merge settings.
      fuzzyMergeCheckbox.setChecked(wizard.state.fuzzyMergeEnabled.get());
      // The whole row is clickable, not only the box.
      fuzzyMergeLayout.setOnClickListener(new ToggleCheckBoxListener(this,
          fuzzyMergeCheckbox));
      fuzzyMergeText.setText(MapContext.styleText(Strings.get(1098), LabelStyle.HEADER));

      // Set up watermark details link.
      savedNote.clear();
      CharSequence watermarkStart = MapContext.styleText(Strings.get(1107), LabelStyle.DETAIL);
      savedNote.append(watermarkStart);
      savedNote.append(' ');
      CharSequence watermarkEnd = MapContext.styleText(Strings.get(1108),
          LabelStyle.DETAIL_EMPHASIS);
      savedNote.append(watermarkEnd);
      watermarkText.setText(savedNote);
      // Tapping the watermark text opens its details.
      watermarkText.setOnClickListener(new DialogActionListener(this));
    } else {
      // Otherwise hide the note, fuzzy merge and watermark link rows.
      noteTopDivider.setVisibility(View.GONE);
      noteText.setVisibility(View.GONE);
      noteBottomDivider.setVisibility(View.GONE);
      fuzzyMergeLayout.setVisibility(View.GONE);
      watermarkTopDivider.setVisibility(View.GONE);
      watermarkText.setVisibility(View.GONE);
      watermarkBottomDivider.setVisibility(View.GONE);
    }

    // Show favorites watermarking only in edit mode.
    if (wizard.isEditMode()) {
      // Set up the favorites watermarking checkbox.
      CheckBox watermarkedFavCheckBox = (CheckBox) layout
          .findViewById(R.id.watermarked_favorites_checkbox_box);

      // Create defaults, if necessary.
      if (wizard.state.watermarkEnabled == null) {
        // Must be non-null before get() below. The default is unchecked.
        wizard.state.watermarkEnabled = new MutableBoolean(false);
      }

      watermarkedFavCheckBox.setChecked(wizard.state.watermarkEnabled.get());

      // Set the text for the checkbox.
      TextView wfCheckBoxText =
          (TextView) layout.findViewById(R.id.watermarked_favorites_checkbox_text);
      wfCheckBoxText
          .setText(MapContext.styleText(EntryWizard.getWatermarkLabel(), LabelStyle.HEADER));

      // Set up the watermark label.
      TextView watermarkLabel =
          (TextView) layout.findViewById(R.id.watermarked_favorites_label_text);
      watermarkLabel.setText(MapContext.styleText(Strings.get(1100), LabelStyle.DETAIL));
      // Only show the label when the checkbox is checked.
      if (watermarkedFavCheckBox.isChecked()) {
        watermarkLabel.setVisibility(View.VISIBLE);
      } else {
        watermarkLabel.setVisibility(View.GONE);
      }

      // Set up the clickable region of the view to actually toggle the
      // checkbox and update the label visibility.
      layout.findViewById(R.id.watermarked_favorites_checkbox)
          .setOnClickListener(new ToggleVisibilityListener(this,
              watermarkedFavCheckBox, watermarkLabel));
    } else {
      // Remove the favorites watermarking UI elements.
      layout.findViewById(R.id.watermarked_favorites_topline).setVisibility(
          View.GONE);
      // Outside edit mode the top line, checkbox row and label are all removed.
      layout.findViewById(R.id.watermarked_favorites_checkbox).setVisibility(
          View.GONE);
      layout.findViewById(R.id.watermarked_favorites_label_text).setVisibility(
          View.GONE);
    }

    // Initialize the bottom bar with buttons.
    LinearLayout bottomBar = (LinearLayout) layout.findViewById(R.id.bottom_bar);
    // The bar is made visible here, not by the layout.
    bottomBar.setVisibility(View.VISIBLE);

    // The order of the positive and negative buttons on the bottom bar
    // depends on the platform.
    boolean isSans = AndroidFeatures.hasSystemTitleBar();
    // With a system title bar, button_no holds the positive action and button_yes the negative,
    // which swaps their places on screen.
    int positive = (isSans ? R.id.button_no :
        R.id.button_yes);
    int negative = (isSans ? R.id.button_yes :
        R.id.button_no);

    // Set up the positive button...
    Button positiveButton = (Button) layout.findViewById(positive);
    positiveButton.setVisibility(View.VISIBLE);
    // and the positive button text.
    if (wizard.isEditMode()) {
      // Edit mode and create mode use different save labels.
      positiveButton.setText(Strings.get(1110));
    } else {
      positiveButton.setText(Strings.get(222));
    }
    // Unlike the note row, the save button stores a sanitized copy of the details.
    positiveButton.setOnClickListener(new SaveSanitizedTextListener(this, detailsText));

    // Set up the negative button.
    Button negativeButton = (Button) layout.findViewById(negative);
    negativeButton.setVisibility(View.VISIBLE);
    negativeButton.setText(Strings.get(106));
    // Cancel reports the same action as the summary page's cancel.
    negativeButton.setOnClickListener(new CancelActionListener(this));
    return layout;
  }
}
