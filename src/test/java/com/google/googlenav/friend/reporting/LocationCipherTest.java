/*
 * Encrypts a coordinate pair with the key SecretKeyProvider gives for the application and checks
 * the ciphertext does not carry the plain "lat:" text. It then decrypts with a freshly fetched key
 * and expects the same integers. A second test encrypts a non-location string under that key and
 * expects decrypt to throw IOException.
 */
package com.google.googlenav.friend.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.util.Pair;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.crypto.SecretKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reported locations are kept encrypted with the device's key; only that key reads them back. */
@RunWith(RobolectricTestRunner.class)
public class LocationCipherTest {
  @Test
  public void aLocationEncryptedWithTheDevicesKeyDecryptsToTheSameCoordinates() throws Exception {
    SecretKey key = SecretKeyProvider.getKey(RuntimeEnvironment.getApplication());
    byte[] sealed = new LocationCipher(key).encrypt(40748400, -73985700);
    // ISO-8859-1 maps each byte to exactly one char, so contains sees the raw bytes unchanged.
    assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("lat:"));

    // A second getKey call must yield the same key as the first, or this decrypt could not recover
    // the coordinates.
    Pair coordinates = new LocationCipher(
        SecretKeyProvider.getKey(RuntimeEnvironment.getApplication())).decrypt(sealed);
    assertEquals(40748400, coordinates.first);
    assertEquals(-73985700, coordinates.second);
  }

  @Test
  public void aValueThatIsNotALocationIsRejected() throws Exception {
    SecretKey key = SecretKeyProvider.getKey(RuntimeEnvironment.getApplication());
    // The text is sealed directly with AES/CBC/PKCS5Padding under the device key, so only its
    // content is not a location.
    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key,
        new javax.crypto.spec.IvParameterSpec(new byte[16]));
    byte[] sealed = cipher.doFinal("somewhere".getBytes(StandardCharsets.UTF_8));
    try {
      new LocationCipher(key).decrypt(sealed);
      fail();
    } catch (IOException expected) {
      // The decrypted text must have the lat:..,lng:.. form.
    }
  }
}
