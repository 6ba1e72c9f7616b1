package app.ui.decor;

/**
 * What a screen shows around its content (its frame over the map); a screen makes its decorator
 * when it first becomes active.
 */
public interface ScreenDecorator {
}
