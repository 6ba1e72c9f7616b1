package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;

/**
 * Base of the app's dialogs and pages: a Dialog over the main activity whose content comes from
 * createContentView, titled by getTitle, with the action bar, window, menu, up and back hooks that
 * subclasses override. Several hooks are spelled in more than one way by the subclasses; each
 * spelling falls through to the next one, so whichever a subclass overrides takes part.
 */
public class BaseDialog extends Dialog implements ViewDialog {

  /** The main activity the dialog shows over, or null when it is not running. */
  protected final MapsActivity activity;

  /** The screen that takes the dialog's actions; parentScreen is the same screen. */
  protected final ParentScreen parent;
  public final ParentScreen parentScreen;

  /** The dialog's action buttons. */
  protected final ActionButtons buttons = new ActionButtons(this);

  /** The dialog's commands, sent to the parent screen; clickListeners makes buttons that send one. */
  protected final CommandHandler optionsHelper = new CommandHandler(this);
  protected final CommandHandler clickListeners = optionsHelper;

  /** The context the dialog runs in. */
  protected final Context context;

  /** The view made by createContentView, set when the dialog is created. */
  protected View contentView;
  protected View rootView;

  private CharSequence headerTitle;
  private int headerViewId;
  private int headerIconId;

  public BaseDialog() {
    this((ParentScreen) null, getDefaultTheme());
  }

  public BaseDialog(int theme) {
    this((ParentScreen) null, theme);
  }

  public BaseDialog(ParentScreen parent) {
    this(parent, getDefaultTheme());
  }

  public BaseDialog(ParentScreen parent, int theme) {
    this(MapContext.getContext(), parent, theme);
  }

  public BaseDialog(Context context, int theme) {
    this(context, null, theme);
  }

  private BaseDialog(Context context, ParentScreen parent, int theme) {
    super(context, theme);
    this.context = getContext();
    this.activity = MapsActivity.getMapsActivity(context);
    this.parent = parent;
    this.parentScreen = parent;
    Activity owner = activity;
    if (owner != null) {
      setOwnerActivity(owner);
    }
  }

  /** The page theme: dark (style 2131689499) when the app uses dark dialogs, else light (2131689496). */
  public static int getDefaultTheme() {
    AppConfig config = AppConfig.getInstance();
    return config != null && config.useDarkDialogs() ? 2131689499 : 2131689496;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    beforeCreate();
    requestWindowFeatures();
    configureWindow();
    setUpWindow();
    configureDialog();
    applyWindowLayout();
    applyWindowBackground();
    applyUiOptions();
    if (isFullScreen()) {
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT);
    }
    View content = createContentView();
    contentView = content;
    rootView = content;
    if (content != null) {
      setContentView(content);
      applyHeader(content);
    }
    updateTitle();
    setUpTabletDialog();
    onWindowCreated();
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      applyActionBarTitle(actionBar);
      setupActionBar(actionBar);
    }
    initHeaderButtons();
  }

  /** Puts the title given to initTitleBar into its header view of the content. */
  private void applyHeader(View content) {
    View header = headerViewId == 0 ? null : content.findViewById(headerViewId);
    if (header instanceof TextView) {
      ((TextView) header).setText(headerTitle);
      ((TextView) header).setCompoundDrawablesWithIntrinsicBounds(headerIconId, 0, 0, 0);
    }
  }

  /** Titles the header view viewId of the content with title and the icon iconId. */
  protected void initTitleBar(CharSequence title, int viewId, int iconId) {
    headerTitle = title;
    headerViewId = viewId;
    headerIconId = iconId;
  }

  protected void initHeader(CharSequence title, int viewId, int iconId) {
    initTitleBar(title, viewId, iconId);
  }

  // Content.

  protected View createContentView() {
    return createView();
  }

  protected View createView() {
    return createContent();
  }

  protected View createContent() {
    return null;
  }

  public String getTitle() {
    return null;
  }

  public String getTitleText() {
    return getTitle();
  }

  /** The content view, made when the dialog was created. */
  public View getContentRoot() {
    return contentView;
  }

  /** Titles the window with getTitleText. */
  public void updateTitle() {
    String title = getTitleText();
    if (title != null) {
      setTitle(title);
    }
  }

  // Window and action bar hooks, called in this order from onCreate.

  protected void beforeCreate() {
  }

  /** Drops the window title unless the dialog shows it. */
  protected void requestWindowFeatures() {
    if (!showsTitleBar()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  public boolean showsTitleBar() {
    return showsTitle();
  }

  protected boolean showsTitle() {
    return hasTitleBar();
  }

  protected boolean hasTitleBar() {
    return getTitle() != null && !showsActionBar() && !usesCustomLayout();
  }

  /** Whether the page shows the window's action bar. */
  public boolean showsActionBar() {
    return getWindow().hasFeature(Window.FEATURE_ACTION_BAR);
  }

  /** The content is the whole layout, its own title bar included. */
  protected boolean usesCustomLayout() {
    return !usesDefaultLayout();
  }

  protected boolean usesDefaultLayout() {
    return true;
  }

  /** A dialog-style page keeps its theme's window size; any other fills the screen. */
  public boolean isDialogStyle() {
    return true;
  }

  public boolean isFullScreen() {
    return !isDialogStyle();
  }

  protected void configureWindow() {
  }

  protected void setUpWindow() {
  }

  protected void configureDialog() {
  }

  protected void applyWindowLayout() {
  }

  protected void applyWindowBackground() {
  }

  protected void applyUiOptions() {
  }

  protected void setUpTabletDialog() {
  }

  protected void onWindowCreated() {
  }

  protected void applyActionBarTitle(ActionBar actionBar) {
    String title = getTitleText();
    if (title != null) {
      actionBar.setTitle(title);
    }
  }

  protected void setupActionBar(ActionBar actionBar) {
    configureActionBar(actionBar);
  }

  protected void configureActionBar(ActionBar actionBar) {
  }

  protected void initHeaderButtons() {
    if (!titleButtons.isEmpty()) {
      android.widget.LinearLayout bar = new android.widget.LinearLayout(getContext());
      for (View button : titleButtons) {
        bar.addView(button);
      }
      addContentView(bar, new android.widget.FrameLayout.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
          android.view.Gravity.TOP | android.view.Gravity.END));
    }
  }

  /** The title bar's buttons (setTitleButton, addTitleAction), shown over the content's top end. */
  private final java.util.List<View> titleButtons = new java.util.ArrayList<View>();

  /** A title-bar button with the icon iconRes and view id id that hands itself to handler. */
  protected void setTitleButton(boolean shown, int iconRes, final actionbar.ActionHandler handler,
      final int id, int descriptionId) {
    if (shown) {
      android.widget.ImageButton button = new android.widget.ImageButton(getContext());
      button.setId(id);
      button.setImageResource(iconRes);
      button.setOnClickListener(v -> handler.onAction(() -> id));
      titleButtons.add(button);
    }
  }

  /** A header button (a title-bar button without a description) shown at once over the content. */
  protected void setHeaderButton(boolean shown, int iconRes, actionbar.ActionHandler handler,
      int id) {
    setTitleButton(shown, iconRes, handler, id, 0);
    if (shown) {
      addContentView(titleButtons.remove(titleButtons.size() - 1),
          new android.widget.FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              android.view.Gravity.TOP | android.view.Gravity.END));
    }
  }

  /** A title-bar button with the icon iconRes that hands itself to handler (no view id). */
  protected void addActionButton(boolean shown, int iconRes, actionbar.ActionHandler handler,
      int[] ids) {
    setTitleButton(shown, iconRes, handler, View.NO_ID, 0);
  }

  /** A title-bar action with the view id viewId, titled title, that closes the dialog. */
  protected void addTitleAction(String title, int viewId, int iconRes) {
    android.widget.ImageButton button = new android.widget.ImageButton(getContext());
    button.setId(viewId);
    button.setImageResource(iconRes);
    button.setContentDescription(title);
    button.setOnClickListener(v -> dismiss());
    titleButtons.add(button);
  }

  // Lifecycle.

  @Override
  protected void onStart() {
    super.onStart();
    onResume();
  }

  @Override
  protected void onStop() {
    onPause();
    super.onStop();
  }

  protected void onResume() {
  }

  protected void onPause() {
  }

  @Override
  public void dismiss() {
    dismissChildren();
    onHide();
    super.dismiss();
  }

  protected void dismissChildren() {
  }

  public void onHide() {
  }

  public boolean isDismissable() {
    return isDismissible();
  }

  public boolean isDismissible() {
    return true;
  }

  // Menu, up and back.

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return hasMenu();
  }

  protected boolean hasMenu() {
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return prepareOptionsMenu(menu);
  }

  public boolean prepareOptionsMenu(Menu menu) {
    return prepareMenu(menu);
  }

  protected boolean prepareMenu(Menu menu) {
    return menu.hasVisibleItems();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      return onUpNavigation();
    }
    return handleMenuItem(featureId, item) || super.onMenuItemSelected(featureId, item);
  }

  protected boolean handleMenuItem(int featureId, MenuItem item) {
    return handleMenuItemSelected(featureId, item);
  }

  protected boolean handleMenuItemSelected(int featureId, MenuItem item) {
    return onMenuItem(item.getItemId(), item);
  }

  protected boolean onMenuItem(int id, MenuItem item) {
    return false;
  }

  /** Up in the action bar; by default the same as back. */
  protected boolean onUpNavigation() {
    return onUpPressed();
  }

  protected boolean onUpPressed() {
    return onHomePressed();
  }

  protected boolean onHomePressed() {
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed() {
    if (!onBackKey()) {
      super.onBackPressed();
    }
  }

  protected boolean onBackKey() {
    return false;
  }

  /** The handler of the dialog's commands. */
  public CommandHandler getCommandHandler() {
    return optionsHelper;
  }

  /** Sends a command with no argument to the parent screen. */
  public boolean runCommand(int command) {
    return optionsHelper.handleCommand(command, -1, null);
  }

  /** A click on the action button with the given index. */
  public void onIndexClicked(int index) {
  }
}
