/*
 * Receives replayed UI actions and key, touch and camera events, one method per kind.
 */
package app.playback;

public interface UiEventListener {
  void handleUiEvent(LoadBitmapTask uiAction);
  void handleKeyEvent(ScaleMapper keyEvent);
  void handleTouchEvent(LoadHistoryTask touchEvent);
  void handleCameraEvent(CameraEvent cameraEvent);
}
