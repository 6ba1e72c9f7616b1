/*
 * Builds the wizard's summary page from the shared wizard.state. The page has a name row, an
 * optional second row, a details row, a watermark checkbox with its label, and positive and
 * negative buttons. Each clickable row is built in one reused SpannableStringBuilder as a styled
 * header, followed by the value on a new line when a value exists. Clicks reach the wizard only as
 * action codes passed to wizard.handleAction through small listener classes. The state is read
 * once, when the content view is created.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MutableBoolean;
import com.google.googlenav.ui.view.android.BaseDialog;

import text.StringFormat;

public class ProfileSummaryDialog extends BaseDialog {

  final EntryWizard wizard;

  public ProfileSummaryDialog(EntryWizard wizard) {
    // The literal theme resource is used only when the alternate UI flag is on; otherwise the base
    // dialog's default theme applies.
    super(wizard, (AppConfig.getInstance().isAlternateUi() ? 2131689499: getDefaultTheme()));
    this.wizard = wizard;
  }

  @Override
  protected boolean showsTitle() {
    return false;
  }

  @Override
  public boolean isDialogStyle() {
    // Under the alternate UI the page is not styled as a dialog.
    return !AppConfig.getInstance().isAlternateUi();
  }

  @Override
  protected View createContentView() {
    // Inflate the page from XML.
    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
        R.layout.wizard_summary, null);

    // Set the title.
    TextView title = (TextView) layout.findViewById(R.id.plain_title);
    // With a system title bar and no alternate UI, the title goes on the wizard's dialog and the
    // in-layout title is hidden; otherwise the in-layout title shows the styled text.
    if (AndroidFeatures.hasSystemTitleBar() && !AppConfig.getInstance().isAlternateUi()) {
      wizard.dialog.setTitle(Strings.get(1109));
      title.setVisibility(View.GONE);
    } else {
      title.setText(MapContext.styleText(Strings.get(1109), LabelStyle.TITLE));
    }

    // Make the name link.
    SpannableStringBuilder title_builder = new SpannableStringBuilder();
    CharSequence title_header = MapContext.styleText(
        Strings.get(1146), LabelStyle.HEADER);
    title_builder.append(title_header);
    // An empty name leaves just the header line, with no trailing newline.
    if (!StringFormat.isEmpty(wizard.state.name)) {
      title_builder.append('\n');
      CharSequence name = MapContext.styleText(wizard.state.name,
                                                  LabelStyle.VALUE);
      title_builder.append(name);
    }
    TextView originalName = (TextView) layout.findViewById(R.id.original_name_text);
    originalName.setText(title_builder);
    originalName.setOnClickListener(new OpenSummaryListener(this));

    // Make the "alternate" name link.
    TextView altName = (TextView) layout.findViewById(R.id.alt_name_text);
    // The builder is cleared so the second row does not start with the name row's text.
    title_builder.clear();
    // The alternate name takes precedence over the note row. Step types 5, 6 and 7 show the note
    // only when there is no alternate name, and every other case hides the row.
    if (wizard.hasAlternateName()) {
      CharSequence alt_header = MapContext.styleText(
          Strings.get(1115), LabelStyle.HEADER);
      title_builder.append(alt_header);
      // As with the name row, an empty alternate name shows only the header.
      if (!StringFormat.isEmpty(wizard.state.alternateName)) {
        title_builder.append('\n');
        CharSequence alt_name = MapContext.styleText(wizard.state.alternateName,
                                                       LabelStyle.VALUE);
        title_builder.append(alt_name);
      }
      altName.setText(title_builder);
      altName.setOnClickListener(new OpenAltSummaryListener(this));
    } else if (wizard.state.stepType == 5 ||
        wizard.state.stepType == 6 ||
        wizard.state.stepType == 7) {
      CharSequence note_header = MapContext.styleText(Strings.get(1096), LabelStyle.HEADER);
      title_builder.append(note_header);
      // The note row shows the note summary string, not wizard.state.note.
      if (!StringFormat.isEmpty(wizard.state.noteSummary)) {
        title_builder.append('\n');
        CharSequence note = MapContext.styleText(wizard.state.noteSummary,
                                                   LabelStyle.VALUE);
        title_builder.append(note);
      }
      altName.setText(title_builder);
      altName.setOnClickListener(new OpenNoteListener(this));
    } else {
      altName.setVisibility(View.GONE);
    }

    // Make the "Details" link.
    title_builder.clear();
    CharSequence details_header = MapContext.styleText(
        Strings.get(1089), LabelStyle.HEADER);
    title_builder.append(details_header);
    // The placeholder line appears only when details are empty and there is no note. Otherwise
    // details and note each get their own line: details "Quiet" with no note gives header and
    // "Quiet", and with both set gives header, details, then note.
    if (StringFormat.isEmpty(wizard.state.details)
        && wizard.state.note == null) {
      title_builder.append('\n');
      CharSequence tap_to_enter = MapContext.styleText(
              Strings.get(1091),
              LabelStyle.VALUE);
      title_builder.append(tap_to_enter);
    }
    CharSequence detailsText;
    if (!StringFormat.isEmpty(wizard.state.details)) {
      title_builder.append('\n');
      detailsText  = MapContext.styleText(wizard.state.details,
          LabelStyle.VALUE);
      title_builder.append(detailsText);
    }
    // A non-null note is shown through its toString value, after any details.
    if (wizard.state.note != null) {
      title_builder.append('\n');
      detailsText = MapContext.styleText(wizard.state.note.toString(),
          LabelStyle.VALUE);
      title_builder.append(detailsText);
    }
    TextView detailsName = (TextView) layout.findViewById(R.id.edit_text);
    detailsName.setText(title_builder);
    detailsName.setOnClickListener(new OpenDetailsListener(this));

    // Set up the favorites watermarking checkbox and label.
    CheckBox watermarkedFavCheckBox = (CheckBox) layout
        .findViewById(R.id.watermarked_favorites_checkbox_box);

    // Create defaults, if necessary.
    if (wizard.state.watermarkEnabled == null) {
      // Defaults to false before the get() below, which would otherwise dereference null. The new
      // object stays in the shared state for the other pages.
      wizard.state.watermarkEnabled = new MutableBoolean(false);
    }

    // Only the checkbox widget is set from state here; ToggleLabelListener later flips the widget
    // and sends action 1508 but does not write watermarkEnabled itself.
    watermarkedFavCheckBox.setChecked(wizard.state.watermarkEnabled.get());

    // Set the text for the checkbox.
    TextView wfCheckBoxText = (TextView)
        layout.findViewById(R.id.watermarked_favorites_checkbox_text);
    wfCheckBoxText.setText(MapContext.styleText(EntryWizard.getWatermarkLabel(),
                                                  LabelStyle.HEADER));

    // Set up the watermark label.
    TextView watermarkLabel =
            (TextView) layout.findViewById(R.id.watermarked_favorites_label_text);
    watermarkLabel.setText(MapContext.styleText(Strings.get(1100), LabelStyle.DETAIL));
    // Only show the label when the checkbox is checked.
    if (watermarkedFavCheckBox.isChecked()) {
      // The label is visible exactly when the checkbox is checked, the same rule
      // ToggleLabelListener reapplies after each click.
      watermarkLabel.setVisibility(View.VISIBLE);
    } else {
      watermarkLabel.setVisibility(View.GONE);
    }

    // Set up the clickable region of the view to actually toggle the
    // checkbox and update the label visibility.
    layout.findViewById(R.id.watermarked_favorites_checkbox)
        .setOnClickListener(new ToggleLabelListener(this, watermarkedFavCheckBox,
            watermarkLabel));

    // Initialize the bottom bar with buttons.
    LinearLayout bottomBar = (LinearLayout) layout.findViewById(R.id.bottom_bar);
    bottomBar.setVisibility(View.VISIBLE);

    // The order of the positive and negative buttons on the bottom bar
    // depends on the platform.
    boolean isSans = AndroidFeatures.hasSystemTitleBar();
    // With a system title bar the roles swap: the positive button uses the button_no slot and the
    // negative uses button_yes, so the two buttons trade sides.
    int positive = (isSans ? R.id.button_no :
        R.id.button_yes);
    int negative = (isSans ? R.id.button_yes :
        R.id.button_no);

    // Set up the positive button...
    Button positiveButton = (Button) layout.findViewById(positive);
    positiveButton.setVisibility(View.VISIBLE);
    // and the positive button text.
    positiveButton.setText(Strings.get(1110));
    // The positive button sends action 501 and the negative button sends action 502, the same
    // codes the entry page's cancel and sanitized save use.
    positiveButton.setOnClickListener(new ConfirmActionListener(this));

    // Set up the negative button.
    Button negativeButton = (Button) layout.findViewById(negative);
    negativeButton.setVisibility(View.VISIBLE);
    negativeButton.setText(Strings.get(106));
    negativeButton.setOnClickListener(new CancelSummaryListener(this));

    return layout;
  }
}
