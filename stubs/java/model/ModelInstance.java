// Stand-in for the map renderer: one loaded map model (a tile layer of one ModelType), kept in
// ModelFactory until disposed. The renderer draws the models it was told to add (addModel).
package model;

public class ModelInstance {
  private static final ModelConfig DEFAULT_CONFIG = new ModelConfig(0, false);

  private final ModelType type;
  private volatile ModelConfig config = DEFAULT_CONFIG;
  private volatile int timeoutMs;
  private volatile boolean visible = true;
  private final long createdAt = System.currentTimeMillis();

  public ModelInstance(ModelType type) {
    this.type = type;
  }

  public static ModelConfig createConfig(int minZoom, boolean animated) {
    return new ModelConfig(minZoom, animated);
  }

  public static ModelConfig getDefault() {
    return DEFAULT_CONFIG;
  }

  public ModelType getType() {
    return type;
  }

  public void setConfig(ModelConfig config) {
    this.config = config == null ? DEFAULT_CONFIG : config;
  }

  public ModelConfig getConfig() {
    return config;
  }

  /** How long a tile request of this model may take, in milliseconds. */
  public void setTimeout(int timeoutMs) {
    this.timeoutMs = timeoutMs;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  /** Drops the model from ModelFactory. */
  public void dispose() {
    ModelFactory.remove(this);
  }
}
