package app.voice;

/**
 * Type of message that is predefined and not parameterized in any way.
 * For example "GPS signal is lost" message is always the same.
 *
 */
public class PredefinedMessage extends AlertMessage {
	public static final int THEN = 0;
	public static final int GPS_LOST = 1;
	public static final int DATA_LOST = 2;
	public static final int NAVIGATION_RESUMED = 3;
	public static final int PLEASE_DESCRIBE_PROBLEM = 4;
	public static final int ARRIVED = 5;
	public static final int WILL_ARRIVE = 6;
  public static final int DESTINATION_ON_LEFT = 7;
  public static final int DESTINATION_ON_RIGHT = 8;
  public static final int DESTINATION_WILL_BE_ON_LEFT = 9;
  public static final int DESTINATION_WILL_BE_ON_RIGHT = 10;  
  public static final int GENERIC_CONTINUE = 11;

	private final int type;

	/**
	 * @param type Type of this message.
	 */
	public PredefinedMessage(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "<predefined_message type=\"" + type + "\">";
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof PredefinedMessage)
				&& (((PredefinedMessage) obj).type == type);
	}

	@Override
	public int hashCode() {
		return type;
	}
}
