package model;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A route a layer shows: its summary line and its steps as a list. The layer saves it with its
 * state (write) and reads it back after a restart (read).
 */
public abstract class BaseModel extends com.google.googlenav.ListDataSource
    implements route.RouteCollection {

  /** The route's steps as a list (the transit navigation screen's data). */
  public abstract ListModel getListData();

  /** The route's summary (the screen's title names it). */
  public abstract DisplayLine getSummaryValue();

  public abstract void write(DataOutput out) throws IOException;

  /** Reads back a route that write saved; its markers are drawn in the map's context. */
  public static BaseModel read(DataInput in, MapContext context) throws IOException {
    return ListModel.readFrom(in);
  }
}
