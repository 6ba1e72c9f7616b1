package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.android.ViewDialog;
import event.WizardEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The wizard host of the main activity: it creates the wizards (their constructors are protected
 * for it), keeps the steps that are entered, in order, and drives them: back and close events go to
 * the current step, and the screen is refreshed as steps come and go.
 */
public class ActivityHost {
  private final UiController app;

  /** The entered steps, the current one last. */
  private final List<WizardStep> steps = new ArrayList<>();

  /** The handler waiting for each started activity's result, by request code. */
  private final android.util.SparseArray<ActivityResultHandler> resultHandlers =
      new android.util.SparseArray<>();

  /** The screen states that back returns to, the latest on top. */
  private final java.util.Stack<BackState> backStack = new java.util.Stack<>();

  private OfferSettingsWizard offerSettingsWizard;
  private ActionDialogWizard actionDialogWizard;
  private CategoryWizardStep categoryWizardStep;
  private DateTimeWizardStep dateTimeWizardStep;
  private AddressPicker addressPicker;
  private PhotoUploadWizard photoUploadWizard;

  /** The request code the image picker is started with, and who waits for its image. */
  private static final int IMAGE_PICK_REQUEST = 7;
  private ImagePickCallback imagePickCallback;

  /** The dialogs this host showed, dismissed by hideDialogs. */
  private final List<android.app.Dialog> dialogs = new ArrayList<>();

  /** What the wizards ask of the screen: messages as toasts, map links opened as links. */
  private final com.google.googlenav.AppState appState = new com.google.googlenav.AppState() {
    @Override
    public void showMessage(String message) {
      app.showMessage(message);
    }

    @Override
    public void openLink(String mapUrl, String name) {
      getBrowser().openUrl(mapUrl);
    }

    @Override
    public void setInWizard(boolean inWizard) {
      refreshUi();
    }
  };

  public ActivityHost(UiController app) {
    this.app = app;
  }

  public Activity getActivity() {
    return app.getActivity();
  }

  private android.app.ProgressDialog progress;

  /** Shows a progress dialog with the title and message (the cancel target is told nothing). */
  public void showProgress(String title, String message, Object cancelTarget) {
    hideProgress();
    progress = android.app.ProgressDialog.show(getActivity(), title, message, true);
  }

  public void hideProgress() {
    if (progress != null) {
      progress.dismiss();
      progress = null;
    }
  }

  /**
   * Shows a progress dialog with the message; when the user cancels it (cancelable), the listener
   * is told.
   */
  public void showProgress(String message, final dispatch.CancelListener listener, String title,
      long delay, boolean cancelable) {
    hideProgress();
    progress = android.app.ProgressDialog.show(getActivity(), title, message, true, cancelable,
        dialog -> listener.onCancel());
  }

  /** The UI thread's poster, that wizard work is handed to. */
  public com.google.googlenav.android.AndroidSuggestListener getExecutor() {
    return app.getUiHandler();
  }

  public java.util.Stack<BackState> getBackStack() {
    return backStack;
  }

  /** The wizard's current state: the top back state, or state 0 (none) with an empty stack. */
  public BackState getCurrentState() {
    return backStack.isEmpty() ? new BackState(0) : backStack.peek();
  }

  public void push(BackState state) {
    backStack.push(state);
  }

  private app.ui.controls.LayersWizard layersWizard;

  /** The layers chooser of the map, made on first use. */
  public app.ui.controls.LayersWizard getLayersWizard() {
    if (layersWizard == null) {
      layersWizard = new app.ui.controls.LayersWizard(app);
    }
    return layersWizard;
  }

  /** Opens the layers chooser over the layer manager's layers. */
  public void open(app.ui.controls.LayerManager layers, boolean fromMenu) {
    getLayersWizard().open(layers, fromMenu);
  }

  /** The step shown now, or null when no wizard runs. */
  public WizardStep getCurrentStep() {
    return steps.isEmpty() ? null : steps.get(steps.size() - 1);
  }

  public boolean isWizardActive() {
    return !steps.isEmpty();
  }

  void onStepEntered(WizardStep step) {
    steps.remove(step);
    steps.add(step);
  }

  void onStepExited(WizardStep step) {
    steps.remove(step);
  }

  /** Redraws the activity's menu and screen after a step came or went. */
  public void refreshUi() {
    Activity activity = app.getActivity();
    activity.invalidateOptionsMenu();
    activity.getWindow().getDecorView().invalidate();
  }

  public void refresh() {
    refreshUi();
  }

  /**
   * An event for the current step: 1 closes it, 2 goes back from it. Either way the step leaves and
   * the step under it, if any, is current again.
   */
  public void handleEvent(int type, WizardEvent event) {
    WizardStep step = getCurrentStep();
    if (step == null) {
      return;
    }
    if (type == 1 || type == 2) {
      step.exit();
      refreshUi();
    } else if (event != null) {
      step.onKeyEvent(event);
    }
  }

  /** Shows a step's view again. */
  public void showView(ViewDialog view) {
    if (view != null) {
      view.show();
    }
  }

  public void show(ViewDialog view) {
    showView(view);
  }

  /** Ends every running step, the current one first. */
  public void finishWizard() {
    while (!steps.isEmpty()) {
      steps.get(steps.size() - 1).exit();
    }
    refreshUi();
  }

  /** The offers setting: on or off, kept in the user's preferences. */
  public OfferSettingsWizard getOfferSettingsWizard() {
    if (offerSettingsWizard == null) {
      offerSettingsWizard = new OfferSettingsWizard(this);
    }
    return offerSettingsWizard;
  }

  /** The confirm prompt: OK or cancel, told to the listener given to its setListener. */
  public ActionDialogWizard getActionDialogWizard() {
    if (actionDialogWizard == null) {
      actionDialogWizard = new ActionDialogWizard(this);
    }
    return actionDialogWizard;
  }

  /** The place-search category shortcuts, with the user's custom and hidden ones. */
  public CategoryWizardStep getCategoryWizardStep() {
    if (categoryWizardStep == null) {
      categoryWizardStep = new CategoryWizardStep(this);
    }
    return categoryWizardStep;
  }

  /** Opens the dialog that takes one category off the shortcuts; the callback hears of a change. */
  public void editCategory(CategoryEntry category, ChangeCallback callback) {
    CategoryWizardStep step = getCategoryWizardStep();
    step.showCategoryEdit(category, callback);
    step.enter();
  }

  /** Opens the dialog that adds a category to the shortcuts; the callback hears of a change. */
  public void pickCategory(ChangeCallback callback) {
    CategoryWizardStep step = getCategoryWizardStep();
    step.showCategoryPicker(callback);
    step.enter();
  }

  /**
   * A confirm dialog: title, message, the positive and negative buttons' labels and, when
   * withCheckBox, a check box whose state comes with the answer. neutral labels a third button
   * (none when null), answered as dismiss like back.
   */
  public void showConfirmDialog(String title, String message, String positive, String negative,
      boolean withCheckBox, String neutral, ConfirmCallback callback) {
    showDialog(title, message, positive, negative, true, neutral, withCheckBox, callback);
  }

  /** Terms to accept (ok) or decline (cancel); back answers as dismiss. */
  public void showConfirmation(String title, String message, ConfirmCallback callback) {
    Activity activity = app.getActivity();
    showDialog(title, message, activity.getString(android.R.string.ok),
        activity.getString(android.R.string.cancel), true, null, false, callback);
  }

  /**
   * A dialog whose message may hold links (they open when tapped): the positive and negative
   * buttons, a neutral one when neutral is not null, and a check box when withCheckBox.
   */
  public void showDialog(String title, CharSequence message, String positive, String negative,
      boolean cancelable, String neutral, boolean withCheckBox, ConfirmCallback callback) {
    Activity activity = app.getActivity();
    android.widget.CheckBox checkBox = withCheckBox ? new android.widget.CheckBox(activity) : null;
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setView(checkBox)
        .setCancelable(cancelable)
        .setPositiveButton(positive, (d, w) -> callback.onConfirm(isChecked(checkBox)))
        .setNegativeButton(negative, (d, w) -> callback.onCancel(isChecked(checkBox)))
        .setOnCancelListener(d -> callback.onDismiss(isChecked(checkBox)));
    if (neutral != null) {
      builder.setNeutralButton(neutral, (d, w) -> callback.onDismiss(isChecked(checkBox)));
    }
    android.app.AlertDialog dialog = builder.show();
    android.view.View text = dialog.findViewById(android.R.id.message);
    if (text instanceof android.widget.TextView) {
      ((android.widget.TextView) text).setMovementMethod(
          android.text.method.LinkMovementMethod.getInstance());
    }
    dialogs.add(dialog);
  }

  /** The friends invite: ok answers success, cancel failure; when forced back cannot skip it. */
  public void showInvite(boolean force, PendingState listener) {
    Activity activity = app.getActivity();
    showDialog(com.google.googlenav.Strings.get(402), com.google.googlenav.Strings.get(432),
        activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel),
        !force, null, false, new ConfirmCallback() {
          @Override public void onPositive(boolean checked) {
            listener.onSuccess();
          }

          @Override public void onNegative(boolean checked) {
            listener.onFailure();
          }

          @Override public void onNeutral(boolean checked) {
            listener.onFailure();
          }
        });
  }

  private static boolean isChecked(android.widget.CheckBox checkBox) {
    return checkBox != null && checkBox.isChecked();
  }

  /** The date and time for directions: start it with the current choice and a listener. */
  public DateTimeWizardStep getDateTimeWizardStep() {
    if (dateTimeWizardStep == null) {
      dateTimeWizardStep = new DateTimeWizardStep(this);
    }
    return dateTimeWizardStep;
  }

  /** Starts an activity whose result goes to the handler. */
  public void startActivityForResult(Intent intent, ActivityResultHandler handler) {
    resultHandlers.put(handler.getRequestType(), handler);
    app.getActivity().startActivityForResult(intent, handler.getRequestType());
  }

  /**
   * An activity result that the main activity received: it goes to the handler that started the
   * activity, when the activity returned data. Returns whether a handler was waiting for it.
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == IMAGE_PICK_REQUEST && imagePickCallback != null) {
      ImagePickCallback callback = imagePickCallback;
      imagePickCallback = null;
      String path = resultCode == Activity.RESULT_OK && data != null
          ? eventlog.ImageUtil.getFilePath(data.getData(), getActivity().getContentResolver())
          : null;
      if (path != null) {
        callback.onImagePicked(new ImagePickResult(path));
      }
      // The picker has closed, after the picked image if there is one.
      callback.onImagePickCancelled();
      return true;
    }
    ActivityResultHandler handler = resultHandlers.get(requestCode);
    if (handler == null) {
      return false;
    }
    resultHandlers.remove(requestCode);
    if (resultCode == Activity.RESULT_OK && data != null) {
      handler.onAddressPicked(resultCode, -1, data);
    }
    return true;
  }

  /** The address picker: the current location, a saved address or one typed anew. */
  public AddressPicker getAddressPicker() {
    if (addressPicker == null) {
      addressPicker = new AddressPicker(this);
    }
    return addressPicker;
  }

  private LocationWizard locationWizard;

  /** The location prompt: its button runs the action of the location it is set with. */
  public LocationWizard getLocationWizard() {
    if (locationWizard == null) {
      locationWizard = new LocationWizard(this);
    }
    return locationWizard;
  }

  private EntryWizard entryWizard;

  /** The entry editor of a saved place (a long press on it in My Places). */
  public EntryWizard getEntryWizard() {
    if (entryWizard == null) {
      entryWizard = new EntryWizard(this);
    }
    return entryWizard;
  }

  private android.app.AlertDialog loginDialog;

  /** Asks the user to log in: OK starts the login for the requestor, cancel tells it so. */
  public void showLoginDialog(String title, String message, final login.LifecycleComponent requestor) {
    dismissLoginDialog();
    loginDialog = new android.app.AlertDialog.Builder(getActivity())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok,
            (d, w) -> login.LoginHelper.getInstance().requestLogin(requestor))
        .setNegativeButton(android.R.string.cancel, (d, w) -> requestor.onLoginCancelled())
        .setOnCancelListener(d -> requestor.onLoginCancelled())
        .show();
  }

  public void dismissLoginDialog() {
    if (loginDialog != null) {
      loginDialog.dismiss();
      loginDialog = null;
    }
  }

  private MyPlacesWizardStep myPlacesList;

  /** My Places: the tabs of the saved items. */
  public MyPlacesWizardStep getMyPlacesList() {
    if (myPlacesList == null) {
      myPlacesList = new MyPlacesWizardStep(this);
    }
    return myPlacesList;
  }

  private ListWizardState listWizardState;

  /** The list of the user's map links, loaded from the server; a tap opens a link. */
  public ListWizardState getListWizardState() {
    if (listWizardState == null) {
      listWizardState = new ListWizardState(this, getLaunchMode());
    }
    return listWizardState;
  }

  /** The screen state the wizards report to: messages, map links, whether a wizard shows. */
  public com.google.googlenav.AppState getLaunchMode() {
    return appState;
  }

  /** The photo upload, made by the start's WizardFactory on first use. */
  public PhotoUploadWizard getPhotoUploadWizard() {
    if (photoUploadWizard == null) {
      photoUploadWizard =
          com.google.googlenav.ui.view.android.WizardFactory.getInstance().createWizardFlow(this);
    }
    return photoUploadWizard;
  }

  private HostedWizard contactsList;

  /** The contacts list, made by the start's WizardFactory on first use; enter() shows it. */
  public HostedWizard getContactsList() {
    if (contactsList == null) {
      contactsList =
          com.google.googlenav.ui.view.android.WizardFactory.getInstance().createHostedFlow(this);
    }
    return contactsList;
  }

  /** The photos the wizards show, by key: this host (get, keyFor). */
  public ActivityHost getImageStore() {
    return this;
  }

  /** The photo kept for the key in the friends' photo cache, or null while none is loaded. */
  public Object get(com.google.googlenav.ui.DayOfWeekLabel key) {
    return ((com.google.android.maps.MapsActivity) getActivity()).getFriendsScreen()
        .getCachedImage(key);
  }

  /** The key a profile photo is kept under, by its photo id. */
  public com.google.googlenav.ui.DayOfWeekLabel keyFor(String photoId) {
    return new com.google.googlenav.friend.ProfilePhotoKey(photoId, 2);
  }

  /** The error page shown now leaves, and the step under it, which failed, loads again. */
  public void retry() {
    if (getCurrentStep() instanceof ErrorDialog) {
      getCurrentStep().exit();
    }
    if (getCurrentStep() != null) {
      getCurrentStep().reload();
    }
  }

  /**
   * Lets the user pick an image from the device's gallery (source 0); the callback hears the
   * picked image's file, or that the pick was cancelled.
   */
  public void pickImage(int source, ImagePickCallback callback) {
    imagePickCallback = callback;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    app.getActivity().startActivityForResult(intent, IMAGE_PICK_REQUEST);
  }

  /** Opens web pages: help and policy pages, links. */
  public com.google.googlenav.android.UrlOpener getBrowser() {
    return new com.google.googlenav.android.UrlOpener(app.getActivity());
  }

  /** Dismisses the dialogs this host showed that are still up. */
  public void hideDialogs() {
    for (android.app.Dialog dialog : dialogs) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    dialogs.clear();
  }

  /** The progress dialog shown while a step's request loads, or null. */
  private android.app.ProgressDialog loadingDialog;

  /**
   * Shows a progress dialog with the text while the request loads; back closes it and returns to
   * the back state.
   */
  public void showLoading(String text, final com.google.googlenav.AsyncTasks.BaseRequest request,
      final BackState backState, int flags, boolean cancelable) {
    hideLoading();
    loadingDialog = new android.app.ProgressDialog(app.getActivity());
    loadingDialog.setMessage(text);
    loadingDialog.setIndeterminate(true);
    loadingDialog.setOnCancelListener(dialog -> {
      if (loadingDialog == dialog) {
        loadingDialog = null;
      }
      if (backState != null) {
        backStack.push(backState);
      }
    });
    loadingDialog.show();
  }

  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /** The dialog shown over the map while a step loads, or null. */
  public android.app.Dialog getOverlay() {
    return loadingDialog;
  }

  /** An event for the current step (see handleEvent). */
  public void dispatchEvent(int type, WizardEvent event) {
    handleEvent(type, event);
  }

  /** The screen this host runs on. */
  /** The screen that holds the item selection wizard: this host. */
  public ActivityHost getScreen() {
    return this;
  }

  /**
   * The item selection wizard if one is open, else null. Nothing in the app shows an item through
   * ItemSelectionWizard (showItem has no caller), so none is ever open.
   */
  public WizardStep getItemSelectionWizard() {
    return null;
  }

  public UiController getController() {
    return app;
  }

  /** The map's layers (their layer viewer shows a place's layers). */
  public app.ui.controls.LayerManager getLayerManager() {
    return app.getLayerManager();
  }

  /** The screen's layers; its friend controller is the layer viewer. */
  public app.ui.controls.LayerManager getScreenManager() {
    return app.getLayerManager();
  }

  private CheckinSession checkinSession = new CheckinSession();
  private final FriendsModel friendsModel = new FriendsModel();

  /** Opens the session of a new check-in (ActionBarWizardStep.startCheckIn). */
  CheckinSession openSession() {
    checkinSession = new CheckinSession();
    return checkinSession;
  }

  /** The session of the running (or last) check-in. */
  public CheckinSession getSession() {
    return checkinSession;
  }

  public FriendsModel getFriendsModel() {
    return friendsModel;
  }

  private com.google.googlenav.friend.FriendService friendService;
  private app.ui.controls.BackgroundFeatureSetManager backgroundFeatures;
  private ChooserState chooserState;
  private RequestWizardState requestState;

  /** The user's contact details (the address chooser's entries), loaded from the server. */
  public com.google.googlenav.friend.FriendService getFriendManager() {
    if (friendService == null) {
      friendService = new com.google.googlenav.friend.FriendService(getExecutor());
    }
    return friendService;
  }

  /** Where wizard work is handed to the UI thread (as getExecutor). */
  public com.google.googlenav.android.AndroidSuggestListener getDispatcher() {
    return getExecutor();
  }

  /** The map under the wizards, as they ask it for its background feature sets. */
  public ActivityHost getMap() {
    return this;
  }

  public app.ui.controls.BackgroundFeatureSetManager getBackgroundFeatures() {
    if (backgroundFeatures == null) {
      backgroundFeatures = new app.ui.controls.BackgroundFeatureSetManager(
          com.google.googlenav.TaskExecutor.getInstance());
    }
    return backgroundFeatures;
  }

  /**
   * Lets the user pick one of the contact address entries, loaded anew from the server; the
   * listener hears when the chooser closes (latitude: link /choose-location).
   */
  public void startChooser(CompletionListener listener) {
    if (chooserState == null) {
      chooserState = new ChooserState(this);
    }
    chooserState.setCompletionListener(listener);
    getFriendManager().setDetail(null);
    getFriendManager().load(new com.google.googlenav.friend.ContactDetailsCallback() { });
  }

  /**
   * Goes through the friends one at a time (their photos from images) to accept, remove, block or
   * show each; the callback hears which got a choice.
   */
  public void startInvites(List friends, imagecache.FriendDialogCallback images,
      ListSelectionCallback callback) {
    new FriendInviteWizard(this, images).start(friends, callback);
  }

  /** Runs the request step for the entry chosen in the chooser. */
  public void startRequest(RequestParams params) {
    if (requestState == null) {
      requestState = new RequestWizardState(this);
    }
    requestState.setParams(params);
  }

  /** What the screen shows, as the wizards ask it. */
  public ActivityHost getViewState() {
    return this;
  }

  /** Whether a list of places is on screen (this build has no place list page). */
  public boolean isPlaceListShown() {
    return false;
  }

  /** Where wizards queue work for the screen: it runs on the UI thread. */
  public ActivityHost getTaskQueue() {
    return this;
  }

  public void add(Runnable task) {
    getExecutor().post(task, false);
  }

  /** Sends searches whose answers are not shown on the map. */
  public com.google.googlenav.AsyncTasks.TaskDispatcher getSearchManager() {
    return com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance();
  }

  /** Shows the map under the running wizard: the current step's dialog hides. */
  public void showOverlay(overlay.MapOverlay mapOverlay) {
    WizardStep step = getCurrentStep();
    if (step != null && step.view != null) {
      step.view.hide();
    }
  }

  /** Lets the user pick who sees a post: the user alone or the audience picked before. */
  public void showAudiencePicker(final AudiencePickerRequest request) {
    final List<Object> choices = new ArrayList<>();
    if (request.showSelf) {
      choices.add(com.google.googlenav.friend.FriendRecord.getSelf());
    }
    if (request.selectedAudience != null) {
      for (Object member : request.selectedAudience) {
        if (!choices.contains(member)) {
          choices.add(member);
        }
      }
    }
    final boolean[] checked = new boolean[choices.size()];
    // The rows are an AudienceCursor; each row added starts ticked when it is in the audience.
    AudienceCursor cursor = new AudienceCursor();
    cursor.addRows(choices, (item, i) -> checked[i] =
        request.selectedAudience == null || request.selectedAudience.contains(item));
    // One CircleListItem row per target (circle, person with photo, the user); a tap ticks it.
    final imagecache.FriendDialogCallback photos =
        ((com.google.android.maps.MapsActivity) getActivity()).getFriendsScreen();
    android.widget.ListView rows = new android.widget.ListView(getActivity());
    rows.setAdapter(new android.widget.CursorAdapter(getActivity(), cursor, 0) {
      @Override
      public android.view.View newView(android.content.Context context, android.database.Cursor row,
          android.view.ViewGroup parent) {
        return new com.google.googlenav.ui.friend.CircleListItem(context);
      }

      @Override
      public void bindView(android.view.View view, android.content.Context context,
          android.database.Cursor row) {
        com.google.googlenav.ui.friend.CircleListItem item =
            (com.google.googlenav.ui.friend.CircleListItem) view;
        item.setPostTarget(photos, ((AudienceCursor) row).getAudience());
        item.setChecked(checked[row.getPosition()]);
      }
    });
    rows.setOnItemClickListener((list, row, i, id) -> {
      checked[i] = !checked[i];
      ((com.google.googlenav.ui.friend.CircleListItem) row).setChecked(checked[i]);
    });
    dialogs.add(new android.app.AlertDialog.Builder(getActivity())
        .setView(rows)
        .setPositiveButton(android.R.string.ok, (d, w) -> {
          List<Object> audience = new ArrayList<>();
          for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
              audience.add(choices.get(i));
            }
          }
          request.listener.onAudienceSelected(audience);
        })
        .setNegativeButton(android.R.string.cancel, (d, w) -> request.listener.onCanceled())
        .setOnCancelListener(d -> request.listener.onCanceled())
        .show());
  }

  /** Looks for the typed place near the map's centre; the listener hears the first found. */
  public void showFriendSearch(final FriendSearchRequest search) {
    final com.google.googlenav.CheckinRequest request =
        new com.google.googlenav.CheckinRequest(com.google.googlenav.CheckinRequest.ACTION_NEARBY);
    if (search.viewport != null && search.viewport.getCenter() != null) {
      request.setOrigin(search.viewport.getCenter().getLatitude(),
          search.viewport.getCenter().getLongitude());
    }
    request.setQuery(search.query);
    request.setCallback(() -> getExecutor().post(() -> {
      com.google.googlenav.common.io.protocol.ProtoBuf answer = request.getAnswer();
      List<com.google.googlenav.common.io.protocol.ProtoBuf> places = answer == null
          ? new ArrayList<>() : com.google.googlenav.CheckinRequest.getPlaces(answer);
      search.listener.onPlaceFound(
          places.isEmpty() ? null : new com.google.googlenav.PlaceRef(places.get(0)));
    }, false));
    getSearchManager().submit(request);
  }

  /**
   * Lets the user give a place the label (home) and its address; the listener hears the place's
   * data saved, or that the editor was cancelled.
   */
  public void editLabels(final com.google.googlenav.common.io.protocol.ProtoBuf place,
      PlaceLabel label, boolean requireAddress, final LabelEditListener listener) {
    final android.widget.EditText address = new android.widget.EditText(getActivity());
    if (place.has(com.google.googlenav.PlaceRef.ADDRESS)) {
      address.setText(place.getString(com.google.googlenav.PlaceRef.ADDRESS));
    }
    dialogs.add(new android.app.AlertDialog.Builder(getActivity())
        .setView(address)
        .setPositiveButton(android.R.string.ok, (d, w) -> {
          place.setInt(com.google.googlenav.PlaceRef.LABEL, com.google.googlenav.PlaceRef.LABEL_HOME);
          if (address.getText().length() > 0) {
            place.setString(com.google.googlenav.PlaceRef.ADDRESS, address.getText().toString());
          }
          listener.onLabelsSaved(place, place);
        })
        .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCanceled())
        .setOnCancelListener(d -> listener.onCanceled())
        .show());
  }

  /** Calls the place: the dialer with its number. */
  public void callPlace(com.google.googlenav.FriendRecord place, mapstate.MapState mapState,
      boolean confirm, String source) {
    getActivity().startActivity(new Intent(Intent.ACTION_DIAL,
        android.net.Uri.parse("tel:" + place.getPhoneNumber())));
  }

  private RouteOptionsWizardStep routeOptions;

  /** The options of a route (the route page's "routes" action). */
  public RouteOptionsWizardStep getRouteOptionsWizardStep() {
    if (routeOptions == null) {
      routeOptions = new RouteOptionsWizardStep(this);
    }
    return routeOptions;
  }

  private PlaceLinksWizardStep placeLinks;

  /** The web links of a route's origin and destination places. */
  public PlaceLinksWizardStep getPlaceLinksWizardStep() {
    if (placeLinks == null) {
      placeLinks = new PlaceLinksWizardStep(this);
    }
    return placeLinks;
  }

  /** Finds where places are: this host (resolve). */
  public ActivityHost getLocationResolver() {
    return this;
  }

  /** Where the place is on the map, or null. */
  public geo.LatLng resolve(com.google.googlenav.FriendRecord place) {
    return place == null ? null : place.getLocation();
  }

  /** Opens the links the wizards show: this host (open). */
  public ActivityHost getLinkHandler() {
    return this;
  }

  public void open(String link) {
    getBrowser().openUrl(link);
  }

  /**
   * Shows a place of a route on the map: the map moves to its point (the place's own location
   * when no point is given).
   */
  public void showPlace(com.google.googlenav.FriendRecord place, geo.LatLng point, Object unused,
      String title, directions.Route endPoint, int stepType, int stepIndex,
      com.google.googlenav.ui.ParentScreen parent, boolean animate) {
    geo.LatLng at = point != null ? point : resolve(place);
    if (at != null) {
      app.getMapController().animateTo(at, app.getMapController().getZoom());
    }
  }

  // MainScreen
  /** The wizard state the screens ask whether they are busy: this host. */
  public ActivityHost getActiveWizard() {
    return this;
  }

  /** Whether a wizard step is open. */
  public boolean isActive() {
    return isWizardActive();
  }

  /** Whether a step is still loading (its progress dialog shows). */
  public boolean isPending() {
    return loadingDialog != null;
  }

  /** Opens the activity's options menu. */
  public void showMenu() {
    app.getActivity().openOptionsMenu();
  }

  /** A confirm dialog with the buttons' labels; neutral labels a third button (none when null). */
  public void showConfirmation(String title, String message, String positive, String negative,
      String neutral, boolean withCheckBox, ConfirmCallback callback) {
    showDialog(title, message, positive, negative, true, neutral, withCheckBox, callback);
  }

  // offers2: what the offers (OfferManager) read and set of the screen
  private final UiState uiState = new UiState(this);
  private String cacheStateHint = "";

  public UiState getUiState() {
    return uiState;
  }

  /** A message to show when the home screen next refreshes ("" for none). */
  public synchronized void setCacheStateHint(String hint) {
    cacheStateHint = hint;
  }

  synchronized String takeCacheStateHint() {
    String hint = cacheStateHint;
    cacheStateHint = "";
    return hint;
  }

  public void refreshView() {
    refreshUi();
  }

  /** Reads the user's offers setting (OfferSettingsWizard saves it) into the offer state. */
  public void initializeOfferState() {
    com.google.googlenav.friend.FriendPreferences.loadSetting("OFFER_SETTINGS_PREFERENCE", -1,
        uiState.getOfferState());
  }
}
