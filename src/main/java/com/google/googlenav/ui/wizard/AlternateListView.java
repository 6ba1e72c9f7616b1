/*
 * Builds the dialog content for RouteOptionsWizardStep, but only when the step's screen is 5; for
 * any other screen createContentView returns null. It inflates a layout, places the title either
 * in that layout or on the step's view, and fills the list from step.createAdapter. A row click
 * goes to RouteOptionClickListener, which passes the row's action back to the step.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * Displays route alternatives.
 */
public class AlternateListView extends BaseDialog {

  final RouteOptionsWizardStep step;

  public AlternateListView(RouteOptionsWizardStep step) {
    // Tablet layouts use the fixed resource id, and all other layouts use the base dialog's
    // default theme.
    super(step, AppConfig.getInstance().isTabletLayout() ? 
        2131689499 : getDefaultTheme());
    this.step = step;
  }

  @Override
  protected boolean usesDefaultLayout() {
    return false;
  }

  @Override
  public boolean showsTitleBar() {
    // The title bar is dropped on tablets because createContentView then writes the title into the
    // layout itself.
    return !AppConfig.getInstance().isTabletLayout();
  }

  @Override
  protected View createContentView() {
    LinearLayout content = null;

    // The title stays empty for screens other than 5, but those screens build no content anyway.
    String title = "";
    switch (step.screen) {
      case 5:
        title = Strings.get(1095);
        break;
    }
      
    switch (step.screen) {
      case 5:
        content = (LinearLayout) getLayoutInflater().inflate(2130969000, null);

        TextView titleText = (TextView) content.findViewById(2131755038);
        // The title is written into the inflated text view when the platform has no native dialog
        // title or the layout is a tablet. Otherwise it goes on the step's view, and the inline
        // text view is hidden so the title does not appear twice.
        if (!AndroidFeatures.hasNativeDialogTitle() || AppConfig.getInstance().isTabletLayout()) {
          titleText.setText(MapContext.formatStyled(title,
              LabelStyle.DIALOG_TITLE));
        } else {
          step.view.setTitle(title);
          titleText.setVisibility(View.GONE);
        }
        
        ListView lv = (ListView) content.findViewById(2131755046);
        lv.setAdapter(step.createAdapter(getContext()));
        lv.setOnItemClickListener(new RouteOptionClickListener(step));
        lv.setEnabled(true);
        lv.setItemsCanFocus(true);
        break;
    }
    // This is still null when the screen is not 5.
    return content;
  }
}
