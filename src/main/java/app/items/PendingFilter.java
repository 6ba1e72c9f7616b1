package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
* Accepts entries whose boolean field 11 is not set.
*/
final class PendingFilter implements ProtoFilter {

 @Override
 public boolean accepts(ProtoBuf proto) {

   proto = (EventSource.unwrap(proto));
   // Reads the unwrapped entry, not the outer wrapper passed to the filter.
   return !ProtoUtil.readBool(proto, 11);
 }

}
