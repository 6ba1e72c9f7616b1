package contacts;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * View holding information about a contact row.
 */
class ContactRowHolder implements ListItemHolder {
  /** Whole row container. */
  public LinearLayout container;

  /** Contact image for local contact. */
  public ImageView photo;

  /** Contact image for Maps contact. */
  public QuickContactBadge badge;

  /** Friend's name. */
  public TextView nameView;

  /** Location update summary. */
  public TextView subtitle;

  /** Update details (eg. date). */
  public TextView detailView;

  /** Progress bar. */
  public ProgressBar progress;

  /**
   * distanceRow is shown or hidden on every bind. distanceView and headingView are only made
   * visible when the holder is created.
   */
  public LinearLayout distanceRow;
  public DistanceView distanceView;
  public HeadingView headingView;

  /** Handle clicking on a given friend. */
  public ContactClickListener clickHandler;
}
