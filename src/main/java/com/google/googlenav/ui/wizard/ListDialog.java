/*
 * Builds a dialog holding one list of contact information from the shared wizard context. When the
 * context has hosts, each distinct host becomes a header row with its photo, followed by phone and
 * link rows. Otherwise each distinctly named contact entry becomes a header followed by address
 * and phone rows. Detail rows carry small click listeners that hand a value back to context.open
 * or context.call, and ListItemClickListener re-dispatches list clicks to those rows.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ListView;

import image.ContactPhotoSource;
import com.google.android.apps.maps.R;
import com.google.googlenav.ContactEntry;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.BaseDialog;
import places.FriendHost;
import text.StringFormat;

import java.util.HashSet;
import java.util.Set;

public class ListDialog extends BaseDialog {

  final WizardContext context;

  public ListDialog(WizardContext context) {
    super(context, getDefaultTheme());
    this.context = context;
  }

  @Override
  protected View createContentView() {
    View content = getLayoutInflater().inflate(R.layout.list_view, null);
    final ListView resultList = (ListView) content.findViewById(R.id.list);
    // A non-null hosts set takes priority, and contacts is read only when hosts is null.
    if (context.hosts != null) {
      resultList.setAdapter(buildHostAdapter());
    } else {
      resultList.setAdapter(buildFriendAdapter());
    }
    resultList.setOnItemClickListener(new ListItemClickListener(this));
    resultList.setItemsCanFocus(true);
    resultList.setVisibility(View.VISIBLE);
    return content;
  }

  private ListItemAdapter buildFriendAdapter() {
    ListItemAdapter adapter = new ListItemAdapter(this.getContext(), 2);
    // Tracks names already listed, so a later entry with a repeated name is skipped whole; for
    // entries A, B, A only the first A's rows appear.
    Set added = new HashSet();
    for (int i = 0; i < context.contacts.getCount(); i++) {
      ContactEntry entry = context.contacts.get(i);
      if (added.contains(entry.getName())) {
        continue;
      }
      adapter.add(new ContactItem(entry.getName()));
      // Address and phone rows are added only for non-empty values, so an entry with neither shows
      // just its name header.
      if (!StringFormat.isEmpty(entry.getAddress())) {
        adapter.add(new TextListItem(StringFormat.formatForDisplay(entry.getAddress()),
            new AddressClickListener(this, entry)));
      }
      if (!StringFormat.isEmpty(entry.getPhone())) {
        adapter.add(new TextListItem(Strings.get(1481), new PhoneClickListener(this, entry)));
      }
      added.add(entry.getName());
    }
    return adapter;
  }

  private ListItemAdapter buildHostAdapter() {
    ListItemAdapter adapter = new ListItemAdapter(this.getContext(), 2);
    Set added = new HashSet();
    for (int i = 0; i < context.hosts.getEntryCount(); i++) {
      int id = context.hosts.getEntry(i).getHostId();
      FriendHost friendHost = context.hosts.getHost(id);
      // Hosts are deduplicated by id and entries whose id has no host are skipped, but the id is
      // recorded either way.
      if (!added.contains(id) && friendHost != null) {
        ContactPhotoSource photos = (ContactPhotoSource)
            context.app.getImageStore().get(
            context.app.getImageStore().keyFor(
                context.hosts.getEntry(i).getPhotoId()));
        adapter.add(new ContactItem(friendHost.getName(), photos));
        if (!StringFormat.isEmpty(friendHost.getPhone())) {
          // Without calling support the phone is still shown, but as a plain row with no click
          // handler.
          if (context.environment.getTelephony().isCallingSupported()) {
            adapter.add(new TextListItem(StringFormat.format(Strings.get(103), new String[] {
                friendHost.getPhone() }),
                new DetailClickListener(this, friendHost)));
          } else {
            adapter.add(new TextListItem(friendHost.getPhone()));
          }
        }
        if (!StringFormat.isEmpty(friendHost.getLink())) {
          adapter.add(new TextListItem(StringFormat.formatForDisplay(friendHost.getLink()),
              new LinkClickListener(this, friendHost)));
        }
      }
      added.add(id);
    }
    return adapter;
  }
}
