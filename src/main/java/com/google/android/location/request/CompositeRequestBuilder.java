/*
 * Collects parts in insertion order around a fixed type, version and header, then builds a
 * CompositeRequest.
 */
package com.google.android.location.request;

import java.util.Vector;

public class CompositeRequestBuilder {
  private int type;
  private int version;
  private RequestPart header;
  private Vector<RequestPart> parts;

  public CompositeRequestBuilder(
      int type,
      int version,
      RequestPart header) {
    this.type = type;
    this.version = version;
    this.header = header;

    parts = new Vector<RequestPart>();
  }

  public void addPart(RequestPart part) {
    parts.addElement(part);
  }

  public CompositeRequest build() {
    // Copies the parts into a new array, so parts added after build do not change requests already
    // built.
    RequestPart[] partArray = new RequestPart[parts.size()];
    parts.copyInto(partArray);
    return new CompositeRequest(type, version, header, partArray);
  }
}
