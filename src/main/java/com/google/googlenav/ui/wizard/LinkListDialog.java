/*
 * Builds the link chooser's content: inflates the list layout, creates the owner's
 * CandidateAdapter, has the owner fill it with its sections and shows a message instead when
 * nothing was added.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

/**
 * Chooser dialog listing the loaded links as text.
 */
public class LinkListDialog extends BaseListDialog {
  final ListWizardState owner;

  public LinkListDialog(ListWizardState owner) {
    super(owner);
    this.owner = owner;
  }

  @Override protected View createContent() {
    // Stored on the owner first because CandidateAdapter.getView inflates rows through it.
    owner.inflater = getLayoutInflater();
    View header = owner.inflater.inflate(2130968821, null);
    ListView listView =
        (ListView) header.findViewById(R.id.tabbed_list_dialog_collections_view);

    // The adapter must be on the owner before addSections, which adds to owner.adapter.
    owner.adapter = new CandidateAdapter(owner, getContext());
    owner.addSections();
    listView.setAdapter(owner.adapter);

    TextView emptyView = (TextView) header.findViewById(R.id.empty_view);
    if (owner.adapter.isEmpty()) {
      emptyView.setText(MapContext.styled(
          Strings.get(728), LabelStyle.SECONDARY));
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }

    return header;
  }

  @Override public String getTitle() {
    return Strings.get(727);
  }
}
