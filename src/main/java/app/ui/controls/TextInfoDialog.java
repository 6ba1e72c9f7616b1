/*
 * Dialog that shows a place's informational lines as one scrollable text block, or a fixed string
 * when the place has no lines.
 */
package app.ui.controls;

import com.google.android.apps.maps.R;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.dialog.BaseListDialog;

import java.util.Vector;

class TextInfoDialog extends BaseListDialog {

    final PageViewFactory factory;
    final FriendRecord place;

    TextInfoDialog(PageViewFactory f, ParentScreen s, FriendRecord p) {
        super(s);
        factory = f;
        place = p;
    }

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.view_details_informational, null);
        TextView textView = (TextView) contentView.findViewById(R.id.textInformational);

        Vector items = PlaceItemsBuilder.buildLines(place, true, false);

        StringBuilder builder = new StringBuilder();
            // An empty line list shows the fallback string instead of blank text.
            if (items.isEmpty()) {
            builder.append(Strings.get(781));
        } else {
            // Lines are joined with no separator, and a newline follows only lines whose lineBreak
            // flag is set. Example: line a with a break and line b without one give a, newline, b.
            for (DisplayLine line : (Vector<DisplayLine>) items) {
                builder.append(line.text);
                if (line.lineBreak) {
                    builder.append("\n");
                }
            }
        }

        // The scrolling movement method lets the TextView scroll long text itself inside the
        // dialog.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(builder);
        return contentView;
    }

    @Override
    public String getTitle() {
        return Strings.get(482);
    }

}
