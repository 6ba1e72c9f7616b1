/*
 * Holds one filtered orientation reading: the provider that produced it, its time, an orientation
 * and a confidence. Both constructors go through the setters, so every stored orientation has
 * passed through MathUtil.normalizeAngle, including the one a copy takes from its source.
 */
package dalrorio;

import com.google.googlenav.common.util.MathUtil;

public class FilteredFix {

    private String provider;

    /**
     * Device orientation from the filter
     */
    private float orientation;

    /**
     * Confidence in the accuracy of the reported orientation
     */
    private float confidence;

    private long time;

    public FilteredFix(String provider, long time, float orientation, float confidence) {
        setProvider(provider);
        setTime(time);
        setOrientation(orientation);
        setConfidence(confidence);
    }

    /**
     * Copy constructor
     */
    public FilteredFix(FilteredFix that) {
        // The copy shares nothing mutable with the source, because every field is a primitive or
        // an immutable String.
        setProvider(that.provider);
        setTime(that.time);
        setOrientation(that.orientation);
        setConfidence(that.confidence);
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setOrientation(float orientation) {
        // Callers reading getOrientation get the normalized angle, not the value passed in.
        this.orientation = MathUtil.normalizeAngle(orientation);
    }

    public float getOrientation() {
        return orientation;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        // Confidence is left out of the string form.
        return "[provider:" + provider + " time:" + time + " orientation:" + orientation + "]";
    }
}
