package bundle;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by lorleto.StopProtos.listType at tag 257; no code reads its fields, so it names none.
 */
public class BundleProtos {

  public static final ProtoBufType bundleType = new ProtoBufType();
}
