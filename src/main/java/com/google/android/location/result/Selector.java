package com.google.android.location.result;

/** What a model query asked for: a building's level selector or one level, by name. */
public class Selector {
  public enum Type {
    LEVEL_SELECTOR, LEVEL
  }

  private final Type type;
  private final String name;

  public Selector(Type type, String name) {
    this.type = type;
    this.name = name;
  }

  public Type getType() {
    return type;
  }

  public String getName() {
    return name;
  }
}
