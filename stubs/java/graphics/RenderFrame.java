// Stand-in for the renderer: one frame being drawn (GL state of the frame); the plain renderer
// has none to give.
package graphics;

public class RenderFrame {
}
