package com.google.android.location.result;

import com.google.android.location.regression.RegressionForest;

import java.util.Map;

/** A level model: the forest that predicts the level from signal features, and each access point's feature index. */
public class LocationModel {
  public final Map<Long, Integer> featureMap;
  public final RegressionForest forest;

  public LocationModel(Map<Long, Integer> featureMap, RegressionForest forest) {
    this.featureMap = featureMap;
    this.forest = forest;
  }
}
