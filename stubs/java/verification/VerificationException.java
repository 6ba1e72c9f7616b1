// Stand-in for the renderer's geometry verification library: a verification that could not be
// carried out.
package verification;

public class VerificationException extends Exception {
}
