package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
 * Represents a labels associated with a RouteStep.
 */
public class RouteLabel {
	 private final int type;
	  private final String text;
	  private final String shortText;
	  private final String iconName;
	  private final String laneInfo;
	  private final boolean primary;

	  /**
	   * Not final because RouteStep assigns it after the label is built.
	   */
	  private RouteStep step;

	  public RouteLabel(int type, String text, String shortText, String iconName, 
	      String laneInfo, boolean primary) {
	    this.type = type;
	    this.text = text;
	    this.shortText = shortText;
	    this.iconName = iconName;
	    this.laneInfo = laneInfo;
	    this.primary = primary;
	  }

	  /**
	   * Fields 3 and 4 are read together, only when field 3 is present. Otherwise both stay null.
	   */
	  static RouteLabel parseLabel(ProtoBuf label) {
	    int type = label.getInt(1);
	    String text = label.getString(2);
	    String shortText = ProtoUtil.getString(label, 5);
	    String iconName = null;
	    String laneInfo = null;
	    if (label.has(3)) {
	      iconName = label.getString(3);
	      laneInfo = label.getString(4);
	    }
	    // Primary exactly when the type is 3, the same type RouteStep picks as its primary label.
	    boolean primary = (label.getInt(1) == 3);
	    return new RouteLabel(type, text, shortText, iconName, laneInfo, primary);
	  }

	  /**
	   * Set while a RouteStep groups its labels, and null before that.
	   */
	  final void setStep(RouteStep step) {
	    this.step = step;
	  }

	  public int getType() {
	    return type;
	  }

	  /**
	   * Returns the text corresponding to this label.
	   */
	  public String getText() {
	    return text;
	  }

	  /**
	   * Returns a short text (or the text if no such short text is available).
	   */
	  public String getDisplayText() {
	    return shortText == null ? text : shortText;
	  }

	  public String getIconName() {
	    return iconName;
	  }

	  public String getLaneInfo() {
	    return laneInfo;
	  }

	  public boolean isPrimary() {
	    return primary;
	  }

	  /**
	   * Gets the maneuver step who owns this label.
	   * 
	   * @return The route step owning this label.
	   */
	  public RouteStep getStep() {
	    return step;
	  }
}
