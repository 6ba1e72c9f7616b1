/*
 * Abstract list item that stores a label, a type, a count and an extra value. The extra is -1 when
 * the three-argument constructor is used.
 */
package app.ui.list;

public abstract class BaseItem implements ListItem{
	protected final CharSequence label;
	protected final int type;
	protected final int count;
	protected final int extra;
	
	public BaseItem(CharSequence label, int type, int count) {
		this(label, type, count, -1);
	}

	public BaseItem(CharSequence label, int type, int count, int extra) {
    this.label = label;
    this.type = type;
    this.count = count;
    this.extra = extra;
  }
  
  @Override
  public int getType() {
	  return type;
  }

  public int getCount() {
    return count;
  }

  public int getExtra() {
    return extra;
  }
}
