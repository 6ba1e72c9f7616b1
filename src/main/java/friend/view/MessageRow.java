/*
 * Row that shows a given message as its title above a fixed subtitle string and icon, with no
 * proto behind it.
 */
package friend.view;

import com.google.googlenav.Strings;

public class MessageRow extends BaseRowBinder {
    private final String message;

    public MessageRow(String message) {
        super(null, true);
        this.message = message;
    }

    @Override
    protected void bindHolder(RowViewHolder holder) {
        holder.title.setText(message);
        holder.subtitle.setText(Strings.getString(610));
        holder.icon.setImageResource(2130838545);
    }

    /**
     * This reports false, while the true passed to the base still makes bind show the divider
     * view.
     */
    @Override
    public boolean isDividerVisible() {
        return false;
    }
}
