/*
 * Base list item for simple rows with a title, subtitle, icon and divider. createViewHolder looks
 * up the four views once into a RowViewHolder. bind passes that holder to the subclass's
 * bindHolder and then sets the divider from the constructor flag.
 */
package friend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.ParentScreen;

public abstract class BaseRowBinder implements ListItem {

    /**
     * Set once per row; decides the divider view's visibility in bind.
     */
    private final boolean dividerVisible;
    /**
     * Kept for subclasses to read while binding; it may be null, as MessageRow passes none.
     */
    protected final ProtoBuf proto;

    public BaseRowBinder(ProtoBuf proto, boolean dividerVisible) {
        this.proto = proto;
        this.dividerVisible = dividerVisible;
    }

    @Override
    public void bind(ParentScreen parent, ListItemHolder holder) {
        // The holder must come from this class's createViewHolder for the cast to hold.
        RowViewHolder rowHolder = (RowViewHolder) holder;
        bindHolder(rowHolder);
        // The divider view follows the constructor flag, not isDividerVisible, which subclasses
        // override separately.
        if (dividerVisible) {
            rowHolder.divider.setVisibility(View.VISIBLE);
        } else {
            rowHolder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public ListItemHolder createViewHolder(View view) {
        RowViewHolder rowHolder = new RowViewHolder();
        rowHolder.title = (TextView) view.findViewById(2131755631);
        rowHolder.subtitle = (TextView) view.findViewById(2131755632);
        rowHolder.icon = (ImageView) view.findViewById(2131755609);
        rowHolder.divider = view.findViewById(2131755775);
        return rowHolder;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return 2130968851;
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    protected abstract void bindHolder(RowViewHolder rowViewHolder);
}
