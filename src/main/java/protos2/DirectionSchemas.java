package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Direction proto buffer reflection schemas.
 *
 */
public class DirectionSchemas {
  
  // Direction step
  public static final ProtoBufType directionStepType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(536, 5, ProtoBuf.TRUE);

  
  // Direction waypoint
  public static final ProtoBufType directionWaypointType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, RangeSchemas.rangeType);         // range

  
  // Direction
  public static final ProtoBufType directionType = new ProtoBufType()
      .addElement(539, 1, PointSchemas.pointType)
      .addElement(533, 2, null)
      .addElement(536, 16, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 6, null)
      .addElement(539, 25, RangeSchemas.rangeType)         // Range
      .addElement(539, 7, directionStepType)         // step
      .addElement(539, 8, CommonSchemas.commonType)         // common
      .addElement(1060, 9, null)
      .addElement(1060, 10, null)
      .addElement(548, 11, null)
      .addElement(548, 12, null)
      .addElement(536, 13, null)
      .addElement(539, 14, CommonSchemas.commonType)
      .addElement(539, 15, directionStepType)
      .addElement(539, 27, directionWaypointType)
      .addElement(1051, 17, AddressSchemas.addressLineType)
      .addElement(1051, 29, AddressSchemas.addressType)
      .addElement(539, 18, BusinessSchemas.businessType)
      .addElement(539, 19, CountrySchemas.countryCodeType)
      .addElement(539, 20, CountrySchemas.countryType)
      .addElement(542, 26, Long.valueOf(1L))
      .addElement(548, 28, null)
      .addElement(548, 30, null)
      .addElement(548, 31, null);

  
  // Direction route
  public static final ProtoBufType directionRouteType = new ProtoBufType()
      .addElement(539, 3, LatLngSchemas.latLngType)
      .addElement(1051, 1, directionType) // direction
      .addElement(539, 4, CommonSchemas.commonType) // common
      .addElement(539, 5, CheckinState.checkinStateType) // checkin
      .addElement(539, 7, SettingsSchemas.settingsType); // settings
  
  
  // Direction leg
  public static final ProtoBufType directionLegType = new ProtoBufType()
      .addElement(539, 1, LatLngSchemas.latLngType)
      .addElement(539, 2, directionType);
      
  
  // Direction route extension
  public static final Extension directionRouteExtension = new Extension(16949771, directionRouteType);
   
  
  // Direction leg extension
  public static final Extension directionLegExtension = new Extension(18944392, directionLegType);
   

}
