package route;

/**
 * The voice that spoken feedback speaks with, as the speech engine offers it (SpeechEngine
 * getVoice, showStatus).
 */
public interface RouteCollection {
}
