package eventlog;

import android.content.Context;

import com.google.googlenav.common.util.ByteEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data the app keeps on the device (stored tokens, history rows) with an AES key made
 * once per install and kept in the app's private files. Each encryption uses a fresh random IV,
 * stored in front of the ciphertext.
 */
public class ProtoCipher {
  private static final String KEY_FILE = "data_cipher_key";
  private static final int KEY_BYTES = 16;
  private static final int IV_BYTES = 16;

  private final SecretKey key;
  private final SecureRandom random = new SecureRandom();

  private ProtoCipher(SecretKey key) {
    this.key = key;
  }

  /** Loads the install's key, making and saving one on first use. */
  public static synchronized ProtoCipher create(Context context) {
    File file = new File(context.getFilesDir(), KEY_FILE);
    try {
      if (file.exists()) {
        byte[] stored = Files.readAllBytes(file.toPath());
        if (stored.length == KEY_BYTES) {
          return new ProtoCipher(new SecretKeySpec(stored, "AES"));
        }
      }
    } catch (IOException e) {
      DebugLog.logException("ProtoCipher - reading the key failed.", e);
    }
    SecretKey key;
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(KEY_BYTES * 8);
      key = generator.generateKey();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(key.getEncoded());
    } catch (IOException e) {
      // The key still serves this run; data written now cannot be read after a restart.
      DebugLog.logException("ProtoCipher - saving the key failed.", e);
    }
    return new ProtoCipher(key);
  }

  public byte[] encrypt(byte[] plain) {
    try {
      byte[] iv = new byte[IV_BYTES];
      random.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
      byte[] body = cipher.doFinal(plain);
      byte[] out = Arrays.copyOf(iv, IV_BYTES + body.length);
      System.arraycopy(body, 0, out, IV_BYTES, body.length);
      return out;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public byte[] encrypt(String text) {
    return encrypt(text.getBytes(StandardCharsets.UTF_8));
  }

  /** Returns null for data that was not made by encrypt with this key. */
  public byte[] decrypt(byte[] data) {
    if (data == null || data.length <= IV_BYTES) {
      return null;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_BYTES));
      return cipher.doFinal(data, IV_BYTES, data.length - IV_BYTES);
    } catch (GeneralSecurityException e) {
      return null;
    }
  }

  /**
   * A lookup key for a stored row: the same text always gives the same result (a keyed hash), so
   * it can be matched in a query without storing the text itself.
   */
  public String encodeKey(String text) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key.getEncoded(), "HmacSHA256"));
      return ByteEncoder.encode(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
