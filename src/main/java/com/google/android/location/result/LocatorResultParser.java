/*
 * Turns a level model protobuf into LevelData. From the nested message at tag 1 it takes the
 * forest at tag 3, the feature id map at tag 1 and the level labels at tag 2, and it pairs the
 * forest with the id map in a LocationModel. parse routes the generic call here.
 */
package com.google.android.location.result;

import com.google.android.location.proto.ProtoFields;
import com.google.android.location.regression.RegressionForest;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a level model protobuf into its regression forest, feature id map
 * and level labels.
 */

public class LocatorResultParser extends ProtoBufParser {
  
  @Override
  public Object parse(ProtoBuf protoBuf) {
    return parseLocatorResult(protoBuf);
  }

  public LocatorResultParser() {
    super(ProtoFields.LEVEL_MODEL);
  }

  public LevelData parseLocatorResult(ProtoBuf protoBuf) {
    // Null comes back for a null message, a null forest, or an IOException while parsing.
    if (protoBuf != null) {
      ProtoBuf modelProto = protoBuf.getProtoBuf(1);
      try {
        RegressionForest forest = ModelParser.parseForest(modelProto
            .getProtoBuf(3));
        if (forest != null) {
          Map<Long, Integer> featureMap = ModelParser.parseIdMap(modelProto
              .getProtoBuf(1));
          Map<Float, String> levelNames = parseLabelMap(modelProto);
          com.google.android.location.result.LocationModel model = 
            new com.google.android.location.result.LocationModel(featureMap, forest);
          return new LevelData(model, levelNames);
        }
      } catch (IOException e) {
        return null;
      }
    }
    return null;
  }

  private static Map<Float, String> parseLabelMap(ProtoBuf modelProto) {
    Map<Float, String> levelNames = new HashMap<Float, String>();
    ProtoBuf labels = modelProto.getProtoBuf(2);
    for (int i = 0, n = labels.getCount(1); i < n; i++) {
      // Label index i pairs the int at tag 1 with the string at tag 2; the int becomes a float
      // key, so 3 is stored as 3.0f.
      levelNames.put((float)labels.getInt(1, i), labels.getString(2, i));
    }
    return levelNames;
  }

}
