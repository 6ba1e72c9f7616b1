package com.google.android.location.regression;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A RegressionTree is a tree structure which can be used to partition the
 * feature space. At each inner node the tree contains a simple test
 * (x[i] <= a)
 * on a feature vector x and scalar a. Leaf nodes contain linear models.
 */
public class RegressionTree {
  /**
   * -1 means no root, and predict throws until a root is set. read() also accepts -1.
   */
  int rootIndex = -1;
  private final ArrayList<TreeNode> nodes;

  /** Build an empty tree with no root. */
  public RegressionTree() {
    this.nodes = new ArrayList<TreeNode>();
  }

  /**
   * n is only an initial capacity; the tree starts with no nodes.
   */
  public RegressionTree(int n) {
    this.nodes = new ArrayList<TreeNode>(n);
  }

  public void setRoot(int index) {
    this.rootIndex = index;
  }
  
  /**
   * Return the predicted value of an unknown point in the feature space.
   * 
   * @param px an input vector of position features
   * @return the predicted value
   */
  public float predict(float[] px) {
    if (rootIndex == -1) {
      throw new RuntimeException("Could not compute value of regression " +
              "tree. No root of the tree was defined");
    }
    int currentIndex = rootIndex;
    TreeNode currentNode;
    // A path without repeats visits each node at most once, so needing more steps than there are
    // nodes means the child indices form a cycle. The loop then throws instead of running forever.
    // With no nodes the loop never runs and it throws.
    for (int steps = 0; steps < nodes.size(); steps++) {
      currentNode = nodes.get(currentIndex);
      if (currentNode.type == TreeNode.NodeType.LEAF) {
        return currentNode.leaf.predict(px);
      } else {
        // Ties go left. A NaN feature fails the test and goes right. featureIndex must be below
        // px.length or this throws ArrayIndexOutOfBoundsException.
        if (px[currentNode.featureIndex] <= currentNode.threshold) {
          currentIndex = currentNode.leftChild;
        } else {
          currentIndex = currentNode.rightChild;
        }
      }
    }
    throw new RuntimeException("Could not compute value of regression " +
            "tree. No leaf reached from the root");
  }

  @Override
  public String toString() {
    StringBuilder res = new StringBuilder();
    res.append("Root: " + rootIndex + "\n");
    for (int i = 0; i < nodes.size(); ++i) {
      res.append(
          String.format("(%d) %s\n", i, nodes.get(i).toString()));
    }
    return res.toString();
  }

  public static RegressionTree read(DataInputStream is)
      throws IOException {
    // Format: root index, node count, then the nodes in index order. Child fields refer to these
    // indices.
    int root = is.readInt();
    int numNodes = is.readInt();
    if (numNodes < 0) {
      throw new IOException("invalid node count: " + numNodes);
    }
    // -1 is accepted for any node count, so a tree read with root -1 throws on predict.
    if (root < -1 || root >= numNodes) {
      throw new IOException("invalid root index: " + root);
    }
    RegressionTree tree = new RegressionTree();
    tree.setRoot(root);
    for (int i = 0; i < numNodes; i++) {
      TreeNode node = TreeNode.read(is);
      // Node count is known before any node is read, so a child may refer to a later node. Cycles
      // are not rejected here; predict's step limit catches them.
      if (node.type == TreeNode.NodeType.INNER
          && (node.leftChild < 0 || node.leftChild >= numNodes
              || node.rightChild < 0 || node.rightChild >= numNodes)) {
        throw new IOException("invalid child index in node " + i);
      }
      tree.nodes.add(node);
    }
    return tree;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RegressionTree)
        || this.rootIndex != ((RegressionTree) other).rootIndex
        || !this.nodes.equals(((RegressionTree) other).nodes)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + this.rootIndex;
    result = 31 * result + Arrays.hashCode(this.nodes.toArray());
    return result;
  }

  /** A TreeNode object can be either an inner node or a leaf node. */
  static class TreeNode {
    /** Enum for the types of nodes. */
    enum NodeType {
      LEAF,
      INNER
    }

    /**
     * Defaults to INNER; only the leaf constructor sets LEAF.
     */
    private NodeType type = NodeType.INNER;

    /** The index of the feature for inner nodes. */
    private int featureIndex;

    /** The threshold value (a) of the test (x[featureIndex] <= a). */
    private float threshold;

    /** The index of the left child for inner nodes. */
    private int leftChild;

    /** The index of the right child for inner nodes. */
    private int rightChild;

    /** Leaf model (set only for leaf nodes). */
    private LinearModel leaf;

    /** Constructor for creating an inner node (feature {@code <= thresh)} test). */
    TreeNode(int feat, float thresh, int l, int r) {
      this.featureIndex = feat;
      this.threshold = thresh;
      this.leftChild = l;
      this.rightChild = r;
      this.leaf = null;
    }

    /** Constructor for creating a leaf node. */
    TreeNode(LinearModel leaf) {
      this.type = NodeType.LEAF;
      this.leaf = leaf;
    }

    @Override
    public String toString() {
      if (this.type == NodeType.LEAF) {
        return "Leaf: " + leaf.toString();
      } else {
        return String.format("[%d] <= %f (%d) : (%d)", featureIndex,
            threshold, leftChild, rightChild);
      }
    }

    static TreeNode read(DataInputStream is)
        throws IOException {
      int nodeType = is.readInt();
      // Node type is stored as the NodeType ordinal (LEAF 0, INNER 1), so reordering the enum
      // changes the format.
      if (nodeType < 0 || nodeType >= NodeType.values().length) {
        throw new IOException("invalid node type: " + nodeType);
      }
      if (NodeType.values()[nodeType] == NodeType.LEAF) {
        LinearModel leaf = LinearModel.read(is);
        return new TreeNode(leaf);
      } else {
        int feature = is.readInt();
        // Only the lower bound is checked; the upper bound depends on the length of the vector
        // passed to predict.
        if (feature < 0) {
          throw new IOException("invalid feature index: " + feature);
        }
        float threshold = is.readFloat();
        int leftChild = is.readInt();
        int rightChild = is.readInt();
        return new TreeNode(feature, threshold, leftChild, rightChild);
      }
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof TreeNode)
          || this.type != ((TreeNode) other).type
          || this.featureIndex != ((TreeNode) other).featureIndex
          || this.threshold != ((TreeNode) other).threshold
          || this.leftChild != ((TreeNode) other).leftChild
          || this.rightChild != ((TreeNode) other).rightChild
          || (this.leaf == null ?
              ((TreeNode) other).leaf != null
              : !this.leaf.equals(((TreeNode) other).leaf))) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 17;
      result = 31 * result + this.type.ordinal();
      result = 31 * result + this.featureIndex;
      result = 31 * result + Float.floatToIntBits(this.threshold);
      result = 31 * result + this.leftChild;
      result = 31 * result + this.rightChild;
      result = 31 * result + (this.leaf == null ? 0 : this.leaf.hashCode());
      return result;
    }
  }
}
