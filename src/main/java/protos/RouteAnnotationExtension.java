package protos;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * An extension that wraps {@link RouteAnnotationTypes#TYPE}.
 */
public interface RouteAnnotationExtension {
  /**
   * Reading this field initializes RouteAnnotationTypes, so its static block has already filled
   * TYPE.
   */
  public static final Extension EXTENSION =
      new Extension(13258261, RouteAnnotationTypes.TYPE);
}
