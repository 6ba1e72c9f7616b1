/*
 * Turns a tap on a search result into a friend selection on the wizard's listener, then hides the
 * keyboard or, with an action bar, empties its search query.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.PlaceRef;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.android.AndroidFeatures;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final ContactWizardDialog wizard;

    ResultItemClickListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public void onItemClick(AdapterView parent, View itemView, int position, long id) {
      // Footer rows sit after the adapter's items, so their positions fail this check; with three
      // results, positions 0 to 2 select and 3 onward are ignored.
      if (position < wizard.adapter.getCount()) {
        wizard.listener.onFriendSelected((PlaceRef) wizard.adapter.getItem(position));
        if (!AndroidFeatures.hasActionBar()) {
          wizard.inputManager.hideSoftInputFromWindow(wizard.searchEdit.getWindowToken(), 0);
        } else {
          ActionBarState.getInstance().setQuery("");
        }
      }
    }

}
