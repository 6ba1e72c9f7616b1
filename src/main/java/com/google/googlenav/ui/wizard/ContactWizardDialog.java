/*
 * Runs a two-pane contact picker: a result list filled by setResults and a form for one chosen
 * friend filled by bindFriend, with showListView and showFormView swapping panes. User actions
 * leave only through the ContactListener, via small package listener classes that read this
 * dialog's package fields. Without an action bar the dialog binds its own header, search field and
 * status icons. With one, the title and search move to the action bar menu and those fields stay
 * null, so each use of them checks hasActionBar first. The view-updating methods need
 * createContentView to have run.
 */
package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.apps.circles.people.AudienceView;
import com.google.android.apps.maps.R;
import com.google.android.apps.plusone.widgets.ActionButton;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ContactFormatter;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.Strings;
import com.google.googlenav.actionbar.ActionBarCallback;
import com.google.googlenav.actionbar.ActionBarState;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendDetail;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.LoadStatus;
import com.google.googlenav.ui.view.android.ModalOverlay;
import eventlog.Logger;
import viewevent.ViewEventRegistry;

import java.util.List;

public class ContactWizardDialog extends BaseDialog {
  /**
   * Holds the secondary dialog from setDialog; showDialog shows it and dismissChildren closes it
   * if it is showing.
   */
  private Dialog dialog;
  /**
   * Loading cover over the content: it starts out waiting in createContentView and is then driven
   * by showWaiting, showRetry and hideOverlay.
   */
  private ModalOverlay overlay;
  /**
   * Opt-in overlay, inflated only when showStub is set and null otherwise; ConfirmClickListener
   * and OverlayChoiceListener both read it.
   */
  View overlayView;
  InputMethodManager inputManager;
  private View listContainer;
  private View mainContent;
  private TextView nameText;
  private TextView detailText;
  private EditText inputEdit;
  private ActionButton submitButton;
  private CheckBox firstCheck;
  private CheckBox shareCheck;
  private CheckBox notifyCheck;
  EditText searchEdit;
  private ImageButton searchButton;
  private ListView resultList;
  /**
   * Holds one PlaceRef per result, in result order; ResultItemClickListener indexes it by list
   * position.
   */
  ArrayAdapter adapter;
  private TextView hintText;
  private View footerView;
  /**
   * Receives every user action. showListView and showFormView call it unguarded, so it must be set
   * before bindFriend or either of those runs.
   */
  ContactListener listener;
  private Boolean showStub;
  /**
   * When false, the audience area is neither clickable nor focusable and the divider is hidden.
   */
  private boolean interactive;
  LayoutInflater inflater;
  private TextView titleText;
  private View statusArea;
  private ImageView retryIcon;
  private View progressIndicator;
  private View footerSpacer;
  /**
   * Last search text, set by setQuery (which turns null into empty) and by SearchCallback on
   * submit, and pushed back to the action bar in prepareMenu.
   */
  String query;
  private ViewGroup audienceContainer;
  private AudienceView audienceView;
  private View divider;

  public ContactWizardDialog(ParentScreen screen, boolean showStub,
      boolean interactive) {
    super(screen, R.style.MapsTheme_Dialog);
    this.showStub = showStub;
    this.interactive = interactive;
  }

  /**
   * Defaults to no opt-in overlay and an interactive audience area.
   */
  public ContactWizardDialog() {
    super(R.style.MapsTheme_Dialog);
    this.showStub = false;
    this.interactive = true;
  }

  @Override
  protected void configureWindow() {
    // The dialog leaves the soft keyboard in whatever state it already had.
    Window win = this.getWindow();
    win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
  }

  /** With an action bar, its title: BaseDialog then keeps the bar that the theme gives. */
  @Override
  public String getTitle() {
    return AndroidFeatures.hasActionBar() ? Strings.get(140) : null;
  }

  @Override
  protected void dismissChildren() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected View createContentView() {
    // The inflater is stored first because createFooterViews, reached through bindSearch, inflates
    // with it.
    inflater = getLayoutInflater();
    inputManager = (InputMethodManager) getContext().getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    View content = inflater.inflate(com.google.android.apps.maps.R.layout.wizard_view, null);
    if (showStub) {
      bindOverlay(content);
    }
    if (!AndroidFeatures.hasActionBar()) {
      bindHeader(content);
    } else {
      getWindow().setTitle(Strings.get(140));
      // The action bar carries the title and the search box (onCreateOptionsMenu), so the
      // layout's own header and search field are not shown.
      content.findViewById(R.id.secondary_header).setVisibility(View.GONE);
      content.findViewById(R.id.wizard_search_edit).setVisibility(View.GONE);
      content.findViewById(R.id.wizard_search_button).setVisibility(View.GONE);
    }
    // Runs in both modes; only the search field wiring inside it depends on the action bar.
    bindSearch(content);
    bindDetails(content);
    overlay = (ModalOverlay) content.findViewById(R.id.modal_overlay);
    // The overlay starts in the waiting state until a caller hides it or shows a retry.
    overlay.setState(LoadStatus.WAITING, 1269);
    return content;
  }

  /**
   * Used only without an action bar: header events go through the view event registry to
   * WizardStateListener, and the retry icon asks the listener to refresh.
   */
  private void bindHeader(View content) {
    View header = content.findViewById(R.id.secondary_header);
    ImageView iconView = (ImageView) header.findViewById(R.id.secondary_header_icon);
    iconView.setImageResource(R.drawable.quantum_ic_arrow_back_white_24);
    ViewEventRegistry.getInstance().register(header, new WizardStateListener(this));
    titleText = (TextView) content.findViewById(R.id.wizard_title);
    titleText.setText(Strings.get(140));
    statusArea = content.findViewById(R.id.wizard_status);
    retryIcon = (ImageView) content.findViewById(R.id.wizard_retry);
    progressIndicator = content.findViewById(R.id.wizard_progress);
    retryIcon.setOnClickListener(new BackClickListener(this));
  }

  private void bindSearch(View content) {
    listContainer = content.findViewById(R.id.wizard_list_container);
    if (!AndroidFeatures.hasActionBar()) {
      searchEdit = (EditText) content.findViewById(R.id.wizard_search_edit);
      searchEdit.setHint(Strings.get(1279));
      searchEdit.setInputType(8192);
      searchEdit.setOnKeyListener(new EnterKeyListener(this));
      searchEdit.setOnEditorActionListener(new EditorActionListener(this));
      searchButton = (ImageButton) content.findViewById(R.id.wizard_search_button);
      searchButton.setOnClickListener(new SearchClickListener(this));
    }
    resultList = (ListView) content.findViewById(R.id.wizard_list);
    hintText = (TextView) content.findViewById(R.id.wizard_hint);
    // Footers are added before setAdapter, which older Android ListView versions require.
    createFooterViews();
    addFooterViews();
    adapter = new FriendListAdapter(this, getContext());
    resultList.setAdapter(adapter);
    resultList.setOnItemClickListener(new ResultItemClickListener(this));
    resultList.setItemsCanFocus(true);
  }

  /**
   * Taps on the audience view always go to AudienceClickListener, while the surrounding container
   * gets SendClickListener only when interactive.
   */
  private void bindDetails(View content) {
    audienceView = (AudienceView) content.findViewById(R.id.audience_view);
    audienceView.setOnClickListener(new AudienceClickListener(this));
    audienceContainer = (ViewGroup) content.findViewById(R.id.audience);
    audienceContainer.setClickable(interactive);
    audienceContainer.setFocusable(interactive);
    if (interactive) {
      audienceContainer.setOnClickListener(new SendClickListener(this));
    }
    divider = content.findViewById(R.id.divider);
    divider.setVisibility(interactive ? View.VISIBLE : View.GONE);
    mainContent = content.findViewById(R.id.wizard_body);
    nameText = (TextView) content.findViewById(R.id.wizard_friend_name);
    detailText = (TextView) content.findViewById(R.id.wizard_friend_account);
    inputEdit = (EditText) content.findViewById(R.id.wizard_input);
    inputEdit.setHint(Strings.get(188));
    firstCheck = (CheckBox) content.findViewById(R.id.wizard_check_first);
    shareCheck = (CheckBox) content.findViewById(R.id.wizard_check_share);
    notifyCheck = (CheckBox) content.findViewById(R.id.wizard_check_notify);
    TextView shareText = (TextView) content.findViewById(R.id.wizard_text_share);
    shareText.setText(Strings.get(158));
    shareText.setVisibility(View.VISIBLE);
    firstCheck.setText(Strings.get(184));
    firstCheck.setVisibility(View.VISIBLE);
    shareCheck.setOnClickListener(new CancelClickListener(this));
    shareCheck.setText(Strings.get(182));
    shareCheck.setVisibility(View.VISIBLE);
    notifyCheck.setOnClickListener(new NotifyToggleClickListener(this));
    notifyCheck.setText(Strings.get(183));
    notifyCheck.setVisibility(View.VISIBLE);
    submitButton = (ActionButton) content.findViewById(R.id.wizard_button_confirm);
    submitButton.setText(Strings.get(153));
    submitButton.setOnClickListener(new ConfirmClickListener(this));
  }

  private void bindOverlay(View content) {
    ViewStub stub = (ViewStub) content.findViewById(R.id.wizard_overlay);
    // A ViewStub can inflate only once, so this runs at most once per content view;
    // createContentView calls it only when showStub is set.
    overlayView = stub.inflate();
    logEvent("d");
    TextView overlayText = (TextView) content.findViewById(R.id.wizard_overlay_text);
    overlayText.setText(Strings.get(159));
    Button overlayButton1 = (Button) content.findViewById(R.id.wizard_overlay_button1);
    Button overlayButton2 = (Button) content.findViewById(R.id.wizard_overlay_button2);
    overlayButton1.setText(Strings.get(161));
    overlayButton2.setText(Strings.get(160));
    OverlayChoiceListener listener = new OverlayChoiceListener(this);
    overlayButton1.setOnClickListener(listener);
    overlayButton2.setOnClickListener(listener);
  }

  /**
   * Every event shares the same first two logger arguments, and only the s= value varies, such as
   * "oi" or "oo" from OverlayChoiceListener.
   */
  public static void logEvent(String params) {
    Logger.log(92, "cno", "s=" + params);
  }

  /**
   * The manual-entry row starts disabled until setFooterEnabled(true); footerView is an empty
   * two-line row whose height setHintText adjusts.
   */
  private void createFooterViews() {
    footerSpacer = inflater.inflate(R.layout.custom_search_entry_row, resultList, false);
    TextView label = (TextView) footerSpacer.findViewById(R.id.search_type);
    label.setText(Strings.get(37));
    footerSpacer.setEnabled(false);
    footerSpacer.setOnClickListener(new ManualEntryClickListener(this));
    footerView = inflater.inflate(android.R.layout.simple_list_item_2, resultList, false);
  }

  private void addFooterViews() {
    // The manual-entry row is listed only when the app config allows it, while the other footer is
    // always added and cannot be selected.
    if (AppConfig.getInstance().allowsManualEntry()) {
      resultList.addFooterView(footerSpacer);
    }
    resultList.addFooterView(footerView, null, false);
  }

  public void setListener(ContactListener listener) {
    this.listener = listener;
  }

  /**
   * Fills the form and switches to it. A null friend clears the fields and disables all three
   * checkboxes, but submit is still enabled.
   */
  public void bindFriend(PlaceRef friend, FriendDetail detail) {
    if (friend != null) {
      nameText.setText(friend.getName());
      detailText.setText(ContactFormatter.format(friend.getContact(), friend.getContactType()));
      inputEdit.setText(null);
      submitButton.setEnabled(true);
      firstCheck.setChecked(true);
      firstCheck.setEnabled(true);
      shareCheck.setChecked(friend.isSharing());
      // Share and notify start from the friend's flags but can be changed only when a detail was
      // supplied.
      shareCheck.setEnabled(detail != null);
      notifyCheck.setChecked(friend.isNotifying());
      notifyCheck.setEnabled(detail != null);
    } else {
      nameText.setText(null);
      detailText.setText(null);
      inputEdit.setText(null);
      submitButton.setEnabled(true);
      firstCheck.setEnabled(false);
      shareCheck.setChecked(false);
      shareCheck.setEnabled(false);
      notifyCheck.setChecked(false);
      notifyCheck.setEnabled(false);
    }
    showFormView();
  }

  public void setQuery(String query) {
    // Null is stored as empty, and setting a query also puts the overlay into waiting and disables
    // submit through showWaiting.
    this.query = (query == null) ? "" : query;
    showWaiting(1269);
    if (!AndroidFeatures.hasActionBar()) {
      inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
  }

  /**
   * A null list leaves the current results in place; otherwise they are replaced, so an empty list
   * clears them. Each element must be a ProtoBuf.
   */
  public void setResults(List results) {
    if (results != null) {
      adapter.clear();
      for (int i = 0; i < results.size(); i++) {
        PlaceRef friend = new PlaceRef((ProtoBuf) results.get(i));
        adapter.add(friend);
      }
      adapter.notifyDataSetChanged();
    }
  }

  public void setHintText(String hint) {
    hintText.setText(hint);
    // The spacer footer takes the hint's last measured height, which is zero before the hint has
    // been measured.
    footerView.getLayoutParams().height = hintText.getMeasuredHeight();
  }

  /**
   * Shows the result list and hides the form, and without an action bar the status area appears
   * with it; the listener is told after the swap.
   */
  public void showListView() {
    if (!AndroidFeatures.hasActionBar())
      statusArea.setVisibility(View.VISIBLE);
    listContainer.setVisibility(View.VISIBLE);
    mainContent.setVisibility(View.GONE);
    listener.onViewChanged();
  }

  /**
   * Reverses showListView, also hiding the status area and then notifying the listener.
   */
  public void showFormView() {
    if (!AndroidFeatures.hasActionBar())
      statusArea.setVisibility(View.GONE);
    listContainer.setVisibility(View.GONE);
    mainContent.setVisibility(View.VISIBLE);
    listener.onViewChanged();
  }

  public void setAudience(List audience) {
    audienceView.setAudience(audience);
  }

  /**
   * Returns false before createContentView, while overlay is still null.
   */
  public boolean isOverlayVisible() {
    return overlay != null && overlay.getVisibility() == View.VISIBLE;
  }

  /**
   * Ready state: the overlay is hidden, the retry icon is shown and enabled, and submit is
   * enabled.
   */
  public void hideOverlay() {
    overlay.setHidden();
    if (!AndroidFeatures.hasActionBar()) {
      progressIndicator.setVisibility(View.GONE);
      retryIcon.setVisibility(View.VISIBLE);
      retryIcon.setEnabled(true);
    }
    submitButton.setEnabled(true);
  }

  /**
   * Busy state: progress is shown, retry is hidden and disabled, and submit stays disabled until
   * hideOverlay or bindFriend.
   */
  public void showWaiting(int waitingMessage) {
    overlay.setState(LoadStatus.WAITING, waitingMessage);
    if (!AndroidFeatures.hasActionBar()) {
      progressIndicator.setVisibility(View.VISIBLE);
      retryIcon.setVisibility(View.GONE);
      retryIcon.setEnabled(false);
    }
    submitButton.setEnabled(false);
  }

  /**
   * Failed state: the overlay shows the message, the retry icon is enabled so the user can
   * refresh, and submit stays disabled.
   */
  public void showRetry(int retryMessage) {
    overlay.setState(LoadStatus.WAITING, retryMessage);
    if (!AndroidFeatures.hasActionBar()) {
      progressIndicator.setVisibility(View.GONE);
      retryIcon.setVisibility(View.VISIBLE);
      retryIcon.setEnabled(true);
    }
    submitButton.setEnabled(false);
  }

  public void setShareChecked(boolean checked) {
    shareCheck.setChecked(checked);
  }

  public void setFooterEnabled(boolean enabled) {
    footerSpacer.setEnabled(enabled);
  }

  public boolean isListVisible() {
    return listContainer.getVisibility() == View.VISIBLE;
  }

  public boolean isFormVisible() {
    return mainContent.getVisibility() == View.VISIBLE;
  }

  public boolean isFirstChecked() {
    return firstCheck.isChecked();
  }

  public boolean isShareChecked() {
    return shareCheck.isChecked();
  }

  public void setNotifyChecked(boolean checked) {
    notifyCheck.setChecked(checked);
  }

  public boolean isNotifyChecked() {
    return notifyCheck.isChecked();
  }

  /**
   * Returns the form's input text, not the stored search query.
   */
  public String getQuery() {
    return inputEdit.getText().toString();
  }

  public void setDialog(Dialog contextDialog) {
    dialog = contextDialog;
  }

  /**
   * setDialog must have been called first.
   */
  public void showDialog() {
    dialog.show();
  }

  /**
   * The action bar menu with sort, help and search exists only while the list pane shows; in form
   * mode nothing is inflated.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (!isFormVisible()) {
      activity.getMenuInflater().inflate(R.menu.action_bar, menu);

      MenuItem sort = menu.findItem(R.id.menu_sort);
      if (sort != null) {
        sort.setTitle(Strings.get(1080));
      }
      MenuItem help = menu.findItem(R.id.menu_help);
      if (help != null) {
        help.setTitle(Strings.get(587));
      }
      MenuItem search = menu.findItem(R.id.menu_search);
      if (search != null) {
        setupSearchView(search);
      }
    }
    return true;
  }

  /**
   * Search submissions from the action view reach SearchCallback, which forwards them to the
   * listener.
   */
  private void setupSearchView(MenuItem search) {
    SearchView searchView = (SearchView) search.getActionView();
    ActionBarCallback callback = new SearchCallback(this);
    ActionBarState.getInstance().setupSearch(
        searchView, search, callback);
  }

  @Override
  protected boolean prepareMenu(Menu menu) {
    if (!isFormVisible()) {
      MenuItem search = menu.findItem(R.id.menu_search);
      if (search != null) {
        ActionBarState.getInstance().setQuery(query);
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean handleMenuItem(int groupId, MenuItem item) {
    if (item.getItemId() == R.id.menu_sort) {
      ActionBarState.getInstance().setQuery("");
      listener.onRefresh();
    } else if (item.getItemId() == R.id.menu_help) {
      listener.onHelp();
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean hasMenu() {
    return true;
  }
}
