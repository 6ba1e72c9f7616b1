package com.google.android.location.reporting;

import com.google.android.location.result.Pair2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals the location library's stored data with its key: AES/CBC under a random IV, with an
 * HMAC-SHA256 over IV and data so that a changed or foreign file is refused. An envelope is
 * [int length][16-byte IV][ciphertext][32-byte MAC].
 */
public class CipherHelper {
  private static final int IV_BYTES = 16;
  private static final int MAC_BYTES = 32;

  private final SecretKeySpec cipherKey;
  private final SecretKeySpec macKey;
  private final SecureRandom random;

  private CipherHelper(byte[] key, SecureRandom random) {
    byte[] digest = sha256(key);
    this.cipherKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    this.macKey = new SecretKeySpec(key, "HmacSHA256");
    this.random = random == null ? new SecureRandom() : random;
  }

  /** A helper for the key; random gives the IVs (null: a new SecureRandom). */
  public static CipherHelper fromKey(byte[] key, SecureRandom random) {
    return new CipherHelper(key, random);
  }

  public void writeEnvelope(DataOutputStream out, byte[] data) throws IOException {
    try {
      byte[] iv = new byte[IV_BYTES];
      random.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, cipherKey, new IvParameterSpec(iv));
      byte[] body = cipher.doFinal(data);
      byte[] mac = mac(iv, body);
      out.writeInt(IV_BYTES + body.length + MAC_BYTES);
      out.write(iv);
      out.write(body);
      out.write(mac);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /** The envelope's IV and its data; IOException when it was not sealed with this key. */
  public Pair2<byte[], byte[]> readEnvelope(DataInputStream in) throws IOException {
    int length = in.readInt();
    if (length < IV_BYTES + MAC_BYTES || length > 16 << 20) {
      throw new IOException("bad envelope length " + length);
    }
    byte[] sealed = new byte[length];
    in.readFully(sealed);
    byte[] iv = Arrays.copyOf(sealed, IV_BYTES);
    byte[] body = Arrays.copyOfRange(sealed, IV_BYTES, length - MAC_BYTES);
    byte[] mac = Arrays.copyOfRange(sealed, length - MAC_BYTES, length);
    try {
      if (!MessageDigest.isEqual(mac, mac(iv, body))) {
        throw new IOException("envelope not sealed with this key");
      }
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, cipherKey, new IvParameterSpec(iv));
      return Pair2.of(iv, cipher.doFinal(body));
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  private byte[] mac(byte[] iv, byte[] body) throws GeneralSecurityException {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(macKey);
    mac.update(iv);
    return mac.doFinal(body);
  }

  private static byte[] sha256(byte[] key) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(key);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
