// Stand-in for the renderer's geometry verification library: checks a tile's area outlines. The
// plain renderer draws no GL areas, so every outline passes.
package verification;

import java.util.List;

public final class Verifier {
  private Verifier() {
  }

  public static VerificationResult verify(List geometry, VerificationType type)
      throws VerificationException {
    return new VerificationResult(true);
  }
}
