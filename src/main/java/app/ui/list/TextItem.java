/*
 * Non-selectable list row that shows a fixed string in the text layout and reports type 0x22.
 */
package app.ui.list;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ui.ParentScreen;

public class TextItem implements ListItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public int getLayout() {
        return R.layout.text;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getType() {
        return 0x22;
    }

    @Override
    public ListItemHolder createHolder(View v) {
        TextHolder holder = new TextHolder();
        holder.text = (TextView) v.findViewById(R.id.text_textview);
        // The row view is made unclickable when its holder is created, matching isSelectable
        // returning false.
        v.setClickable(false);
        return holder;
    }

    /**
     * The parent screen is not used, and binding only sets the stored string on the text view.
     */
    @Override
    public void bindHolder(ParentScreen listener, ListItemHolder holder) {
        ((TextHolder)holder).text.setText(text);

    }
}
