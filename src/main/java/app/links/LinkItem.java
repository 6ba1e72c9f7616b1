/*
 * Reads one link from a proto: name and map URL from fields 1 and 2, an optional description from
 * field 3, and a type from field 8.
 */
package app.links;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
 * A link read from a link list response.
 */
public class LinkItem {

  private final String name;
  private final String mapUrl;
  private String description;
  private final int type;

  public LinkItem(ProtoBuf proto) {
    name = proto.getString(1);
    mapUrl = proto.getString(2);
    description = ProtoUtil.getOptionalString(proto, 3);
    // A missing type reads as 0, so such a link counts as primary. Types other than 0 and 1 are
    // neither primary nor secondary.
    type = ProtoUtil.getOptionalInt(proto, 8, 0);
  }

  public String getName() {
    return name;
  }

  public String getMapUrl() {
    return mapUrl;
  }

  public String getDescription() {
    return description;
  }

  public boolean isPrimary() {
    return type == 0;
  }

  public boolean isSecondary() {
    return type == 1;
  }

  @Override
  public String toString() {
    return "name: " + name + ", mapUrl: " + mapUrl + ", description: " + description;
  }
}
