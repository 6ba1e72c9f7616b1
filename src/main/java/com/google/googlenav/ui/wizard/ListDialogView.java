/*
 * Builds the route-options list content for RouteOptionsWizardStep when its screen is 1 or 2; any
 * other screen gives null content. Screen 1 uses a fixed string as the title, and screen 2 uses
 * the address from the step state. The list is filled from step.createAdapter, and
 * RouteOptionClickListener sends row clicks back to the step's handleAction.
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
 * Displays the route options list.
 *
 */
public class ListDialogView extends BaseDialog {
  final RouteOptionsWizardStep step;

  /**
   * Creates the list dialog for the given step.
   */
  public ListDialogView(RouteOptionsWizardStep step) {
    // Tablet layouts use the fixed resource id, and all other layouts use the default theme.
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
    // The title bar is hidden on tablets, where the title is drawn inside the content.
    return !AppConfig.getInstance().isTabletLayout();
  }

  @Override
  protected View createContentView() {
    LinearLayout content = null;

    String title;
    if (step.screen == 1) {
      title = Strings.get(1146);
    } else {
      title = step.state.address;
    }

    switch (step.screen) {
      case 1:
      case 2:
        content = (LinearLayout) getLayoutInflater().inflate(2130969000, null);
        TextView titleText = (TextView) content.findViewById(2131755038);
        // With no native dialog title, or on a tablet, the title is styled into the layout.
        // Otherwise it is set on the step's view and the inline text view is hidden.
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
    // This is null for any screen other than 1 or 2.
    return content;
  }
}
