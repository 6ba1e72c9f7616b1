/*
 * Flattens a name map protobuf into id-to-name entries: each repeated group at tag 1 has one name
 * at tag 1 and ids at tag 2.
 */
package com.google.android.location.result;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.HashMap;
import java.util.Map;

public class NameMapParser {

  public static Map<Long, String> parseNameMap(ProtoBuf nameMap) {
    Map<Long, String> output = new HashMap<Long, String>();

    for (int i = 0, n = nameMap.getCount(1); i < n; i++) {
      ProtoBuf nameGroup = nameMap.getProtoBuf(1, i);
      String name = nameGroup.getString(1);
      for (int j = 0, nj = nameGroup.getCount(2); j < nj; j++) {
        // An id that appears in several groups keeps the name of the last group.
        output.put(nameGroup.getLong(2, j), name);
      }
    }
    return output;
  }
}
