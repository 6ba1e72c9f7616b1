// Stand-in for the renderer's feature loader: loads the features of a model's tiles for keys
// and tells its listeners. The plain renderer fetches no layer tiles, so nothing is loaded and
// get() answers null (not loaded yet).
package loader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import graphics.RenderFrame;
import labels.Feature;
import model.ModelType;

public class FeatureLoader {
  private final ModelType model;
  private final List<FeatureListener> listeners = new CopyOnWriteArrayList<FeatureListener>();
  private boolean active = true;
  private boolean enabled = true;

  public FeatureLoader(ModelType model, Object options) {
    this.model = model;
  }

  public void addListener(FeatureListener listener) {
    listeners.add(listener);
  }

  public void prepare(RenderFrame frame) {
    active = true;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void clear() {
  }

  public Feature get(Object key) {
    return null;
  }
}
