/*
 * Evaluates a linear model stored as an ordered list of weighted terms. read parses a term count
 * and then each term from a binary stream, and predict sums weight times the indexed feature over
 * all terms. A term whose feature index is -1 acts as a constant and adds its weight alone.
 * Equality and hashing follow the ordered term list, so the same terms in a different order make
 * unequal models.
 */
package com.google.android.location.regression;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A parametric model describing the linear regression of a set of features.
 */
public class LinearModel {

  static class Term {
    public final int featureIndex;
    public final float weight;

    public Term(int featureIndex, float weight) {
      this.featureIndex = featureIndex;
      this.weight = weight;
    }

    @Override
    public String toString() {
      if (featureIndex == -1) {
        return String.format("%+.4f", weight);
      }
      return String.format("%+.4f * [%d]", weight, featureIndex);
    }

    public static Term read(DataInputStream is)
        throws IOException {
      int index = is.readInt();
      // Only -1 is allowed below zero, since it marks the constant term; an index past the end of
      // the feature vector is not caught here and fails later in predict.
      if (index < -1) {
        throw new IOException("invalid feature index: " + index);
      }
      float weight = is.readFloat();
      return new Term(index, weight);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Term)
          || this.featureIndex != ((Term) other).featureIndex
          || this.weight != ((Term) other).weight) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 17;
      result = 31 * result + this.featureIndex;
      result = 31 * result + Float.floatToIntBits(this.weight);
      return result;
    }
  }

  private final ArrayList<Term> terms;

  /** Construct an empty model (with no terms). */
  public LinearModel() {
    this.terms = new ArrayList<Term>();
  }

  public LinearModel(int n) {
    this.terms = new ArrayList<Term>(n);
  }

  /** Predict a 1-dimensional value at the given point. */
  public float predict(float[] vals) {
    // Summing in double and narrowing once at the end keeps rounding low over many terms. Example:
    // terms +0.5 and +1.5 * [2] with vals[2] = 2 give 0.5 + 3.0 = 3.5.
    double y = 0.0;
    for (Term term : terms) {
      if (term.featureIndex == -1) {
        y += term.weight;
      } else {
        y += term.weight * vals[term.featureIndex];
      }
    }
    return (float) y;
  }

  /** Add a term of the form \beta_i * x_i to the model. */
  private void addTerm(Term term) {
    this.terms.add(term);
  }

  @Override
  public String toString() {
    StringBuilder res = new StringBuilder();
    for (Term term : terms) {
      res.append(term.toString() + " ");
    }
    return res.toString();
  }

  public static LinearModel read(DataInputStream is)
      throws IOException {
    // The stream holds an int count followed by that many (int index, float weight) pairs; a
    // negative count is rejected before any term is read.
    int numTerms = is.readInt();
    if (numTerms < 0) {
      throw new IOException("invalid term count: " + numTerms);
    }
    LinearModel linear = new LinearModel();
    for (int i = 0; i < numTerms; i++) {
      linear.addTerm(Term.read(is));
    }
    return linear;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof LinearModel)
        || !this.terms.equals(((LinearModel) other).terms)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Arrays.hashCode(this.terms.toArray());
    return result;
  }
}
