/*
 * Maps each condition check's simple class name to one shared instance, filled once in the static
 * initializer; find returns null for an unknown name.
 */
package app.playback;

import java.util.HashMap;

public class ConditionRegistry {
  private static HashMap CHECKS;

  private static void register(ConditionCheck c) {
    // A second check with the same simple name would replace the first.
    CHECKS.put(c.getClass().getSimpleName(), c);
  }

  public static ConditionCheck find(String name) {
    return (ConditionCheck)CHECKS.get(name);
  }

  private ConditionRegistry() {
  }

  static {
    CHECKS = new HashMap();
    ConditionRegistry.register(new Candidate());
    ConditionRegistry.register(new LogEventCheck());
    ConditionRegistry.register(new SpeechMessageCheck());
    ConditionRegistry.register(new FixContext());
    ConditionRegistry.register(new LocationCheck());
    ConditionRegistry.register(new ExpansionStateListener());
  }
}
