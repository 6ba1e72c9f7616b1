/*
 * A message identified by a maneuver id. Equality and the hash code both use only that id, so two
 * messages with the same id are interchangeable.
 */
package app.voice;

public class ManeuverMessage extends AlertMessage {
	private final int id;

	public ManeuverMessage(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "<maneuver_message id=\"" + id + "\">";
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof ManeuverMessage)
				&& (((ManeuverMessage) obj).id == id);
	}

	@Override
	public int hashCode() {
		return id;
	}
}
