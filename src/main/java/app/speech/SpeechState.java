package app.speech;

/**
 * Values indicating speech engine state.
 */
public enum SpeechState {
  /** engine hasn't been initialized */
  INITIAL,
  /** engine hasn't been initialized due to missing data */
  MISSING_DATA,
  /** engine is initialized and working */
  OK,
  /** engine doesn't support the current locale */
  LOCALE_NOT_SUPPORTED,
  /** engine initialization error */
  ENGINE_INIT_ERROR,
  /**
   * Failure not covered by the more specific states above.
   */
  FAILED
}
