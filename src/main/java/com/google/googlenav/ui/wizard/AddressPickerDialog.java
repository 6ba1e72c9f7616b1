/*
 * The dialog for an AddressPicker wizard. It hides the window title when there is neither a native
 * title nor an action bar, and then either paints its own background or sets the native title. Its
 * content is a list built by the wizard's adapter, and when there is no native title a caption and
 * an icon are drawn inside the layout. Row clicks are forwarded to the row view, and cancelling
 * the dialog finishes the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;

public class AddressPickerDialog extends BaseDialog {
  final AddressPicker wizard;

  AddressPickerDialog(AddressPicker wizard, ParentScreen parent) {
    super(parent, 2131689499);
    this.wizard = wizard;
  }

  @Override
  protected void configureWindow() {
    // Android applies requestWindowFeature only if it runs before the content view is set, so this
    // belongs in window setup.
    if (!AndroidFeatures.hasNativeTitle() && !AppConfig.getInstance().hasActionBar()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void configureDialog() {
    Window window = getWindow();
    if (!AndroidFeatures.hasNativeTitle()) {
      window.setBackgroundDrawableResource(2130837928);
    } else {
      window.setTitle(wizard.title);
    }
    // Any cancel, such as pressing back, finishes the wizard.
    this.setOnCancelListener(new DialogCancelListener(this));
  }

  @Override
  public View createContentView() {
    View dialogView = activity.getLayoutInflater()
        .inflate(2130968810, null);

    if (!AndroidFeatures.hasNativeTitle()) {
      TextView caption = (TextView) dialogView.findViewById(2131755045);
      caption.setText(wizard.title);
      caption.setVisibility(View.VISIBLE);
      ImageView icon = (ImageView) dialogView.findViewById(2131755059);
      // The icon depends on the source: option 4 and option 5 each get their own image; otherwise
      // the icon is hidden when there is an action bar and shown with a default image when there
      // is not.
      if (wizard.sourceOption == 4) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838059);
      } else if (wizard.sourceOption == 5) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838057);
      } else if (AppConfig.getInstance().hasActionBar()) {
        icon.setVisibility(View.GONE);
      } else {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2130838038);
      }
    }

    ListView listView = (ListView) dialogView.findViewById(2131755046);
    listView.setAdapter(wizard.createListAdapter(getContext()));
    // Rows can hold focusable children, and ItemClickListener calls performClick on the row view
    // so the row's own listener runs.
    listView.setItemsCanFocus(true);
    listView.setOnItemClickListener(new ItemClickListener(this));
    return dialogView;
  }
}
