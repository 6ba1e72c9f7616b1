package model;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.LayerItem;
import com.google.googlenav.common.util.ObjectDescriptor;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;

import geo.LatLng;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * The steps of a route as a list: one segment per stop (its point and kind), the selected one,
 * and whether a screen shows the list (active).
 */
public class ListModel extends BaseModel {
  private final DisplayLine summary;
  private boolean active;

  public ListModel(DisplayLine summary, Vector<LayerItem> segments) {
    this.summary = summary;
    records.addAll(segments);
    select(-1);
  }

  @Override
  public ListModel getListData() {
    return this;
  }

  @Override
  public DisplayLine getSummaryValue() {
    return summary;
  }

  public int getSegmentCount() {
    return size();
  }

  public LayerItem getSegment(int index) {
    return getItem(index);
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  /** The marker of the step at index, a letter from "A" on; null for no step. */
  public String getMarkerText(int index, MapContext context, boolean selected) {
    return index < 0 || index >= size() ? null : String.valueOf((char) ('A' + index));
  }

  /** The step at index, or null past the end. */
  @Override
  public LayerItem getItem(int index) {
    return index >= 0 && index < size() ? super.getItem(index) : null;
  }

  /** Writes the summary, then each segment's kind, point and name. */
  @Override
  public void write(DataOutput out) throws IOException {
    out.writeUTF(summary == null ? "" : summary.text.toString());
    out.writeInt(size());
    for (int i = 0; i < size(); i++) {
      LayerItem segment = getItem(i);
      out.writeInt(segment.getType());
      LatLng.write(segment.getLocation(), out);
      out.writeUTF(segment instanceof Stop && ((Stop) segment).getName() != null
          ? ((Stop) segment).getName() : "");
    }
  }

  static ListModel readFrom(DataInput in) throws IOException {
    DisplayLine summary = DisplayLine.create(in.readUTF(), LabelStyle.TITLE);
    int count = in.readInt();
    Vector<LayerItem> segments = new Vector<LayerItem>();
    for (int i = 0; i < count; i++) {
      int type = in.readInt();
      LatLng location = LatLng.read(in);
      String name = in.readUTF();
      segments.addElement(new Stop(type, location, name.isEmpty() ? null : name));
    }
    return new ListModel(summary, segments);
  }

  /** A stop of a route: its kind (the segment's type), point and name (the step's text). */
  public static class Stop implements LayerItem {
    private final int type;
    private final LatLng location;
    private final String name;

    public Stop(int type, LatLng location, String name) {
      this.type = type;
      this.location = location;
      this.name = name;
    }

    public String getName() {
      return name;
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public LatLng getLocation() {
      return location;
    }

    @Override
    public List getSubItems() {
      return ImmutableList.of();
    }

    @Override
    public byte getIconType() {
      return (byte) type;
    }

    @Override
    public boolean isHighlighted() {
      return false;
    }

    @Override
    public Object getPayload() {
      return this;
    }

    @Override
    public ObjectDescriptor describe() {
      return new ObjectDescriptor("Stop", 4 + (location == null ? 0 : location.getSizeInBytes()));
    }
  }
}
