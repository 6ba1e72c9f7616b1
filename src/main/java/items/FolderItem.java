package items;

/** A row that opens more options (a folder) with its action. */
public class FolderItem extends TextItem {
  public FolderItem(CharSequence text, int viewType, int action) {
    super(text, viewType, action);
  }
}
