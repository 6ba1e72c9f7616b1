package R;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** The server settings that come with the navigation parameters (ClientParameters.SERVER_CONFIG). */
public class ServerConfig {
  private final ProtoBuf proto;

  public ServerConfig(ProtoBuf proto) {
    this.proto = proto;
  }
}
