package app.items;

/**
 * Listener of a wizard session: told when a sync has brought the server's items into the stores.
 */
public interface DayOfWeekLabel {
  void onItemsUpdated(int veid, WizardAction action);
}
