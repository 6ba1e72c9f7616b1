// Stand-in for the renderer's geometry verification library: what a verification checks.
package verification;

public enum VerificationType {
  AREA_VERIFICATION, AREA_VERIFICATION_WITH_REASON
}
