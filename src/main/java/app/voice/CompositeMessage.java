/*
 * A sequence of messages spoken in order, compared and hashed element by element over its child
 * array, which it stores as given.
 */
package app.voice;

import java.util.Arrays;

public class CompositeMessage extends AlertMessage {
	private final AlertMessage[] children;

	public CompositeMessage(AlertMessage[] children) {
		this.children = children;
	}

	public AlertMessage[] getChildren() {
		return children;
	}

	@Override
	public boolean isOptional() {
		// Optional only when every child is optional and there is at least one child, so an empty
		// composite is not optional.
		for (AlertMessage message : children) {
			if (!message.isOptional()) {
				return false;
			}
		}
		return children.length > 0;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Joins the children's strings with no separator.
		for (int i = 0; i < children.length; ++i) {
			result.append(children[i].toString());
		}
		return result.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CompositeMessage) {
			CompositeMessage that = (CompositeMessage) obj;
			return Arrays.deepEquals(that.children, children);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(children);
	}
}
