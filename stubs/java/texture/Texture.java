// Stand-in for the GL renderer: a GL texture a layer draws with. The plain renderer has none.
package texture;

public class Texture {
}
