package app.items;

/**
 * Store of type 9: dated items as in EventSource, kept without a filter.
 */
class FixContext extends EventSource {
  FixContext(TaxonomyItemStore protoStore, StarDetailsCache cache) {
    super(protoStore, cache, 9, null);
  }
}
