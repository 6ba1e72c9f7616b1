/*
 * Profile dialog for a friend other than the current user. createContentView inflates the layout
 * and wires each section and action row to a small click listener class that forwards to the
 * FriendProfileListener. It then calls refresh, which fills the header, location, checkin and
 * status from the Friend. The helper listeners reach back through the package-private listener and
 * contactBadge fields and through updateStatus and showStatusChooser. Photos come from the host's
 * image provider, and onImagesUpdated reloads them when the dialog is notified as an
 * ImageUpdateListener.
 */
package com.google.googlenav.ui.friend;

import com.google.android.apps.maps.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.TimeFormatter;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStatusText;
import com.google.googlenav.ui.NoCheckinsSection;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

import image.ContactPhotoSource;
import distance.DistanceHeadingBinder;
import imagecache.ImageUpdateListener;
import text.StringFormat;

/**
 * Dialog to show the profile of a friend.
 */
public class FriendProfileDialog extends BaseDialog implements ImageUpdateListener {

  /**
   * Label order is the status index used by showStatusChooser and the key order of LABEL_IDS: 0
   * for an enabled unrestricted status, 1 for restricted, 2 for disabled. updateStatus shows the
   * same strings for the same cases. The strings are read once, when the class is loaded.
   */
  private static final CharSequence[] CHOICE_LABELS = {
      Strings.get(428), Strings.get(415), Strings.get(425) };
  /** Maps the chosen item of the status chooser to the status value passed on. */
  static final ImmutableMap LABEL_IDS = new ImmutableMap.Builder()
      .put(Integer.valueOf(0), Integer.valueOf(308))
      .put(Integer.valueOf(1), Integer.valueOf(309))
      .put(Integer.valueOf(2), Integer.valueOf(310)).build();

  /** Friend to show. */
  private final Friend friend;

  /**
   * The section starts hidden in setupViews. extraShown mirrors its visibility, so setExtraVisible
   * touches the view only when the state changes.
   */
  private View extraSection;
  private boolean extraShown;

  private View checkinSection;
  private View profileSection;
  private View sendSection;
  private TextView locationView;
  private TextView statusView;
  private TextView subtitleView;
  private TextView nameView;
  private TextView emailView;

  /**
   * Package-private so the click listener classes can forward events to it; the constructor checks
   * it is non-null.
   */
  final FriendProfileListener listener;

  /** Source for user photos, etc. */
  private final NoCheckinsSection imageProvider;

  private final FriendActionHandler actionHandler;

  private DistanceView distanceView;

  private HeadingView headingView;

  private FriendDialogHost host;

  private FriendImageKey imageKey;

  /**
   * Package-private so ContactClickListener can pass row clicks to it; assigned in setupViews.
   */
  QuickContactBadge contactBadge;

  /** The last loaded photo, so we don't reset if it hasn't changed */
  private ContactPhotoSource currentImage;

  /**
   * Set only in setUpTabletDialog when a tablet dialog exists; it switches onBackPressed to
   * dismiss the dialog and send onTabletBack.
   */
  private boolean tabletMode;

  public FriendProfileDialog(Friend friend, FriendDialogHost host,
      FriendProfileListener listener, FriendActionHandler actionHandler) {
    // host is not checked, but it is used straight away below, so it must be non-null as well.
    Preconditions.checkNotNull(friend);
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(actionHandler);
    Preconditions.checkArgument(!friend.isCurrentUser(),
        "FriendProfileDialog2 must be used only for profiles"
        + " of friends, not the user");
    this.friend = friend;
    this.host = host;
    this.imageProvider = host.getImageProvider();
    this.listener = listener;
    this.actionHandler = actionHandler;
  }

  @Override
  protected View createContentView() {
    setTitleButton(true, R.drawable.ic_menu_close_clear_cancel, new DismissListener(this),
        3006, 3005);
    addTitleAction(Strings.get(533), R.id.dismiss_action,
            R.drawable.ic_menu_done);

    // All the setup calls must run before refresh, which reads profileSection, checkinSection,
    // statusView and other views they assign. refresh then overrides the visibility that the
    // checkin and profile setups chose.
    View view = getLayoutInflater().inflate(R.layout.friend_profile, null);
    setupViews(view);
    setupActionRows(view);
    setupSendSection(view);
    setupCheckinSection(view);
    setupProfileSection(view);
    setupStatusSection(view);
    setupShareSection(view);
    refresh();
    return view;
  }

  @Override
  protected boolean hasTitleBar() {
    return true;
  }

  @Override
  protected void setUpTabletDialog() {
    Dialog dialog = activity.getTabletDialog();
    if (dialog != null) {
      tabletMode = true;
      dialog.findViewById(R.id.title_bar_close_button).setOnClickListener(
          new CloseClickListener(this));
    }
  }

  private void setupViews(View root) {
    String contact = this.friend.getEmail();
    contactBadge = (QuickContactBadge) root.findViewById(R.id.quick_contact_photo);
    // With a null or empty email the badge gets no contact and the contact row gets no click
    // handler.
    if (!com.google.googlenav.Strings.isNullOrEmpty(contact)) {
      contactBadge.assignContactFromEmail(contact, true);
      root.findViewById(R.id.contact_view).setOnClickListener(
          new ContactClickListener(this));
    }
    // Every later onImagesUpdated call reuses this key for this friend.
    imageKey = new FriendImageKey(friend.getId(), 2);
    nameView = (TextView) root.findViewById(R.id.visible_name);
    nameView.setText(this.friend.getDisplayName());
    emailView = (TextView) root.findViewById(R.id.email);
    emailView.setText(this.friend.getEmail());
    subtitleView = (TextView) root.findViewById(R.id.subtitle);
    locationView = (TextView) root.findViewById(R.id.location);
    extraSection = root.findViewById(R.id.extra);
    // Kept hidden until updateHeader finds a visible location, which matches extraShown starting
    // as false.
    extraSection.setVisibility(View.GONE);

    distanceView = (DistanceView) root.findViewById(R.id.distance);
    distanceView.setVisibility(View.VISIBLE);
    headingView = (HeadingView) root.findViewById(R.id.heading);
    headingView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onImagesUpdated() {
    // The images are compared by reference, so the badge bitmap is replaced only when the provider
    // returns a different object. updateHeader also calls this, so the first refresh sets the
    // initial photo.
    ContactPhotoSource image = (ContactPhotoSource)imageProvider.getImage(imageKey);
    if (this.currentImage != image) {
      this.currentImage = image;
      contactBadge.setImageBitmap(this.currentImage.getBitmap());
    }
  }

  private void updateLocation() {
    // A null label hides the location line instead of leaving old text in it.
    String label = FriendStatusText.fallbackText(friend, host.getTime(), false, false);
    if (label != null) {
      locationView.setText(label);
      locationView.setVisibility(View.VISIBLE);
    } else {
      locationView.setVisibility(View.GONE);
    }
  }

  private void setupActionRows(View root) {
    setupAcceptRow(root);
    setupRejectRow(root);
    setupChatRow(root);
  }

  /**
   * A disabled row stays visible but is faded, made unclickable and never gets the listener. Every
   * row is made visible at the end.
   */
  private void setupRow(View root, int id, CharSequence text, int resource,
      View.OnClickListener listener, boolean enabled) {
    View row = root.findViewById(id);
    TextView rowText = (TextView) row.findViewById(R.id.list_item_title_and_subtitle_title);
    rowText.setText(text);
    ImageView rowImage = (ImageView) row.findViewById(R.id.list_item_title_and_subtitle_icon);
    rowImage.setImageResource(resource);
    if (enabled) {
      row.setOnClickListener(listener);
    } else {
      fadeOut(row);
      row.setClickable(false);
    }
    row.setVisibility(View.VISIBLE);
  }

  private void setupChatRow(View root) {
    setupRow(root, R.id.action_chat, Strings.get(1436),
        R.drawable.ic_friends_chat, new ChatClickListener(this),
        actionHandler.canChat(friend));
  }

  private void setupAcceptRow(View root) {
    setupRow(root, R.id.action_accept, Strings.get(1291),
        R.drawable.ic_menu_friend_accept_action, new AcceptClickListener(this),
        actionHandler.canAccept(friend));
  }

  private void setupRejectRow(View root) {
    setupRow(root, R.id.action_reject, Strings.get(242),
        R.drawable.ic_menu_friend_reject_action, new RejectClickListener(this),
        actionHandler.canReject(friend));
  }

  public void refresh() {
    updateHeader();
    updateLocation();
    updateCheckin();
    updateStatus();
  }

  private void updateCheckin() {
    // The profile section is hidden only for an enabled friend who has a checkin. The checkin
    // section shows whenever a checkin exists, whether or not the friend is enabled.
    if (friend.isEnabled() && friend.hasCheckin()) {
        profileSection.setVisibility(View.GONE);
    } else {
      profileSection.setVisibility(View.VISIBLE);
    }

    if (friend.hasCheckin()) {
      updateCheckinText();
      checkinSection.setVisibility(View.VISIBLE);
    } else {
      checkinSection.setVisibility(View.GONE);
    }
  }

  private void updateHeader() {
    onImagesUpdated();
    this.subtitleView.setText(FriendStatusText.buildLocationText(friend, false, false, false, true));

    // Distance and heading are bound only when a location exists and is not hidden; otherwise the
    // extra section that holds them is hidden.
    if (friend.hasLocation() && !friend.isLocationHidden()) {
      DistanceHeadingBinder.bind(distanceView, headingView, friend.getLocation());
      setExtraVisible(true);
    } else {
      setExtraVisible(false);
    }
  }

  /**
   * Package-private so StatusChoiceListener can refresh the text after a change. The three cases
   * match chooser indexes 0, 1 and 2 and the CHOICE_LABELS order.
   */
  final void updateStatus() {
    String status;
    if (!friend.isStatusEnabled()) {
      status = Strings.get(425);
    } else if (friend.isStatusRestricted()) {
      status = Strings.get(415);
    } else {
      status = Strings.get(428);
    }
    this.statusView.setText(status);
  }


  private void setupCheckinSection(View root) {
    checkinSection = root.findViewById(R.id.checkin);

    ImageView icon =
        (ImageView) checkinSection.findViewById(R.id.prefs_list_item_icon);
    icon.setImageResource(R.drawable.ic_status_section);

    View remove =
        checkinSection.findViewById(R.id.list_item_title_and_subtitle_button);
    // The checkin section's button forwards to onReport.
    remove.setOnClickListener(new ReportClickListener(this));

    // This can only show the section. updateCheckin, run later by refresh, sets its final
    // visibility from hasCheckin.
    if (AppConfig.getInstance().isCheckinEnabled()) {
        this.checkinSection.setVisibility(View.VISIBLE);
    }
  }

  private void setupProfileSection(View root) {
    profileSection = root.findViewById(R.id.profile);

    ImageView icon =
        (ImageView) profileSection.findViewById(R.id.prefs_list_item_icon);
    icon.setImageResource(R.drawable.ic_status_section);

    TextView title =
        (TextView) profileSection.findViewById(R.id.prefs_list_item_title);
    title.setText(Strings.get(369));

    TextView description =
        (TextView) profileSection.findViewById(R.id.prefs_list_item_description);
    View remove =
        profileSection.findViewById(R.id.list_item_title_and_subtitle_button);
    // A friend who cannot be removed gets a faded button with no click handler. updateCheckin
    // later sets the section's final visibility.
    if (!friend.isRemovable()) {
      description.setText(Strings.get(370));
      description.setClickable(false);
      fadeOut(profileSection.findViewById(R.id.list_item_title_and_subtitle_button));
    } else {
      description.setText(Strings.get(363));
      profileSection.setVisibility(View.VISIBLE);
      remove.setOnClickListener(new RemoveClickListener(this));
    }
  }

  private void setupSendSection(View root) {
    sendSection = root.findViewById(R.id.send_location);

    ImageView icon =
        (ImageView) sendSection.findViewById(R.id.prefs_list_item_icon);
    icon.setImageResource(R.drawable.ic_menu_arrow);

    TextView title =
        (TextView) sendSection.findViewById(R.id.prefs_list_item_title);
    title.setText(Strings.get(327));

    TextView description =
        (TextView) sendSection.findViewById(R.id.prefs_list_item_description);
    description.setText(Strings.get(328));

    View send =
        sendSection.findViewById(R.id.list_item_title_and_subtitle_button);
    // Without a send target the whole section is hidden and its button gets no handler.
    if (friend.getSendTarget() == null) {
      sendSection.setVisibility(View.GONE);
    } else {
      sendSection.setVisibility(View.VISIBLE);
      send.setOnClickListener(new ViewClickListener(this));
    }
  }

  private void setupStatusSection(View root) {
    View status = root.findViewById(R.id.status);

    TextView title =
        (TextView) status.findViewById(R.id.prefs_list_item_title);
    title.setText(Strings.get(395));

    ImageView imageView =
        (ImageView) status.findViewById(R.id.prefs_list_item_icon);
    imageView.setImageResource(R.drawable.ic_menu_arrow);

    // statusView is first assigned here, so updateStatus works only after this setup has run.
    this.statusView =
        (TextView) status.findViewById(R.id.prefs_list_item_description);

    View button =
        status.findViewById(R.id.list_item_title_and_subtitle_button);
    button.setOnClickListener(new StatusClickListener(this));
  }

  private void setupShareSection(View root) {
    View share = root.findViewById(R.id.share_location);
    View subtitle = share.findViewById(R.id.prefs_list_item_description);
    subtitle.setVisibility(View.GONE);

    TextView title = (TextView) share.findViewById(R.id.prefs_list_item_title);
    title.setText(Strings.get(427));

    ImageView imageView =
        (ImageView) share.findViewById(R.id.prefs_list_item_icon);
    imageView.setImageResource(R.drawable.ic_favorites_share_action);

    View button =
        share.findViewById(R.id.list_item_title_and_subtitle_button);
    button.setOnClickListener(new ShareClickListener(this));
  }

  @Override
  protected boolean onHomePressed() {
      // The press is always handed to the listener and reported as handled.
      listener.onHome();
      return true;
  }

  @Override
  public void onBackPressed() {
    // On a tablet the dialog is dismissed directly and onTabletBack is sent. Otherwise the base
    // class handles back first and onBack follows.
    if (tabletMode) {
      dismiss();
      listener.onTabletBack();
    } else {
      super.onBackPressed();
      listener.onBack();
    }
  }


  private void setExtraVisible(boolean visible) {
    if (visible) {
      if (!extraShown) {
        this.extraSection.setVisibility(View.VISIBLE);
        this.extraShown = true;
      }
    } else {
      if (extraShown) {
        this.extraSection.setVisibility(View.GONE);
        this.extraShown = false;
      }
    }
  }

  private void updateCheckinText() {
    // Callers must check hasCheckin first, as updateCheckin does.
    Preconditions.checkState(friend.hasCheckin(), "Valid checkin must exist");
    String location = friend.getCheckinPlaceName(true, false);
    String line1 = StringFormat.format(Strings.get(178),
        new String[] {location});
    long timestamp = friend.getCheckin().getTimestamp();
    // Example: for a checkin made 90,000 ms ago, 90000 is passed to the elapsed-time formatter for
    // the second line.
    long timeSince = System.currentTimeMillis() - timestamp;
    String line2 = StringFormat.format(Strings.get(177),
        new String[] {TimeFormatter.formatElapsed(timeSince, false, true)});

    TextView headlineView = (TextView) checkinSection.findViewById(
        R.id.prefs_list_item_title);
    TextView subtitleView = (TextView) checkinSection.findViewById(
        R.id.prefs_list_item_description);
    headlineView.setText(line1);
    subtitleView.setText(line2);
  }

  final void showStatusChooser() {
    int status;
    // The friend's state becomes a chooser index in the same order as CHOICE_LABELS. The index is
    // also given to StatusChoiceListener, so picking the entry that is already current sends
    // nothing.
    if (!friend.isStatusEnabled()) {
      status = 2;
    } else if (friend.isStatusRestricted()) {
      status = 1;
    } else {
      status = 0;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(Strings.get(424));
    builder.setSingleChoiceItems(CHOICE_LABELS, status,
        new StatusChoiceListener(this, status));
    builder.create().show();
  }

  private void fadeOut(View v) {
    // Both branches leave the view at 40% opacity. Newer platforms set the alpha directly; older
    // ones run a zero-length AlphaAnimation whose fillAfter keeps the end value.
    if (AndroidFeatures.isHoneycombOrLater()) {
      v.setAlpha(0.4f);
    } else {
      AlphaAnimation anim = new AlphaAnimation(1.0f, 0.4f);
      anim.setDuration(0);
      anim.setFillAfter(true);
      v.startAnimation(anim);
    }
  }
}
