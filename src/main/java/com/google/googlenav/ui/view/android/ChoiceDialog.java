/*
 * Builds an alert dialog holding a title and four reusable rows, each an icon, a label and a
 * divider, and shows a menu of action codes in them. The constructor inflates a version-specific
 * root, and initViews creates the four row holders, records each label's original layout params
 * and pixel text size, then binds the default menu through updateItems. The AlertDialog is built
 * from the filled root only afterwards. bindItem restores the recorded label settings for action
 * rows and centers the label for the code -1 row, and each shown row gets a ChoiceClickListener
 * that reports its code to the listener.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.controls.DetailsSource;
import app.ui.list.TextViews;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.TouchscreenButtons;

import java.util.List;

public class ChoiceDialog  {

  /**
   * Row holders, in layout order; labelParams and labelTextSizes below share the same indexes.
   */
  List itemViews = Lists.a();
  /**
   * Original label layout params, kept so a row centered earlier can be restored when it later
   * shows an action item.
   */
  List labelParams = Lists.a();
  /**
   * Original label sizes in pixels, as returned by getTextSize.
   */
  List labelTextSizes = Lists.a();
  TextView titleView;
  View itemsContainer;
  View divider;
  LinearLayout listLayout;
  /**
   * Passed back to the listener with every selection.
   */
  final int requestCode;
  final String defaultTitle;
  final boolean showCancel;
  final boolean showExtra;
  final DetailsSource listener;
  /**
   * Assigned after initViews has bound the rows, so it is still null while they are first set up.
   */
  final AlertDialog dialog;

  /** @param requestCode the request code passed back with the selection.
   * @param listener the object to notify when the user makes a selection.
   * @param defaultTitle the default item label.
   * @param showCancel whether we show the first optional item.
   * @param showExtra whether we show the second optional item.
   */
  public ChoiceDialog(int requestCode, DetailsSource listener,
      String defaultTitle, boolean showCancel, boolean showExtra) {
  // Builds the dialog with the app context on the UI thread, and with the activity context from
  // AndroidContext on other threads.
  this(requestCode, listener, defaultTitle, showCancel, showExtra,
      (LayoutInflater) MapContext.getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE),
          ThreadUtil.isUiThread()
          ? MapContext.getContext()
          : AndroidContext.getInstance().getActivityContext());
  }

  ChoiceDialog(int requestCode, DetailsSource listener,
      String defaultTitle, boolean showCancel, boolean showExtra,
      LayoutInflater inflater, Context context) {
    this.requestCode = requestCode;
    this.listener = listener;
    this.defaultTitle = defaultTitle;
    this.showCancel = showCancel;
    this.showExtra = showExtra;

    // Inflated without a parent; the AlertDialog builder supplies the window it goes into.
    final ViewGroup root = (ViewGroup) inflater.inflate(
        AndroidFeatures.isHoneycombOrLater() ? R.layout.choice_dialog
            : R.layout.choice_dialog_lt_honeycomb,
            null, false);
    // Must run before the builder takes the root, so the dialog is created with its rows already
    // bound.
    initViews(root);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(root);
    dialog = builder.create();
  }

  public void show() {
    dialog.show();
  }

  /**
   * Constructs a list of menu items.
   */
  public List buildMenuItems() {
    // Orders rows as cancel (603), extra (16), 700, then the default title with -1; at most four
    // items, matching the four holders, and two when both flags are false.
    List items = Lists.a();
    if (showCancel) {
      items.add(new ChoiceItem(Strings.get(242),
          R.drawable.icon_cancel,
          603));
    }
    if (showExtra) {
      items.add(new ChoiceItem(Strings.get(104),
          R.drawable.icon_back,
          16));
    }
    items.add(new ChoiceItem(Strings.get(1558),
        R.drawable.icon_todo,
        700));
    // Code -1 marks the row without an action; its icon 0 is never looked up because bindItem
    // skips the drawable for -1.
    items.add(new ChoiceItem(getDefaultTitle(), 0, -1));
    return items;
  }

  /**
   * Shows the given menu in order, using row i for item i, so the menu must hold at most four
   * ChoiceItem entries.
   */
  void updateItems(List menu, String title) {
    for (int i = 0; i < 4; i++) {
      ItemViewHolder h = (ItemViewHolder) itemViews.get(i);
      h.container.setVisibility(View.GONE);
      // Restores every divider, since the previous call hid the divider of its last row.
      h.divider.setVisibility(View.VISIBLE);
    }

    if (menu != null && !menu.isEmpty()) {
      int index = 0;
      // Unchecked cast: every element must be a ChoiceItem or the loop throws.
      List<ChoiceItem> items = (List<ChoiceItem>) menu;
      for (ChoiceItem item : items) {
        bindItem(item, (ItemViewHolder) itemViews.get(index));
        index++;
      }
      itemsContainer.setVisibility(View.VISIBLE);
      listLayout.setVisibility(View.VISIBLE);

      TextViews.setText(titleView, title);
      // Hides the divider under the last bound row; with two items, row 1 loses its divider.
      divider.setVisibility(View.VISIBLE);
      ((ItemViewHolder) itemViews.get(index - 1))
          .divider.setVisibility(View.GONE);
    } else {
      // A null or empty menu hides the rows, the title and the divider alike.
      itemsContainer.setVisibility(View.GONE);
      titleView.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
      listLayout.setVisibility(View.GONE);
    }


  }

  private void bindItem(ChoiceItem item, ItemViewHolder holder) {
    TextViews.setText(holder.label, item.title);
    // Action rows get back their own recorded params and size, undoing any centering left from an
    // earlier bind of the same holder.
    if (item.code != -1) {
      // The holder is looked up by identity in itemViews to find its recorded settings.
      int row = itemViews.indexOf(holder);
      holder.label.setLayoutParams((ViewGroup.LayoutParams) labelParams.get(row));
      // The recorded size is in pixels, hence COMPLEX_UNIT_PX.
      holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) labelTextSizes.get(row));
      holder.icon.setImageDrawable(holder.icon.getResources().getDrawable(
          item.iconResource));
    } else {
      holder.icon.setImageDrawable(null);
      centerItemText(holder);
    }
    // Every shown row, including the -1 row, gets a listener carrying its code.
    setItemClick(holder.container, item.code);
    holder.container.setVisibility(View.VISIBLE);
  }

  private void centerItemText(ItemViewHolder holder) {
    // Items without an action get their text centered. We have
    // to apply a style post-hoc.
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // -1 is RelativeLayout.TRUE, enabling centering in the parent.
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    holder.label.setLayoutParams(lp);
    // The centered label uses 16sp on Honeycomb or later and 14sp otherwise.
    holder.label.setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        AndroidFeatures.isHoneycombOrLater()
        ? 16.0f
            : 14.0f);
  }

  private void setItemClick(ViewGroup container, int code) {
    TouchscreenButtons.setClickListener(container,
        new ChoiceClickListener(this, code));
  }

  protected void initViews(View root) {
    itemsContainer = root.findViewById(R.id.items_container);
    titleView = (TextView) root.findViewById(R.id.title);
    divider = root.findViewById(R.id.divider);
    listLayout = (LinearLayout) root.findViewById(R.id.list_layout);

    for (int i = 0; i < 4; i++) {
      ItemViewHolder h = new ItemViewHolder();
      // Inflated against listLayout without attaching, so it gets that parent's layout params,
      // then added explicitly below.
      h.container =  (ViewGroup) MapContext.inflate(getItemLayoutId(), listLayout, false);
      h.icon = (ImageView) h.container.findViewById(R.id.icon);
      h.label = (TextView) h.container.findViewById(R.id.label);
      // Captured before any binding so the values are the layout's originals.
      labelParams.add(h.label.getLayoutParams());
      labelTextSizes.add(h.label.getTextSize());
      h.divider = h.container.findViewById(R.id.divider);
      listLayout.addView(h.container);
      itemViews.add(h);
    }
    // Binds the default menu under the default title once all four holders exist.
    updateItems(buildMenuItems(), defaultTitle);
  }

  private int getItemLayoutId() {
    return AndroidFeatures.isHoneycombOrLater()
        ? R.layout.choice_dialog_item
            : R.layout.choice_dialog_item_lt_honeycomb;
  }

  private String getDefaultTitle() {
    return AndroidFeatures.isHoneycombOrLater()
        ? Strings.get(215) :
          Strings.get(106);
  }
}
