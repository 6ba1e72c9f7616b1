/*
 * Connects the action bar's search box to the wizard. Only query submission has an effect, and the
 * other callbacks return null or false or do nothing.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.actionbar.ActionBarCallback;
import ranked.Record;

class SearchCallback implements ActionBarCallback {

    final ContactWizardDialog wizard;

    SearchCallback(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    @Override
    public Record resolveQuery(String query) {
      return null;
    }

    @Override
    public boolean isActive() {
      return false;
    }

    @Override
    public boolean onRecordSelected(Record record) {
      return false;
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean onQuerySubmit(String query) {
      if (wizard.listener != null) {
        wizard.listener.onSearch(query);
      }
      // The query is stored even when no listener is set, so prepareMenu can put it back into the
      // search box and manual entry can reuse it.
      wizard.query = query;
      return true;
    }

}
