/*
 * Passes the result of an asynchronous voice bundle load to a CannedSpeechGenerator: a loaded
 * bundle goes to setBundle, and a failure is only logged.
 */
package app.voice;

import util.AppUtils;

class BundleLoadListener implements BundleListener {
		final CannedSpeechGenerator generator;

		BundleLoadListener(CannedSpeechGenerator generator) {
			this.generator = generator;
		}

		@Override
		public void onFailed() {
			AppUtils.warn(CannedSpeechGenerator.TAG, "Failed to load bundle");
		}

		@Override
		public void onLoaded(VoiceBundle bundle) {
			generator.setBundle(bundle);
		}
	}
