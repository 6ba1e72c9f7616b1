package com.google.android.location.regression;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A RegressionForest is an ensemble of regression trees.
 */
public class RegressionForest {
  private final ArrayList<RegressionTree> trees;

  /**
   * predict does not read this; trees index the feature array directly.
   */
  public final int numFeatures;

  /** Construct a forest with no trees. */
  public RegressionForest(int numFeatures) {
    this.numFeatures = numFeatures;
    this.trees = new ArrayList<RegressionTree>();
  }

  /** Add a new tree to the forest. */
  public void addTree(RegressionTree tree) {
    trees.add(tree);
  }

  /**
   * Return the total number of trees in this forest.
   */
  public int treeCount() {
    return trees.size();
  }

  /**
   * Predict the value of each tree in the forest at the given point.
   * 
   * @param feats an array of features to be tested at non-leaf nodes
   * @return an array with one predicted value per tree
   */
  public float[] predict(float[] feats) {
    // One value per tree in insertion order, with no combining. An empty forest yields an empty
    // array.
    float[] res = new float[trees.size()];
    
    for (int i = 0; i < res.length; i++) {
      res[i] = trees.get(i).predict(feats);
    }
    
    return res;
  }

  @Override
  public String toString() {
    StringBuilder res = new StringBuilder();
    for (int i = 0; i < trees.size(); ++i) {
      res.append("Tree " + i + "\n");
      res.append(trees.get(i));
    }
    return res.toString();
  }

  public static RegressionForest read(DataInputStream is)
      throws IOException {
    // Format: tree count, feature count, then that many trees. A count of zero or less reads no
    // trees.
    int size = is.readInt();
    int numFeatures = is.readInt();
    RegressionForest forest = new RegressionForest(numFeatures);
    for (int i = 0; i < size; i++) {
      forest.addTree(RegressionTree.read(is));
    }
    return forest;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RegressionForest)
        || this.numFeatures != ((RegressionForest) other).numFeatures
        || !this.trees.equals(((RegressionForest) other).trees)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + this.numFeatures;
    // Hashes trees in list order, consistent with equals, which compares the lists in order.
    result = 31 * result + Arrays.hashCode(this.trees.toArray());
    return result;
  }
}
