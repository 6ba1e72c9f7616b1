/*
 * Shows a titled dialog for one friend: a subtitle with the friend's display name, the friend's
 * avatar, and a list of actions whose taps FriendOptionsClickListener sends to a
 * FriendOptionsListener. The avatar comes from a FriendImageProvider cache when it is there;
 * otherwise one PhotoRequest goes through the FriendDialogCallback loader. When the loader calls
 * back, AvatarLoadCallback posts an AvatarUpdater that reads the cache again and unregisters the
 * callback. optionsListener, friend, avatarLoader and avatarLoadCallback are package-visible
 * because those helper classes read them.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.callbacks.Callback;
import imagecache.FriendDialogCallback;
import loader.PhotoRequest;
import image.ContactPhotoSource;
import text.StringFormat;
import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendImageKey;
import com.google.googlenav.ui.friend.FriendImageProvider;
import com.google.googlenav.ui.view.android.ThemedDialog;

import java.util.List;
import java.util.Vector;

/** A dialog that shows options for a given Friend. */
public class FriendOptionsDialog extends ThemedDialog {

  final FriendOptionsListener optionsListener;
  private final CharSequence title;
  private boolean showRemoveOption;
  Friend friend;
  FriendDialogCallback avatarLoader;
  /**
   * Keeps a second photo request from being sent by the same dialog; it is set once and never
   * cleared.
   */
  private boolean avatarLoading = false;
  /**
   * Set in loadAvatar only when a request is made; AvatarUpdater reads it to unregister from the
   * loader.
   */
  Callback avatarLoadCallback;
  private FriendImageProvider avatarCache;

  public FriendOptionsDialog(
      Context context,
      CharSequence title,
      Friend friend,
      boolean shouldShowRemoveOption,
      FriendDialogCallback loader,
      FriendImageProvider cache,
      FriendOptionsListener callback) {
    super(context, 2131689499);
    this.title = title;
    this.friend = friend;
    this.optionsListener = callback;
    this.showRemoveOption = shouldShowRemoveOption;
    this.avatarLoader = loader;
    this.avatarCache = cache;
    // The dialog is cancelable, but onBackPressed below replaces the default back handling.
    setCancelable(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before setContentView, so the no-title choice is made
    // first.
    if (!AndroidFeatures.usesActionBar()) {
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(2130968730);
    // setupTitle looks up a view in the content layout, so it has to run after setContentView.
    setupTitle();

    TextView subtitle = (TextView) findViewById(2131755548);
    subtitle.setText(StringFormat.format(Strings.get(360),
        new String[] {friend.getDisplayName()}));
    loadAvatar((ImageView) findViewById(2131755453));
    populateOptions((ListView) findViewById(2131755306));
  }

  private void populateOptions(ListView listView) {
    List<String> options = Lists.newArrayList();
    options.add(0, Strings.get(357));
    options.add(1, Strings.get(358));
    options.add(2, Strings.get(359));
    // The fourth row is added only when the remove option is enabled, so a click at position 3
    // cannot happen otherwise.
    if (showRemoveOption) {
      options.add(3, Strings.get(355));
    }
    ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(getContext(),
        2130968731, options);
    listView.setAdapter(optionsAdapter);
    listView.setOnItemClickListener(new FriendOptionsClickListener(this));
  }

  private void loadAvatar(ImageView imageView) {
    // A cache hit fills the view and stops here; otherwise a request is made at most once per
    // dialog.
    if (!setCachedAvatar(imageView) && !avatarLoading) {
      avatarLoading = true;
      Vector<PhotoRequest> ids = new Vector<PhotoRequest>();
      ids.addElement(new PhotoRequest(friend.getPhotoUrl(), friend.getId()));
      // new Handler() binds to the calling thread's Looper, so the later AvatarUpdater runs on the
      // thread that called onCreate.
      Handler handler = new Handler();
      avatarLoadCallback = new AvatarLoadCallback(this, handler, imageView);
      // The same callback is both registered with the loader and passed with the request;
      // AvatarUpdater removes it later.
      avatarLoader.addCallback(avatarLoadCallback);
      avatarLoader.request(ids, avatarLoadCallback);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called, so Dialog's default cancel on back does not run here; the listener is
    // told instead.
    optionsListener.onCancel();
  }

  /**
   * Returns true and redraws the view only on a cache hit; a miss returns false and leaves the
   * ImageView untouched.
   */
  final boolean setCachedAvatar(ImageView imageView) {
    FriendImageKey key = new FriendImageKey(friend.getId(), 2);
    ContactPhotoSource contactPhotoSource = avatarCache.getImage(key);
    if (contactPhotoSource != null) {
      Bitmap profileImage = contactPhotoSource.getBitmap();
      imageView.setImageBitmap(profileImage);
      imageView.invalidate();
      return true;
    } else {
      return false;
    }
  }

  private void setupTitle() {
    if (AndroidFeatures.usesActionBar()) {
      setTitle(title);
    } else {
      TextView titleView = (TextView) findViewById(2131755045);
      titleView.setText(title);
    }
  }
}
