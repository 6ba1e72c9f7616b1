/*
 * Fills a row from a proto: the subtitle comes from string field 2, while the title is a fixed
 * localized string and the icon is a fixed resource.
 */
package friend.view;

import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class AltLabeledEntryItem extends BaseRowBinder {
  public AltLabeledEntryItem(ProtoBuf proto) {
    super(proto, true);
  }

  @Override
  protected void bindHolder(RowViewHolder holder) {
    holder.subtitle.setText(proto.getString(2));
    holder.title.setText(Strings.get(481));
    holder.icon.setImageResource(2130838540);
  }
}
