/*
 * Holds SpeechPlayer's free file names, its pending and current requests, and a cache of up to 20
 * alerts.
 */
package app.voice;

import java.util.ArrayList;
import java.util.LinkedList;

import R.LinkedLruMap;

class SpeechQueueState {

	final ArrayList freeFileNames= new ArrayList(21);
	LinkedList pending = new LinkedList();
    final LinkedLruMap cache = new AudioFileCache(this, 20);
    PendingRequest current;

}
