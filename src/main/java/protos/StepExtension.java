package protos;

import com.google.googlenav.common.io.protocol.Extension;

/**
 * An extension for step data.
 */
public interface StepExtension {
  /**
   * Reading this field initializes StepTypes, so its static block has already filled TYPE.
   */
  public static final Extension EXTENSION =
      new Extension(15000834, StepTypes.TYPE);
}
