/*
 * Shows a profile page built from FriendProfileInfo texts, with one accept button. The friend's
 * name and photo appear in a header only when the friend has a profile. The body is an HTML page
 * in a WebView, with an optional image floated right. The photo is shown through
 * ProfileImageCallback, which reads it back from imageLoader. The accept button reaches the
 * listener's onAccept via ProfileOkListener; cancelling reaches onDecline via
 * ProfileCancelListener.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.ImageRequest;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * 一个显示联系人信息并提供一项操作的对话框。
 */

public class FriendProfileDialog extends BaseDialog {
  private final FriendProfileInfo data;
  final imageloader.BatchSender imageLoader;
  final FriendProfileListener listener;
  private final com.google.googlenav.friend.Friend friend;
  private final int iconResId;
  private final String imageUrl;

  public FriendProfileDialog(
      FriendProfileInfo data,
      int iconResId,
      String imageUrl,
      FriendProfileListener listener,
      com.google.googlenav.friend.Friend friend,
      imageloader.BatchSender imageLoader) {
    super(R.style.Theme_Sherlock_Light_Dialog);
    this.data = data;
    this.iconResId = iconResId;
    this.imageUrl = imageUrl;
    this.listener = listener;
    this.friend = friend;
    this.imageLoader = imageLoader;
  }

  @Override
  public String getTitle() {
    return data.getTitle();
  }

  @Override
  protected View createContentView() {
    View dialog = getLayoutInflater().inflate(R.layout.friend_profile, null);
    TextView title = (TextView)dialog.findViewById(R.id.title);
    // If the inflated layout has no title view, the title is set on the dialog window instead.
    if (title != null) {
      title.setText(getTitle());
    } else {
      setTitle(getTitle());
    }
    if (friend.hasProfile()) {
      TextView textView = (TextView)dialog.findViewById(R.id.friend_name);
      textView.setText(friend.getName());
      String photoUrl = friend.getPhotoUrl();
      // With no loader or no photo URL, the avatar view keeps whatever the layout shows.
      if (imageLoader != null && photoUrl != null) {
        ImageView avatarView = (ImageView) dialog.findViewById(R.id.friend_avatar);
        ImageRequest photoRequest = new ImageRequest(photoUrl,
            MapContext.getInstance().getImageSize(2));
        imageloader.Callback callback =
          new ProfileImageCallback(this, avatarView, photoRequest);
        // A photo the loader already holds is applied at once on this thread; otherwise the
        // callback runs when the request completes.
        if (imageLoader.contains(photoRequest)) {
          callback.onImageReady();
        } else {
          imageLoader.request(photoRequest, callback);
        }
      }
    } else {
      dialog.findViewById(R.id.profile_header).setVisibility(View.GONE);
    }
    TextView headline = (TextView)dialog.findViewById(R.id.profile_headline);
    headline.setText(data.getCaption());
    TextView subtitle = (TextView)dialog.findViewById(R.id.profile_subtitle);
    subtitle.setText(data.getSubtitle());
    WebView webView = (WebView)dialog.findViewById(R.id.body);
    // The viewport fixes the scale at 1.0 and disables zooming; the zero padding and margin let
    // the content reach the view edges.
    String body =
      "<head><meta name=\"viewport\" "
      + "content=\"target-densitydpi=medium-dpi, user-scalable=no, "
      + "initial-scale=1.0\" /></head><body style=\"padding: 0px; "
      + "margin:0px;\">";
    if (imageUrl != null) {
      // Floating right with left and bottom padding makes the body text wrap to the left of and
      // below the image.
      body +=
        "<img src=\"" + imageUrl
        + "\" style=\"float:right;"
        + "padding-left: 1em;"
        + "padding-bottom: 1em;"
        + "vertical-align:text-top"
        + "\" />";
    }
    // The body HTML from data is inserted as is, without escaping.
    body = body + data.getBodyHtml() + "</body>";
    // This base URL lets relative image names in the HTML resolve to the app's drawable resources.
    webView.loadDataWithBaseURL("file:///android_res/drawable/", body, "text/html",
        "utf-8", null);
    Button ok = (Button)dialog.findViewById(R.id.accept);
    ok.setVisibility(View.VISIBLE);
    ok.setText(data.getButtonLabel());
    ok.setOnClickListener(new ProfileOkListener(this));
    setOnCancelListener(new ProfileCancelListener(this));
    return dialog;
  }

  @Override
  protected void setupActionBar(ActionBar localActionBar) {
    getActionBar().setIcon(iconResId);
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean onUpNavigation() {
    onBackPressed();
    return true;
  }
}
