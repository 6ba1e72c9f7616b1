package com.google.googlenav;

/** One contact of the device: its display name, postal address and phone number (null if none). */
public class ContactEntry {
  private final String name;
  private final String address;
  private final String phone;

  public ContactEntry(String name, String address, String phone) {
    this.name = name;
    this.address = address;
    this.phone = phone;
  }

  public String getName() {
    return name;
  }

  public String getAddress() {
    return address;
  }

  public String getPhone() {
    return phone;
  }
}
