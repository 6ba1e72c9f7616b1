package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Store for cached Place details items which are attached to other taxonomy nodes as
 * ItemDetails
 */
public class StarDetailsStore extends AbstractItemStore {

  /**
   * Passes false for fetching details and uses ExpiredStarFilter to decide which items are
   * dropped.
   */
  public StarDetailsStore(TaxonomyItemStore ras, StarDetailsCache cache) {
    // TODO Review expiry and filter
    super(ras, cache, 9, false /*fetch details*/, new ExpiredStarFilter());
  }

  @Override
  protected void writeItem(PendingState item, ProtoBuf itemBuf) {
    // Items that are not StarDetailsItem fail here with ClassCastException.
    writeItem((StarDetailsItem) item, itemBuf);
  }

  @Override
  protected PendingState parseItem(ProtoBuf itemBuf) {
    return parseStar(itemBuf);
  }

  protected StarDetailsItem parseStar(ProtoBuf itemBuf) {
    return StarDetailsItem.fromProto(getStarBody(itemBuf));
  }

  protected void writeItem(StarDetailsItem item, ProtoBuf itemBuf) {
    itemBuf.setProtoBuf(4, item.toProto());
  }

  @Override
  protected void mergeProto(ProtoBuf dst, ProtoBuf src) {
    // Replaces field 4 of dst whole, rather than merging its fields.
    dst.setProtoBuf(4, getStarBody(src));
  }

  static ProtoBuf getStarBody(ProtoBuf itemBuf) {
    return itemBuf.getProtoBuf(4);
  }
}
