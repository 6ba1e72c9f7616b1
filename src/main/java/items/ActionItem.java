package items;

/** A list row that sends an action to the screen when tapped: its action code and argument. */
public interface ActionItem {
  int getAction();

  int getActionArgument();
}
