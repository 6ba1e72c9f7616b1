/*
 * Drives a three-entry LinkedLruMap whose onEvicted hook records each evicted key, then checks
 * eviction order, remaining values, oldest value and size.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LinkedLruMapTest {
  private final List<Object> evicted = new ArrayList<>();
  private final LinkedLruMap map = new LinkedLruMap(3) {
    @Override protected void onEvicted(Object key, Object value) {
      evicted.add(key);
    }
  };

  @Test
  public void evictsTheLeastRecentlyTouchedKeyFirst() {
    map.put("a", 1);
    map.put("b", 2);
    map.put("c", 3);
    assertEquals(1, map.remove("a")); // touches a: it stays and becomes the newest
    map.put("b", 20); // replacing refreshes b and reports its old value as evicted
    map.put("d", 4);
    // Trace: after the touch the order is b, c, a; replacing b records b and leaves c, a, b;
    // adding d passes three entries and drops c.
    assertEquals(Arrays.asList("b", "c"), evicted);
    assertNull(map.get("c"));
    assertEquals(Arrays.asList(1, 20, 4), new ArrayList<>(map.values()));
    assertEquals(1, map.getOldestValue());
    assertEquals(2, map.size());
  }
}
