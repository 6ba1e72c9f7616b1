package com.google.googlenav.common.util;

/** Thrown when encoded text cannot be turned back into bytes. */
public class DecodingException extends Exception {
  public DecodingException(String message, Throwable cause) {
    super(message, cause);
  }
}
