/*
 * Callback that receives a registration result code and the registration id it concerns.
 */
package com.google.googlenav.networkinitiated;

public interface RegistrationCallback {

  public void onResult(int resultCode, String id);
}
