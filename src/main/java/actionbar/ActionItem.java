package actionbar;

/** An action of a title bar: the id of its view. */
public interface ActionItem {
  int getId();
}
