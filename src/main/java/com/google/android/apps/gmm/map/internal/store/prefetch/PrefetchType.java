/*
 * Prefetch kinds, each carrying a one-character code that getCode returns, such as 'F' for FORCE.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

public enum PrefetchType
{
    AUTOMATIC('A'),
    FORCE('F'),
    OFFLINE_MAP('O');

    private final char code;

    PrefetchType(char code)
    {
      this.code = code;
    }

    public char getCode()
    {
      return this.code;
    }
}
