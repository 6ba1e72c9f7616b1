/*
 * Opens the contact card's options dialog when the bound view is tapped. The dialog is titled with
 * a fixed localized string and gets the address read from the stored contact proto.
 */
package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

class ContactClickListener implements View.OnClickListener {

  final ContactCard contactCard;
  final ProtoBuf contactProtoBuf;

  ContactClickListener(ContactCard contactCard, ProtoBuf contactProtoBuf) {
    this.contactCard = contactCard;
    this.contactProtoBuf = contactProtoBuf;
  }

  @Override
  public void onClick(View v) {
    contactCard.showOptionsDialog(Strings.get(1004),
        ContactCard.readAddress(contactProtoBuf));
  }

}
