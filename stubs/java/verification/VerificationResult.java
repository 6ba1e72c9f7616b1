// Stand-in for the renderer's geometry verification library: whether the checked geometry passed.
package verification;

public class VerificationResult {
  private final boolean passed;

  public VerificationResult(boolean passed) {
    this.passed = passed;
  }

  public static VerificationResult failure() {
    return new VerificationResult(false);
  }
}
