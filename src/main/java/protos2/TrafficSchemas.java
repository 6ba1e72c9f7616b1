package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Traffic proto buffer reflection schemas.
 *
 */
public class TrafficSchemas {
  
  // Traffic
  public static final ProtoBufType trafficType
      = new ProtoBufType()
          .addElement(548, 1, null);
        

  
  
  //  Traffic extension
  public static final Extension trafficExtension = new Extension(16481068, trafficType);

}
