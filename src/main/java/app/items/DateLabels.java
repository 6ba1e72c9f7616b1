package app.items;

import com.google.googlenav.Strings;

import java.text.DateFormat;

/**
 * Utility methods for formatting item labels with their dates.
 */
public class DateLabels {

  /**
   * @param label prefix, may be null
   * @param timelineItem the item whose timestamp is formatted
   * @param df format strategy
   * @return the upper-case date, preceded by the upper-case label and " - " if there is a label
   */
  static String formatWithPrefix(String label, ItemDetails timelineItem, DateFormat df) {
    // Both parts are upper-cased with the default locale. For example, label "a" and date text "b"
    // give "A - B", and a null label gives just "B".
    return (label != null) ? label.toUpperCase() + " - " +
        df.format(timelineItem.getTimestamp()).toUpperCase() :
        df.format(timelineItem.getTimestamp()).toUpperCase();
  }

  /**
   * The first flag that is set wins, in the order enabled, pinned, hidden, favorite. An item with
   * none of these set has no status text and gets null.
   */
  private static String getStatusText(ItemDetails timelineItem) {
    String statusLabelText = null;
    if (timelineItem.isEnabled()) {
      statusLabelText = Strings.get(742);
    } else if (timelineItem.isPinned()) {
      statusLabelText = Strings.get(741);
    } else if (timelineItem.isHidden()) {
      statusLabelText = Strings.get(1009);
    } else if (timelineItem.isFavorite()) {
      statusLabelText = Strings.get(111);
    }
    return statusLabelText;
  }

  /**
   * @param timelineItem the item
   * @return the type label for the item
   */
  static String getTypeText(ItemDetails timelineItem) {
    return (timelineItem.isEnabled()) ?
        Strings.get(739) :
        Strings.get(740);
  }

  /**
   * @param timelineItem the item
   * @param df the format to use
   * @return the type label for the item, followed by its date
   */
  public static String formatTypeLabel(ItemDetails timelineItem, DateFormat df) {
    return formatWithPrefix(getTypeText(timelineItem), timelineItem, df);
  }

  /**
   * @param timelineItem the item
   * @return the status label for the item, or null if it has none
   */
  static String getStatusLabel(ItemDetails timelineItem) {
    return getStatusText(timelineItem);
  }

  /**
   * @param timelineItem the item
   * @param df the format to use
   * @return the status label for the item, if any, followed by its date
   */
  public static String formatStatusLabel(ItemDetails timelineItem, DateFormat df) {
    // An item with no status gets only the upper-case date.
    return formatWithPrefix(getStatusLabel(timelineItem), timelineItem, df);
  }
}
