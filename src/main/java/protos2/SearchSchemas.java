/*
 * Holds two one-field schemas. The result schema nests MediaSchemas.mediaListType and is the
 * schema that IndexExtensions registers as its extension.
 */
package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Search proto buffer reflection schemas.
 *
 */
public class SearchSchemas {
  
  // Search
  public static final ProtoBufType searchType = new ProtoBufType()
      .addElement(1060, 1, null);
  
  public static final ProtoBufType searchResultType = new ProtoBufType()
      .addElement(1051, 1, MediaSchemas.mediaListType);
}
