package com.google.android.location;

import com.google.android.location.SignalFeatureExtractor.SignalFeatures;
import com.google.android.location.result.Pair2;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * Estimate the the outdoor sampling probability from the give swarm signal strength list.
 * The model used in this class is based on the logistic regression.
 */
public class OutdoorProbabilityModel {

  public Pair2<Boolean, Double> outdoorProbability(List<ProtoBuf> swarmSignal) {
    SignalFeatureExtractor model = new SignalFeatureExtractor();
    SignalFeatures features = model.extract(swarmSignal);
    return outdoorProbability(features);
  }

  /**
   * Determine if this list of SignalFeatures is likely to be sampled outdoor based on a
   * logistic regression model.
   *
   * @return a flag indicating whether this list of SignalFeatures is sampled outdoor
   * @return a double between 0 and 1 recording a probability of the outdoor prediction.
   */
  public Pair2<Boolean, Double> outdoorProbability(SignalFeatures features) {
    double result = logistic(features);
    // A result of at least 0.5 means the linear sum is at least 0.
    boolean isOutdoor = result >= 0.5D;
    // p is the probability of the predicted class, so it always lies in [0.5, 1].
    double p = isOutdoor ? result : 1 - result;
    return Pair2.of(isOutdoor, p);
  }

  private double logistic(SignalFeatures features) {
    double returnValue = 0.7071;
    returnValue += -0.1323 * features.averageSatellites;
    returnValue += -0.0256 * features.maxNeighborAzimDiff;
    returnValue += -0.0013 * features.earlyMaxNeighborAzimDiff;
    returnValue += 0.0349 * features.lateMaxNeighborAzimDiff;
    returnValue += -0.0907 * features.highSnrScore;
    returnValue += -0.0090 * features.maxElevInHighSnrSatellites;
    // Logistic sigmoid: a sum of 0 gives 0.5, and large positive sums approach 1.
    returnValue = 1 / (1 + Math.pow(Math.E, -returnValue));
    return returnValue;
  }

}
