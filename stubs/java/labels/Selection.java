// Stand-in for the renderer: the selected labels a layer highlights (Layer.setSelection).
package labels;

public class Selection {
}
