package listitem;

import android.text.Html;

import com.google.googlenav.FriendRecord;

/** The review row of a place page: the place's description (HTML) from the server. */
public class ReviewItem extends TextRow {
  private final FriendRecord place;

  public ReviewItem(int type, FriendRecord place, boolean directory) {
    super(type, 0);
    this.place = place;
  }

  @Override
  CharSequence getTitle() {
    String snippet = place.getSnippet();
    return snippet == null ? null : Html.fromHtml(snippet);
  }
}
