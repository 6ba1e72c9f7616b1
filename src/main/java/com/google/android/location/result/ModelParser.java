package com.google.android.location.result;

import com.google.android.location.regression.RegressionForest;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads the parts of a level model message (ProtoFields.LEVEL_MODEL). */
public final class ModelParser {
  private ModelParser() {}

  /** The forest serialized in field 1 (RegressionForest.read's format); null when there is none. */
  public static RegressionForest parseForest(ProtoBuf forest) throws IOException {
    if (forest == null || !forest.has(1)) {
      return null;
    }
    return RegressionForest.read(new DataInputStream(new ByteArrayInputStream(forest.getBytes(1))));
  }

  /** Access point (field 1, MAC as a long) to feature index (field 2), pairwise. */
  public static Map<Long, Integer> parseIdMap(ProtoBuf idMap) throws IOException {
    Map<Long, Integer> map = new HashMap<Long, Integer>();
    if (idMap == null) {
      return map;
    }
    if (idMap.getCount(1) != idMap.getCount(2)) {
      throw new IOException("id map lengths differ");
    }
    for (int i = 0; i < idMap.getCount(1); i++) {
      map.put(idMap.getLong(1, i), idMap.getInt(2, i));
    }
    return map;
  }
}
