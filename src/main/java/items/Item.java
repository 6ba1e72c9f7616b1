package items;

/**
 * A saved item as a dated list row shows it: its title, subtitle and time.
 */
public interface Item {
  String getTitle();

  String getSubtitle();

  long getTime();
}
