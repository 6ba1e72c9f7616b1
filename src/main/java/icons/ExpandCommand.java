package icons;

/** An icon of the app's art, as the UI context hands it out (MapContext.getIcon): its drawable. */
public class ExpandCommand {
  private final int resourceId;

  public ExpandCommand(int resourceId) {
    this.resourceId = resourceId;
  }

  /** The drawable resource of the icon. */
  public int getResourceId() {
    return resourceId;
  }
}
