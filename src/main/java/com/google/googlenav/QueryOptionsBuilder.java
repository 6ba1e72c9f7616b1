/*
 * Produces QueryOptions: a fresh builder starts paginated with a page size of 10, while the
 * copying constructor takes both values from the given options, and null options keep those
 * defaults. Setters return the builder so calls chain before build().
 */
package com.google.googlenav;

/**
 * Builds QueryOptions, starting from a copy of other options.
 */
public class QueryOptionsBuilder {
  private boolean paginated = true;
  private int pageSize = 10;

  public QueryOptionsBuilder() {
  }

  public QueryOptionsBuilder(QueryOptions options) {
    if (options != null) {
      paginated = options.paginated;
      pageSize = options.pageSize;
    }
  }

  public QueryOptionsBuilder setPaginated(boolean paginated) {
    this.paginated = paginated;
    return this;
  }

  public QueryOptionsBuilder setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public QueryOptions build() {
    return new QueryOptions(paginated, pageSize);
  }
}
