/*
 * Wraps a message that may be dropped when it has no sound. It always reports itself as optional
 * and equals another wrapper whose inner message is equal.
 */
package app.voice;

public class OptionalMessage extends AlertMessage {
	private final AlertMessage inner;

	public OptionalMessage(AlertMessage inner) {
		this.inner = inner;
	}

	public AlertMessage getInner() {
		return inner;
	}

	@Override
	public boolean isOptional() {
		return true;
	}

	@Override
	public String toString() {
		return "<optional>" + inner.toString() + "</optional>";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof OptionalMessage) {
			OptionalMessage that = (OptionalMessage) obj;
			return that.inner.equals(inner);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Keeps a wrapper's hash apart from its inner message's hash; for example, an inner hash
		// of 5 gives 156.
		return inner.hashCode() * 31 + 1;
	}
}
