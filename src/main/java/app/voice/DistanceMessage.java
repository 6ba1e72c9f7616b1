/*
 * A message for a spoken distance in a given unit system.
 */
package app.voice;

public class DistanceMessage extends AlertMessage {
	private final int distance;
	private final int units;

	public DistanceMessage(int distance, int units) {
		this.distance = distance;
		this.units = units;
	}

	public int getDistance() {
		return distance;
	}

	public int getUnits() {
		return units;
	}

	@Override
	public String toString() {
		return "<distance_message distance=\"" + distance + "\" units=\"" + units + "\">";
	}

	/**
	 * Equality and the hash use only the distance, so messages with the same distance but
	 * different units compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof DistanceMessage)
				&& ((((DistanceMessage) obj).distance == distance));
	}

	@Override
	public int hashCode() {
		return distance;
	}
}
