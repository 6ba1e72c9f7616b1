/*
 * Keeps one lifecycle component per class and forwards lifecycle calls to the registered
 * components. Registering a component replaces any earlier one of the same class. Single-component
 * calls look up the registered instance by the argument's class, so any instance of that class
 * finds it. Every method synchronizes on the dispatcher, so registration and broadcasts never
 * interleave.
 */
package login;

import com.google.common.collect.Maps;

import lifecycle.LifecycleComponent;

import java.util.Iterator;
import java.util.Map;

class LifecycleDispatcher {
  private Map components = Maps.a();

  // Component deactivated by the next deactivateCurrent call.
  private LifecycleComponent current = null;

  synchronized void register(LifecycleComponent component) {
    components.put(component.getClass(), component);
  }

  synchronized void setCurrent(LifecycleComponent component) {
    this.current = component;
  }

  /**
   * Calls deactivate, not pause, on the registered instance; unregistered classes are ignored.
   */
  synchronized void pause(LifecycleComponent component) {
    LifecycleComponent toUse = (LifecycleComponent) components
        .get(component.getClass());
    if (toUse != null) {
      toUse.deactivate();
    }
  }

  synchronized void resume(LifecycleComponent component) {
    LifecycleComponent toUse = (LifecycleComponent) components
        .get(component.getClass());
    if (toUse != null) {
      toUse.resume();
    }
  }

  /**
   * Forgets the component after deactivating it, so a repeat call does nothing until setCurrent
   * runs again.
   */
  synchronized void deactivateCurrent() {
    if (current != null) {
      pause(current);
      current = null;
    }
  }

  /**
   * Returns false when nothing is registered.
   */
  synchronized boolean anyRunning() {
    Iterator iter = components.values().iterator();
    while (iter.hasNext()) {
      LifecycleComponent component = (LifecycleComponent) iter.next();
      if (component.isRunning()) {
        return true;
      }
    }
    return false;
  }

  synchronized void pauseAll() {
    for (Iterator iter = components.values().iterator(); iter.hasNext();) {
      LifecycleComponent component = (LifecycleComponent) iter.next();
      component.pause();
    }
  }

  synchronized void resumeAll() {
    for (Iterator iter = components.values().iterator(); iter.hasNext();) {
      LifecycleComponent component = (LifecycleComponent) iter.next();
      component.resume();
    }
  }

  synchronized void saveAll() {
    for (Iterator iter = components.values().iterator(); iter.hasNext();) {
      LifecycleComponent component = (LifecycleComponent) iter.next();
      component.save();
    }
  }

  synchronized void destroyAll() {
    for (Iterator iter = components.values().iterator(); iter.hasNext();) {
      LifecycleComponent component = (LifecycleComponent) iter.next();
      component.destroy();
    }
  }
}
