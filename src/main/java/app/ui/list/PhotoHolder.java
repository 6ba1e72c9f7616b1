/*
 * View references for one photo row: root and container, five photo views, title, distance and
 * heading views, and a details line. PhotoRow uses photo1 for a single photo and photo2 to photo5
 * for two to four.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

/**
 * ListItemHolder class used for {@link PhotoRow}.
 *
 */
class PhotoHolder implements ListItemHolder {
   View root;
   View container;

    // Photo display
     ImageView photo1;
     ImageView photo2;
     ImageView photo3;
     ImageView photo4;
     ImageView photo5;

    // Title
     TextView title;

    // Distance field
     DistanceView distanceView;
     HeadingView headingView;

    // Details
     TextView details;

}
