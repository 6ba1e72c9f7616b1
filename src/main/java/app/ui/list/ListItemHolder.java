package app.ui.list;

/** The view holder of one list row: a ListItem creates it for its row view and binds it. */
public interface ListItemHolder {
}
