package app.ui.callbacks;

/**
 * Something shown whose data can be taken up again once what it asked for has arrived (an icon,
 * a row's picture). The rows' reload spelling (callback.Callback.refresh) comes here too.
 */
public interface Callback extends callback.Callback {
  void refreshData();

  @Override
  default void refresh() {
    refreshData();
  }
}
