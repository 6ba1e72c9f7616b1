// Stand-in for the renderer: picks labels (for removal from a label layer).
package labels;

public interface LabelFilter {
  boolean accept(MapLabel label);
}
