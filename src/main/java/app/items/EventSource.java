package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Store of dated items (recent places, directions, maps, ratings): each an ItemDetails in the
 * item layout, in field 4 of its store entry; the filter drops the entries it accepts.
 */
public class EventSource extends AbstractItemStore {

  EventSource(TaxonomyItemStore protoStore, StarDetailsCache cache, int type, ProtoFilter filter) {
    super(protoStore, cache, type, false, filter);
  }

  /** The item of a store entry. */
  static ProtoBuf unwrap(ProtoBuf entry) {
    return entry.getProtoBuf(4);
  }

  @Override
  protected void writeItem(PendingState item, ProtoBuf target) {
    target.setProtoBuf(4, ((ItemDetails) item).toLegacyProto());
  }

  @Override
  protected void mergeProto(ProtoBuf target, ProtoBuf payload) {
    target.setProtoBuf(4, unwrap(payload));
  }

  @Override
  protected PendingState parseItem(ProtoBuf proto) {
    return new ItemDetails(unwrap(proto));
  }
}
