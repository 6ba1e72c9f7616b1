/*
 * Collects messages into one flat CompositeMessage. Adding a composite adds its direct children
 * instead of nesting it, so concat of two composites gives a single level.
 */
package app.voice;

import java.util.ArrayList;
import java.util.Arrays;

class MessageListBuilder {
	private final ArrayList items = new ArrayList();

	public void add(AlertMessage message) {
		if (message instanceof CompositeMessage) {
			items.addAll(Arrays
					.asList(((CompositeMessage) message).getChildren()));
		} else {
			items.add(message);
		}
	}

	public AlertMessage build() {
		return new CompositeMessage((AlertMessage[]) items
				.toArray(new AlertMessage[items.size()]));
	}
}
