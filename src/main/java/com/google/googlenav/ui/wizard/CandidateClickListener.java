/*
 * Handles a tap on one link row: the owning ListWizardState leaves the step, opens the link's map
 * URL under its name, and then has its mode set to 3.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import app.links.LinkItem;

/**
 * Click listener for items in chooser list
 */
class CandidateClickListener implements View.OnClickListener {
  final CandidateAdapter adapter;
  final LinkItem item;

  CandidateClickListener(CandidateAdapter adapter, LinkItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View view) {
    adapter.owner.exit();
    adapter.owner.finishWith(item.getMapUrl(), item.getName());
    adapter.owner.mode = 3;
  }
}
