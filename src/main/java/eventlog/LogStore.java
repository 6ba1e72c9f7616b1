/*
 * Holds one ProtoBuf log buffer that callers read, replace, or clear.
 */
package eventlog;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Simple Interface for LogStore
 */
public interface LogStore {
  public ProtoBuf getBuffer();
  public void setBuffer(ProtoBuf pb);
  public void clear();
}
