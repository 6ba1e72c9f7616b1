package app.voice;

/**
 * Abstract voice instruction. You can think of it as an index into voice data bundle.
 * 
 */
public class AlertMessage {

	AlertMessage() {
	}

	public boolean isOptional() {
		return false;
	}

	/**
	 * Concatenates two messages together. Can be safely called with
	 * nulls: if either argument of the function is null, null is returned.
	 */
	public static AlertMessage concat(AlertMessage msg1, AlertMessage msg2) {
		if ((msg1 == null) || (msg2 == null)) {
			return null;
		}
		MessageListBuilder listBuilder = new MessageListBuilder();
		listBuilder.add(msg1);
		listBuilder.add(msg2);
		return listBuilder.build();
	}

	/**
	 * Creates an optional message. Can be safely called with nulls: if msg is null, null is returned.
	 */
	public static AlertMessage optional(AlertMessage msg) {
		return (msg == null) ? null : new OptionalMessage(msg);
	}

	public static int typeIdOf(String str) {
		if ("THEN".equals(str)) {
			return PredefinedMessage.THEN;
		} else if ("GPS_LOST".equals(str)) {
			return PredefinedMessage.GPS_LOST;
		} else if ("DATA_LOST".equals(str)) {
			return PredefinedMessage.DATA_LOST;
		} else if ("NAVIGATION_RESUMED".equals(str)) {
			return PredefinedMessage.NAVIGATION_RESUMED;
		} else if ("PLEASE_DESCRIBE_PROBLEM".equals(str)) {
			return PredefinedMessage.PLEASE_DESCRIBE_PROBLEM;
		} else if ("ARRIVED".equals(str)) {
			return PredefinedMessage.ARRIVED;
		} else if ("WILL_ARRIVE".equals(str)) {
			return PredefinedMessage.WILL_ARRIVE;
		} else if ("DESTINATION_ON_LEFT".equals(str)) {
		  return PredefinedMessage.DESTINATION_ON_LEFT;
		} else if ("DESTINATION_ON_RIGHT".equals(str)) {
		  return PredefinedMessage.DESTINATION_ON_RIGHT;
		} else if ("DESTINATION_WILL_BE_ON_LEFT".equals(str)) {
		  return PredefinedMessage.DESTINATION_WILL_BE_ON_LEFT;
		} else if ("DESTINATION_WILL_BE_ON_RIGHT".equals(str)) {
		  return PredefinedMessage.DESTINATION_WILL_BE_ON_RIGHT;
		} else if ("GENERIC_CONTINUE".equals(str)) {
		  return PredefinedMessage.GENERIC_CONTINUE;
		} else {
			return -1;
		}
	}
}
