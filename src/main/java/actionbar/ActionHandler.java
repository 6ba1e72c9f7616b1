package actionbar;

/** Hears a title-bar action being chosen. */
public interface ActionHandler {
  void onAction(ActionItem item);
}
