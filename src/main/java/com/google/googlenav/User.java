package com.google.googlenav;

/** The signed-in user: the account's name, which is also the id the server knows the user by. */
public class User {
  public final String name;
  private final String id;

  public User(String name, String id) {
    this.name = name;
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
