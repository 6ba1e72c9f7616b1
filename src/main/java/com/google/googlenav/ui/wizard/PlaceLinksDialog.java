/*
 * Dialog for PlaceLinksWizardStep whose whole content is one list view. Its rows are rebuilt from
 * step.buildItems each time the content is created, so they reflect the step's current route. The
 * step is also passed to the adapter as the screen that the rows bind against.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.android.GmmListView;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

class PlaceLinksDialog extends BaseDialog {

  final PlaceLinksWizardStep step;

  PlaceLinksDialog(PlaceLinksWizardStep step, ParentScreen controller) {
    super(controller);
    this.step = step;
  }

  @Override
  protected View createContentView() {
    GmmListView listView = new GmmListView(getContext());
    listView.setAdapter(
        new ListItemAdapter(getContext(), step, step.buildItems(), 2));
    return listView;
  }
}
