// Stand-in for the map renderer: the projection the renderer draws a model type's data in.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import model.ModelType;

public final class Projection {
  private final ModelType modelType;

  private Projection(ModelType modelType) {
    this.modelType = modelType;
  }

  public static Projection create(ModelType modelType, Resources resources) {
    return new Projection(modelType);
  }

  public ModelType getModelType() {
    return modelType;
  }
}
