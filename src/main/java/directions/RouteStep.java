package directions;

import android.text.SpannableString;
import android.text.Spanned;

import com.google.android.maps.dalrorio.app.UsageLogger;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import geo.GeoPoint;

/**
 * Represents a directions step for the current route. 
 */
public class RouteStep {
	  final private GeoPoint location;
	  /**
	   * Linked after construction through setPrevious and setNext, and null until then.
	   */
	  private RouteStep previous;
	  private RouteStep next;

	  final private int type;
	  final private int side;
	  final private int roadClass;
	  final private int point;

	  final private int index;
	  final private int startPoint;
	  final private int endPoint;
	  
	  final private String streetName;
	  final private String exitName;
	  final private String signText;
	  
	  final private List primaryText;
	  final private List secondaryText;
	  final private List alternateText;
	  final private List labels;
	  final private List alerts;
	  final private List observers;
	  final private List extras;
	  
	  final private float startBearing;
	  final private float endBearing;

	  final private Spanned spannedText;
	  final private Map textsByType;
	  final private RouteLabel primaryLabel;

	  /**
	   * Groups the labels parameter by type. Types map as follows: 0 goes to primary, 1 and 2 to
	   * secondary, 4 to alternate, 9 to the notes list, and the first type 3 becomes primaryLabel.
	   * Step type 16 also takes the first type 6 label as primary and all type 7 labels as
	   * secondary.
	   */
	  protected RouteStep(int type, int side, int roadClass, GeoPoint location, int index, int point, String text,
	      int startPoint, int endPoint, float startBearing, float endBearing, String streetName,
	      String exitName, String signText, List labels, List alerts, List observers,
	      List extras) {

	    this.type = type;
	    this.side = side;
	    this.roadClass = roadClass;
	    this.location = location;
	    this.index = index;
	    this.point = point;
	   
	    this.startPoint = startPoint;
	    this.endPoint = endPoint;
	    
	    this.startBearing = startBearing;
	    this.endBearing = endBearing;
	    
	    this.streetName = streetName;
	    this.exitName = exitName;
	    this.signText = signText;
	    
	    this.alerts = alerts;
	    this.observers = observers;
	    this.extras = extras;
	    
	    // observers must not be null. attach runs before the text fields below are built, so an
	    // observer reading them during attach sees null.
	    for (Iterator it = this.observers.iterator(); it.hasNext();) {
	      RouteSegment segment = (RouteSegment) it.next();
	      segment.attach(this);
	    }
	      
      primaryText = new ArrayList();
      secondaryText = new ArrayList();
      alternateText = new ArrayList();
      this.labels = new ArrayList();
      // Here labels is the parameter, not the field just reset. Grouping also sets each label's
      // step to this step.
      textsByType = groupByType(this, labels);
      appendIfNotNull((List)textsByType.get(Integer.valueOf(0)), primaryText);
      appendIfNotNull((List)textsByType.get(Integer.valueOf(1)), secondaryText);
      appendIfNotNull((List)textsByType.get(Integer.valueOf(2)), secondaryText);
      appendIfNotNull((List)textsByType.get(Integer.valueOf(4)), alternateText);
      appendIfNotNull((List)textsByType.get(Integer.valueOf(9)), this.labels);
      
      if (this.type == 16) {
        List s = (List)textsByType.get(Integer.valueOf(6));
        if (s != null && !s.isEmpty()) {
          primaryText.add(s.get(0));
        }
        List x = (List)textsByType.get(Integer.valueOf(7));
        if (x != null) {
          for (int i = 0; i < x.size(); i++) {
            secondaryText.add(x.get(i));
          }
        }
      }
      
      List directionLabels = (List)textsByType.get(Integer.valueOf(3));
      if (directionLabels != null && !directionLabels.isEmpty()) {
        primaryLabel = (RouteLabel)directionLabels.get(0);
      } else {
        primaryLabel = null;
      }

      // Built last because it needs textsByType.
      spannedText = buildSpannedText(text, textsByType);
    
  }
  

		public static RouteStep fromProto(ProtoBuf step, GeoPoint location,
				int index, int previous, int next, float startBearing, float endBearing,
				LayerOption routeSegment) {
			String streetName = step.getString(16);
			String exitName = step.getString(27);
			String signText = step.getString(20);
			int point = ProtoUtil.getIntValue(step, 5);
			String text = step.getString(2);
			int startPoint = ProtoUtil.getIntValue(step, 3);
			int endPoint = ProtoUtil.getIntValue(step, 4);
			
			int type = 0;
			int side = 0;
			int roadClass = -1;
			
			List parsedTexts;
		    List parsedAlerts;
		    List extras;
		    ArrayList parsedLabels;
		    
			// Without field 19 the step gets type 0, side 0, road class -1 and empty lists.
			if (step.has(19)) {
				ProtoBuf step2 = step.getProtoBuf(19);
				type = RouteStep.parseType(step2);
				side = parseSide(step2);
				// The road class is read only for type 12.
				roadClass = type == 12 ? ProtoUtil.getInt(step2, 7, -1) : -1;
				parsedTexts = RouteStep.parseTexts(step2);
			    parsedAlerts = RouteStep.parseAlerts(step2, location);
			    extras = RouteStep.parseExtras(step2);
			    
			    // Type 16 takes its labels from routeSegment instead of the proto. If the step
			    // text is empty, it uses the joined segment text. A null routeSegment leaves no
			    // labels.
			    if (type == 16) {
			    	parsedLabels = new ArrayList();
			    	if(routeSegment != null){
			    		String tmpS = extractText(routeSegment, parsedLabels);
			    		text = text.length() != 0 ? text : tmpS;
			    	}
			    } else 
			    	parsedLabels = RouteStep.parseLabels(step2);
			}else{
				parsedLabels = new ArrayList();
				parsedTexts = new ArrayList();
			    parsedAlerts = new ArrayList();
			    extras = new ArrayList();
			}
			
			
			RouteStepData builder = new RouteStepData(location, type, side, roadClass, point,
		        startPoint, endPoint, startBearing, endBearing, text, streetName, exitName, signText,
		        parsedLabels, parsedTexts, parsedAlerts, extras);
		    return RouteStep.fromBuilder(builder, index, previous, next);
		}
		
		public static RouteStep fromBuilder(RouteStepData builder, int index, int previous, int next) {  
		    return new RouteStep(builder.getType(), builder.getSide(), builder.getRoadClass(),
		        builder.getLocation(), index, builder.getPoint(), builder.getText(), previous,
		        next, builder.getStartBearing(), builder.getEndBearing(), builder.getStreetName(), builder.getExitName(),
		        builder.getSignText(), builder.getLabels(), builder.getAlerts(), builder.getObservers(), builder.getExtras());  
		}
		  
		  /**
		   * Adds the name as a type 6 label and each segment label as type 7. It joins them with
		   * newlines, so name A with labels B and C gives "A\nB\nC".
		   */
		  private static String extractText(LayerOption routeSegment, List labels) {
			    StringBuilder builder = new StringBuilder();
			    String segmentName = routeSegment.getName();
			    if (segmentName != null) {
			      labels.add(new RouteLabel(6, segmentName, null, null, null, false));
			      builder.append(segmentName);
			    }
			    LayerLabels text = routeSegment.getLabels();
			    if (text != null) {
			      for (int i = 0; i < text.size(); i++) {
			        labels.add(new RouteLabel(7, text.get(i), null, null, null, false));
			        if (builder.length() > 0) {
			          builder.append('\n');
			        }
			        builder.append(text.get(i));
			      }
			    }
			    return builder.toString();
			  }
		  	/**
		   * Creates the spanned text for the given text based on the list of
		   * labels. Only non-overlapping labels are included and labels are
		   * done in order from longer labels to shorter labels, based on the
		   * length of the actual text.
		   * 
		   * @return The spanned text
		   */
		  protected static Spanned buildSpannedText(String text, Map labelsByTypes) {
		    SpannableString spannedText = new SpannableString(text);
		    // Text needing bidirectional layout gets no spans at all.
		    if (!Bidi.requiresBidi(text.toCharArray(), 0, text.length())) {
		      List labels = new ArrayList();
		      for (Iterator itLabels = labelsByTypes.values().iterator(); itLabels.hasNext(); ) {
		        labels.addAll((List)itLabels.next());
		      }
		      // Longest first, so a longer label claims its text before a shorter label it
		      // contains.
		      Collections.sort(labels, new TextLengthComparator());
		      int i = 0;
		      for (int n = labels.size(); i < n; i++) {
		        RouteLabel label = (RouteLabel)labels.get(i);
		        String t = label.getText();
		        // Empty text would match at every index.
		        if (t.length() == 0)
		          continue;
		        int j = -1;
		        // Skips occurrences already covered by a span and takes the first free one. A
		        // label that finds none is not marked.
		        do {
		          j = text.indexOf(label.getText(), j + 1);
		        } while (j >= 0 && spannedText.getSpans(j, j + t.length(), Object.class).length != 0);
		        if (j >= 0)
		          spannedText.setSpan(label, j, j + t.length(), 33);
		      }
		    }
		    return spannedText;
		  }

		  /**
		   * Appends a non-null fromList to the toList.
		   */
		  private static void appendIfNotNull(List fromList, List toList) {
		    if (fromList != null) {
		      toList.addAll(fromList);
		    }
		  }

		  /**
		   * Groups given labels by their types and returns a map (HashMap)
		   * of the grouped labels. 
		   * 
		   * @return A Map of labels by type.
		   */
		  private static Map groupByType(RouteStep step, List labels) {
		    // Keys are boxed Integer types, so lookups must use Integer keys, as the constructor
		    // does.
		    Map labelsByType = new HashMap();
		    for (Iterator iter = labels.iterator(); iter.hasNext();) {
		      RouteLabel label = (RouteLabel) iter.next();
		      int type = label.getType();
		      List typedLabels = (List)labelsByType.get(type);
		      if (typedLabels == null) {
		        typedLabels = new ArrayList();
		        labelsByType.put(type, typedLabels);
		      }
		      label.setStep(step);
		      typedLabels.add(label);
		    }
		    return labelsByType;
		  }

		  /**
		     * Parse step labels in given proto.
		     * 
		     * @param step Proto
		     * @return List of RouteLabel
		     */
		    private static ArrayList parseLabels(ProtoBuf step) {
		        ArrayList labels = new ArrayList();
		        for (int i = 0, n = step.getCount(4); i < n; i++) {
		            labels.add(RouteLabel.parseLabel(step.getProtoBuf(4, i)));
		        }
		        return labels;
		    }

	  
	  
	  /** Returns global coordinate location for the step. */
	  public GeoPoint getLocation() {
	    return location;
	  }
	  
	  /** Returns the type of step. */
	  public int getType() {
	    return type;
	  }

	  /** Returns the side of step. */
	  public int getSide() {
	    return side;
	  }

	  /** Returns the road class of the step, or -1 if not applicable. */
	  public int getRoadClass() {
	    return roadClass;
	  }

	  /**
	   * Returns the global vertex reference point that starts this step.
	   */
	  public int getStartPoint() {
	    return startPoint;
	  }

	  /**
	   * Returns the global vertex reference point that ends this step.
	   */
	  public int getEndPoint() {
	    return endPoint;
	  }

	  public float getStartBearing() {
	    return startBearing;
	  }

	  public float getEndBearing() {
	    return endBearing;
	  }

	  /** 
	   * Returns the index of this step.
	   */
	  public int getIndex() {
	    return index;
	  }

	  /** 
	   * Returns the previous step, or null if none was set. 
	   */
	  public RouteStep getPrevious() {
	    return previous;
	  }

	  /** 
	   * Returns the next step, or null if none was set. 
	   */
	  public RouteStep getNext() {
	    return next;
	  }

	  /** 
	   * Returns the text representing the street name for this step. 
	   */
	  public String getStreetName() {
	    return streetName;
	  }

	  /** 
	   * Returns the text representing the exit name for this step. 
	   */
	  public String getExitName() {
	    return exitName;
	  }
	  
	  /** 
	   * Returns the sign text for this step. 
	   */
	  public String getSignText() {
	    return signText;
	  }

	  /** 
	   * Returns the step text, preserving text within the spanned 
	   * section as a single item.
	   *  
	   * @return Returns the step text
	   */
	  public Spanned getSpannedText() {
	    return spannedText;
	  }
	  
	  /**
	   * Gets the primary text (maneuver) labels associated with this step. 
	   * 
	   * @return The primary text (maneuver) labels
	   */
	  public List getPrimaryText() {
	    return primaryText;
	  }

	  /**
	   * Gets the secondary text (maneuver descriptions) labels associated with this step. 
	   * 
	   * @return The secondary text (maneuver descriptions) labels
	   */
	  public List getSecondaryText() {
	    return secondaryText;
	  }

	  public List getDisplayText(){
		  // Alternate text takes precedence whenever any exists.
		  return !alternateText.isEmpty() ? alternateText : primaryText;
	  }

	  /**
	   * Gets the notes associated with this step.
	   * 
	   * @return The label list with notes for this step.
	   */
	  public List getNotes() {
	    return labels;
	  }

	  /**
	   * Returns a map with labels for this step grouped by type. 
	   * 
	   * @return A Map of labels by type for this step.
	   */
	  public Map getTextsByType() {
	    return textsByType;
	  }

	  /**
	   * Gets the alerts associated with this step.
	   * 
	   * @return The alerts for this step.
	   */
	  public List getAlerts() {
	    return alerts;
	  }

	  /**
	   * Gets the route segments attached to this step.
	   * 
	   * @return The attached segments
	   */
	  public List getObservers() {
	    return observers;
	  }

	  /**
	   * Gets the extras associated with this step.
	   * 
	   * @return The extras list for this step.
	   */
	  public List getExtras() {
	    return extras;
	  }
	  
	  /**
	   * Gets first label from the display text.
	   */
	  public final RouteLabel getFirstDisplayText() {
	    Iterator i = getDisplayText().iterator();
	    return i.hasNext() ? (RouteLabel) i.next() : null;
	  }
	  
	  /** 
	   * Returns the primary label or null if unavailable. 
	   */
	  public RouteLabel getPrimaryLabel() {
	    return primaryLabel;
	  }

	  @Override
	  public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("[");
	    sb.append("idx:");
	    sb.append(index);
	    sb.append(" loc:");
	    sb.append(location);
	    sb.append(" point:");
	    sb.append(point);
	    sb.append(" type:");
	    sb.append(type);
	    sb.append(" side:");
	    sb.append(side);
	    sb.append(" text:'");
	    sb.append(getSpannedText());
	    sb.append("'");
	    sb.append("]");
	    return sb.toString();
	  }

	  public void addObserver(RouteSegment segment) {
	    // Adds to the list given at construction, so that list must accept additions.
	    observers.add(segment);
	    segment.attach(this);
	  }

	  void setPrevious(RouteStep previous) {
	    this.previous = previous;
	  }

	  void setNext(RouteStep next) {
	    this.next = next;
	  }

	  public int getPoint() {
	    return point;
	  }
	  
	  /**
	   * Returns the directions type
	   * 
	   * @param step
	   * @return The directions type or 0 if not available.
	   */
	  static int parseType(ProtoBuf step) {
	    // Types outside 0 to 19 fall back to 0.
	    int type = step.has(1) ? step.getInt(1) : 0;
	      if (type < 0 || type >= 20) {
	      // Unknown step types fall back to 0.
	      type = 0;
	    }
	    return type;
	  }

	  static int parseSide(ProtoBuf step) {
	    // Sides outside 0 to 2 fall back to 0.
	    int side = step.has(2) ? step.getInt(2) : 0;
	      if (side < 0 || side >= 3) {
	      // Unknown step sides fall back to 0.
	      side = 0;
	    }
	    return side;
	  }
	  
	  /**
	   * @return A list of parsed RouteNote
	   */
	  static List parseTexts(ProtoBuf step) {
	    List labels = new ArrayList();
	    for (int i = 0, n = step.getCount(5); i < n; i++) {
	      labels.add(RouteNote.parse(step.getProtoBuf(5, i)));
	    }
	    return labels;
	  }

	  /**
	   * @return A list of parsed RouteSegments.
	   */
	  static List parseAlerts(ProtoBuf step, GeoPoint loc) {
	    List alerts = new ArrayList();
	    int n = step.getCount(6);
	    double unitsPerMeter = loc.getUnitsPerMeter();
	    for (int i = 0; i < n; i++) {
	      RouteSegment alert = RouteSegment.parse(step.getProtoBuf(6, i), 
	        unitsPerMeter);
	      if (alert != null ) {
	        alerts.add(alert);
	      }
	    }
	    return alerts;
	  }

	  /**
	   * All or nothing: if any entry fails to parse, the whole list is returned empty.
	   */
	  static List parseExtras(ProtoBuf step) {
	    ArrayList extras = new ArrayList();
	    for (int i = 0, n = step.getCount(8); i < n; i++) {
	      RouteAlert extra = RouteAlert.parse(step.getProtoBuf(8, i));
	      if (extra != null) {
	        extras.add(extra);
	      } else {
	        UsageLogger.log("e");
	      }
	    }
	    if (extras.size() != step.getCount(8)) {
	      return new ArrayList(); 
	    }
	    return extras;
	  }
	  	  
	  /**
	   * Types 3, 4, 5, 6 and 15 count as turns.
	   */
	  public static boolean isTurnType(int type) {
	    return type == 5 || type == 3
	        || type == 15
	        || type == 6
	        || type == 4;
	  }
}
