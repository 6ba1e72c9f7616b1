// Stand-in for the map renderer: creates the map model of a type and registers it in ModelFactory
// (a new model replaces the loaded one of that type).
package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;

import model.ModelFactory;
import model.ModelInstance;
import model.ModelType;

public final class VectorModels {
  private VectorModels() {
  }

  public static ModelInstance create(ModelType type, Context context, Resources resources) {
    ModelInstance model = new ModelInstance(type);
    ModelFactory.put(model);
    return model;
  }
}
