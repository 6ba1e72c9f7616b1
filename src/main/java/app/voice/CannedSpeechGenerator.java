/*
 * Builds speech alerts from prerecorded sounds in a voice bundle, turning each message into a
 * bundle file or into a silent or composite alert. The constructor picks imperial or metric units
 * from the default locale's country and asks for the matching bundle. The loader may return the
 * bundle at once, or later through BundleLoadListener, which calls setBundle. Alerts are built
 * synchronously, so requestAlert just calls getAlert and reports the result. A distance message in
 * the other unit system makes the generator reload the bundle.
 */
package app.voice;

import android.content.Context;
import android.os.Handler;

import util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CannedSpeechGenerator implements SpeechAlertGenerator {
	/** Tag for logging. */
	static final String TAG = "CannedSpeechAlertGenerator";

	private final Handler handler;
	private Context context;
	private final BundleLoader loader;
	private VoiceBundle bundle;
	/**
	 * Unit value the current bundle was asked for: 2 for imperial and 1 for metric, as set in the
	 * constructor. buildAlert compares it with a DistanceMessage's units to decide whether to
	 * reload.
	 */
	private int bundleVariant;

	// Receives the bundle when it loads asynchronously.
	private final BundleListener loadListener = new BundleLoadListener(this);

	public CannedSpeechGenerator(Context context, BundleLoader loader) {
		this.context = context;
		this.loader = loader;
		handler = new Handler();

		Locale currentLocale = Locale.getDefault();

		// The Locale's country chooses the spoken units.
		boolean spokenImperial = (
		currentLocale.getCountry().equals("US") || currentLocale.getCountry().equals("GB")
				|| currentLocale.getCountry().equals("LR") // Liberia
		|| currentLocale.getCountry().equals("MM"));

		// Load the bundle for the chosen units.
		loadBundle(spokenImperial ? 2 : 1);
	}

	private boolean loadBundle(int units) {
		// Without external storage no bundle is loaded and bundleVariant is left unchanged, so
		// getAlert returns null until a bundle arrives.
		if (!AppUtils.isExternalStorageAvailable()) {
			bundle = null;
		} else {
			bundle = loader.load(Locale.getDefault(), units, loadListener);
			bundleVariant = units;
		}
		return bundle != null;
	}

	synchronized void setBundle(VoiceBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void requestAlert(AlertRequest request, GenerationCallback callback) {
		SpeechAlert alert = getAlert(request);
		if (callback != null) {
			callback.onGenerated(request, alert);
		}
	}

	@Override
	public synchronized SpeechAlert getAlert(AlertRequest request) {
		if (bundle == null) {
			return null;
		}
		AlertMessage msg = request.getMessage();
		return (msg == null) ? null : buildAlert(msg);
	}

	private SpeechAlert buildAlert(AlertMessage msg) {
		if (msg instanceof OptionalMessage) {
			msg = ((OptionalMessage) msg).getInner();
			return buildAlert(msg);
		} else {
			SpeechAlert result;

			if (msg instanceof DistanceMessage) {
				int units = ((DistanceMessage) msg).getUnits();
				if (bundleVariant != units) {
					if (!loadBundle(units)) {
						return null;
					}
				}
			}
			if (msg instanceof CompositeMessage) {
				AlertMessage[] children = ((CompositeMessage) msg).getChildren();
				ArrayList parts = new ArrayList();
				boolean hasSuppressions = false;
				for (int i = 0; i < children.length; ++i) {
					SpeechAlert alert = buildAlert(children[i]);
					// Optional children that are missing or silent are skipped, and a silent one
					// marks the result as suppressed. A missing required child fails the whole
					// alert, and a silent required child makes the whole alert silent.
					if (children[i].isOptional()
							&& ((alert == null) || (alert instanceof SilentSpeechAlert))) {
						hasSuppressions = hasSuppressions || (alert instanceof SilentSpeechAlert);
					} else if (alert == null) {
						AppUtils.warn(TAG, "No voice instruction defined for:" + children[i]);
						return null;
					} else if (alert instanceof SilentSpeechAlert) {
						return alert;
					} else {
						parts.add(alert);
					}
				}
				// Example: children [optional silent, optional missing] give no parts but one
				// suppression, so the result is a silent alert; if neither child were silent, the
				// result would be null.
				if (parts.size() == 0) {
					result = hasSuppressions ? new SilentSpeechAlert() : null;
				} else if (parts.size() == 1) {
					result = (SpeechAlert) parts.get(0);
				} else {
					result = new CompositeSpeechAlert((SpeechAlert[]) parts
							.toArray(new SpeechAlert[parts.size()]));
				}
			} else {
				SoundLookupResult lookupResult = bundle.lookup(msg);
				if (lookupResult.isSilent()) {
					result = new SilentSpeechAlert();
				} else if (lookupResult.isMissing()) {
	          AppUtils.warn(TAG, "Cannot find sound for a message: " + msg);
					result = null;
				} else {
					result = SpeechAlertFactory
							.create(context, lookupResult.getFile(), handler);
				}
			}

			return result;
		}
	}

	@Override
	public void cancelPending() {
	}

	@Override
	public void shutdown() {
	}
}
