package com.google.googlenav;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Place ids that are never suggested (empty until ids are added). */
public class Blocklist {
  private static final Blocklist INSTANCE = new Blocklist();

  private final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());

  public static Blocklist getInstance() {
    return INSTANCE;
  }

  public boolean contains(String id) {
    return ids.contains(id);
  }
}
