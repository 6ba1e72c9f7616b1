/*
 * Shows string fields 1 and 2 of a ProtoBuf as title and subtitle in a clickable row with view
 * type 1. The proto is kept and returned by getProto, so a caller can reach the data behind the
 * row.
 */
package friend.view;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.ParentScreen;

public class ProtoRowItem implements ListItem {
  private ProtoBuf proto;

  public ProtoRowItem(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * Returns the same instance given to the constructor, not a copy.
   */
  public ProtoBuf getProto() {
    return proto;
  }

  @Override
  public void bindHolder(ParentScreen parent, ListItemHolder holder) {
    ProtoRowHolder row = (ProtoRowHolder) holder;
    // Reads the proto on every bind, so changes made to it through getProto show on the next bind.
    row.title.setText(proto.getString(1));
    row.subtitle.setText(proto.getString(2));
  }

  @Override
  public ListItemHolder createHolder(View view) {
    ProtoRowHolder holder = new ProtoRowHolder();
    holder.title = (TextView) view.findViewById(2131755631);
    holder.subtitle = (TextView) view.findViewById(2131755632);
    return holder;
  }

  @Override
  public int getViewType() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.proto_row;
  }

  @Override
  public boolean isClickable() {
    return true;
  }
}
