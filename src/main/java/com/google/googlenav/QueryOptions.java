package com.google.googlenav;

/**
 * How a search query is run: paginated (a page of results at a time) or not, and the page size.
 */
public class QueryOptions {
  final boolean paginated;
  final int pageSize;

  QueryOptions(boolean paginated, int pageSize) {
    this.paginated = paginated;
    this.pageSize = pageSize;
  }

  public boolean isPaginated() {
    return paginated;
  }

  public int getPageSize() {
    return pageSize;
  }
}
