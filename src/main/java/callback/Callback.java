package callback;

/** Something shown that can take up its data again (a row that reloads its picture). */
public interface Callback {
  void refresh();
}
