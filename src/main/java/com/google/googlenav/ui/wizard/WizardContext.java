package com.google.googlenav.ui.wizard;

import android.content.Intent;
import android.net.Uri;

import com.google.googlenav.ContactList;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.UiController;

import places.HostList;

/**
 * The contacts list: the device's contacts with their addresses and phones, or the hosts when the
 * step has them, in a ListDialog. A tapped address or phone is searched on the map and a link
 * opened in the browser; a host's number is called.
 */
public class WizardContext extends WizardStep {

  /** The hosts listed instead of the contacts, or null. */
  HostList hosts;

  /** The contacts, read from the contacts provider each time the list shows. */
  ContactList contacts;

  /** Where the hosts' photos are kept. */
  final ActivityHost app;

  /** The screen: it runs searches and knows whether the device places calls. */
  final UiController environment;

  protected WizardContext(ActivityHost host) {
    super(host);
    app = host;
    environment = host.getController();
  }

  @Override
  protected void showView() {
    contacts = ContactList.read(controller.getActivity().getContentResolver());
    ListDialog dialog = new ListDialog(this);
    dialog.setOnCancelListener(d -> exit());
    view = dialog;
    dialog.show();
  }

  /** Leaves the list for the text: a web link opens in the browser, other text is searched. */
  void open(String text) {
    exit();
    String scheme = Uri.parse(text).getScheme();
    if ("http".equals(scheme) || "https".equals(scheme)) {
      controller.getBrowser().openUrl(text);
    } else {
      environment.startSearch(new SearchRequestBuilder().setQuery(text).setLayerType(2).build());
    }
  }

  /** Dials the number. */
  void call(String phone) {
    controller.getActivity().startActivity(
        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))));
  }
}
