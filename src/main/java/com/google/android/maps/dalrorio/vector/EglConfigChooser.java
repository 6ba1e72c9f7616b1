/*
 * Picks an EGL configuration by trying a list of config specs in order. A relaxed copy of the
 * first spec checks that the display offers at least one config. Each spec is then queried for its
 * configs, and those are scanned for one with enough depth and stencil and exact color sizes. The
 * first spec that yields a match wins, and if none does an exception is thrown.
 */
package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser
  implements EglConfigChooser2
{
  private final ConfigSpec[] configSpecs;
  /**
   * Scratch array that every attribute lookup in getConfigAttrib reuses.
   */
  private int[] attribValue = new int[1];

  public EglConfigChooser(ConfigSpec[] paramArrayOfConfigSpec)
  {
    this.configSpecs = paramArrayOfConfigSpec;
  }

  @Override
  public EGLConfig chooseConfig(EGL10 paramEGL10, EGLDisplay paramEGLDisplay)
  {
    int[] arrayOfInt = new int[1];
    // Needs at least one spec, since index 0 is read before any length check.
    ConfigSpec localConfigSpec1 = new ConfigSpec(this.configSpecs[0]);
    localConfigSpec1.setRelaxed(true);
    if (!paramEGL10.eglChooseConfig(paramEGLDisplay, localConfigSpec1.getAttribs(), null, 0, arrayOfInt))
      throw new IllegalArgumentException("eglChooseConfig failed");
    com.google.common.base.Preconditions.checkState(arrayOfInt[0] > 0);
    EGLConfig localEGLConfig1 = null;
    // The loop ends on the first match or after the last spec; a spec with zero configs is passed
    // over.
    for (int i = 0; ; i++)
    {
      int[] arrayOfInt2 = this.configSpecs[i].getAttribs();
      if (!paramEGL10.eglChooseConfig(paramEGLDisplay, arrayOfInt2, null, 0, arrayOfInt))
        throw new IllegalArgumentException("eglChooseConfig failed");
      int j = arrayOfInt[0];
      if (j > 0)
      {
        // The second query uses the count from the first and fills an array of exactly that size.
        EGLConfig[] arrayOfEGLConfig = new EGLConfig[j];
        if (!paramEGL10.eglChooseConfig(paramEGLDisplay, arrayOfInt2, arrayOfEGLConfig, j, arrayOfInt))
          throw new IllegalArgumentException("eglChooseConfig#2 failed");
        localEGLConfig1 = findMatchingConfig(paramEGL10, paramEGLDisplay, arrayOfEGLConfig, this.configSpecs[i]);
      }
      if (localEGLConfig1 != null)
        break;
      if (i >= this.configSpecs.length - 1)
        break;
    }
    if (localEGLConfig1 == null)
      throw new IllegalArgumentException("No config chosen");
    return localEGLConfig1;
  }

  private int getConfigAttrib(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig paramEGLConfig, int paramInt1, int paramInt2)
  {
    // A failed lookup yields the default, which every caller here sets to 0.
    if (paramEGL10.eglGetConfigAttrib(paramEGLDisplay, paramEGLConfig, paramInt1, this.attribValue))
      return this.attribValue[0];
    return paramInt2;
  }

  private EGLConfig findMatchingConfig(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig[] paramArrayOfEGLConfig, ConfigSpec paramConfigSpec)
  {
    int i = paramArrayOfEGLConfig.length;
    for (int j = 0; j < i; j++)
    {
      EGLConfig localEGLConfig = paramArrayOfEGLConfig[j];
      // 12325 and 12326 are the EGL depth and stencil sizes.
      int k = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12325, 0);
      int m = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12326, 0);
      // Depth and stencil need only meet the minimum; e.g. a spec with depth 16 accepts a config
      // with depth 24.
      if ((k < paramConfigSpec.depth) || (m < paramConfigSpec.stencil))
        continue;
      // 12324 down to 12321 are the EGL red, green, blue and alpha sizes.
      int n = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12324, 0);
      int i1 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12323, 0);
      int i2 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12322, 0);
      int i3 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12321, 0);
      // Color sizes must match exactly, so a spec asking for 5 red bits rejects a config with 8.
      if ((n == paramConfigSpec.red) && (i1 == paramConfigSpec.green) && (i2 == paramConfigSpec.blue) && (i3 == paramConfigSpec.alpha))
        return localEGLConfig;
    }
    return null;
  }
}
