package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Represents a notes to a RouteStep.
 */
public class RouteNote {
	 private final int type;
	  private final String text;

	  public RouteNote(int type, String text) {
	    this.type = type;
	    this.text = text;
	  }

	  /**
	   * Types outside 0 to 9 become 0. Only parsed notes are clamped, while the public constructor
	   * keeps any value.
	   */
	  static RouteNote parse(ProtoBuf note) {
	    int type = note.getInt(1);
	      if (type < 0 || type >= 10) {
	      // Unknown types fall back to 0.
	      type = 0;
	    }
	    String text = note.getString(2);
	    return new RouteNote(type, text);
	  }

	  /**
	   * Returns the type of this note.
	   * 
	   * @return The type of this note.
	   */
	  public int getType() {
	    return type;
	  }

	  /**
	   * Returns the text associated with this label
	   * 
	   * @return The label text.
	   */
	  public String getText() {
	    return text;
	  }

	  @Override
	  public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("[type:"); 
	    sb.append(type);
	    sb.append(", text:\"");
	    sb.append(text);
	    sb.append("\"]");
	    return sb.toString();
	  }
}
