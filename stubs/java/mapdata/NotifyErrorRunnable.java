// Stands in for the renderer's feature label (the name is the renaming's): its text.
package mapdata;

public class NotifyErrorRunnable {
  private final String text;

  public NotifyErrorRunnable(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
