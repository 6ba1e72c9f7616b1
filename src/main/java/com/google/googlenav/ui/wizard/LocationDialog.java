package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.plusone.widgets.ActionButton;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.BaseDialog;

public class LocationDialog extends BaseDialog {
  final LocationWizard wizard;

  public LocationDialog(LocationWizard wizard) {
    // The dialog theme depends on whether the app has an action bar.
    super(wizard,
        AppConfig.getInstance().hasActionBar()
            ? 2131689499
            : 2131689496);
    this.wizard = wizard;
  }

  /** {@inheritDoc} */
  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setDisplayShowHomeEnabled(false);
  }

  @Override
  protected View createContentView() {
    View dialogView = getLayoutInflater().inflate(2130968715, null);

    wizard.view.setTitle(Strings.get(455));

    TextView textView = (TextView) dialogView.findViewById(2131755519);
    textView.setText(Strings.get(454));

    textView = (TextView) dialogView.findViewById(2131755198);
    textView.setText(Strings.get(452));

    ActionButton button = (ActionButton) dialogView.findViewById(2131755520);
    button.setText(Strings.get(453));
    // The button runs the action of the wizard's current LocationInfo.
    button.setOnClickListener(new DialogButtonListener(this));
    return dialogView;
  }
}
