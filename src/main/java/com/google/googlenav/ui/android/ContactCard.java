/*
 * Builds a contact card from a friend record's contact proto. The constructor binds a title from
 * tag 7 and a subtitle that joins tags 5 and 4 into the labeled subtitle block, then stores a
 * display name from tag 10. Tapping that block goes through ContactClickListener, which reads the
 * address with readAddress and calls showOptionsDialog. The dialog hands its choice to
 * ContactOptionsListener together with that address.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

public class ContactCard extends com.google.googlenav.ui.view.CardView {

  private TextView titleView;
  private TextView subtitleView;
  
  final String displayName;

  public ContactCard(ButtonContainer buttonContainer, com.google.googlenav.FriendRecord fake) {
    // The card's view comes from the button container, so it is found or inflated there before any
    // binding touches its children.
    super(buttonContainer.findOrInflateView(R.id.contact_card_info), buttonContainer, false);
    bindInfo(fake);
    displayName = com.google.googlenav.common.io.protocol.ProtoUtil.getString(fake.getContactProto(), 10);
    // The card becomes visible only after the title and subtitle views hold their text.
    cardView.setVisibility(View.VISIBLE);
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  /**
   * Collects every repeated value of tag 6 in index order, and returns an empty list when the
   * count is zero.
   */
  private static List readLabels(ProtoBuf contact) {
    List labels = Lists.newArrayList();
    int labelCount = contact.getCount(6);
    if (labelCount > 0) {
     for (int i = 0; i < labelCount; i++) {
       labels.add(contact.getString(6, i));
     }
    }
    return labels;
  }
  
  private static String readTitle(ProtoBuf contact) {
    return com.google.googlenav.common.io.protocol.ProtoUtil.getString(contact, 7);
  }
  
  private static String readSubtitle(ProtoBuf contact) {
    return com.google.googlenav.common.io.protocol.ProtoUtil.getString(contact, 5);
  }

  private static String readPhone(ProtoBuf contact) {
    return com.google.googlenav.common.io.protocol.ProtoUtil.getString(contact, 4);
  }
  
  /**
   * Package-private, unlike the other readers, because ContactClickListener calls it to get the
   * address when the card is tapped.
   */
  static String readAddress(ProtoBuf contact) {
    return com.google.googlenav.common.io.protocol.ProtoUtil.getString(contact, 8);
  }
  
  private void bindInfo(com.google.googlenav.FriendRecord contactRecord) {
    ProtoBuf contact = contactRecord.getContactProto();
    readLabels(contact);
    final String title = readTitle(contact);
    // The two fields are concatenated around a dash, so subtitle "A" and phone "B" show as "A -
    // B".
    final String subtitle = readSubtitle(contact) + " - " + readPhone(contact);
    
    final View labeledSubtitleInfo = getCardView().findViewById(R.id.labeled_subtitle_info);
    // The listener keeps the proto itself, so the address is read when the tap happens rather than
    // at bind time.
    labeledSubtitleInfo.setOnClickListener(new ContactClickListener(this, contact));
    
    // set title and subtitle

    titleView = (TextView) labeledSubtitleInfo.findViewById((R.id.text_block_one));
    titleView.setText(title);
    
    subtitleView = (TextView) labeledSubtitleInfo.findViewById((R.id.text_block_two));
    subtitleView.setText(subtitle);
    
  }
  
  void showOptionsDialog(final String contactName, final String addressString) {
    AlertDialog.Builder builder = new AlertDialog.Builder(
        getCardView().getContext());

    builder.setTitle(contactName);
    // The array order fixes the index each item reports through the dialog's click callback: the
    // first string is 0 and the second is 1.
    builder.setItems(
        new CharSequence[] {
          Strings.get(1540),
          Strings.get(474)
        }, new ContactOptionsListener(this, addressString));

    AlertDialog dialog = builder.create();
    dialog.show();
  }
  
}
