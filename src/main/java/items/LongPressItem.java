package items;

/** A list row that sends an action to the screen when long-pressed: its action code and argument. */
public interface LongPressItem {
  int getLongPressAction();

  int getLongPressArgument();
}
