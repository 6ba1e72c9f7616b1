// Stand-in for the renderer: the direction of a label's fade.
package anim;

public enum FadeType {
  FADE_IN
}
