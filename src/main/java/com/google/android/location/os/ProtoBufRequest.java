package com.google.android.location.os;

import com.google.android.location.reporting.CipherHelper;
import com.google.common.base.Predicate;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One message of the location library kept in a file, sealed with the library's key: [short
 * version][envelope of the message]. A file of another version, sealed with another key or whose
 * message the check refuses, reads as an IOException.
 */
public class ProtoBufRequest {
  private final int version;
  private final CipherHelper cipher;
  private final ProtoBufType type;
  private final File file;
  private final Predicate<ProtoBuf> check;
  private final FileHelper fileHelper;

  /** kind and owner name the record for its caller; version, key, type and file say how it is kept. */
  public ProtoBufRequest(int kind, String owner, int version, byte[] key, ProtoBufType type,
      File file, Predicate<ProtoBuf> check, FileHelper fileHelper) {
    this.version = version;
    this.cipher = CipherHelper.fromKey(key, null);
    this.type = type;
    this.file = file;
    this.check = check;
    this.fileHelper = fileHelper;
  }

  public ProtoBuf read() throws IOException {
    try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
      if (in.readUnsignedShort() != version) {
        throw new IOException("version mismatch in " + file);
      }
      ProtoBuf proto = new ProtoBuf(type).parse(cipher.readEnvelope(in).second);
      if (!check.apply(proto)) {
        throw new IOException("refused message in " + file);
      }
      return proto;
    }
  }

  public void write(ProtoBuf proto) throws IOException {
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
      fileHelper.restrictAccess(file);
      out.writeShort(version);
      cipher.writeEnvelope(out, proto.toByteArray());
    }
  }
}
