/*
 * Views of one numbered list row: container, title, body, and the summary and expanded panels that
 * a tap toggles.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

class NumberedListHolder implements ListItemHolder {
    View container;
    TextView title;
    TextView body;
    View expandedPanel;
    View expandedFooter;
    View summaryPanel;
}
