/*
 * Named, labeled tree whose child list is created on the first addChild, so a leaf holds none.
 * Both lookups search depth-first, checking a node before its children in insertion order, and
 * return the first match or null.
 */
package com.google.android.maps.dalrorio.app;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A tree of nodes, each with a name and a label.
 */
public class TreeNode {

  /**
   * Name used to look up this node.
   */
  private String name;

  /**
   * User readable label.
   */
  private final String label;

  /**
   * List of child nodes of TreeNode type
   */
  private ArrayList children;

  TreeNode(String name, String label) {
    this.name = name;
    this.label = label;
  }

  protected void setName(String name) {
    // A null name is ignored and the current name is kept.
    if (name != null) {
      this.name = name;
    }
  }

  void addChild(TreeNode child) {
    if (children == null) {
      children = new ArrayList();
    }
    children.add(child);
  }

  void clearChildren() {
    if (children != null) {
      children.clear();
    }
  }

  public int getChildCount() {
    return (children == null) ? 0 : children.size();
  }

  /**
   * An invalid index throws IndexOutOfBoundsException either way, including index 0 on a node that
   * never had children.
   */
  public TreeNode getChild(int i) {
    if (children != null) {
      return (TreeNode) children.get(i);
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  public TreeNode findByName(String name) {
    // The argument must be non-null because equals is called on it. A node whose own name is null
    // never matches but its children are still searched.
    if (name.equals(this.name)) {
      return this;
    } else if (children != null) {
      Iterator it = children.iterator();
      while (it.hasNext()) {
        TreeNode node = (TreeNode) it.next();
        TreeNode ret = node.findByName(name);
        if (ret != null) {
          return ret;
        }
      }
    }
    return null;
  }

  public TreeNode findByLabelIgnoreCase(String label) {
    // The length check rejects mismatches early. Both labels are then lowercased with the default
    // locale and compared. A node with a null label is skipped, but its children are still
    // searched. The argument must be non-null.
    if ((this.label != null)
        && (label.length() == this.label.length())
        && label.toLowerCase().equals(this.label.toLowerCase())) {
      return this;
    } else if (children != null) {
      Iterator it = children.iterator();
      while (it.hasNext()) {
        TreeNode node = (TreeNode) it.next();
        TreeNode ret = node.findByLabelIgnoreCase(label);
        if (ret != null) {
          return ret;
        }
      }
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public String toString() {
    // Returns the label, which may be null.
    return label;
  }
}
