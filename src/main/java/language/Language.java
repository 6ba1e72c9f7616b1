package language;

/**
 * The language the speech engine speaks (SpeechEngine.getLanguage).
 */
public interface Language {
}
