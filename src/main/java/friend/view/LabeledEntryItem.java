/*
 * Fills the subtitle from proto string field 2, with a fixed localized string as the title and a
 * fixed icon; passes true to the base constructor.
 */
package friend.view;

import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class LabeledEntryItem extends BaseRowBinder {
  public LabeledEntryItem(ProtoBuf proto) {
    super(proto, true);
  }

  @Override
  protected void bindHolder(RowViewHolder holder) {
    holder.subtitle.setText(proto.getString(2));
    holder.title.setText(Strings.get(1563));
    holder.icon.setImageResource(2130838558);
  }
}
