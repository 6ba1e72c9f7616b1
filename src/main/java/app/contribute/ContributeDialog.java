/*
 * Shows a dialog that lists the contribute options for one place, with the place name as its
 * title. The constructor fills the option list in order: rate and review, check-in only when
 * config enables it, photo upload only when config enables it, then place page and location
 * selector. The navigator, direct-mode flag and item listener are static, so each new dialog's
 * values are the ones every instance sees. Without the system title, the window's title bar is
 * removed, a custom background is set, and the layout's own text view shows the title.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.wizard.ContributeNavigator;

import java.util.ArrayList;
import java.util.List;

public class ContributeDialog extends BaseDialog {

  String title;

  final List actions;

  static ContributeNavigator navigator;

  static boolean isDirectMode;

  static AdapterView.OnItemClickListener itemClickListener = new ContributeItemClickListener();

  public ContributeDialog(ContributeNavigator navigator, String title, boolean directMode) {
    super(R.style.ContributeDialogTheme);
    ContributeDialog.navigator = navigator;
    this.title = title;
    isDirectMode = directMode;
    // The capacity is the total number of options, but at most five are added below.
    actions = new ArrayList(ContributeOption.values().length);
    actions.add(ContributeOption.RATE_AND_REVIEW);
    if (AppConfig.getInstance().isCheckinEnabled())
      actions.add(ContributeOption.CHECKIN_OR_CHECKOUT);
    if (AppConfig.getInstance().isPhotoUploadEnabled())
      actions.add(ContributeOption.UPLOAD_PHOTO);
    actions.add(ContributeOption.PLACE_PAGE);
    actions.add(ContributeOption.LOCATION_SELECTOR);

  }

  /** The place's name: with the system title, BaseDialog keeps the window's title bar for it. */
  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void configureWindow()
  {
    if(!AndroidFeatures.useSystemDialogTitle())
      requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  @Override
  protected void applyWindowBackground()
  {
    if(!AndroidFeatures.useSystemDialogTitle())
    getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
  }

  @Override
  protected View createContentView()
  {
    View root = (View) this.getLayoutInflater().inflate(R.layout.contribute_dialog_view, null);
    // Exactly one title is shown: either the layout's text view or the window's title bar.
    if(!AndroidFeatures.useSystemDialogTitle()) {
      TextView contributeTextView = (TextView) root.findViewById(R.id.contribute_text);
      contributeTextView.setText(title);
    } else {
      setTitle(title);
      // The window's title bar shows the title: the layout's own title view is not needed.
      root.findViewById(R.id.contribute_text).setVisibility(View.GONE);
    }
    ListView listView = (ListView) root.findViewById(R.id.contribute_list_view);
    // The adapter reads this dialog's actions list on each getCount and getView call.
    listView.setAdapter(new ContributeAdapter(this, MapContext.getContext()));
    listView.setOnItemClickListener(itemClickListener);
    return root;
  }
}
