package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
* Accepts entries whose field 5 is set to 0.
*/
final class UnsentFilter implements ProtoFilter {

 @Override
 public boolean accepts(ProtoBuf proto) {
   
   proto = (EventSource.unwrap(proto));
   // Reads the unwrapped entry; an entry without field 5 is rejected.
   return proto.has(5) && proto.getInt(5) == 0;
 }

}
