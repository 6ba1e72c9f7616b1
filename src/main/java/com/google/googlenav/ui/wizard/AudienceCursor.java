package com.google.googlenav.ui.wizard;

import android.database.MatrixCursor;
import android.widget.SectionIndexer;

import com.google.common.collect.Maps;
import com.google.googlenav.friend.FriendRecord;
import com.google.googlenav.friend.FriendTargetType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A cursor over audience rows which also indexes them into sections.
 */
public class AudienceCursor
    extends MatrixCursor
    implements SectionIndexer {

  /**
   * This column order fixes the indexes used by fillRow, getString(1), getInt(4) and getInt(0).
   */
  private static final String[] columns = {
      "_id", "label", "description", "size", "type", "icon_id",
      "icon_id_chip", "icon_url", "sort", "id"};

  private AudienceSections sections;
  /**
   * Maps each row position to its Audience, since rows hold only column values.
   */
  private final Map itemsByPosition = Maps.a();

  /**
   * Creates a new cursor. The cursor is empty after creation, but will
   * be populated by successive calls to addRows().
   */
  public AudienceCursor() {
    super(columns);
  }

  /**
   * The section methods are valid only after addRows, which builds sections.
   */
  public Object[] getSections() {
      return sections.getSections();
  }

  public int getPositionForSection(int section) {
      return sections.getPositionForSection(section);
  }

  public int getSectionForPosition(int position) {
      return sections.getSectionForPosition(position);
  }

  public String getLabel() {
    return getString(1);
  }

  public FriendTargetType getAudienceType() {
    return (FriendTargetType) FriendRecord.TYPES_BY_ID.get(getInt(4));
  }

  public void addRows(Collection results, AudienceRowListener listener) {
    // One array is reused for every row, relying on addRow copying its values.
    Object[] fill = new Object[10];
    for (Iterator i = results.iterator(); i.hasNext(); ) {
      FriendRecord next = (FriendRecord) i.next();
      // Positions continue across calls. After 3 rows, the next call starts at position 3.
      int position = getCount();
      itemsByPosition.put(position, next);
      // Calls super because this class's own addRow overloads throw.
      super.addRow(fillRow(position, next, fill));
      if (listener != null) {
        listener.onItem(next, position);
      }
    }

    // Sections are rebuilt once per call, after all its rows are in.
    rebuildSections();
  }

  /**
   * Regenerate the sections array.
   */
  private void rebuildSections() {
    sections = new AudienceSections(this);
  }

  @Override
  public void addRow(Object[] columnValues) {
    // Direct rows are rejected so itemsByPosition and the sort labels stay in step with the
    // cursor.
    throw new UnsupportedOperationException(
        "Must use PlusoneAudienceCursor.addRows");
  }

  @Override
  public void addRow(Iterable columnValues) {
    throw new UnsupportedOperationException(
        "Must use PlusoneAudienceCursor.addRows");
  }

  private static Object[] fillRow(int position, FriendRecord next,
      Object[] fill) {
    fill[0] = position;  // This is the cursor position.
    fill[9] = next.getId();
    fill[1] = next.getName();
    fill[2] = next.getSubtitle();
    fill[3] = next.getCount();
    // The type is stored as its int id; getAudienceType maps it back through TYPES_BY_ID.
    fill[4] = ((Integer) FriendRecord.IDS_BY_TYPE.get(next.getType())).intValue();
    fill[5] = next.getIconResourceId();
    fill[6] = next.getIconResourceId();
    fill[7] = next.getPhotoId();
    fill[8] = getRowLabel(position, next);
    return fill;
  }

  public FriendRecord getAudience() {
    // Column 0 holds the row position, which is the key in itemsByPosition.
    return (FriendRecord) itemsByPosition.get(getInt(0));
  }

  /**
   * @return The sort label for a result row.
   * For circles and custom targets this is a space followed by the row
   * position; for all others it is the name.
   */
  static String getRowLabel(int position, FriendRecord audience) {
    // A circle at position 7 gets the label " 7".
    return (audience.getType() == FriendTargetType.CIRCLE
             || audience.getType() == FriendTargetType.CUSTOM_TARGET)
         ? " " + position  // the leading space sorts these before names
         : audience.getName();
  }
}
