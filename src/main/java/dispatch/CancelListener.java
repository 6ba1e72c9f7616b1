package dispatch;

/** Told when the user cancels a progress dialog. */
public interface CancelListener {
  void onCancel();
}
