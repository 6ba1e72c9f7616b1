/*
 * Fills title and subtitle from proto string fields 1 and 2 with a fixed icon; passes false to the
 * base constructor.
 */
package friend.view;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProtoEntryItem extends BaseRowBinder {
  public ProtoEntryItem(ProtoBuf proto) {
    super(proto, false);
  }

  @Override
  protected void bindHolder(RowViewHolder holder) {
    holder.title.setText(proto.getString(1));
    holder.subtitle.setText(proto.getString(2));
    holder.icon.setImageResource(2130838545);
  }
}
