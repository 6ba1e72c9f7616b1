package protos2;

import com.google.googlenav.common.io.protocol.Extension;

/**
* Search extensions
*/
public interface IndexExtensions {

  // Search index extension
  Extension indexExtension
      = new Extension(18295969, SearchSchemas.searchResultType);

}
