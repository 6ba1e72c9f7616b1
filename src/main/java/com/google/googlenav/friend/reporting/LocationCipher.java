/*
 * Encrypts a pair of integer coordinates as AES/CBC/PKCS5Padding ciphertext of the text
 * "lat:<n>,lng:<n>" and parses that text back after decryption. Each call creates its own Cipher,
 * so instances share only the final key. Decrypt throws IOException when the plaintext doesn't
 * fully match the expected format.
 */
package com.google.googlenav.friend.reporting;

import android.util.Pair;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/** This class is responsible for encrypting and decrypting coordinates using a secret key.
 */
public class LocationCipher {
  private static final Pattern LOCATION_PATTERN = Pattern.compile("lat:(-?[0-9]+),lng:(-?[0-9]+)");
  private final SecretKey key;
  
  /** Construct an encrypter / decrypter with the secret key to use */
  public LocationCipher(SecretKey key) {
    this.key = key;
  }

  /** Encrypt the coordinates using the key */
  public byte[] encrypt(int matrixLat, int matrixLng)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
      BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // Decrypt builds the same 16-byte IV, which it must do for its output to match what this
    // method encrypted.
    byte[] ivdata = new byte[16];
    IvParameterSpec iv = new IvParameterSpec(ivdata);
    c.init(Cipher.ENCRYPT_MODE, key, iv);
    // For example, (37, -122) is encrypted as the text "lat:37,lng:-122".
    byte[] encrypted = c.doFinal(
        String.format("lat:%s,lng:%s", String.valueOf(matrixLat), String.valueOf(matrixLng))
        .getBytes());
    return encrypted;
  }

  /** Decrypt the encrypted coordinates returning a pair of the latitude and longitude */
  public Pair decrypt(byte[] encrypted)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] ivdata = new byte[16];
    IvParameterSpec iv = new IvParameterSpec(ivdata);
    c.init(Cipher.DECRYPT_MODE, key, iv);
    byte[] decrypted = c.doFinal(encrypted);
    String value = new String(decrypted);
    Matcher matcher = LOCATION_PATTERN.matcher(value);
    // matches() requires the whole string to fit the pattern, so any extra text before or after
    // the coordinates is rejected.
    if (!matcher.matches()) {
      throw new IOException("Decrypted value " + value + " is invalid");
    }
    // The groups hold optionally signed decimal digits, so "lat:37,lng:-122" yields the pair (37,
    // -122) as Integers.
    return Pair.create(Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)));
  }
}
