package com.google.android.location.result;

import java.util.Map;

/** A building's level selector: its model and the name of each level the model predicts. */
public class LevelData {
  public final LocationModel model;
  public final Map<Float, String> levelNames;

  public LevelData(LocationModel model, Map<Float, String> levelNames) {
    this.model = model;
    this.levelNames = levelNames;
  }
}
